/*
 * Text watcher for MemberAccountSecurityLogPasswordActivity that turns the submit button red only
 * when the edited field, mPasswordNew and mPasswordAgain all hold text. Otherwise it restores the
 * default background.
 */
package com.bellaria.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.pinzhi.bshm.R;

class NewAndAgainWatcher implements TextWatcher {
	final MemberAccountSecurityLogPasswordActivity activity;

	NewAndAgainWatcher(MemberAccountSecurityLogPasswordActivity activity) {
		this.activity = activity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void afterTextChanged(Editable s) {
		// The two named fields are trimmed, so spaces alone do not count there, while the edited
		// text s is tested untrimmed.
		if (s.length()>0&&activity.mPasswordNew.getText().toString().trim().length() > 0
				&& activity.mPasswordAgain.getText().toString().trim()
						.length() > 0) {
			activity.mSubmit
					.setBackgroundResource(R.drawable.hotel_common_btn_red_bg);
		} else {
			activity.mSubmit
					.setBackgroundResource(R.drawable.hotel_button_background);
		}
	}
}
