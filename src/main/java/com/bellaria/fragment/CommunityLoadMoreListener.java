/*
 * Pull-up listener that asks CommunityContentFragment for the page after the one recorded in
 * communityListBean.
 */
package com.bellaria.fragment;

import coffee.frame.pull2refresh.PullToRefreshView;

/**
 * 社区上拉加载更多监听器。
 * 触发时请求当前页+1的社区列表数据。
 */
class CommunityLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {

	final CommunityContentFragment fragment;

	CommunityLoadMoreListener(CommunityContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		// Nothing has loaded yet, so there is no current page to advance from.
		if (fragment.communityListBean == null) {
			return;
		}
		fragment.requestCommunityList(fragment.communityListBean.getCurrentPage() + 1);
	}
}
