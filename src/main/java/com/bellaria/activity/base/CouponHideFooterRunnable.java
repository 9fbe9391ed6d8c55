/*
 * Runnable that hides the coupon list's footer view by setting it GONE, so it takes no space in
 * the layout.
 */
package com.bellaria.activity.base;

import android.view.View;

class CouponHideFooterRunnable implements Runnable {

    final BaseCouponListActivity activity;

    CouponHideFooterRunnable(BaseCouponListActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.mFooterView.setVisibility(View.GONE);
    }
}
