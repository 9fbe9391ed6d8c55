/*
 * Pull-down refresh hook for the comment list: it re-requests page 1, which the list callback
 * treats as a reset of the shared list.
 */
package com.bellaria.community.activity;

import coffee.frame.pull2refresh.RefreshListeners;

class CommentHeaderRefreshListener implements RefreshListeners.HeaderListener {

	final CommentListCallback parent;

	CommentHeaderRefreshListener(CommentListCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onRefresh() {
		parent.activity.requestArticleComment(1);
	}
}
