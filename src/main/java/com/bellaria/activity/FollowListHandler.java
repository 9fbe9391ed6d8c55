/*
 * Applies a follow-list reply to FollowListActivity, which it holds weakly so a pending message
 * does not keep a destroyed screen alive. Messages with any other what are ignored. A failure
 * re-enables the footer and shows the msg. A success replaces goodsList on the first page or
 * appends on later pages, creates the adapter only once, and sets the footer from the current and
 * total pages.
 */
package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.adapter.FollowListAdapter;
import com.bellaria.bean.GoodsListBean;
import com.util.file.JsonParser2;

import java.lang.ref.WeakReference;

/**
 * 关注列表一页：第 1 页替换，之后追加
 */
class FollowListHandler extends Handler {

	private final WeakReference<FollowListActivity> activityRef;

	FollowListHandler(FollowListActivity activity) {
		this.activityRef = new WeakReference<FollowListActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		FollowListActivity activity = activityRef.get();
		if (activity == null || msg.what != coffee.lib.R.string.follow_list) {
			return;
		}
		activity.cancelLoadingBar();
		if (!activity.isRetOK(msg.obj)) {
			// Re-enabled so that the user can try load more again after a failed page.
			activity.mListView.setFooterLayoutEnable(true);
			activity.showErrorMsg(msg.obj, "msg");
			return;
		}
		activity.listBean = JsonParser2.parse(msg.obj + "", GoodsListBean.class);
		// A current page of 0 or 1 both count as the first page, so a refresh drops the old items
		// before the new ones are added.
		if (activity.listBean.getCurrentPage() <= 1) {
			activity.goodsList.clear();
		}
		if (activity.listBean.getArticleList() != null) {
			activity.goodsList.addAll(activity.listBean.getArticleList());
		}
		if (activity.mAdapter == null) {
			activity.mAdapter = new FollowListAdapter(activity.goodsList, activity, activity.mListView.getListView());
			activity.mListView.setAdapter(activity.mAdapter);
		} else {
			activity.mAdapter.notifyDataSetChanged();
		}
		activity.mListView.setMoreText(activity.listBean.getCurrentPage(), activity.listBean.getTotalPages());
		activity.setEmptyView(activity.mListView, null);
	}
}
