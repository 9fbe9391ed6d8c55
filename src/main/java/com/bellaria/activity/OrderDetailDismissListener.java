/*
 * Dismisses whichever dialog delivered the click. The owner can be any click listener.
 */
package com.bellaria.activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * 订单详情里对话框的取消/知道了按钮：只关闭对话框。
 */
class OrderDetailDismissListener implements DialogInterface.OnClickListener {

	final View.OnClickListener owner;

	OrderDetailDismissListener(View.OnClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
