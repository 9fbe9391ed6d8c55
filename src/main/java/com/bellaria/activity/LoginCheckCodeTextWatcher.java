/*
 * Shows the clear button for the login check-code field while the field holds text and hides it
 * once the field is empty. The check runs only after each edit completes.
 */
package com.bellaria.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 图形校验码输入框：有内容时显示清除按钮
 */
class LoginCheckCodeTextWatcher implements TextWatcher {

	final MemberLoginActivity activity;

	LoginCheckCodeTextWatcher(MemberLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// GONE rather than INVISIBLE, so an empty field also frees the button's layout space.
		if (s.length() > 0) {
			activity.mCleanCheck.setVisibility(View.VISIBLE);
		} else {
			activity.mCleanCheck.setVisibility(View.GONE);
		}
	}
}
