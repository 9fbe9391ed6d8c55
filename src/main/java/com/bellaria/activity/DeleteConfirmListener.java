/*
 * The positive button of the confirm-receipt dialog shows the loading dialog and calls signOrder
 * with the current order's id.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

/**
 * "确认收货？"对话框的确认按钮：发送确认收货请求(134)。
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final OrderDetailActivity activity;

	DeleteConfirmListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showLoadingDialog();
		activity.signOrder(activity.bean.orderId);
	}
}
