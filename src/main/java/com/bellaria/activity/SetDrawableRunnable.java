/*
 * Runs on the UI thread to put the loader's drawable above its target TextView's text, clearing
 * the left, right and bottom compound drawables.
 */
package com.bellaria.activity;

import android.graphics.drawable.BitmapDrawable;

class SetDrawableRunnable implements Runnable {
    final BitmapDrawable drawable;
    final LoadDrawableRunnable loader;

    SetDrawableRunnable(LoadDrawableRunnable loadDrawableRunnable, BitmapDrawable bitmapDrawable) {
        this.loader = loadDrawableRunnable;
        this.drawable = bitmapDrawable;
    }

    @Override
    public void run() {
        this.loader.target.setCompoundDrawables(null, this.drawable, null, null);
    }
}
