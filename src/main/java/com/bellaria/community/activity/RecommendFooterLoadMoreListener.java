/*
 * Load-more hook for the recommended-products list: it requests the page after the last parsed
 * one. It does nothing while the stored bean is null, which is the case before any response and
 * after one that parsed to null.
 */
package com.bellaria.community.activity;

import coffee.frame.pull2refresh.RefreshListeners;

class RecommendFooterLoadMoreListener implements RefreshListeners.FooterListener {

	final RecommendListCallback parent;

	RecommendFooterLoadMoreListener(RecommendListCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onLoadMore() {
		if (parent.activity.communityRecommendListBean == null) {
			return;
		}
		parent.activity.requestData(parent.activity.communityRecommendListBean.getCurrentPage() + 1);
	}
}
