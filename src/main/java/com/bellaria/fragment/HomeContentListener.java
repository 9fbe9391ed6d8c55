/*
 * Reacts to the home content fragment's scroll events. It hides the loading animation at the top,
 * calls backTopShow while scrolling, and starts the loading animation at the bottom while more
 * content remains.
 */
package com.bellaria.fragment;

class HomeContentListener implements BaseHomeContentFragment.OnScrollListener {
    final BaseHomeContentFragment fragment;

    HomeContentListener(BaseHomeContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollToTop() {
        this.fragment.scrollViewLoadingAnimation.hide();
    }

    @Override
    public void onScrolling() {
        this.fragment.backTopShow();
    }

    @Override
    public void onScrollToBottom() {
        // For example, with 5 module items, page 3 shows the loader. Page 5 shows it only while
        // the module16 list or the seckill list is not over.
        if((fragment.moduleItems != null && fragment.currentPage < fragment.moduleItems.size()) ||
                (fragment.moduleItems != null && fragment.currentPage == fragment.moduleItems.size() && (!fragment.module16ListOver || !fragment.seckillListOver))) {
            fragment.scrollViewLoadingAnimation.show(fragment.mScrollViewHandler, 2);
        }
    }
}
