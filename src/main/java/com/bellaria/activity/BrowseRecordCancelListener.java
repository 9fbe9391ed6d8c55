/*
 * Dialog button handler for MemberBrowseRecordActivity whose click only dismisses the dialog that
 * was pressed.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class BrowseRecordCancelListener implements DialogInterface.OnClickListener{

	final MemberBrowseRecordActivity owner;
	BrowseRecordCancelListener( MemberBrowseRecordActivity owner) {
		this.owner = owner;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
