/*
 * Confirm handler of the refund-reason dialog that shows arrayReason at selectedReasonIndex in
 * refundCause, so that index must be valid for arrayReason.
 */
package com.bellaria.afterservice.activity;

import android.content.DialogInterface;

class RefundReasonSelectListener implements DialogInterface.OnClickListener {

    final AfterServiceRefundActivity activity;


    RefundReasonSelectListener(AfterServiceRefundActivity activity) {
        this.activity=activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.refundCause.setText(activity.arrayReason[activity.selectedReasonIndex]);
    }
}
