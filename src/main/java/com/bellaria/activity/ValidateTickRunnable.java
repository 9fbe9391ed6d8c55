/*
 * Runs one countdown tick on MemberValidateActivity's UI thread, posted by ValidateTimerTask, and
 * shows the decremented recLen on mValidateTime.
 */
package com.bellaria.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.pinzhi.bshm.R;

class ValidateTickRunnable implements Runnable {
	final ValidateTimerTask task;

	ValidateTickRunnable(ValidateTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {

		task.activity.recLen--;
		task.activity.mValidateTime.setText("重新发送(" + task.activity.recLen + ")");
		// Once recLen falls below zero, the timer stops and mValidateTime becomes a clickable red
		// resend label. mbutton is then disabled with the not-enabled drawable.
		if (task.activity.recLen < 0) {
			task.timer.cancel();
			task.activity.mValidateTime.setText("重新发送");
			task.activity.mValidateTime.setTextColor(Color.RED);
			task.activity.mValidateTime.setClickable(true);
			Drawable btnDrawable = task.activity.getResources().getDrawable(
					R.drawable.button_isnotenabled);
			task.activity.mbutton.setBackgroundDrawable(btnDrawable);
			task.activity.mbutton.setEnabled(false);
		}
	}
}
