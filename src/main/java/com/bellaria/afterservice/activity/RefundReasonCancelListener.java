package com.bellaria.afterservice.activity;

import android.content.DialogInterface;

/**
 * Cancel-button handler of the refund-reason dialog that does nothing, leaving selectedReasonIndex
 * and the refund-cause text unchanged.
 */
class RefundReasonCancelListener implements DialogInterface.OnClickListener {

    final AfterServiceRefundActivity activity;


    RefundReasonCancelListener(AfterServiceRefundActivity activity) {
        this.activity=activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
