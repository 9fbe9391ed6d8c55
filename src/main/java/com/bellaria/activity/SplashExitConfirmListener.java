/*
 * Dialog button handler that cancels the dialog, exits the session and then ends the whole process
 * with System.exit(0).
 */
package com.bellaria.activity;

import android.content.DialogInterface;

import com.melsanex.core.MelsanexSession;

class SplashExitConfirmListener implements DialogInterface.OnClickListener {

    final SplashActivity.SplashHandler handler;

    SplashExitConfirmListener(SplashActivity.SplashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // The session exit must come before System.exit, after which nothing runs.
        MelsanexSession.exit();
        System.exit(0);
    }
}
