/*
 * Handles pull-up on the withdrawn-cash list: it requests the page after the last parsed
 * withdrawCashListBean through ApiClient, with the application object. The activity's handler
 * registers it when the first good page arrives.
 */
package com.bellaria.microshop.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefresh;

import com.bellaria.api.ApiClient;

class WithdrawCashLoadMoreListener implements PullToRefresh.OnLoadMoreListener {

    final WithdrawCashSuccessListActivity.WithdrawCashHandler handler;

    final WithdrawCashSuccessListActivity activity;

    WithdrawCashLoadMoreListener(final WithdrawCashSuccessListActivity.WithdrawCashHandler handler, final WithdrawCashSuccessListActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        App app = (App) activity.getApplication();
        ApiClient.getInstance().getUserOrderPage(activity.withdrawCashListBean.getCurrentPage() + 1, app);
    }
}
