/*
 * Dialog button handler that starts a phone call to a fixed service number through the activity.
 */
package com.bellaria.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallServiceListener implements DialogInterface.OnClickListener {
	final MemberForgetPasswordLastActivity activity;

	CallServiceListener(MemberForgetPasswordLastActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// ACTION_CALL dials without a confirmation screen and needs the CALL_PHONE permission;
		// without that permission startActivity throws SecurityException.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4001234567"));
		activity.startActivity(intent);
	}
}
