/*
 * Pull-to-refresh load-more hook that reads the current page from owner.activity.item and asks the
 * activity for the page after it.
 */
package com.bellaria.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

// Requests the next page of the order list.
class OrderListLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
	
	final MemberOrderCallback owner;
	
	OrderListLoadMoreListener(MemberOrderCallback owner){
		this.owner = owner;
	}

	@Override
	public void onLoadMore() {
		App app = (App)owner.activity.getContext().getApplication();
		int currentPage = owner.activity.item.getCurrentPage();
		// With currentPage 2, requestOrderList(3) is called; the page counter itself is not
		// advanced here.
		owner.activity.requestOrderList(currentPage + 1);		
	}
}
