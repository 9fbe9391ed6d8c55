/*
 * Handles recommended-product page responses for CommunityRecommendActivity. A success, as judged
 * by the activity's isRetOK, stores the parsed page and merges its products into goodList: page 1
 * replaces the list and later pages append. The first page with products creates the adapter and
 * installs the refresh and load-more listeners, which call back into the activity with page
 * numbers read from the stored bean. Every exit path cancels the loading bar.
 */
package com.bellaria.community.activity;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bellaria.community.adapter.CommunityRecommendAdapter;
import com.bellaria.community.bean.CommunityRecommendListBean;
import com.bellaria.util.JsonUtil;
import com.bellaria.util.ResponseBodyUtil;

import okhttp3.ResponseBody;

class RecommendListCallback implements Callback<ResponseBody> {

	final CommunityRecommendActivity activity;

	RecommendListCallback(CommunityRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

		String result;

		if (response.body() != null) {

			result = ResponseBodyUtil.readBody(response);
			if (activity.isRetOK(result)) {

				activity.cancelLoadingBar();
				// The bean is overwritten even when parsing yields null or no products, which is
				// why the load-more listener checks for null before reading its page.
				activity.communityRecommendListBean = JsonUtil.fromJson2(result, CommunityRecommendListBean.class);
				// A page without a products list leaves goodList and the adapter untouched and
				// only re-enables the footer.
				if (activity.communityRecommendListBean != null && activity.communityRecommendListBean.getProducts() != null) {

					if (activity.communityRecommendListBean.getCurrentPage() == 1) {

						activity.goodList.clear();
					}
					activity.goodList.addAll(activity.communityRecommendListBean.getProducts());
					if (activity.mAdapter == null) {

						activity.mAdapter = new CommunityRecommendAdapter(activity, activity.goodList, activity.mXlistView.getListView());
						activity.mXlistView.setAdapter(activity.mAdapter);
						activity.mXlistView.setHeaderListener(new RecommendHeaderRefreshListener(this));
						activity.mXlistView.setFooterListener(new RecommendFooterLoadMoreListener(this));
					} else {

						// Page 1 passes the cleared and refilled goodList through setItems, while
						// later pages only notify the adapter.
						if (activity.communityRecommendListBean.getCurrentPage() == 1) {

							activity.mAdapter.setItems(activity.goodList, true);
						} else {

							activity.mAdapter.notifyDataSetChanged();
						}
					}

					// Footer state follows this response's page numbers, e.g. page 3 of 3 passes
					// (3, 3).
					activity.mXlistView.setMoreText(activity.communityRecommendListBean.getCurrentPage(), activity.communityRecommendListBean.getTotalPages());
					activity.setEmptyView(activity.mXlistView, null);

				} else {

					activity.mXlistView.setFooterLayoutEnable(true);
				}

			} else {

				activity.cancelLoadingBar();
				activity.mXlistView.setFooterLayoutEnable(true);
				activity.showErrorMsg(result, "msg");
			}

		} else {

			activity.cancelLoadingBar();
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {

		activity.cancelLoadingBar();
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}
}
