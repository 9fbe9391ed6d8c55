/*
 * Confirm handler for LoosenThirdBindingActivity that closes the dialog and then calls
 * ApiClient.getAccountType with the activity's type and the App instance.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

import coffee.frame.App;

import com.bellaria.api.ApiClient;

class LoosenBindingConfirmListener implements DialogInterface.OnClickListener {
	final LoosenThirdBindingActivity activity;

	LoosenBindingConfirmListener(LoosenThirdBindingActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The dialog closes before the request starts, so it does not stay on screen while the
		// call runs.
		dialog.dismiss();
		App app = (App) activity.getContext().getApplication();
		ApiClient.getInstance().getAccountType(activity.type, app);
	}
	
}
