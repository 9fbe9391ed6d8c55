/*
 * Dialog button handler for MemberSetUpActivity that only dismisses the dialog; the activity
 * reference goes unused.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class SetUpDismissClickListener implements DialogInterface.OnClickListener {
	final MemberSetUpActivity activity;

	SetUpDismissClickListener(MemberSetUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
