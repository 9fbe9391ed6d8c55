/*
 * Records the row tapped in the refund-reason list into selectedReasonIndex without changing any
 * text; RefundReasonSelectListener reads it on confirm.
 */
package com.bellaria.afterservice.activity;

import android.content.DialogInterface;

class RefundReasonIndexListener implements DialogInterface.OnClickListener {

    final AfterServiceRefundActivity activity;


    RefundReasonIndexListener(AfterServiceRefundActivity activity) {
        this.activity=activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectedReasonIndex = which;
    }
}
