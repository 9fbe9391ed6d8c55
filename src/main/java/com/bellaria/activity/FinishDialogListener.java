/*
 * Dialog button listener that dismisses the dialog and then finishes ThirdPartyPaymentActivity,
 * whichever button index it receives.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final ThirdPartyPaymentActivity activity;

    FinishDialogListener(ThirdPartyPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.activity.finish();
    }
}
