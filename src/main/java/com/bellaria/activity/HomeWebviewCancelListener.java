/*
 * Dialog button handler for HomeWebviewActivity that only dismisses the clicked dialog.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class HomeWebviewCancelListener implements DialogInterface.OnClickListener {
	final HomeWebviewActivity activity;

	HomeWebviewCancelListener(HomeWebviewActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
