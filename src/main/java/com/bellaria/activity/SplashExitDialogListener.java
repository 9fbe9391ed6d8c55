/*
 * Dialog button handler that exits the session and ends the process at once, without dismissing
 * the dialog, since the process goes away anyway.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

import com.melsanex.core.MelsanexSession;

class SplashExitDialogListener implements DialogInterface.OnClickListener {

    final SplashActivity activity;

    SplashExitDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MelsanexSession.exit();
        System.exit(0);
    }
}
