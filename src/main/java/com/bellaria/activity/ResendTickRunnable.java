/*
 * Runs one countdown tick of MemberRegVerificationActivity's resend label on the UI thread, and is
 * posted by ResendTimerTask.
 */
package com.bellaria.activity;

import android.graphics.Color;

class ResendTickRunnable implements Runnable {
	final ResendTimerTask task;

	ResendTickRunnable(ResendTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.recLen--;
		task.activity.mResend.setText("重新发送(" + task.activity.recLen + ")");
		// recLen drops by one per tick. At 0 it becomes -1, the timer stops, and the resend label
		// and phone field are re-enabled.
		if (task.activity.recLen < 0) {
			task.timer.cancel();
			task.activity.mResend.setText("重新发送");
			task.activity.mResend.setTextColor(Color.RED);
			task.activity.mResend.setClickable(true);
			task.activity.mPhoneNum.setEnabled(true);
			task.activity.mResend.setEnabled(true);
		}
	}
}
