/*
 * Dialog-button handler that only dismisses the dialog it is attached to; the stored order-detail
 * activity is never read.
 */
package com.bellaria.afterservice.activity;

import android.content.DialogInterface;

class OrderDetailCancelListener implements DialogInterface.OnClickListener{
    final AfterServiceOrderDetailActivity activity;

    OrderDetailCancelListener(AfterServiceOrderDetailActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
