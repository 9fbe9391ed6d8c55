/*
 * Negative-button handler for a forced upgrade: declining calls the session exit and finishes the
 * activity, so the old version does not keep running.
 */
package com.ralterix;

import android.app.Activity;
import android.content.DialogInterface;

import com.melsanex.core.MelsanexSession;

class ExitClickListener implements DialogInterface.OnClickListener {

	final Activity activity;
	final UpgradeManager upgrader;

	ExitClickListener(UpgradeManager upgrader, Activity activity) {
		this.upgrader = upgrader;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MelsanexSession.exit();
		//退出应用
		activity.finish();
	}
}
