/*
 * Copies each animation frame's value into MembershipActivity's progress bar. The cast requires
 * the animator to produce Integer values, as ValueAnimator.ofInt does.
 */
package com.bellaria.activity;

import android.animation.ValueAnimator;

class MembershipProgressListener implements ValueAnimator.AnimatorUpdateListener {
    final MembershipActivity activity;

    MembershipProgressListener(MembershipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        activity.myProgressIndicatorBar.setProgress((int) animation.getAnimatedValue());
    }
}
