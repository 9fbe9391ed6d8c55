/*
 * Handles the 240 user-info reply for OrderActivity. On success, the userInfo object is parsed
 * from the body and written to UserInfoPreferences. A failed ret shows the server's msg, and a
 * transport failure shows a network-error toast.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.ResponseBodyUtil;
import com.util.json.JsonParser;

/**
 * 支付成功回到订单中心后重新取用户信息(240)并保存。
 */
class UserInfoCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

	final OrderActivity activity;

	UserInfoCallback(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
		// A null body, as Retrofit gives for a non-2xx status, is dropped without any message,
		// unlike the failure path.
		if (response.body() == null) {
			return;
		}
		String body = ResponseBodyUtil.readBody(response);
		if (activity.isRetOK(body)) {
			UserInfoBean userInfo = JsonParser.getBean(body, "userInfo", UserInfoBean.class);
			// A success reply without a parseable userInfo leaves the stored user info unchanged.
			if (userInfo != null) {
				UserInfoPreferences.saveUserInfo(activity.getContext(), userInfo);
			}
		} else {
			activity.showErrorMsg(body, "msg");
		}
	}

	@Override
	public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}
}
