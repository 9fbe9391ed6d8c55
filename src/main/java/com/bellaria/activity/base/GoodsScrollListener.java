/*
 * Calls loadNextPage on the owning activity when scrolling stops with the last item visible.
 */
package com.bellaria.activity.base;

import android.widget.AbsListView;

/**
 * 商品列表滑到最后一个并停下时加载下一页
 */
class GoodsScrollListener implements AbsListView.OnScrollListener {

	final BaseSearchActivity activity;

	GoodsScrollListener(BaseSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the idle state counts, so a fling triggers once, when it stops. An empty list never
		// triggers; with 20 items, the last visible position must reach 19.
		if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
				&& view.getLastVisiblePosition() >= view.getCount() - 1) {
			activity.loadNextPage();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
