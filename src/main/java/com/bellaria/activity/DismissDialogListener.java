/*
 * Dialog button listener for CodeCouponInformationWebActivity that closes the dialog and leaves
 * the activity open, whichever button was pressed.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final CodeCouponInformationWebActivity activity;

    DismissDialogListener(CodeCouponInformationWebActivity codeCouponInformationWebActivity) {
        this.activity = codeCouponInformationWebActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
