/*
 * Handles the gift (808) and add-price (810) replies the same way: success closes the screen and
 * failure shows the server's "msg". The screen is reached only through the weak reference, so
 * replies after it is destroyed are dropped.
 */
package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 选赠品 / 加价购的结果：808（商品赠品）、810（活动加价购）成功后关闭，购物车随广播刷新
 */
class NewGoodsPresentHandler extends Handler {

	final NewGoodsPresentActivity owner;
	private final WeakReference<NewGoodsPresentActivity> activityRef;

	NewGoodsPresentHandler(NewGoodsPresentActivity owner, NewGoodsPresentActivity activity) {
		this.owner = owner;
		this.activityRef = new WeakReference<NewGoodsPresentActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		NewGoodsPresentActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
			case 808:
			case 810:
				if (activity.isRetOK(msg.obj)) {
					activity.finish();
				} else {
					activity.showErrorMsg(msg.obj, "msg");
				}
				break;
		}
	}
}
