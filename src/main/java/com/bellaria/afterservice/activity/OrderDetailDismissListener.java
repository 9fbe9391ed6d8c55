/*
 * Dialog-button handler that closes its dialog without sending a request or changing state; the
 * held order-detail activity is never used.
 */
package com.bellaria.afterservice.activity;

import android.content.DialogInterface;

class OrderDetailDismissListener implements DialogInterface.OnClickListener {

    final AfterServiceOrderDetailActivity activity;


    OrderDetailDismissListener(AfterServiceOrderDetailActivity activity) {
        this.activity=activity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
