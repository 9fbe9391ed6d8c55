/*
 * On a pull to load more, asks the activity for the page after the one last recorded in
 * withdrawCashListBean, e.g. page 3 after page 2.
 */
package com.bellaria.microshop.activity;

import coffee.frame.pull2refresh.PullToRefreshLayout;

class WithdrawCashListLoadMoreListener implements PullToRefreshLayout.OnLoadMoreListener {
	final WithdrawCashListActivity activity;
	WithdrawCashListLoadMoreListener(WithdrawCashListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onLoadMore() {
		activity.getList(activity.withdrawCashListBean
				.getCurrentPage() + 1);
	}

}
