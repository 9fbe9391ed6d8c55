/*
 * Dialog button listener that dismisses the dialog and opens an order screen. It opens
 * OrderGroupBuyActivity when the activity's groupOrder flag is set and OrderGoodsActivity
 * otherwise. In both cases it then finishes ThirdPartyPaymentActivity, so back does not return to
 * payment.
 */
package com.bellaria.activity;

import android.content.DialogInterface;
import android.content.Intent;

class GroupOrderDialogListener implements DialogInterface.OnClickListener {
    final ThirdPartyPaymentActivity activity;

    GroupOrderDialogListener(ThirdPartyPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent();
        if (this.activity.groupOrder) {
            intent.setClass(this.activity.getContext(), OrderGroupBuyActivity.class);
        } else {
            intent.setClass(this.activity.getContext(), OrderGoodsActivity.class);
        }
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
