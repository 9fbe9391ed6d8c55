/*
 * Watches a text field on MemberForgetPasswordNextActivity and recolours its submit button after
 * each edit. The button gets a red background once the field holds any text and the plain
 * background when the field is empty.
 */
package com.bellaria.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.pinzhi.bshm.R;

class ForgetPasswordNextTextWatcher implements TextWatcher {

	final MemberForgetPasswordNextActivity activity;
	
	ForgetPasswordNextTextWatcher(MemberForgetPasswordNextActivity activity){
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
		// Only the background changes; the button's enabled state is left alone. A field holding
		// only spaces still counts as filled.
		if(s.length() > 0){
			activity.mSubmit.setBackgroundResource(R.drawable.hotel_common_btn_red_bg);
		}else{
			activity.mSubmit.setBackgroundResource(R.drawable.hotel_button_background);
		}
	}

}
