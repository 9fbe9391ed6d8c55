package com.bellaria.activity;

import android.content.DialogInterface;

class BrowseRecordCancelListener implements DialogInterface.OnClickListener{

	final MemberBrowseRecordActivity$2 owner;
	BrowseRecordCancelListener( MemberBrowseRecordActivity$2 owner) {
		this.owner = owner;
	}
	/**
	 * The button only closes the dialog.
	 */
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
