/*
 * On a pull to refresh, reloads the withdrawal list from page 1, the start that the load-more
 * listener counts up from.
 */
package com.bellaria.microshop.activity;

import coffee.frame.pull2refresh.PullToRefreshLayout;

class WithdrawCashListRefreshListener implements PullToRefreshLayout.OnRefreshListener {
	final WithdrawCashListActivity activity;
	WithdrawCashListRefreshListener(WithdrawCashListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
		activity.getList(1);
		
	}

}
