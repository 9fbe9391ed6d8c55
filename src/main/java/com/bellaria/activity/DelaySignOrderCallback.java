/*
 * Handles the extend-receipt reply for OrderDetailActivity and always dismisses the loading dialog
 * first. On success it marks the shared order bean as extended and redraws the countdown.
 * Otherwise it shows the server msg, or a network toast when there is no body or the call failed.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.util.ResponseBodyUtil;

/**
 * 延长收货(166)的结果：成功时记下已延长一次，重画确认收货的倒计时。
 */
class DelaySignOrderCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

	final OrderDetailActivity activity;

	DelaySignOrderCallback(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
		activity.cancelLoadingDialog();
		if (response.body() != null) {
			String result = ResponseBodyUtil.readBody(response);
			if (activity.isRetOK(result)) {
				// The value is set locally instead of fetching the order again; updateSigninLayout
				// reads it from activity.bean.
				activity.bean.delaySignCount = 1;
				activity.updateSigninLayout();
			} else {
				activity.showErrorMsg(result, "msg");
			}
		} else {
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
		activity.cancelLoadingDialog();
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}
}
