/*
 * Loads an image synchronously on a worker thread and wraps it in a BitmapDrawable one seventh of
 * size on each side. It then hands the drawable to SetDrawableRunnable on the UI thread.
 */
package com.bellaria.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.util.image.ImageLoader;

class LoadDrawableRunnable implements Runnable {
    final VipMemberAreaActivity activity;
    final String imageUrl;
    final int size;
    final TextView target;

    LoadDrawableRunnable(VipMemberAreaActivity vipMemberAreaActivity, String str, int i, TextView textView) {
        this.activity = vipMemberAreaActivity;
        this.imageUrl = str;
        this.size = i;
        this.target = textView;
    }

    @Override
    public void run() {
        Bitmap bitmapLoadBitmapSync = new ImageLoader().loadBitmapSync(this.activity.getApplicationContext(), this.imageUrl, 500, 500);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmapLoadBitmapSync);
        int i = this.size;
        // For a size of 700 the bounds become 100 by 100; integer division drops any remainder.
        bitmapDrawable.setBounds(0, 0, i / 7, i / 7);
        this.activity.getContext().runOnUiThread(new SetDrawableRunnable(this, bitmapDrawable));
    }
}
