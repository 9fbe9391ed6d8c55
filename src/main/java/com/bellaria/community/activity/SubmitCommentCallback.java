/*
 * Completes a comment submission. Every response first dismisses the loading dialog and makes the
 * submit button clickable again. When ret is "1000", it hides the keyboard and closes
 * SendCommentActivity with RESULT_OK. Other outcomes toast the server's msg, a fallback error text
 * or a network error and leave the form open.
 */
package com.bellaria.community.activity;

import android.app.Activity;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bellaria.util.JsonUtil;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;
import com.util.framework.KeyboardUtil;

import okhttp3.ResponseBody;

class SubmitCommentCallback implements Callback<ResponseBody> {

	final SendCommentActivity activity;

	SubmitCommentCallback(SendCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

		String result;

		// This runs before the body is inspected, so the button is restored on both success and
		// error paths.
		activity.cancelLoadingDialog();
		activity.mCommentSubmit.setClickable(true);

		if (response.body() != null) {

			result = ResponseBodyUtil.readBody(response);
			if ("1000".equals(JsonUtil.getJsonField(result, "ret"))) {

				KeyboardUtil.hideKeyboard(activity.getContext());
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {

				String msg = String.valueOf(JsonParser2.getJsonField(result, "msg"));
				msg = NullableStrings.isEmptyOrNullLiteral(msg) ? "未知错误" : msg;
				Toast.makeText(activity.getContext(), msg, Toast.LENGTH_LONG).show();
			}

		} else {

			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {

		// A transport failure restores the same state as a response, so the user can submit again.
		activity.mCommentSubmit.setClickable(true);
		activity.cancelLoadingDialog();
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_LONG).show();
	}
}
