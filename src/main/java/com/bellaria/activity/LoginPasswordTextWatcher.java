/*
 * Reacts to edits of the login password field. It shows the field's clear button while the field
 * has text. When activity.type is 1, it enables the submit button only if both the password and
 * the user name are filled.
 */
package com.bellaria.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pinzhi.bshm.R;

class LoginPasswordTextWatcher implements TextWatcher{

	final MemberLoginActivity activity;
	
	LoginPasswordTextWatcher(MemberLoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		if(s.length() > 0){
			activity.mCleanPassword.setVisibility(View.VISIBLE);
		}else{
			activity.mCleanPassword.setVisibility(View.GONE);
		}
		// LoginUserNameTextWatcher applies the same test from the other field, so whichever field
		// changes last sets the button. The user name is trimmed here but the password is not, so
		// a password made only of spaces passes this check.
		if(activity.type == 1){
			if(s.length() > 0 && activity.mUserName.getText().toString().trim().length() > 0){
				activity.mSubmit.setBackgroundResource(R.drawable.background_button);
				activity.mSubmit.setEnabled(true);
			}else{
				activity.mSubmit.setBackgroundResource(R.drawable.btn_flight_booking_disable);
				activity.mSubmit.setEnabled(false);
			}
		}
	}

}
