/*
 * Positive-button handler for the state-6 completion dialog: it gets the App from the adapter's
 * activity context and calls ApiClient.blockUser with the bean's cusledgerdocid.
 */
package com.bellaria.afterservice.adapter;

import android.content.DialogInterface;

import coffee.frame.App;

import com.bellaria.api.ApiClient;

class ConfirmCompleteAltRequestListener implements DialogInterface.OnClickListener {

	final OrderActionListener owner;

	ConfirmCompleteAltRequestListener(OrderActionListener o) {
		owner = o;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		App app = (App) ((AfterServiceOrderAdapter) owner.outerAdapter).context.getApplication();
		ApiClient.getInstance().blockUser(owner.bean.getCusledgerdocid(), app);
	}
}
