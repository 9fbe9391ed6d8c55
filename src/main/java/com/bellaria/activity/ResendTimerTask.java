/*
 * Runs on the Timer's background thread and hands each tick to the UI thread as a
 * ResendTickRunnable, because views may only be updated there.
 */
package com.bellaria.activity;

import java.util.Timer;
import java.util.TimerTask;

class ResendTimerTask extends TimerTask {
	final MemberRegVerificationActivity activity;
	final Timer timer;

	ResendTimerTask(MemberRegVerificationActivity activity, Timer timer) {
		this.activity = activity;
		this.timer = timer;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new ResendTickRunnable(this));
	}
}
