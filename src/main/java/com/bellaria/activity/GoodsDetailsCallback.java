/*
 * Handles the goods-details reply. It always hides the loading bar first. An empty or missing body
 * gets a network-error toast. A successful body is parsed into GoodsDetailsBean and passed to
 * showDetails, and any other body shows the server's "msg" field. A transport failure gets the
 * same toast as an empty body.
 */
package com.bellaria.activity;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bellaria.bean.GoodsDetailsBean;
import com.bellaria.util.JsonUtil;
import com.bellaria.util.ResponseBodyUtil;

import okhttp3.ResponseBody;

/**
 * 商品详情（1282 / 302）的结果
 */
class GoodsDetailsCallback implements Callback<ResponseBody> {

	final GoodsDetailsActivity activity;

	GoodsDetailsCallback(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		activity.cancelLoadingBar();
		// When the body is null, reading is skipped, so result stays null and takes the empty
		// branch below.
		String result = response.body() != null ? ResponseBodyUtil.readBody(response) : null;
		if (activity.isEmpty(result)) {
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
		} else if (activity.isRetOK(result)) {
			activity.showDetails(JsonUtil.fromJson2(result, GoodsDetailsBean.class));
		} else {
			activity.showErrorMsg(result, "msg");
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		activity.cancelLoadingBar();
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}
}
