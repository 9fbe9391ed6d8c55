/*
 * Copies the order-detail reply into the OrderDetailActivity's views and fields. The progress
 * dialog is closed on every outcome before anything else. The bottom buttons are wired to the
 * activity only at the end of a parsed reply, after afterServiceBean has been stored.
 */
package com.bellaria.activity;

import android.view.View;
import android.widget.Toast;

import com.bellaria.afterservice.bean.AfterServiceOrderDetailBean;
import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;

/**
 * 订单详情(712)的结果：记下 afterServiceBean(售后、退款的判断用它)，填金额、支付方式、备注、
 * 代付和新账号信息，给底部的付款/取消/售后按钮加点击事件。
 */
class OrderDetailCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

	final OrderDetailActivity activity;

	OrderDetailCallback(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		if (response.body() == null) {
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
			return;
		}
		String body = ResponseBodyUtil.readBody(response);
		if (!activity.isRetOK(body)) {
			activity.showErrorMsg(body, "msg");
			return;
		}
		AfterServiceOrderDetailBean detail = JsonParser2.parseObject(body, AfterServiceOrderDetailBean.class);
		// A body that cannot be parsed leaves every view and button as it was.
		if (detail == null) {
			return;
		}
		activity.afterServiceBean = detail;
		// 合并后的"已售后/部分售后"不改，其余显示服务端的订单状态
		if (detail.getOrder() != null && activity.isNotEmpty(detail.getOrder().getOrderStatus())
				&& activity.textStatus.getText().toString().equals(activity.bean.order_states)) {
			// The server status replaces the text only while the text still equals
			// bean.order_states. If the screen already shows a different status, such as a merged
			// after-sale status, that status is kept.
			activity.textStatus.setText(detail.getOrder().getOrderStatus());
		}
		activity.textPayMode.setText(detail.getPayMode());
		activity.textGoodsPrice.setText(activity.getPrice(detail.getProductTotalPriceValue()));
		activity.textTotalPrice.setText(activity.getPrice(detail.getNeedPayTotalPriceValue()));
		// The coupon line keeps its old text when the reply has no coupon total. Otherwise the
		// amount gets a leading minus sign.
		if (detail.getTotalTicketsPriceRec() != null) {
			activity.textCoupon.setText("-" + activity.getPrice(detail.getTotalTicketsPriceRec().toString()));
		}
		activity.totalGold.setText(detail.getTotalPayGold());
		activity.textIdentity.setText(detail.getNeedId());
		if (detail.getOrder() != null) {
			activity.mRemark.setText(detail.getOrder().getOrderBeizhu());
		}
		// The new-account and proxy-payment blocks are shown only when their name is non-empty and
		// are hidden otherwise, so a reload cannot leave stale blocks visible.
		if (activity.isNotEmpty(detail.getNewUserName())) {
			activity.mNewUserAccountLayout.setVisibility(View.VISIBLE);
			activity.mNewUserAccount.setText(detail.getNewUserName());
			activity.mNewUserPwd.setText(detail.getNewUserPassword());
		} else {
			activity.mNewUserAccountLayout.setVisibility(View.GONE);
		}
		if (activity.isNotEmpty(detail.getAnotherName())) {
			activity.mAnotherLayout.setVisibility(View.VISIBLE);
			activity.mAnotherName.setText(detail.getAnotherName());
			activity.mAnotherExpirydate.setText(detail.getAnotherExpiryDate());
		} else {
			activity.mAnotherLayout.setVisibility(View.GONE);
		}
		activity.orderDeatilPayment.setOnClickListener(activity);
		activity.orderDeatilCancels.setOnClickListener(activity);
		activity.orderDeatilWait.setOnClickListener(activity);
	}

	@Override
	public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}
}
