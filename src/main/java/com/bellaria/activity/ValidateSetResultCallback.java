/*
 * Handles a validation reply for MemberValidateActivity whose caller needs only a success signal.
 * A passing reply sets RESULT_OK without data and finishes. A rejection, a missing body or a
 * failed call re-enables mbutton, calls getCode() and toasts the server msg or a network error.
 */
package com.bellaria.activity;

import android.app.Activity;
import android.widget.Toast;

import com.bellaria.util.JsonUtil;
import com.bellaria.util.ResponseBodyUtil;

class ValidateSetResultCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

	final MemberValidateActivity activity;

	ValidateSetResultCallback(MemberValidateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
		if (response.body() != null) {
			String result = ResponseBodyUtil.readBody(response);
			if (activity.isRetOK(result)) {
				// The result is set before finish() so the caller sees RESULT_OK; unlike
				// ValidateResultCallback, it attaches no extras.
				activity.setResult(Activity.RESULT_OK);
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
