/*
 * Restyles the registration next-step button as the phone field changes. The button gets a
 * highlighted background with white text at exactly 11 characters, and the plain background with
 * grey text otherwise.
 */
package com.bellaria.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.pinzhi.bshm.R;

class RegPhoneTextWatcher implements TextWatcher{

	final MemberRegActivity activity;
	
	RegPhoneTextWatcher(MemberRegActivity activity){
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
		// Only the length is tested, so 10 or 12 characters stay grey while any 11 characters,
		// digits or not, turn it white; the enabled state is never changed.
		if(s.length() == 11){
			activity.mNextStep.setBackgroundResource(R.drawable.preshape);
			activity.mNextStep.setTextColor(Color.parseColor("#FFFFFF"));
		}else{
			activity.mNextStep.setBackgroundResource(R.drawable.shape);
			activity.mNextStep.setTextColor(Color.parseColor("#CFCFCF"));
		}
	}

}
