/*
 * Handles pull-up on the task reward records: it requests the page after the one held in
 * activityRewardListBean through ApiClient's coupon records call, with the application object. No
 * activity id narrows this request.
 */
package com.bellaria.microshop.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefresh;

import com.bellaria.api.ApiClient;

class TodayTaskLoadMoreListener implements PullToRefresh.OnLoadMoreListener {

    final TodayTaskListActivity.TaskMessageHandler handler;

    final TodayTaskListActivity activity;

    TodayTaskLoadMoreListener(final TodayTaskListActivity.TaskMessageHandler handler, final TodayTaskListActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        App app = (App) activity.getApplication();
        ApiClient.getInstance().getCouponRecords(activity.activityRewardListBean.getCurrentPage() + 1, app);
    }
}
