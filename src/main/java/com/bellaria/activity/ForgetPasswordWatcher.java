/*
 * Text watcher for MemberForgetPasswordActivity that turns the submit button red while the watched
 * field has any text. It restores the default background when the field is emptied.
 */
package com.bellaria.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.pinzhi.bshm.R;

class ForgetPasswordWatcher implements TextWatcher {
	final MemberForgetPasswordActivity activity;

	ForgetPasswordWatcher(MemberForgetPasswordActivity activity) {
		this.activity = activity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void afterTextChanged(Editable s) {
		// The length is not trimmed, so a single space is enough for the red style.
		if (s.length() > 0) {
			activity.mSubmit
					.setBackgroundResource(R.drawable.hotel_common_btn_red_bg);
		} else {
			activity.mSubmit
					.setBackgroundResource(R.drawable.hotel_button_background);
		}
	}
}
