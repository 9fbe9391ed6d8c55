/*
 * Drives a loading indicator below a scroll view, with a spinning arrow image. init() must run
 * first to bind the views and build the animation. show() reveals the indicator, starts the spin
 * and registers a ScrollLayoutListener. That listener uses the shared loading flag to scroll down
 * once and then message the caller's handler. hide() and stop() reverse the visual state, and
 * stop() also clears the flag.
 */
package com.bellaria.animation;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.pinzhi.bshm.R;

public class ScrollViewLoadingController {

    /**
     * Set by show() and cleared by the first layout callback or by stop(). While it is false, a
     * pending layout callback does nothing.
     */
    boolean loading;

    ScrollView scrollView;
    private RotateAnimation rotateAnimation;
    private Matrix matrix;
    private ImageView arrowImage;

    private boolean initialized;
    private View loadingView;

    public void init(View loadingView, ImageView arrowImage, ScrollView scrollView, Context context) {
        this.loadingView = loadingView;
        this.arrowImage = arrowImage;
        this.scrollView = scrollView;
        Drawable drawable = context.getResources().getDrawable(R.drawable.scroll_default_ptr_rotate);
        this.arrowImage.setImageDrawable(drawable);
        this.arrowImage.setScaleType(ImageView.ScaleType.MATRIX);
        this.matrix = new Matrix();
        this.arrowImage.setImageMatrix(matrix);
        // Two full turns (720 degrees) about the image centre per 1200 ms cycle, linear and
        // restarted forever, so one turn takes 600 ms.
        this.rotateAnimation = new RotateAnimation(0, 360 * 2, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1200);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        initialized = true;
    }

    public void show(final Handler handler, final int what) {
        // show() proceeds only after init() and only while the loading view is GONE. A second call
        // while the indicator is visible therefore adds no extra listener. The same log text
        // covers both rejected cases.
        if (!initialized || loadingView.getVisibility() != View.GONE) {
            Log.d("ScrollViewLoading", "please init animation");
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        arrowImage.startAnimation(rotateAnimation);
        loading = true;
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollLayoutListener(this, handler, what));

    }

    public boolean isShowing() {
        return loadingView.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        if (!initialized) {
            Log.d("ScrollViewLoading", "please init animation");
            return;
        }
        arrowImage.clearAnimation();
        // Resetting to the identity matrix and reapplying it leaves the arrow drawn unrotated and
        // unscaled for the next show().
        matrix.reset();
        arrowImage.setImageMatrix(matrix);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 加载结束（数据已到或失败）：清掉未完成的滚动，并隐藏加载视图。
     */
    public void stop() {
        // The flag is cleared before hide() makes the view GONE, so a layout pass caused by hiding
        // cannot trigger the scroll and message.
        loading = false;
        hide();
    }
}
