/*
 * Runs on the UI thread after the ad image load and moves on to the prepared next screen, with the
 * ad attached under "item", then finishes the splash screen.
 */
package com.bellaria.activity;

class SplashAdvJumpTask implements Runnable {

    final SplashAdvCallback callback;
    final Object result;

    SplashAdvJumpTask(SplashAdvCallback callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // With no image, the jump happens only when there is an ad bean; with an image it happens
        // even if advBean is null.
        if (result == null) {
            if (callback.advBean != null) {
                callback.intent.putExtra("item", callback.advBean);
                callback.activity.startActivity(callback.intent);
                callback.activity.finish();
            }
        } else {
            callback.intent.putExtra("item", callback.advBean);
            callback.activity.startActivity(callback.intent);
            callback.activity.finish();
        }

    }

}
