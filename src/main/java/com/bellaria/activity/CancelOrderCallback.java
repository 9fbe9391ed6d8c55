package com.bellaria.activity;

import android.app.Activity;
import android.widget.Toast;

import com.bellaria.util.ResponseBodyUtil;

/**
 * 取消订单(127)的结果：成功时关闭详情，订单列表在 onActivityResult 里刷新这条订单。
 */
class CancelOrderCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

	final OrderDetailActivity activity;

	CancelOrderCallback(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
		activity.cancelLoadingDialog();
		if (response.body() != null) {
			String result = ResponseBodyUtil.readBody(response);
			if (activity.isRetOK(result)) {
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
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
