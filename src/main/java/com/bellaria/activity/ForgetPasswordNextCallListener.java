/*
 * Dialog button listener that starts a phone call to a fixed service number from
 * MemberForgetPasswordNextActivity.
 */
package com.bellaria.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ForgetPasswordNextCallListener implements android.content.DialogInterface.OnClickListener{

	final MemberForgetPasswordNextActivity activity;
	
	ForgetPasswordNextCallListener(MemberForgetPasswordNextActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) { 
		// ACTION_CALL places the call directly, without the dialer, and Android allows it only
		// while the app holds the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
		activity.startActivity(intent);
	}
	
}
