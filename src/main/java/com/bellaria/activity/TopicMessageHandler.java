/*
 * Handler for HomeTopicActivity that reacts only to message code 129. It hides the loading bar,
 * clears haveRequest, parses msg.obj into a GoodsListBean and passes it to handleGoodsData; all
 * other codes go to the base Handler.
 */
package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import com.bellaria.bean.GoodsListBean;
import com.util.file.JsonParser2;

class TopicMessageHandler extends Handler {
	final HomeTopicActivity activity;

	TopicMessageHandler(HomeTopicActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 129:
			activity.cancelLoadingBar();
			// haveRequest is cleared before parsing, so the flag is reset even when parsing yields
			// null or throws.
			activity.haveRequest = false;
			activity.goodsList = JsonParser2.parse(message.obj + "",
					GoodsListBean.class);
			activity.handleGoodsData(activity.goodsList);
			break;
		default:
			super.handleMessage(message);
			break;

		}
	}

}
