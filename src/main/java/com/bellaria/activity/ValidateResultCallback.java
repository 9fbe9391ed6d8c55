/*
 * Handles a validation reply for MemberValidateActivity that returns a value to its caller. On
 * success the reply's r field goes into a result Intent under "r", the result becomes RESULT_OK
 * and the screen finishes. Otherwise mbutton is re-enabled, getCode() is called and an error toast
 * is shown.
 */
package com.bellaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.bellaria.util.JsonUtil;
import com.bellaria.util.ResponseBodyUtil;

class ValidateResultCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

	final MemberValidateActivity activity;

	ValidateResultCallback(MemberValidateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
		if (response.body() != null) {
			String result = ResponseBodyUtil.readBody(response);
			if (activity.isRetOK(result)) {
				String res = JsonUtil.getJsonField(result, "r");
				Intent data = new Intent();
				data.putExtra("r", res);
				// setResult comes before finish(), so the calling activity receives this Intent in
				// onActivityResult.
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();
			} else {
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
