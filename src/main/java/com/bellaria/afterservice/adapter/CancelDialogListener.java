/*
 * Negative-button handler for the cancel dialog shown for states 1 and 10; it only dismisses the
 * dialog.
 */
package com.bellaria.afterservice.adapter;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final OrderActionListener owner;

	CancelDialogListener(OrderActionListener o) {
		owner = o;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
