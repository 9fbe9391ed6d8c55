/*
 * One UI-thread tick of the login resend countdown: it lowers the activity's recLen and writes the
 * new value into the label.
 */
package com.bellaria.activity;

class LoginCountdownUpdater implements Runnable {

	final LoginCountdownTask task;
	
	LoginCountdownUpdater(LoginCountdownTask task){
		this.task = task;
	}
	
	@Override
	public void run() {
		task.activity.recLen--;
		task.view.setText("重新发送(" + task.activity.recLen + ")");
		// The timer is cancelled, and the label is reset and made clickable, one tick after 0 is
		// shown.
		if(task.activity.recLen < 0){
			task.timer.cancel();
			task.view.setText("重新发送");
			task.view.setClickable(true);
		}
	}

}
