/*
 * Reacts to edits of the login verification-code field by toggling its clear button. When
 * activity.type is 2, it enables submit only if the code is non-empty and the phone field is
 * non-blank and matches JsonFieldParser.PHONE_REGEX.
 */
package com.bellaria.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pinzhi.bshm.R;
import com.util.file.JsonFieldParser;

class LoginVerificationTextWatcher implements TextWatcher{

	final MemberLoginActivity activity;
	
	LoginVerificationTextWatcher(MemberLoginActivity activity){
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
			activity.mCleanVerification.setVisibility(View.VISIBLE);
		}else{
			activity.mCleanVerification.setVisibility(View.GONE);
		}
		if(activity.type == 2){
			// The phone is trimmed for the length test but matched against the regex untrimmed,
			// the same way LoginPhoneTextWatcher checks it, so both watchers reach the same result
			// for the same fields.
			if(s.length() > 0 && activity.mPhone.getText().toString().trim().length() > 0
					&& activity.mPhone.getText().toString().matches(JsonFieldParser.PHONE_REGEX)){
				activity.mSubmit.setBackgroundResource(R.drawable.background_button);
				activity.mSubmit.setEnabled(true);
			}else{
				activity.mSubmit.setBackgroundResource(R.drawable.btn_flight_booking_disable);
				activity.mSubmit.setEnabled(false);
			}
		}
	}

}
