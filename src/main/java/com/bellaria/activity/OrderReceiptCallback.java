/*
 * Handles the server reply to signing for an order from BaseOrderGoodsActivity, keeping the order
 * it was created for. Success toasts and passes that order to refreshOrderList. A rejection, a
 * missing body or a failed call closes the loading dialog and shows the error.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.bean.MemberOrderListBean;
import com.bellaria.util.ResponseBodyUtil;
import com.util.framework.DialogUtil;

class OrderReceiptCallback implements retrofit2.Callback<okhttp3.ResponseBody>{
    final BaseOrderGoodsActivity activity;
    final MemberOrderListBean.OrderBean orderBean;
	OrderReceiptCallback(BaseOrderGoodsActivity activity, MemberOrderListBean.OrderBean orderBean) {
		this.activity = activity;
		this.orderBean = orderBean;
	}

	@Override
	public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
		if (response.body() != null) {
			String result = ResponseBodyUtil.readBody(response);
			if (activity.isRetOK(result)) {
				// 签收成功，重新加载订单列表
				DialogUtil.showToast("订单签收成功");
				// cancelLoadingDialog is not called on this path, unlike the failure paths, so the
				// dialog is left to whatever refreshOrderList does.
				activity.refreshOrderList(orderBean);
			} else {
				activity.cancelLoadingDialog();
				activity.showErrorMsg(result, "msg");
			}
		} else {
			activity.cancelLoadingDialog();
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable throwable) {
		activity.cancelLoadingDialog();
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT)
				.show();
	}
}
