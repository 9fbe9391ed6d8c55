/*
 * Listens to an Animator and, once it reaches its end callback, asks the activity's progress bar
 * to redraw its level marker at the activity's current position; the start, cancel and repeat
 * callbacks do nothing.
 */
package com.bellaria.activity;

import android.animation.Animator;

/**
 * 名望进度动画结束后，在进度条上标出当前会员等级的位置
 */
class ProgressAnimatorListener implements Animator.AnimatorListener {
    final MembershipActivity activity;

    ProgressAnimatorListener(MembershipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.myProgressIndicatorBar.reSetCircule(activity.position);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
