/*
 * Moves the goods detail screen's animated image along a path, one point per animation frame.
 */
package com.bellaria.activity.base;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;

class PathAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final BaseGoodsDetails details;
    final PathMeasure measure;
    final float[] position;

    PathAnimatorUpdateListener(BaseGoodsDetails details, PathMeasure measure, float[] position) {
        this.details = details;
        this.measure = measure;
        this.position = position;
    }

    public void onAnimationUpdate(ValueAnimator valueanimator) {
        // The animated value is a distance along the path; getPosTan writes its x and y into
        // position, which needs at least two slots and is reused on every frame.
        float f = ((Float) valueanimator.getAnimatedValue()).floatValue();
        measure.getPosTan(f, position, null);
        details.mAnimatorImage.setTranslationX(position[0]);
        details.mAnimatorImage.setTranslationY(position[1]);
    }
}
