/*
 * Handles pull-up on the order records of one sale activity: it asks ApiClient for the page after
 * the last parsed saleOrderListBean. The request is scoped by activity.activityId and carries the
 * application object, and the stored handler is not passed along.
 */
package com.bellaria.microshop.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefresh;

import com.bellaria.api.ApiClient;

class SaleOrderLoadMoreListener implements PullToRefresh.OnLoadMoreListener {

    final SaleActivityOrderActivity.MessageHandler handler;

    final SaleActivityOrderActivity activity;

    SaleOrderLoadMoreListener(final SaleActivityOrderActivity.MessageHandler handler, final SaleActivityOrderActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        App app = (App) activity.getApplication();
        ApiClient.getInstance().getActivityRecords(activity.activityId,
                activity.saleOrderListBean.getCurrentPage() + 1, app);
    }
}
