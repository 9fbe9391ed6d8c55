/*
 * A pull-down requests page 1, which FollowListHandler treats as replacing goodsList.
 */
package com.bellaria.activity;

import coffee.frame.pull2refresh.RefreshListeners;

/**
 * 下拉刷新：重新取第 1 页
 */
class FollowListRefreshListener implements RefreshListeners.HeaderListener {

	final FollowListActivity activity;

	FollowListRefreshListener(FollowListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.requestData(1);
	}
}
