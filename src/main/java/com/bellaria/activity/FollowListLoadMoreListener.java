/*
 * Requests the page after listBean's current page, and does nothing until a first page has been
 * parsed.
 */
package com.bellaria.activity;

import coffee.frame.pull2refresh.RefreshListeners;

/**
 * 加载下一页
 */
class FollowListLoadMoreListener implements RefreshListeners.FooterListener {

	final FollowListActivity activity;

	FollowListLoadMoreListener(FollowListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		if (activity.listBean != null) {
			activity.requestData(activity.listBean.getCurrentPage() + 1);
		}
	}
}
