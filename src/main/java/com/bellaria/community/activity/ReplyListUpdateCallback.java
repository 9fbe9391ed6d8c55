/*
 * Does the same reply refresh as the activity-level reply callback, but for a comment bean and a
 * view group captured at construction. This lets several comments refresh their replies
 * independently of the activity's selected comment. Failures only toast the server's msg, a
 * fallback error text or a network error.
 */
package com.bellaria.community.activity;

import android.view.ViewGroup;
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

class ReplyListUpdateCallback implements Callback<ResponseBody> {

	final CommunityCommentActivity activity;
	final CommunityCommentListBean.CommunityCommentBean bean;
	final ViewGroup group;

	ReplyListUpdateCallback(CommunityCommentActivity activity, CommunityCommentListBean.CommunityCommentBean bean, ViewGroup group) {
		this.activity = activity;
		this.bean = bean;
		this.group = group;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

		String result;

		if (response.body() != null) {

			result = ResponseBodyUtil.readBody(response);
			if ("1000".equals(JsonUtil.getJsonField(result, "ret"))) {

				// The response's replies replace the captured bean's reply list. The adapter then
				// redraws them into the captured group, which is used exactly as passed in.
				CommunityCommentListBean.CommunityCommentBean replyBean = JsonUtil.fromJson2(result, CommunityCommentListBean.CommunityCommentBean.class);
				bean.setReplyList(replyBean.getReplyList());
				activity.mAdapter.initReplyList(bean, group);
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
