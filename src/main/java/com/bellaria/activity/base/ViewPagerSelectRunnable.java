/*
 * Opens the picture at the given index from the pager, but only when the pager sits on the goods
 * details screen; on other screens, running it does nothing.
 */
package com.bellaria.activity.base;

import android.view.View;

import com.bellaria.activity.GoodsDetailsActivity;

class ViewPagerSelectRunnable implements Runnable {

    final BaseHomeViewPager pager;
    final View view;
    final int index;

    ViewPagerSelectRunnable(BaseHomeViewPager pager, View view, int i) {
        this.pager = pager;
        this.view = view;
        this.index = i;
    }

    public void run() {
        if (pager.context instanceof GoodsDetailsActivity) {
            pager.showPicture(view, index);
        }
    }
}
