package com.util.framework;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogBackKeyListener implements DialogInterface.OnKeyListener {

	final Activity activity;

	DialogBackKeyListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Fires on every key event, so both down and up of one press reach here; finish runs for
		// each back event. Only back dismisses; false lets default handling still run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.finish();
			dialog.dismiss();
		}
		return false;
	}
}
