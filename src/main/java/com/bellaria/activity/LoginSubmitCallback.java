/*
 * Handles the reply to a login submit from MemberLoginActivity. Submit first gets back its enabled
 * state and normal background. A success reply is then passed to activity.initUserInfo, and any
 * other reply shows the server's msg field. A missing body or a network failure shows a
 * network-error toast.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.pinzhi.bshm.R;
import com.bellaria.util.ResponseBodyUtil;

class LoginSubmitCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

	final MemberLoginActivity activity;
	
	LoginSubmitCallback(MemberLoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
		// Submit is re-enabled on every reply, including a null body or a network failure.
		if(response.body() == null){
			activity.mSubmit.setEnabled(true);
			activity.mSubmit.setBackgroundResource(R.drawable.background_button);
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}else{
			String jsonString = ResponseBodyUtil.readBody(response);
			// Because the button is restored before branching, both initUserInfo and showErrorMsg
			// run with submit already usable.
			activity.mSubmit.setEnabled(true);
			activity.mSubmit.setBackgroundResource(R.drawable.background_button);
			// Success is judged only by activity.isRetOK on the body text; the HTTP status is not
			// checked here.
			if(activity.isRetOK(jsonString)){
				activity.initUserInfo(jsonString);
			}else{
				activity.showErrorMsg(jsonString, "msg");
			}
		}
	}

	@Override
	public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
		activity.mSubmit.setEnabled(true);
		activity.mSubmit.setBackgroundResource(R.drawable.background_button);
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}

}
