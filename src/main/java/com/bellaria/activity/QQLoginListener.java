/*
 * Receives the result of the QQ SDK login UI. A completed login passes its JSON object to
 * activity.initLoginID. Cancel or error makes the QQ button clickable again, with a toast shown
 * only on cancel.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QQLoginListener implements IUiListener {

	final MemberLoginActivity activity;
	
	QQLoginListener(MemberLoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onComplete(Object response) {
		// The response must be a JSONObject; any other type throws ClassCastException at this
		// cast.
		JSONObject json = (JSONObject) response;
		activity.initLoginID(json);
	}
	
	@Override
	public void onCancel() {
		activity.mLoginQQ.setClickable(true);
		Toast.makeText(activity.getContext(), "QQ已取消", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onError(UiError e) {
		activity.mLoginQQ.setClickable(true);
	}

}
