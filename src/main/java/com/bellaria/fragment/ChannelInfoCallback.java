/*
 * Handles the channel info reply for ChanelContentFragment. On success it sets the ChannelActivity
 * title from columnName, but only when the fragment's context is that activity, and then passes
 * the whole JSON to initData. A reply without the success flag toasts its msg. A missing body or a
 * transport failure toasts a network error.
 */
package com.bellaria.fragment;

import android.widget.Toast;

import com.bellaria.activity.ChannelActivity;
import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * 频道信息请求回调。
 * 处理频道标题获取和页面初始化。
 */
class ChannelInfoCallback implements retrofit2.Callback<ResponseBody> {

	final ChanelContentFragment fragment;

	ChannelInfoCallback(ChanelContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
		if (response.body() != null) {
			String respBody = ResponseBodyUtil.readBody(response);
			if (fragment.isRetOK(respBody)) {
				if(fragment.getThisContext() instanceof ChannelActivity){
					String title = JsonParser2.getValue(respBody, "columnName").toString();
					((ChannelActivity)fragment.getThisContext()).setTitle(title);
				}

				// 加载JSON信息，赋值
				fragment.initData(respBody);
			} else {
				String message = String.valueOf(JsonParser2.getValue(respBody, "msg"));
				// String.valueOf turns a null msg value into the text "null", so that literal is
				// treated like an empty message and replaced by the generic unknown-error text.
				if (fragment.isEmpty(message) || "null".equals(message)) {
					message = "未知错误";
				}
				Toast.makeText(fragment.getThisContext(), message, Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(fragment.getThisContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(retrofit2.Call<ResponseBody> call, Throwable e) {
		Toast.makeText(fragment.getThisContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}
}
