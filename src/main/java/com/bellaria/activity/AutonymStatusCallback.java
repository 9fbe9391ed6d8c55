/*
 * Fetches the member's real-name registration status for MemberSetUpActivity and shows it on the
 * registration row. A reply that passes isRetOK is parsed into the activity's shared
 * antuonymRegistrationInfoBean, whose type sets the row's label and clickability. A rejected reply
 * toasts the server msg; a missing body or a failed call toasts a network error.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.antuonym.bean.AntuonymRegistrationInfoBean;
import com.bellaria.util.JsonUtil;
import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;

class AutonymStatusCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
	final MemberSetUpActivity activity;

	AutonymStatusCallback(MemberSetUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
		if (response.body() != null) {
			String result = ResponseBodyUtil.readBody(response);
			if (activity.isRetOK(result)) {
				activity.antuonymRegistrationInfoBean = JsonUtil.fromJson2(result, AntuonymRegistrationInfoBean.class);
				// Types 1, 2 and 4 show the registered label and type 3 the unregistered one, both
				// clickable; any other type only disables clicks and keeps the previous label.
				if (activity.antuonymRegistrationInfoBean.getType() == 1 || activity.antuonymRegistrationInfoBean.getType() == 2 || activity.antuonymRegistrationInfoBean.getType() == 4) {
					activity.mAutonymRegistrationLayout.setClickable(true);
					activity.mAutonymRegistrationText.setText("已登记");
				} else if (activity.antuonymRegistrationInfoBean.getType() == 3) {
					activity.mAutonymRegistrationLayout.setClickable(true);
					activity.mAutonymRegistrationText.setText("未登记");
				} else {
					activity.mAutonymRegistrationLayout.setClickable(false);

				}
			} else {
				// 提示错误信息
				String msg = String.valueOf(JsonParser2.getField(result, "msg"));
				// String.valueOf turns a missing msg into the text "null", so that text is also
				// replaced by the unknown-error message.
				if (activity.isEmpty(msg) || "null".equals(msg)) {
					msg = "未知错误";
				}
				Toast.makeText(activity.getContext(), msg, Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable throwable) {
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT)
				.show();
	}
}
