/*
 * Puts the loaded Bitmap into the owner's ImageView; it must run on the UI thread, and the value
 * must be a Bitmap or null.
 */
package com.bellaria.activity.base;

import android.graphics.Bitmap;

class ImageSetRunnable implements Runnable {

    final ImageViewCallback owner;
    final Object value;

    ImageSetRunnable(ImageViewCallback owner, Object value) {
        this.owner = owner;
        this.value = value;
    }

    public void run() {
        Bitmap bitmap = (Bitmap) value;
        owner.imageView.setImageBitmap(bitmap);
    }
}
