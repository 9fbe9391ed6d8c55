/*
 * Handles the delete-order reply for a BaseOrderGoodsActivity. It keeps the OrderBean that was
 * deleted so that, on success, it can take that bean out of the activity's userOrders and refresh
 * the list. The loading dialog is dismissed on every path.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.bean.MemberOrderListBean;
import com.bellaria.util.ResponseBodyUtil;

/**
 * 删除订单(940)的结果：成功时把这条订单从列表里去掉。
 */
class DeleteOrderCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

	final BaseOrderGoodsActivity activity;
	final MemberOrderListBean.OrderBean orderBean;

	DeleteOrderCallback(BaseOrderGoodsActivity activity, MemberOrderListBean.OrderBean orderBean) {
		this.activity = activity;
		this.orderBean = orderBean;
	}

	@Override
	public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
		activity.cancelLoadingDialog();
		if (response.body() != null) {
			String result = ResponseBodyUtil.readBody(response);
			if (activity.isRetOK(result)) {
				// List.remove matches by equals against the bean captured at construction, so it
				// must be the object held in userOrders.
				activity.userOrders.remove(orderBean);
				activity.mAdapter.notifyDataSetChanged();
				// Checked again after the removal, so the empty view appears once the last order
				// is gone.
				activity.setEmptyView(activity.mListView, null);
			} else {
				activity.showErrorMsg(result, "msg");
			}
		} else {
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
		activity.cancelLoadingDialog();
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}
}
