/*
 * Receives the result of an alias add or delete and only logs it, with the action name, the alias,
 * the success flag and the message, under the tag PushAlias. It does not retry and does not change
 * any saved state.
 */
package com.bellaria.util;

import com.umeng.message.UTrack;
import com.util.log.LogUtil;

/**
 * 推送别名操作的结果，只记日志。
 */
class PushAliasCallback implements UTrack.ICallBack {

	final String action;
	final String alias;

	PushAliasCallback(String action, String alias) {
		this.action = action;
		this.alias = alias;
	}

	@Override
	public void onMessage(boolean isSuccess, String message) {
		LogUtil.log("PushAlias", action + " " + alias + " " + isSuccess + " " + message);
	}
}
