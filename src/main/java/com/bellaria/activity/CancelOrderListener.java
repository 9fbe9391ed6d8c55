package com.bellaria.activity;

import android.content.DialogInterface;

/**
 * "取消订单？"对话框的确认按钮：发送取消订单请求(127)。
 */
class CancelOrderListener implements DialogInterface.OnClickListener {

	final OrderDetailActivity activity;

	CancelOrderListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showLoadingDialog();
		activity.cancelOrder();
	}
}
