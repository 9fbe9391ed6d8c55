/*
 * Sets the submit button to the red background only while both the edited field and
 * mAffirmPassword hold text; otherwise it restores the default button background.
 */
package com.bellaria.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.pinzhi.bshm.R;

class AffirmPasswordWatcher implements TextWatcher {

	final MemberForgetPasswordLastActivity activity;

	AffirmPasswordWatcher(MemberForgetPasswordLastActivity activity) {
		this.activity = activity;
	}
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	public void afterTextChanged(Editable s) {
		// Neither length is trimmed, so a field holding only spaces still counts as filled and
		// turns the button red.
		if (s.length()>0&&activity.mAffirmPassword.getText().toString().length() > 0) {
			activity.mSubmit.setBackgroundResource(R.drawable.hotel_common_btn_red_bg);
		} else {
			activity.mSubmit.setBackgroundResource(R.drawable.hotel_button_background);
		}
	}
}
