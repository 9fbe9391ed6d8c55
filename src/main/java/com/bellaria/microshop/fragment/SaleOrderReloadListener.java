/*
 * Responds to pull-to-refresh by asking ApiClient for record page 1, with the App instance taken
 * from the fragment's activity.
 */
package com.bellaria.microshop.fragment;

import coffee.frame.App;

import com.bellaria.api.ApiClient;

// 下拉刷新：重新请求第一页
class SaleOrderReloadListener implements coffee.frame.pull2refresh.PullRefreshListeners.OnRefreshListener {
    final SaleOrderRewardFragment.MyHandler handlerHolder;
    final SaleOrderRewardFragment saleOrderFragment;

    SaleOrderReloadListener(SaleOrderRewardFragment.MyHandler handler, SaleOrderRewardFragment saleOrderFragment) {
        handlerHolder = handler;
        this.saleOrderFragment = saleOrderFragment;
    }

    @Override
    public void onRefresh() {
        App app = ((App) saleOrderFragment.mActivity.getApplication());
        // The request always restarts at page 1, whatever page was last loaded.
        ApiClient.getInstance().getRecordPageAlt(1, app);
    }
}
