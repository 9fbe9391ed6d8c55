/*
 * This is the main-thread step after RequestTask. It builds a pooled Message carrying the reply
 * body and the result's what and arg1 codes, marks the request as finished, and hands the Message
 * to HandlerManager.
 */
package com.util.image;

import android.os.Message;

import com.bellaria.activity.HandlerManager;

/**
 * 主线程里把应答组成 Message 交给 HandlerManager 分发。
 */
class ResultDispatchTask implements Runnable {

	final RequestResult result;
	final String body;

	ResultDispatchTask(RequestResult result, String body) {
		this.result = result;
		this.body = body;
	}

	@Override
	public void run() {
		Message msg = Message.obtain();
		msg.what = result.getMessageWhat();
		msg.obj = body;
		msg.arg1 = result.getMessageArg1();
		result.setFlag(false);
		HandlerManager.dispatchMessage(msg, result);
	}
}
