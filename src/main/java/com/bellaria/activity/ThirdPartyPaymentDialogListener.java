/*
 * Dialog button handler that dismisses the dialog and re-enables the payment screen's views, as
 * ThirdPartyPaymentCallback does after a failed payment.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class ThirdPartyPaymentDialogListener implements DialogInterface.OnClickListener {

    final ThirdPartyPaymentActivity activity;

    ThirdPartyPaymentDialogListener(ThirdPartyPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setVeiwClick(true);
    }
}
