/*
 * On a pull to refresh, requests page 1 of the user's orders through ApiClient.getInstance(),
 * passing the application cast to App.
 */
package com.bellaria.microshop.activity;

import com.bellaria.api.ApiClient;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshLayout;

class WithdrawCashSuccessRefreshListener implements PullToRefreshLayout.OnRefreshListener {
	final WithdrawCashSuccessListActivity.WithdrawCashHandler listener;
	final WithdrawCashSuccessListActivity activity;
	WithdrawCashSuccessRefreshListener(WithdrawCashSuccessListActivity.WithdrawCashHandler listener,WithdrawCashSuccessListActivity activity){
		this.listener = listener;
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
		// getApplication must return an App subclass, or this cast throws ClassCastException.
		App app = (App) activity.getApplication();
		ApiClient
				.getInstance().getUserOrderPage(1,
						app);
	}

}
