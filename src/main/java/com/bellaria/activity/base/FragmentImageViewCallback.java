/*
 * Image loader listener for BaseFragmentActivity that posts the result to the UI thread, where
 * FragmentImageSetRunnable puts it into the given ImageView, because views may only be changed on
 * that thread.
 */
package com.bellaria.activity.base;

import android.widget.ImageView;

import com.util.image.ImageLoadListener;

class FragmentImageViewCallback extends ImageLoadListener {

    final BaseFragmentActivity activity;
    final ImageView imageView;

    FragmentImageViewCallback(BaseFragmentActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onLoaded(Object obj) {
        activity.getContext().runOnUiThread(new FragmentImageSetRunnable(FragmentImageViewCallback.this, obj));
    }
}
