/*
 * Dismisses the dialog, then opens MainActivityGroup with the reStart and currentTag extras.
 * Finishing MoreDetailActivity means Back does not return to it.
 */
package com.bellaria.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 商品添加成功：去结算（主界面的购物车，tab 3）
 */
class GoMainDialogListener implements DialogInterface.OnClickListener {

	final MoreDetailActivity activity;

	GoMainDialogListener(MoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(activity, MainActivityGroup.class);
		intent.putExtra("reStart", true);
		intent.putExtra("currentTag", 3);
		activity.startActivity(intent);
		activity.finish();
	}
}
