/*
 * Dialog button listener for MemberForgetPasswordNextActivity whose only effect is to dismiss the
 * dialog that was clicked.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class ForgetPasswordNextDismissListener implements android.content.DialogInterface.OnClickListener{

	final MemberForgetPasswordNextActivity activity;
	
	ForgetPasswordNextDismissListener(MemberForgetPasswordNextActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
