/*
 * Dialog button handler for MemberRegVerificationActivity that only dismisses the dialog; the
 * stored activity reference is never used.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class RegDismissClickListener implements DialogInterface.OnClickListener {
	final MemberRegVerificationActivity activity;

	RegDismissClickListener(MemberRegVerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
