/*
 * Runs on the scroll view's queue after a layout pass. It scrolls the view fully down, then sends
 * the listener's message code to its handler 100 ms later.
 */
package com.bellaria.animation;

import android.widget.ScrollView;

class ScrollToBottomTask implements Runnable {

    final ScrollLayoutListener layoutListener;

    ScrollToBottomTask(ScrollLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void run() {
        layoutListener.controller.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        layoutListener.handler.sendEmptyMessageDelayed(layoutListener.what, 100);
    }

}
