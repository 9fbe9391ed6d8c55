/*
 * Dialog button handler holding its BalanceActivity; a click on any button only dismisses the
 * dialog, with no further action on the activity.
 */
package com.bellaria.order.activity;

import android.content.DialogInterface;

class BalanceDialogDismissListener implements DialogInterface.OnClickListener {
    final BalanceActivity owner;

    BalanceDialogDismissListener(BalanceActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
