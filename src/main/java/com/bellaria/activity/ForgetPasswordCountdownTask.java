/*
 * Timer task that posts a new ForgetPasswordCountdownUpdater to the UI thread of
 * MemberForgetPasswordNextActivity on each tick. The posting is needed because a Timer runs its
 * tasks on its own thread, and Android views may only be changed on the UI thread.
 */
package com.bellaria.activity;

import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

class ForgetPasswordCountdownTask extends TimerTask {

	final TextView view;
	final Timer timer;
	final MemberForgetPasswordNextActivity activity;
	
	ForgetPasswordCountdownTask(MemberForgetPasswordNextActivity activity, TextView view, Timer timer){
		this.activity = activity;
		this.view = view;
		this.timer = timer;
	}
	
	@Override
	public void run() {
		activity.runOnUiThread(new ForgetPasswordCountdownUpdater(this));
	}

}
