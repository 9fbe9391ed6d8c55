/*
 * Handles pull-down on the order records of one sale activity: it requests page 1 again through
 * ApiClient, scoped by activity.activityId and passing the application object.
 */
package com.bellaria.microshop.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefresh;

import com.bellaria.api.ApiClient;

class SaleOrderRefreshListener implements PullToRefresh.OnRefreshListener {

    final SaleActivityOrderActivity.MessageHandler handler;

    final SaleActivityOrderActivity activity;

    SaleOrderRefreshListener(final SaleActivityOrderActivity.MessageHandler handler, final SaleActivityOrderActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        App app = (App) activity.getApplication();
        ApiClient.getInstance().getActivityRecords(activity.activityId, 1, app);
    }
}
