/*
 * Dialog button handler whose click only dismisses the dialog, leaving the screen underneath it as
 * it was.
 */
package com.bellaria;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final PinzhiApp app;

    CancelDialogClickListener(PinzhiApp app) {
        this.app = app;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
