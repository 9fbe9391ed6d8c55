/*
 * Pull-to-refresh handler for MemberCommentProductActivity that requests page 1 from ApiClient,
 * passing the App instance.
 */
package com.bellaria.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullRefreshView;

import com.bellaria.api.ApiClient;

class CommentRefreshListener implements PullRefreshView.OnRefreshListener {
    final MemberCommentProductActivity activity;
    final MemberCommentProductActivity.ProductMessageHandler loader;

    CommentRefreshListener(MemberCommentProductActivity.ProductMessageHandler loader, MemberCommentProductActivity activity) {
        this.loader = loader;
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        App app = (App) activity.getApplication();
        // Always page 1, unlike CommentLoadMoreListener, which asks for currentPage+1, so a pull
        // starts the list over.
        ApiClient.getInstance().getOrderList(1, app);
    }
}
