/*
 * Handles pull-down on the sale order list: it reaches the activity through the list callback and
 * requests page 1 again.
 */
package com.bellaria.microshop.activity;

import coffee.frame.pull2refresh.PullToRefresh;

class SaleOrderHeaderListener implements PullToRefresh.OnRefreshListener {

    final SaleOrderListCallback callback;

    SaleOrderHeaderListener(final SaleOrderListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRefresh() {
        callback.activity.requestData(1);
    }
}
