/*
 * Passes a successful home-module reply, together with the list given at construction, to the
 * fragment's moduleDataCallbackProcess. Failures only show a toast, either the server's msg or a
 * network error.
 */
package com.bellaria.fragment;

import android.widget.Toast;

import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * 首页模块数据请求回调。
 */
class ModuleDataCallback implements retrofit2.Callback<ResponseBody> {

	final BaseHomeContentFragment fragment;
	/**
	 * Raw list handed on unchanged to moduleDataCallbackProcess; this callback never reads it
	 * itself.
	 */
	final List list;

	ModuleDataCallback(BaseHomeContentFragment fragment, List list) {
		this.fragment = fragment;
		this.list = list;
	}

	@Override
	public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
		if (response.body() != null) {
			String respBody = ResponseBodyUtil.readBody(response);
			if (fragment.isRetOK(respBody)) {
				fragment.moduleDataCallbackProcess(respBody, list);
			} else {
				String message = String.valueOf(JsonParser2.getValue(respBody, "msg"));
				// A null msg becomes the text "null" through String.valueOf, so that literal is
				// replaced as well.
				if (fragment.isEmpty(message) || "null".equals(message)) {
					message = "未知错误";
				}
				Toast.makeText(fragment.activity, message, Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(fragment.activity, "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(retrofit2.Call<ResponseBody> call, Throwable e) {
		Toast.makeText(fragment.activity, "网络异常", Toast.LENGTH_SHORT).show();
	}
}
