/*
 * Moves the loaded ad image onto the UI thread by posting a SplashAdImageTask, since only that
 * thread may touch the activity's views.
 */
package com.bellaria.activity;

import com.util.image.ImageLoadListener;

class SplashAdImageCallback extends ImageLoadListener {

    final SplashAdActivity activity;

    SplashAdImageCallback(SplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(Object object) {
        activity.getContext().runOnUiThread(new SplashAdImageTask(this, object));
    }
}
