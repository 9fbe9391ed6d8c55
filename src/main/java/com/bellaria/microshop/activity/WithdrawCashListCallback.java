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
		if (response.body() != null) {
			String result = ResponseBodyUtil.readBody(response);
			// The loading bar is cancelled only after a body arrives; a null body or a failure
			// leaves it showing.
			activity.cancelLoadingBar();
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
		Toast.makeText(activity.getContext(), "请求失败", Toast.LENGTH_SHORT).show();

	}
}
