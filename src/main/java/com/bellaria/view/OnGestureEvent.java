/*
 * Callback that receives touch events a screen forwards from its views.
 */
package com.bellaria.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动事件监听：界面把触摸事件转给它
 */
public interface OnGestureEvent {

    void onTouch(View view, MotionEvent event);
}
