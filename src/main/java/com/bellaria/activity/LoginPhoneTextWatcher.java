/*
 * Reacts to edits of the login phone field by toggling its clear button. When activity.type is 2,
 * it enables submit only for a phone number that matches JsonFieldParser.PHONE_REGEX together with
 * a non-blank verification code.
 */
package com.bellaria.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pinzhi.bshm.R;
import com.util.file.JsonFieldParser;

class LoginPhoneTextWatcher implements TextWatcher{

	final MemberLoginActivity activity;
	
	LoginPhoneTextWatcher(MemberLoginActivity activity){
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
			activity.mCleanPhone.setVisibility(View.VISIBLE);
		}else{
			activity.mCleanPhone.setVisibility(View.GONE);
		}
		if(activity.type == 2){
			// The regex runs on the untrimmed text. LoginVerificationTextWatcher makes the same
			// check when the code field changes, so the button follows whichever field was edited
			// last.
			if(s.length() > 0 && s.toString().matches(JsonFieldParser.PHONE_REGEX) && 
					activity.mVerificationCode.getText().toString().trim().length() > 0){
				activity.mSubmit.setBackgroundResource(R.drawable.background_button);
				activity.mSubmit.setEnabled(true);
			}else{
				activity.mSubmit.setBackgroundResource(R.drawable.btn_flight_booking_disable);
				activity.mSubmit.setEnabled(false);
			}
		}
	}

}
