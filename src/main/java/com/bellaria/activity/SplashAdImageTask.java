/*
 * Runs on the UI thread to put the loaded ad image into mImg, using the default loading picture
 * when no image arrived.
 */
package com.bellaria.activity;

import android.graphics.Bitmap;

import com.pinzhi.bshm.R;

class SplashAdImageTask implements Runnable {

    final SplashAdImageCallback callback;

    final Object image;

    SplashAdImageTask(SplashAdImageCallback callback, Object image) {
        this.callback = callback;
        this.image = image;
    }

    @Override
    public void run() {
        if (image == null) {
            callback.activity.mImg.setImageResource(R.drawable.pic_loading_default);
        } else {
            // The loaded object is cast to Bitmap; any other type throws a ClassCastException
            // here.
            Bitmap bitmap = (Bitmap) image;
            callback.activity.mImg.setImageBitmap(bitmap);
        }

    }

}
