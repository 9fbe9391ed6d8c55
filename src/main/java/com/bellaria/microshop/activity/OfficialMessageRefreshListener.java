/*
 * Handles pull-down on the message list: it restarts from page 1 through ApiClient, five items per
 * page, with the application object. The page size matches the load-more listener, so load-more
 * after a refresh continues at page 2 in the same grouping.
 */
package com.bellaria.microshop.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefresh;

import com.bellaria.api.ApiClient;

/**
 * 下拉刷新
 *
 */
class OfficialMessageRefreshListener implements PullToRefresh.OnRefreshListener {

    final OfficialAndSystemMessageActivity.MessageHandler handler;

    final OfficialAndSystemMessageActivity activity;

    OfficialMessageRefreshListener(final OfficialAndSystemMessageActivity.MessageHandler handler, final OfficialAndSystemMessageActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        App app = (App) activity.getContext().getApplication();
        ApiClient.getInstance().getPageList(1, 5, app);
    }
}
