/*
 * Dialog button handler for the optional-upgrade case: a click resumes the caller's flow through
 * the callback, and does nothing when no callback was given.
 */
package com.ralterix;

import android.content.DialogInterface;

class CallbackClickListener implements DialogInterface.OnClickListener {

	final UpgradeManager.UpgradeCallback callback;
	final UpgradeManager upgrader;

	CallbackClickListener(UpgradeManager upgrader, UpgradeManager.UpgradeCallback callback) {
		this.upgrader = upgrader;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.callback != null) {
			this.callback.onContinue();
		}
	}
}
