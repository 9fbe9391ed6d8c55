/*
 * Forwards the unfollow result, together with the goods item it concerns, to the UI thread through
 * runOnUiThread and FollowCancelRunnable.
 */
package com.bellaria.activity;

import com.bellaria.bean.GoodsBean;
import com.util.image.ImageLoadListener;

/**
 * 取消关注（137）的结果，在界面线程处理（FollowCancelRunnable）
 */
class FollowCancelCallback extends ImageLoadListener {

	final FollowListActivity activity;
	final GoodsBean goods;

	FollowCancelCallback(FollowListActivity activity, GoodsBean goods) {
		this.activity = activity;
		this.goods = goods;
	}

	@Override
	public void onLoaded(Object result) {
		activity.runOnUiThread(new FollowCancelRunnable(this, result));
	}
}
