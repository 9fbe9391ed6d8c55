/*
 * Dialog button handler that cancels the dialog, whichever button was pressed.
 */
package com.bellaria.activity.base;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
