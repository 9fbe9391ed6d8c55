/*
 * Runs on the background thread started by SplashUpgradeDialogListener. It downloads the APK from
 * the activity's upgradeBean URL and closes the wait dialog. It then either opens the file and
 * ends the process, or posts message 3000 to the activity's handler.
 */
package com.bellaria.activity;

import com.melsanex.core.MelsanexSession;
import com.bellaria.upgrade.UpdateDownloader;

class UpgradeDownloadTask implements Runnable {

    final SplashUpgradeDialogListener listener;

    UpgradeDownloadTask(SplashUpgradeDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        UpdateDownloader apk = new UpdateDownloader();
        // Returns only once the download has ended; a null path is treated as failure below.
        String path = apk.downloadApk(listener.activity.upgradeBean.getDownloadUrl(),
                listener.activity.mHandler);
        listener.activity.mDialog.cancel();
        if (path != null) {
            listener.activity.openFile(path);
            // Exiting the session and the process follows openFile, so the installer is handed the
            // file before the app goes away.
            MelsanexSession.exit();
            System.exit(0);
        } else {
            listener.activity.mHandler.sendEmptyMessage(3000);
        }

    }
}
