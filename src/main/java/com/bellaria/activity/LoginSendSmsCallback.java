/*
 * Handles the reply to a request for an SMS login code. On success, the send button is handed to
 * activity.submitForCode and a toast says the code was sent. On a server error, the button is
 * released, a fresh image code is fetched through getCode, and the server's msg is shown.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.util.ResponseBodyUtil;
import com.util.framework.DialogUtil;

class LoginSendSmsCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

	final MemberLoginActivity activity;
	
	LoginSendSmsCallback(MemberLoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
		if(response.body() == null){
			// Each failure path makes the send button clickable again so the user can ask once
			// more; the success path does not re-enable it here.
			activity.mLoginSendSMSCode.setClickable(true);
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}else{
			String jsonString = ResponseBodyUtil.readBody(response);
			if(activity.isRetOK(jsonString)){
				activity.submitForCode(activity.mLoginSendSMSCode);
				DialogUtil.showToast("验证码已经发送您绑定的手机");
			}else{
				activity.mLoginSendSMSCode.setClickable(true);
				activity.getCode(activity.mCheckCodeImg);
				activity.showErrorMsg(jsonString, "msg");
			}
		}
	}

	@Override
	public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
		activity.mLoginSendSMSCode.setClickable(true);
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}

}
