/*
 * Image loader listener for BaseActivity that hands the result to ImageSetRunnable on the UI
 * thread, where it is set on the given ImageView.
 */
package com.bellaria.activity.base;

import android.widget.ImageView;

import com.util.image.ImageLoadListener;

class ImageViewCallback extends ImageLoadListener {

    final BaseActivity activity;
    final ImageView imageView;

    ImageViewCallback(BaseActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onLoaded(Object obj) {
        activity.getContext().runOnUiThread(new ImageSetRunnable(this, obj));
    }
}
