/*
 * Reacts to edits of the login user-name field. It shows the field's clear button while the field
 * has text. When activity.type is 1, it enables submit only if both the user name and the password
 * are filled.
 */
package com.bellaria.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pinzhi.bshm.R;

class LoginUserNameTextWatcher implements TextWatcher{

	final MemberLoginActivity activity;
	
	LoginUserNameTextWatcher(MemberLoginActivity activity){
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
			activity.mCleanUserName.setVisibility(View.VISIBLE);
		}else{
			activity.mCleanUserName.setVisibility(View.GONE);
		}
		if(activity.type == 1){
			// LoginPasswordTextWatcher runs the mirror test, so the field edited last decides the
			// button. Here the password is trimmed but this field is not, so a user name made only
			// of spaces passes this check.
			if(s.length() > 0 && activity.mPassword.getText().toString().trim().length() > 0){
				activity.mSubmit.setBackgroundResource(R.drawable.background_button);
				activity.mSubmit.setEnabled(true);
			}else{
				activity.mSubmit.setBackgroundResource(R.drawable.btn_flight_booking_disable);
				activity.mSubmit.setEnabled(false);
			}
		}
	}

}
