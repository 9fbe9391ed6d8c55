/*
 * Handles pull-up on the sale order list: it reaches the activity through the list callback and
 * requests the page after the last one parsed.
 */
package com.bellaria.microshop.activity;

import coffee.frame.pull2refresh.PullToRefresh;

class SaleOrderFooterListener implements PullToRefresh.OnLoadMoreListener {

    final SaleOrderListCallback callback;

    SaleOrderFooterListener(final SaleOrderListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadMore() {
        callback.activity.requestData(callback.activity.saleOrderListBean.getCurrentPage() + 1);
    }
}
