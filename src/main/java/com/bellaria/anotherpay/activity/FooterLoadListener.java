/*
 * Pull-up listener for the another-pay order list. It requests the page after the current page of
 * the last parsed response; for example, current page 2 requests page 3.
 */
package com.bellaria.anotherpay.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.RefreshListeners;

import com.bellaria.api.ApiClient;

class FooterLoadListener implements RefreshListeners.FooterListener {

    final OrderAnotherPayActivity.OrderAnotherPayHandler handler;
    final OrderAnotherPayActivity activity;

    FooterLoadListener(OrderAnotherPayActivity.OrderAnotherPayHandler handler, OrderAnotherPayActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // anotherPayOrderListBean is non-null here, because the activity's handler attaches this
        // listener only after a parse that returned a bean with a list.
        App app = (App) activity.getContext().getApplication();
        ApiClient.getInstance().getUserLogRecords(activity.anotherPayOrderListBean.getCurrentPage() + 1, app);
    }
}
