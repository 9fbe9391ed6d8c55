/*
 * Pull-down listener for the another-pay order list that requests page 1 again.
 */
package com.bellaria.anotherpay.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.RefreshListeners;

import com.bellaria.api.ApiClient;

class HeaderRefreshListener implements RefreshListeners.HeaderListener {

    final OrderAnotherPayActivity.OrderAnotherPayHandler handler;
    final OrderAnotherPayActivity activity;

    HeaderRefreshListener(OrderAnotherPayActivity.OrderAnotherPayHandler handler, OrderAnotherPayActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        App app = (App) activity.getContext().getApplication();
        // When a page-1 reply is handled, the activity clears its accumulated rows before adding
        // new ones, so a refresh replaces the list rather than appending to it.
        ApiClient.getInstance().getUserLogRecords(1, app);
    }
}
