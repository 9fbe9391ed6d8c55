/*
 * Dismisses whichever dialog delivered the click, whatever button index which holds, and does
 * nothing else.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

/**
 * "取消订单？"对话框的取消按钮：只关闭对话框，订单不变。
 */
class IgnoreDialogListener implements DialogInterface.OnClickListener {

	final OrderDetailActivity activity;

	IgnoreDialogListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
