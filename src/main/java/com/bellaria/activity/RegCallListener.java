/*
 * Dialog button listener on MemberRegActivity that places a direct call to a fixed service number
 * through ACTION_CALL, which Android permits only when the app holds CALL_PHONE.
 */
package com.bellaria.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class RegCallListener implements android.content.DialogInterface.OnClickListener{

	final MemberRegActivity activity;
	
	RegCallListener(MemberRegActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
		activity.startActivity(intent);
	}
	
}
