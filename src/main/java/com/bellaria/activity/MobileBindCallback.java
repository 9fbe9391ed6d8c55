/*
 * Handles the reply to a phone-binding request from MemberValidateActivity. Success closes the
 * screen. Every other outcome re-enables mbutton, calls getCode() and toasts either the server msg
 * or a network error.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.util.JsonUtil;
import com.bellaria.util.ResponseBodyUtil;

class MobileBindCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

	final MemberValidateActivity activity;

	MobileBindCallback(MemberValidateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
		if (response.body() != null) {

			String result = ResponseBodyUtil.readBody(response);
			if (activity.isRetOK(result)) {
				activity.finish();
			} else {
				// The button is re-enabled and getCode() is called before the toast, so the user
				// can submit again after a rejection.
				activity.mbutton.setEnabled(true);
				activity.getCode();
				String msg = JsonUtil.getJsonField(result, "msg");
				if (activity.isEmpty(msg)) {
					msg = "未知错误";
				}
				Toast.makeText(activity.getContext(), msg, Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			activity.mbutton.setEnabled(true);
			activity.getCode();
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT)
					.show();
		}

	}

	@Override
	public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable throwable) {
		activity.mbutton.setEnabled(true);
		activity.getCode();
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT)
				.show();
	}

}
