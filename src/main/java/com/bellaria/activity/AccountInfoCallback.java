/*
 * Handles the reply to an account-info request for MemberAccountSecurityActivity. A successful
 * body is parsed into a UserInfoBean, saved to preferences and shown through initData. An error
 * reply shows the server's "msg" in a toast, and a missing body or a failed call shows a
 * network-error toast.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;

class AccountInfoCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

	final MemberAccountSecurityActivity activity;

	AccountInfoCallback(MemberAccountSecurityActivity activity) {
		this.activity = activity;
	}

	public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
		if (response.body() != null) {
			String result = ResponseBodyUtil.readBody(response);
			// isRetOK decides from the raw text whether the reply succeeded; a body read as failed
			// never reaches the parser.
			if (activity.isRetOK(result)) {
				activity.userbean = JsonParser2.parse(result.toString(),
						"userInfo", UserInfoBean.class);
				// Saving and initData run only when "userInfo" parsed to a non-null bean. initData
				// reads userbean, which has just been set, so it sees the new data; otherwise the
				// reply is dropped without a message.
				if (activity.userbean != null) {
					UserInfoPreferences.saveUserInfo(activity.getContext(),
							activity.userbean);
					activity.initData();
				}
			} else {
				String msg = String.valueOf(JsonParser2.getField(
						result, "msg"));
				// A null field becomes the text "null" through String.valueOf, so that literal is
				// treated like an empty message and replaced by a generic unknown-error text.
				if (activity.isEmpty(msg) || "null".equals(msg)) {
					msg = "未知错误";
				}
				Toast.makeText(activity.getContext(), msg, Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}
}
