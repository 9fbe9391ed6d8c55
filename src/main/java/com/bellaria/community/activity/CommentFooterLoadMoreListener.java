/*
 * Footer load-more hook for the comment list: it asks the activity for the page after the one most
 * recently parsed from the server.
 */
package com.bellaria.community.activity;

import coffee.frame.pull2refresh.RefreshListeners;

class CommentFooterLoadMoreListener implements RefreshListeners.FooterListener {

	final CommentListCallback parent;

	CommentFooterLoadMoreListener(CommentListCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onLoadMore() {
		parent.activity.requestArticleComment(parent.activity.communityCommentListBean.getCurrentPage() + 1);
	}
}
