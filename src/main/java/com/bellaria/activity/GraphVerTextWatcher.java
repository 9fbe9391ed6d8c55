/*
 * Restyles MemberRegVerificationActivity's complete button as the watched field is edited, but
 * only while mGraphVerNum already holds non-blank text.
 */
package com.bellaria.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.pinzhi.bshm.R;

class GraphVerTextWatcher implements TextWatcher {
	final MemberRegVerificationActivity activity;

	GraphVerTextWatcher(MemberRegVerificationActivity activity) {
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
		if (activity.mGraphVerNum.getText() != null) {
			// While mGraphVerNum is blank, edits leave the button as it was. Otherwise a non-empty
			// watched text gives the white-text preshape style and an empty one the grey shape
			// style.
			if(activity.mGraphVerNum.getText().toString().trim().length() >0){
				if (s.length() > 0) {
					activity.mComplete.setBackgroundResource(R.drawable.preshape);
					activity.mComplete.setTextColor(Color.parseColor("#FFFFFF"));
				} else {
					activity.mComplete.setBackgroundResource(R.drawable.shape);
					activity.mComplete.setTextColor(Color.parseColor("#CFCFCF"));
				}
			}
		}
	}
}
