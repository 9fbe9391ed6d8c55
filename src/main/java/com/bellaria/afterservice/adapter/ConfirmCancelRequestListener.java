/*
 * Positive-button handler for the cancel dialog: it gets the App from the adapter's activity
 * context and calls ApiClient.reportUser with the bean's cusledgerdocid and an empty string.
 */
package com.bellaria.afterservice.adapter;

import android.content.DialogInterface;

import coffee.frame.App;

import com.bellaria.api.ApiClient;

class ConfirmCancelRequestListener implements DialogInterface.OnClickListener {

	final OrderActionListener owner;

	ConfirmCancelRequestListener(OrderActionListener o) {
		owner = o;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		App app = (App) ((AfterServiceOrderAdapter) owner.outerAdapter).context.getApplication();
		ApiClient.getInstance().reportUser(owner.bean.getCusledgerdocid(), "", app);
	}
}
