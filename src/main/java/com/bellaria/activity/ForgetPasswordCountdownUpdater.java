/*
 * Runs one countdown tick on the UI thread: it lowers the activity's shared recLen and writes the
 * new value into the resend label.
 */
package com.bellaria.activity;

class ForgetPasswordCountdownUpdater implements Runnable {

	final ForgetPasswordCountdownTask task;
	
	ForgetPasswordCountdownUpdater(ForgetPasswordCountdownTask task){
		this.task = task;
	}
	
	@Override
	public void run() {
		task.activity.recLen--;
		task.view.setText("重新发送(" + task.activity.recLen + ")");
		// Starting from recLen 3, the ticks show 2, 1 and 0. The fourth tick reaches -1, which
		// cancels the timer and restores the plain, clickable label.
		if(task.activity.recLen < 0){
			task.timer.cancel();
			task.view.setText("重新发送");
			task.view.setClickable(true);
		}
	}

}
