/*
 * Negative-button handler for the completion dialog shown for states 3 and 5; it only dismisses
 * the dialog.
 */
package com.bellaria.afterservice.adapter;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final OrderActionListener owner;

	DismissDialogListener(OrderActionListener o) {
		owner = o;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
