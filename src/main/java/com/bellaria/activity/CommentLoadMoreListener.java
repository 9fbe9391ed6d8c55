/*
 * Load-more handler for the pull-to-refresh list of MemberCommentProductActivity. It asks
 * ApiClient for the page after commentBean's current page and passes the App instance.
 */
package com.bellaria.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullRefreshView;

import com.bellaria.api.ApiClient;

class CommentLoadMoreListener implements PullRefreshView.OnLoadMoreListener {
    final MemberCommentProductActivity activity;
    final MemberCommentProductActivity.ProductMessageHandler loader;

    CommentLoadMoreListener(MemberCommentProductActivity.ProductMessageHandler loader, MemberCommentProductActivity activity) {
        this.loader = loader;
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        App app = (App) activity.getApplication();
        // With currentPage 2 this requests page 3; commentBean must already be set, or this line
        // throws a NullPointerException.
        ApiClient.getInstance().getOrderList(activity.commentBean.getCurrentPage()+1, app);
    }
}
