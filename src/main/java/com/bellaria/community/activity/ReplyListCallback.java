/*
 * Handles a reply-list response for the comment the activity currently has selected. When ret is
 * "1000", it parses the body as a single comment, copies that comment's replies onto
 * activity.communityCommentBean and has the adapter redraw them inside activity.replyLayout. Other
 * outcomes only toast.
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

class ReplyListCallback implements Callback<ResponseBody> {

	final CommunityCommentActivity activity;

	ReplyListCallback(CommunityCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

		String result;

		if (response.body() != null) {

			result = ResponseBodyUtil.readBody(response);
			if ("1000".equals(JsonUtil.getJsonField(result, "ret"))) {

				// Only the reply list is taken from the parsed comment, so the selected bean keeps
				// its other fields. communityCommentBean, replyLayout and mAdapter are
				// dereferenced here and must be set by the time this response arrives.
				CommunityCommentListBean.CommunityCommentBean bean = JsonUtil.fromJson2(result, CommunityCommentListBean.CommunityCommentBean.class);
				activity.communityCommentBean.setReplyList(bean.getReplyList());
				activity.mAdapter.initReplyList(activity.communityCommentBean, activity.replyLayout);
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
