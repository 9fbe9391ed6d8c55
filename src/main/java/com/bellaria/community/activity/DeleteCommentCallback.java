/*
 * Handles the reply to deleting one comment. When ret is "1000", it removes the captured bean from
 * the activity's shared comment list and refreshes the adapter. Otherwise it toasts the server's
 * msg or a fallback text, and a missing body or a transport failure shows a network error.
 */
package com.bellaria.community.activity;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bellaria.community.bean.CommunityCommentListBean;
import com.bellaria.util.JsonUtil;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;

import okhttp3.ResponseBody;

class DeleteCommentCallback implements Callback<ResponseBody> {

	final CommunityCommentActivity activity;
	final CommunityCommentListBean.CommunityCommentBean bean;

	DeleteCommentCallback(CommunityCommentActivity activity, CommunityCommentListBean.CommunityCommentBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

		String result;

		if (response.body() != null) {

			result = ResponseBodyUtil.readBody(response);
			if ("1000".equals(JsonUtil.getJsonField(result, "ret"))) {
				// The contains guard makes the call a no-op when the list no longer holds this
				// bean, e.g. after a refresh replaced it or after a duplicate success. Matching
				// uses the bean's equals.
				if (activity.list.contains(bean)) {

					activity.list.remove(bean);
					activity.mAdapter.notifyDataSetChanged();
				}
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
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_LONG).show();
	}
}
