/*
 * Dismisses the dialog and then finishes LoosenThirdBindingActivity, so one click closes both the
 * dialog and the screen.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class LoosenBindingFinishListener implements DialogInterface.OnClickListener {
	final LoosenThirdBindingActivity activity;

	LoosenBindingFinishListener(LoosenThirdBindingActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
