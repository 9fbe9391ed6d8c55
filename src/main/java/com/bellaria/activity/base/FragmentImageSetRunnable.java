/*
 * Sets the loaded image on the callback's ImageView; it runs on the UI thread, and the value must
 * be a Bitmap or null.
 */
package com.bellaria.activity.base;

import android.graphics.Bitmap;

class FragmentImageSetRunnable implements Runnable {

    final FragmentImageViewCallback owner;
    final Object value;

    FragmentImageSetRunnable(FragmentImageViewCallback owner, Object value) {
        this.owner = owner;
        this.value = value;
    }

    public void run() {
        Bitmap bitmap = (Bitmap) this.value;
        this.owner.imageView.setImageBitmap(bitmap);
    }
}
