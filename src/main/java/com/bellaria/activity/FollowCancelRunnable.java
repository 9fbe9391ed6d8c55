/*
 * Runs on the UI thread with an unfollow result and takes one of three outcomes. On success it
 * removes the item from goodsList and refreshes the list. An empty result is reported as a network
 * problem. Any other result is mapped from its ret code to a message.
 */
package com.bellaria.activity;

import com.util.framework.DialogUtil;
import com.util.log.ErrorCodes;

/**
 * 取消关注成功：从列表移除
 */
class FollowCancelRunnable implements Runnable {

	final FollowCancelCallback owner;
	final Object result;

	FollowCancelRunnable(FollowCancelCallback owner, Object result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run() {
		FollowListActivity activity = owner.activity;
		if (activity.isRetOK(result)) {
			DialogUtil.showToast("取消关注成功");
			activity.goodsList.remove(owner.goods);
			// The adapter is only created when the first page arrives, so it can still be null
			// here.
			if (activity.mAdapter != null) {
				activity.mAdapter.notifyDataSetChanged();
			}
			activity.setEmptyView(activity.mListView, null);
		} else if (activity.isEmpty(result)) {
			DialogUtil.showToast("请求失败，请检查网络");
		} else {
			DialogUtil.showToast(ErrorCodes.messageFor(com.util.file.JsonParser2.getString(result + "", "ret")));
		}
	}
}
