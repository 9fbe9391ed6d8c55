/*
 * Pull-down refresh hook for the recommended-products list: it requests page 1, which the list
 * callback treats as replacing the current products.
 */
package com.bellaria.community.activity;

import coffee.frame.pull2refresh.RefreshListeners;

class RecommendHeaderRefreshListener implements RefreshListeners.HeaderListener {

	final RecommendListCallback parent;

	RecommendHeaderRefreshListener(RecommendListCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onRefresh() {
		parent.activity.requestData(1);
	}
}
