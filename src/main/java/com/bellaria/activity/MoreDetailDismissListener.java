/*
 * Dismisses whichever dialog delivered the click, whatever the button index, and leaves the goods
 * list and cart untouched.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

/**
 * 商品添加成功：继续购物（关闭对话框）
 */
class MoreDetailDismissListener implements DialogInterface.OnClickListener {

	final MoreDetailActivity activity;

	MoreDetailDismissListener(MoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
