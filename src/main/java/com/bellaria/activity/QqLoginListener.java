/*
 * Receives the outcome of a QQ login through the tauth IUiListener. Success passes the returned
 * value to initLoginID, while cancel and error only show a short toast.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqLoginListener implements IUiListener {
	final MemberAccountSecurityActivity activity;

	QqLoginListener(MemberAccountSecurityActivity activity) {
		this.activity = activity;
	}

	public void onCancel() {
		Toast.makeText(activity.getContext(), "QQ已取消", Toast.LENGTH_SHORT).show();
	}

	public void onComplete(Object value) {
		// The cast expects a JSONObject; a value of any other type throws ClassCastException here.
		activity.initLoginID((JSONObject) value);
	}

	public void onError(UiError value) {
		Toast.makeText(activity.getContext(), "error", Toast.LENGTH_SHORT).show();
	}
}
