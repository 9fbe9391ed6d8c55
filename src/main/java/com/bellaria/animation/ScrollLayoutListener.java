/*
 * Watches layout passes and acts only on the first one after a loading show: it clears the
 * controller's loading flag and posts a task that scrolls the view to the bottom and then messages
 * the handler.
 */
package com.bellaria.animation;

import android.os.Handler;
import android.view.ViewTreeObserver;

class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ScrollViewLoadingController controller;
    final Handler handler;
    final int what;

    ScrollLayoutListener(ScrollViewLoadingController controller, Handler handler, int what) {
        this.controller = controller;
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onGlobalLayout() {
        if (!controller.loading) {
            return;
        }
        // The flag is cleared before posting because this listener is never removed in this code.
        // Later layout passes then return early, so the scroll and message happen once per show().
        controller.loading = false;
        controller.scrollView.post(new ScrollToBottomTask(this));
    }
}
