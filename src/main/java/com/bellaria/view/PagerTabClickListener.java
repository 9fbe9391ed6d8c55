/*
 * Click listener that keeps one tab's fixed page index and asks the tab strip to switch the pager
 * to it; notifyDataSetChanged creates a new one for each tab.
 */
package com.bellaria.view;

import android.view.View;

/**
 * 点击 Tab：切到 Tab 对应的页
 */
class PagerTabClickListener implements View.OnClickListener {

    final PagerSlidingTabStrip tabStrip;
    final int position;

    PagerTabClickListener(PagerSlidingTabStrip tabStrip, int position) {
        this.tabStrip = tabStrip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        tabStrip.selectTab(position);
    }
}
