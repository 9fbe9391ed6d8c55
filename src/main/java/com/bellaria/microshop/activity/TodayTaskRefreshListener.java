/*
 * Handles pull-down on the task reward records: it asks ApiClient's coupon records call for page 1
 * again, with the application object, so a refresh starts the paging over.
 */
package com.bellaria.microshop.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefresh;

import com.bellaria.api.ApiClient;

class TodayTaskRefreshListener implements PullToRefresh.OnRefreshListener {

    final TodayTaskListActivity.TaskMessageHandler handler;

    final TodayTaskListActivity activity;

    TodayTaskRefreshListener(final TodayTaskListActivity.TaskMessageHandler handler, final TodayTaskListActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        App app = (App) activity.getApplication();
        ApiClient.getInstance().getCouponRecords(1, app);
    }
}
