/*
 * Handles the reply to a login submit from MemberLoginActivity in the same way as
 * LoginSubmitCallback, except that the error toast is shown before the button is restored. On
 * every outcome, submit gets back its enabled state and normal background. A success reply goes to
 * activity.initUserInfo, and a server error shows the reply's msg field.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.pinzhi.bshm.R;
import com.bellaria.util.ResponseBodyUtil;

class LoginSubmitPhoneCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

	final MemberLoginActivity activity;
	
	LoginSubmitPhoneCallback(MemberLoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
		// On a null body or a network failure, submit is re-enabled so the user can retry
		// from this screen.
		if(response.body() == null){
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
			activity.mSubmit.setEnabled(true);
			activity.mSubmit.setBackgroundResource(R.drawable.background_button);
		}else{
			String jsonString = ResponseBodyUtil.readBody(response);
			activity.mSubmit.setEnabled(true);
			activity.mSubmit.setBackgroundResource(R.drawable.background_button);
			// Success is judged only by activity.isRetOK on the body text read just above; the
			// HTTP status itself is not checked here.
			if(activity.isRetOK(jsonString)){
				activity.initUserInfo(jsonString);
			}else{
				activity.showErrorMsg(jsonString, "msg");
			}
		}
	}

	@Override
	public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
		activity.mSubmit.setEnabled(true);
		activity.mSubmit.setBackgroundResource(R.drawable.background_button);
	}

}
