/*
 * Posts each Timer tick to the UI thread as a ValidateTickRunnable and passes the Timer along so
 * the tick can cancel it.
 */
package com.bellaria.activity;

import java.util.Timer;
import java.util.TimerTask;

class ValidateTimerTask extends TimerTask {

	final MemberValidateActivity activity;
	final Timer timer;

	ValidateTimerTask(MemberValidateActivity activity, Timer timer) {
		this.activity = activity;
		this.timer = timer;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new ValidateTickRunnable(this));
	}

}
