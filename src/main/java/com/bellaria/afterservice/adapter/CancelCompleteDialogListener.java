/*
 * Negative-button handler for the state-6 completion dialog in OrderActionListener; it only
 * dismisses the dialog.
 */
package com.bellaria.afterservice.adapter;

import android.content.DialogInterface;

class CancelCompleteDialogListener implements DialogInterface.OnClickListener {

	final OrderActionListener owner;

	CancelCompleteDialogListener(OrderActionListener o) {
		owner = o;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
