/*
 * A ViewPager that can turn off swiping, size itself to its first child, and page either a list of
 * views or a list of fragments. With isCircle, the view list is expected to hold one copy page at
 * each end. A registered PageChangeListener jumps from those copies to the matching real page when
 * scrolling stops, and getPageCount leaves the two copies out. The listener also records the
 * latest scroll state for getPageScrollState.
 */
package com.bellaria.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerExt extends ViewPager {

    private List<View> items = new ArrayList<View>();
    private boolean isMeasureChild = true;
    private boolean isCircle;
    /**
     * Stays -1 until a registered PageChangeListener reports a state.
     */
    private int scrollState = -1;
    private boolean supportScroll = true;

    public ViewPagerExt(Context context) {
        super(context);

    }

    public ViewPagerExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMesuareChild(boolean isMesuareChild) {
        this.isMeasureChild = isMesuareChild;
    }

    public void setSupportScroll(boolean supportScroll) {
        this.supportScroll = supportScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With scrolling off, both touch hooks return false, so the pager neither consumes nor
        // intercepts touches, and child views still receive them.
        if (supportScroll) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (supportScroll) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isMeasureChild) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // In child-sizing mode the first child is measured with the pager's own specs, and its
            // size is passed on as exact specs. The pager thus ends up the size of that child; a
            // child of 1080 by 400 gives a 1080 by 400 pager.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            View child = getChildAt(0);
            int childWidthMeasureSpec;
            int childHeightMeasureSpec;
            if (child != null) {
                child.measure(widthMeasureSpec, heightMeasureSpec);
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY);
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
            } else {
                childWidthMeasureSpec = widthMeasureSpec;
                childHeightMeasureSpec = heightMeasureSpec;
            }
            super.onMeasure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }

    /**
     * Resolves a height from a spec: an exact size wins; otherwise it is the view's measured
     * height (0 for null), capped by an AT_MOST size.
     */
    private int measureHeight(int measureSpec, View view) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            result = view != null ? view.getMeasuredHeight() : 0;
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        } else {
            result = size;
        }
        return result;
    }

    public void setViewItems(List<View> list, boolean isCircle) {
        this.isCircle = isCircle;
        // The list is copied into items, so later changes to the caller's list do not reach the
        // adapter; each call installs a fresh adapter.
        items.clear();
        items.addAll(list);
        super.setAdapter(new ItemPagerAdapter());
    }

    public void setFragmentItems(FragmentManager fragmentManager, List<Fragment> list) {
        setAdapter(new FragmentAdapter(fragmentManager, list));
    }

    private class ItemPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            removeView(items.get(position % items.size()));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are keyed by the view object itself, so identity compares a page with its
            // view.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            position = position % items.size();
            try {
                view = items.get(position);
                // The view is added to the pager at index 0. If adding throws, for example because
                // the view already has a parent, the error is printed and the view is still
                // returned as the page key.
                addView(view, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return items.get(position);
        }

    }

    private class FragmentAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm) {
            super(fm);

        }

        public FragmentAdapter(FragmentManager fm, List<Fragment> items) {
            super(fm);
            this.fragments = items;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

    }

    public int getPageCount() {
        int count = this.items.size();
        if (isCircle) {
            // In loop mode two entries are end copies: 5 views give 3 pages, and fewer than 2
            // clamp to 0.
            count = this.items.size() - 2;
        }
        if (count < 0) {
            count = 0;
        }
        return count;
    }

    public int getPageScrollState() {
        return scrollState;
    }

    public class PageChangeListener extends SimpleOnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            // State 0 is idle, so the jump happens only after a swipe settles, and it runs without
            // animation. With 5 adapter pages count is 4: landing on 0 jumps to 3, and landing on
            // 4 jumps to 1.
            if (isCircle && state == 0) {// 判断是否循环切换
                int currentIndex = getCurrentItem();
                int count = getAdapter().getCount() - 1;
                if (currentIndex == 0) { // 当前为第一个视图，跳到真正的最后一个视图
                    setCurrentItem(count - 1, false);
                } else if (currentIndex == count) { // 当前为最后一个视图，跳到真正的第一个视图
                    setCurrentItem(1, false);
                }

            }
        }

        @Override
        public void onPageSelected(int arg0) {

        }

    }

}
