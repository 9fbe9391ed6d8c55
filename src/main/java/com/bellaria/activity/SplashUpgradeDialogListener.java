/*
 * On confirm, cancels the dialog, shows a wait dialog and runs UpgradeDownloadTask on a new
 * thread, so the download stays off the UI thread.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class SplashUpgradeDialogListener implements DialogInterface.OnClickListener {

    final SplashActivity activity;

    SplashUpgradeDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.showWaitDialog();
        new Thread(new UpgradeDownloadTask(this)).start();
    }
}
