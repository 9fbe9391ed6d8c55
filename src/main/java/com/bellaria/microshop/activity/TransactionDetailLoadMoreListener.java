/*
 * Handles pull-up on the transaction list: it asks the activity for the page after the one held in
 * detailBean.
 */
package com.bellaria.microshop.activity;

import coffee.frame.pull2refresh.PullToRefresh;

class TransactionDetailLoadMoreListener implements PullToRefresh.OnLoadMoreListener {

    final TransactionDetailActivity activity;

    TransactionDetailLoadMoreListener(final TransactionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.getList(activity.detailBean.getCurrentPage() + 1);
    }
}
