/*
 * Ends the add-to-cart animation on the goods detail screen: the flying image is hidden, the add
 * button becomes clickable again and the new cart count is shown.
 */
package com.bellaria.activity.base;

import android.animation.Animator;
import android.view.View;

class ShopCartAnimatorListener implements Animator.AnimatorListener {

    final BaseGoodsDetails details;
    final String shopCartCount;

    ShopCartAnimatorListener(BaseGoodsDetails details, String shopCartCount) {
        this.details = details;
        this.shopCartCount = shopCartCount;
    }

    public void onAnimationCancel(Animator animator) {
    }

    /**
     * A cancelled animator still reaches onAnimationEnd, so the button is made clickable again in
     * both cases.
     */
    public void onAnimationEnd(Animator animator) {
        details.mAnimatorImage.setVisibility(View.GONE);
        details.mAddShoppingcar.setClickable(true);
        details.showShopCartCount(shopCartCount);
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
    }
}
