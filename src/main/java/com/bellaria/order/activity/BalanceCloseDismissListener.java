/*
 * Dialog button handler tied to a BalanceActivity; a click on any button only dismisses the dialog
 * and changes nothing else.
 */
package com.bellaria.order.activity;

import android.content.DialogInterface;

class BalanceCloseDismissListener implements DialogInterface.OnClickListener {

    final BalanceActivity activity;

    BalanceCloseDismissListener(BalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
