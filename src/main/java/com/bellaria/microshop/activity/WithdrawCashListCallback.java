/*
 * Handles the withdrawal list reply for WithdrawCashListActivity, passing a good reply whole to
 * initListView and an error reply to showErrorMsg.
 */
package com.bellaria.microshop.activity;

import android.widget.Toast;

import com.bellaria.util.ResponseBodyUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;

class WithdrawCashListCallback implements Callback<ResponseBody> {
	final WithdrawCashListActivity activity;
	WithdrawCashListCallback(WithdrawCashListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onResponse(Call<ResponseBody> call,
						  Response<ResponseBody> response) {
		// The loading bar is cancelled whether or not a body arrives.
		activity.cancelLoadingBar();
		// An empty body shows nothing; only onFailure toasts, with a generic request-failed
		// message.
		if (response.body() != null) {
			String result = ResponseBodyUtil.readBody(response);
			boolean isOSK = activity.isRetOK(result);
			if (isOSK) {
				activity.initListView(result);
			} else {
				activity.showErrorMsg(result, "msg");
			}
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		activity.cancelLoadingBar();
		Toast.makeText(activity.getContext(), "请求失败", Toast.LENGTH_SHORT).show();

	}
}
