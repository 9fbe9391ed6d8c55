/*
 * Handles pull-down on the transaction list: it asks the activity for page 1 again.
 */
package com.bellaria.microshop.activity;

import coffee.frame.pull2refresh.PullToRefresh;

class TransactionDetailRefreshListener implements PullToRefresh.OnRefreshListener {

    final TransactionDetailActivity activity;

    TransactionDetailRefreshListener(final TransactionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.getList(1);
    }
}
