/*
 * Applies the activity-goods list replies by message code and reaches the screen through a weak
 * reference, so nothing runs once the screen is gone. Both codes hide the loading bar first. The
 * adapter wraps the activity's item list, so edits to that list appear after notifyDataSetChanged.
 */
package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.adapter.MoreActivityAdapter;
import com.bellaria.moregoods.bean.GoodsListBean;
import com.util.file.JsonParser2;

import java.lang.ref.WeakReference;

/**
 * 活动商品列表的消息：820 一页商品（第 1 页替换，之后追加），806 加入购物车
 */
class MoreDetailHandler extends Handler {

	final MoreDetailActivity owner;
	private final WeakReference<MoreDetailActivity> activityRef;

	MoreDetailHandler(MoreDetailActivity owner, MoreDetailActivity activity) {
		this.owner = owner;
		this.activityRef = new WeakReference<MoreDetailActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		MoreDetailActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
			case 820:
				activity.cancelLoadingBar();
				if (activity.isRetOK(msg.obj)) {
					activity.goodsList = JsonParser2.parse(msg.obj + "", GoodsListBean.class);
					// A page number of 0 or 1 counts as the first page, so the list is replaced
					// instead of appended. A null article list leaves the items as they were.
					if (activity.goodsList.getCurrentPage() <= 1) {
						activity.item.clear();
					}
					if (activity.goodsList.getArticleList() != null) {
						activity.item.addAll(activity.goodsList.getArticleList());
					}
					if (activity.mAdapter == null) {
						activity.mAdapter = new MoreActivityAdapter(activity.item, activity, activity.mListView.getListView());
						activity.mListView.setAdapter(activity.mAdapter);
					} else {
						activity.mAdapter.notifyDataSetChanged();
					}
					activity.mListView.setMoreText(activity.goodsList.getCurrentPage(), activity.goodsList.getTotalPages());
					activity.setEmptyView(activity.mListView, null);
				} else if (!activity.isEmpty(msg.obj)) {
					// A failed list load with an empty reply is dropped without a message, unlike
					// code 806, which always shows one.
					activity.showErrorMsg(msg.obj, "msg");
				}
				break;
			case 806:
				activity.cancelLoadingBar();
				if (activity.isRetOK(msg.obj)) {
					activity.addSuccess();
				} else {
					activity.showErrorMsg(msg.obj, "msg");
				}
				break;
		}
	}
}
