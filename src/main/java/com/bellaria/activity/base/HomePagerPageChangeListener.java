/*
 * Page change listener for the home image pager that keeps touch drags inside the pager and moves
 * the indicator to the page the pager settles on.
 */
package com.bellaria.activity.base;

import com.bellaria.view.ViewPagerExt;

class HomePagerPageChangeListener extends ViewPagerExt.PageChangeListener{
    final BaseHomeViewPager pager;

    HomePagerPageChangeListener(BaseHomeViewPager pager, ViewPagerExt viewPagerExt) {
        // PageChangeListener is an inner class of ViewPagerExt, so it must be built on a
        // ViewPagerExt instance.
        viewPagerExt.super();
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position,float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // While pages scroll, the parent is told not to take over the touch stream, so a
        // surrounding scrolling view cannot steal the swipe.
        pager.viewPager.getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pager.viewPager != null) {
            super.onPageScrollStateChanged(state);
            // 0: scrolling has stopped
            if (state == 0) {
                int currentItem = pager.viewPager.getCurrentItem();
                pager.indicator.setSelected(currentItem);
            }
        }
    }
}
