/*
 * Dialog button handler on MemberRegVerificationActivity that starts an ACTION_CALL to a fixed
 * service number; unlike CallPermissionClickListener, it checks no permission first.
 */
package com.bellaria.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallServiceClickListener implements DialogInterface.OnClickListener {
	final MemberRegVerificationActivity activity;

	CallServiceClickListener(MemberRegVerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_CALL,
				Uri.parse("tel:" + "4000000000"));
		activity.startActivity(intent);
	}
}
