/*
 * Requests page 1 of the transaction history for the tab stored in activity.type, passing the
 * application cast to App. Nothing is kept here, so every pull sends a fresh request.
 */
package com.bellaria.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.RefreshListeners;

import com.bellaria.api.ApiClient;

/**
 * 下拉刷新：重新请求当前标签的第一页，结果以消息 152 回到界面
 */
class OrderPhoneRefreshListener implements RefreshListeners.HeaderListener {

    final OrderPhoneActivity activity;

    OrderPhoneRefreshListener(OrderPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        App app = (App) activity.getApplication();
        ApiClient.getInstance().getTransactionHistory(1, activity.type, app);
    }
}
