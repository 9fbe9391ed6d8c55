/*
 * Dialog button handler for MemberBrowseRecordActivity whose only action is to dismiss the clicked
 * dialog.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class BrowseRecordDismissListener  implements DialogInterface.OnClickListener{
	final MemberBrowseRecordActivity activity;
	BrowseRecordDismissListener( MemberBrowseRecordActivity activity) {
		this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
