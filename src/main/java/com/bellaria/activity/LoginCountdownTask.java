/*
 * Timer task for MemberLoginActivity that hands each tick to a new LoginCountdownUpdater on the UI
 * thread, because the Timer calls run on a background thread.
 */
package com.bellaria.activity;

import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

class LoginCountdownTask extends TimerTask {

	final TextView view;
	final Timer timer;
	final MemberLoginActivity activity;
	
	LoginCountdownTask(MemberLoginActivity activity, TextView view, Timer timer){
		this.activity = activity;
		this.view = view;
		this.timer = timer;
	}
	
	@Override
	public void run() {
		activity.runOnUiThread(new LoginCountdownUpdater(this));
	}

}
