/*
 * Requests the transaction-history page after activity.item's current page for the type in
 * activity.type; for example, it asks for page 4 after page 3 arrived. activity.item must be set
 * before the footer is used.
 */
package com.bellaria.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.RefreshListeners;

import com.bellaria.api.ApiClient;

/**
 * 上拉加载：请求上次收到的页之后的一页
 */
class OrderPhoneLoadMoreListener implements RefreshListeners.FooterListener {

    final OrderPhoneActivity activity;

    OrderPhoneLoadMoreListener(OrderPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        App app = (App) activity.getApplication();
        ApiClient.getInstance().getTransactionHistory(activity.item.getCurrentPage() + 1, activity.type, app);
    }
}
