/*
 * Handles pull-to-refresh by requesting the first record page through ApiClient, using the App
 * instance from the fragment's activity.
 */
package com.bellaria.microshop.fragment;

import coffee.frame.App;

import com.bellaria.api.ApiClient;

// 下拉刷新：重新请求第一页
class SaleOrderHeaderListener implements coffee.frame.pull2refresh.PullRefreshListeners.OnRefreshListener {
    final SaleOrderRewardFragment.MyHandler handlerHolder;
    final SaleOrderRewardFragment saleOrderFragment;

    SaleOrderHeaderListener(SaleOrderRewardFragment.MyHandler handler, SaleOrderRewardFragment saleOrderFragment) {
        handlerHolder = handler;
        this.saleOrderFragment = saleOrderFragment;
    }

    @Override
    public void onRefresh() {
        App app = ((App) saleOrderFragment.mActivity.getApplication());
        // Page 1 is fixed, so a refresh ignores the page listBean last held.
        ApiClient.getInstance().getRecordPageAlt(1, app);
    }
}
