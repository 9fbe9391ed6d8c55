/*
 * Dialog button handler that sets result code 111 and finishes
 * MemberAccountSecurityLogPasswordActivity, so the screen that started it receives 111 in
 * onActivityResult.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class PasswordSetResultListener implements DialogInterface.OnClickListener {
	final MemberAccountSecurityLogPasswordActivity activity;

	PasswordSetResultListener(MemberAccountSecurityLogPasswordActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.setResult(111);
		activity.finish();
	}
}
