/*
 * Handles comment-page responses for CommunityCommentActivity. When ret is "1000", it stores the
 * parsed page in the activity's bean, updates the empty view and merges the comments into
 * activity.list: page 1 replaces the list and later pages append to it. The first successful page
 * creates the adapter and installs the refresh and load-more listeners. Those listeners hold this
 * callback and read the stored bean's current page. Other ret values toast the server's msg, while
 * a missing body or a transport failure shows a network error.
 */
package com.bellaria.community.activity;

import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bellaria.community.adapter.CommunityCommentAdapter;
import com.bellaria.community.bean.CommunityCommentListBean;
import com.bellaria.util.JsonUtil;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;

import okhttp3.ResponseBody;

class CommentListCallback implements Callback<ResponseBody> {

	final CommunityCommentActivity activity;

	CommentListCallback(CommunityCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

		String result;


		if (response.body() != null) {

			result = ResponseBodyUtil.readBody(response);
			// Only ret "1000" counts as success; any other value, including an absent field, goes
			// to the message branch.
			if ("1000".equals(JsonUtil.getJsonField(result, "ret"))) {

				activity.communityCommentListBean = JsonUtil.fromJson2(result, CommunityCommentListBean.class);
				// The empty view shows only when page 1 has no comments; an empty later page keeps
				// the rows already loaded on screen.
				if (activity.communityCommentListBean.getCurrentPage() == 1) {
					if (activity.communityCommentListBean.getCommentList() == null || activity.communityCommentListBean.getCommentList().size() == 0) {

						activity.mEmpty.setVisibility(View.VISIBLE);
					} else {

						activity.mEmpty.setVisibility(View.GONE);
					}
				} else {

					activity.mEmpty.setVisibility(View.GONE);
				}

				// Page 1 clears the list first, so a pull-down refresh does not duplicate rows;
				// every other page appends.
				if (activity.communityCommentListBean.getCurrentPage() == 1) {
					activity.list.clear();
				}

				if (activity.communityCommentListBean.getCommentList() != null) {
					activity.list.addAll(activity.communityCommentListBean.getCommentList());
				}

				// The adapter and both listeners are created once, on the first successful page;
				// before that, no refresh or load-more listener is attached by this code.
				if (activity.mAdapter == null) {
					activity.mAdapter = new CommunityCommentAdapter(activity.list, activity, activity.mXlistView);
					activity.mXlistView.setAdapter(activity.mAdapter);
					activity.mXlistView.setHeaderListener(new CommentHeaderRefreshListener(this));
					activity.mXlistView.setFooterListener(new CommentFooterLoadMoreListener(this));
				} else {
					if (activity.communityCommentListBean.getCurrentPage() == 1) {
						// Page 1 hands the rebuilt list to the adapter through setItems, while
						// later pages only notify it of the appended rows.
						activity.mAdapter.setItems(activity.list, true);
					} else {
						activity.mAdapter.notifyDataSetChanged();
					}
				}

				// Footer state follows this response's page numbers, e.g. currentPage 2 and
				// totalPages 5 pass (2, 5).
				activity.mXlistView.setMoreText(activity.communityCommentListBean.getCurrentPage(), activity.communityCommentListBean.getTotalPages());
				activity.setEmptyView(activity.mXlistView, null);

			} else {

				// A non-success ret re-enables the footer and toasts the server's msg; an empty or
				// null-literal msg falls back to a generic error text.
				activity.mXlistView.setFooterLayoutEnable(true);
				String msg = String.valueOf(JsonParser2.getJsonField(result, "msg"));
				msg = NullableStrings.isEmptyOrNullLiteral(msg) ? "未知错误" : msg;
				Toast.makeText(activity.getContext(), msg, Toast.LENGTH_LONG).show();
			}

		} else {

			// With no body (Retrofit gives none for non-2xx statuses), only a toast is shown; the
			// list, adapter and empty view are left as they were.
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {

		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_LONG).show();
	}
}
