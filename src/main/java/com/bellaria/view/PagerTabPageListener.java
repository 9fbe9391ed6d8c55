/*
 * Page-change listener that forwards ViewPager scroll position, fractional offset and page
 * selection to the tab strip. The pixel offset and scroll-state changes are not used.
 */
package com.bellaria.view;

import android.support.v4.view.ViewPager;

/**
 * ViewPager 翻页时让 Tab 条跟着移动指示条、切换选中 Tab
 */
class PagerTabPageListener implements ViewPager.OnPageChangeListener {

    final PagerSlidingTabStrip tabStrip;

    PagerTabPageListener(PagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabStrip.onPageScrolled(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        tabStrip.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
