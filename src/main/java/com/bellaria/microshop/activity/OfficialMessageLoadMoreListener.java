/*
 * Handles pull-up on the message list: it asks ApiClient for the page after the one held in
 * activity.result, five items per page, and passes the application object. The request is given no
 * callback here, and the handler stored with the activity is not passed to it.
 */
package com.bellaria.microshop.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefresh;

import com.bellaria.api.ApiClient;

/**
 * 加载更多
 *
 */
class OfficialMessageLoadMoreListener implements PullToRefresh.OnLoadMoreListener {

    final OfficialAndSystemMessageActivity.MessageHandler handler;

    final OfficialAndSystemMessageActivity activity;

    OfficialMessageLoadMoreListener(final OfficialAndSystemMessageActivity.MessageHandler handler, final OfficialAndSystemMessageActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        App app = (App) activity.getContext().getApplication();
        ApiClient.getInstance().getPageList(activity.result.getCurrentPage() + 1, 5, app);
    }
}
