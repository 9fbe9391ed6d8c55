/*
 * Records one image upload's result under its position in SendCommentActivity.uploadImages. It
 * then calls finishUploadImage on every outcome (success, failed ret or transport failure), so the
 * activity is told exactly once per request.
 */
package com.bellaria.community.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bellaria.community.bean.CommentUpLoadImageBean;
import com.bellaria.util.JsonUtil;
import com.bellaria.util.ResponseBodyUtil;

import okhttp3.ResponseBody;

class UploadImageCallback implements Callback<ResponseBody> {

	final SendCommentActivity activity;
	final int position;

	UploadImageCallback(SendCommentActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

		String result;

		result = ResponseBodyUtil.readBody(response);
		// A non-success ret or a body that parses to null stores nothing, so this position stays
		// absent from uploadImages.
		if ("1000".equals(JsonUtil.getJsonField(result, "ret"))) {

			CommentUpLoadImageBean uploadImageBean = JsonUtil.fromJson2(result, CommentUpLoadImageBean.class);
			if (uploadImageBean != null) {
				activity.uploadImages.put(position, uploadImageBean.getUploadResult());
			}
		}
		// Called after any put, so the stored result is already present when the activity reacts.
		activity.finishUploadImage();
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		activity.finishUploadImage();
	}
}
