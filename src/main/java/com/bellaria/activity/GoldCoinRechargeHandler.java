/*
 * Passes the 975 and 994 replies to GoldCoinRechargeActivity, which it holds weakly, and ignores
 * every other message. Both replies redraw through showMoneyInfo on success. Only a 994 reply
 * releases the submit button and, on success, clears the amount and password.
 */
package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 金币充值的接口结果：975 余额，994 充值
 */
class GoldCoinRechargeHandler extends Handler {

	private final WeakReference<GoldCoinRechargeActivity> activityRef;

	GoldCoinRechargeHandler(GoldCoinRechargeActivity activity) {
		activityRef = new WeakReference<GoldCoinRechargeActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		GoldCoinRechargeActivity activity = activityRef.get();
		if (activity == null || (msg.what != 975 && msg.what != 994)) {
			return;
		}
		activity.cancelLoadingBar();
		if (msg.what == 994) {
			// Released before success is checked, so a failed recharge can be sent again.
			activity.mSubmit.setClickable(true);
		}
		if (activity.isRetOK(msg.obj)) {
			activity.showMoneyInfo(msg.obj + "");
			if (msg.what == 994) {
				activity.mAmount.setText("");
				activity.mPassword.setText("");
			}
		} else {
			activity.showErrorMsg(msg.obj, "msg");
		}
	}
}
