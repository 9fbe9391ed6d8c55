/*
 * Support ViewPager subclass that wraps both touch entry points in a try/catch for
 * IllegalArgumentException. It prints the stack trace and reports the event as not handled, so the
 * exception does not propagate.
 */
package com.bellaria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看大图用的 ViewPager：图片缩放的多点触控会让系统 ViewPager 抛 IllegalArgumentException
 * （pointerIndex out of range），这里把它吞掉，不拦截这次事件。
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    /**
     * 页面切换监听
     */
    public interface OnPageChangeListener extends android.support.v4.view.ViewPager.OnPageChangeListener {
    }

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false means this pager does not intercept, so the event keeps going to the
            // child.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
