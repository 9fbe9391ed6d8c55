/*
 * Handles the answer after MemberValidateActivity requests a verification code. If isRetOK accepts
 * it, submitForCode() runs and a toast says the code was sent. Otherwise getCode() is called and
 * the user sees a wrong-check-code message, the server's msg or a network error.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.util.JsonUtil;
import com.bellaria.util.ResponseBodyUtil;
import com.util.framework.DialogUtil;

class ValidateSendCodeCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

	final MemberValidateActivity activity;

	ValidateSendCodeCallback(MemberValidateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
		if (response.body() != null) {
			String result = ResponseBodyUtil.readBody(response);
			if (activity.isRetOK(result)) {
				activity.submitForCode();
				DialogUtil.showToast("验证码已经发送您绑定的手机");
			} else {
				// Only ret 1006 uses the fixed text. Other rejections show msg, or an
				// unknown-error text when msg is empty.
				if("1006".equals(JsonUtil.getJsonField(result, "ret"))){
					Toast.makeText(activity.getContext(), "校验码填写错误", Toast.LENGTH_LONG).show();
					activity.getCode();
				}else{
					activity.getCode();
					String msg = JsonUtil.getJsonField(result, "msg");
					if (activity.isEmpty(msg)) {
						msg = "未知错误";
					}
					Toast.makeText(activity.getContext(), msg, Toast.LENGTH_SHORT)
							.show();
				}
				
			}
		} else {
			activity.getCode();
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT)
					.show();
		}

	}

	@Override
	public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable throwable) {
		activity.getCode();
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT)
				.show();
	}

}
