/*
 * Dialog button listener that dismisses the dialog, opens OrderActivity with an explicit intent
 * and then finishes ThirdPartyPaymentActivity. Because the payment screen is finished, pressing
 * back from the order screen does not return to it.
 */
package com.bellaria.activity;

import android.content.DialogInterface;
import android.content.Intent;

class GoToOrderDialogListener implements DialogInterface.OnClickListener {
    final ThirdPartyPaymentActivity activity;

    GoToOrderDialogListener(ThirdPartyPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent();
        intent.setClass(this.activity.getContext(), OrderActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
