/*
 * Dialog button handler for LoosenThirdBindingActivity whose click only dismisses the dialog.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class LoosenBindingDismissListener implements DialogInterface.OnClickListener {
	final LoosenThirdBindingActivity activity;

	LoosenBindingDismissListener(LoosenThirdBindingActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
