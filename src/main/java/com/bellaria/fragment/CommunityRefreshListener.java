/*
 * Pull-down listener that reloads the community list from page 1, whatever page is currently
 * shown.
 */
package com.bellaria.fragment;

import coffee.frame.pull2refresh.PullToRefreshView;

/**
 * 社区下拉刷新监听器。
 * 触发时重新请求社区列表第一页。
 */
class CommunityRefreshListener implements PullToRefreshView.OnRefreshListener {

	final CommunityContentFragment fragment;

	CommunityRefreshListener(CommunityContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		// 请求网络数据
		fragment.requestCommunityList(1);
	}
}
