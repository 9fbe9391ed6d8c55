/*
 * Positive-button handler of the upgrade dialog: it closes the dialog, shows the manager's
 * progress dialog so the shared field is set before the download reads it, then starts
 * DownloadTask on a new thread that reads this listener's fields.
 */
package com.ralterix;

import android.app.Activity;
import android.content.DialogInterface;

class UpgradeClickListener implements
		DialogInterface.OnClickListener {
	final Activity activity;
	final UpgradeBean bean;
	final UpgradeManager.UpgradeCallback callback;
	final UpgradeManager upgrader;

	UpgradeClickListener(UpgradeManager upgrader, Activity activity,
			UpgradeBean bean, UpgradeManager.UpgradeCallback callback) {
		this.upgrader = upgrader;
		this.activity = activity;
		this.bean = bean;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// 显示进度条
		upgrader.showProgressDialog(activity);
		new Thread(new DownloadTask(this)).start();
	}
}
