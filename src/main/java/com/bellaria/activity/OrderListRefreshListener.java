/*
 * Pull-to-refresh handler that reaches the activity through its MemberOrderCallback and has it
 * request page 1 of the order list.
 */
package com.bellaria.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullRefreshView;

class OrderListRefreshListener implements PullRefreshView.OnRefreshListener {
	final MemberOrderCallback loader;

	OrderListRefreshListener(MemberOrderCallback loader) {
		this.loader = loader;
	}

	@Override
	public void onRefresh() {
		App app = (App) loader.activity.getContext().getApplication();
		loader.activity.requestOrderList(1);
	}
}
