/*
 * Applies the same button rule as GraphVerTextWatcher, keyed on mVerNum: edits restyle the
 * complete button only while mVerNum holds non-blank text.
 */
package com.bellaria.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.pinzhi.bshm.R;

class VerNumTextWatcher implements TextWatcher {
	final MemberRegVerificationActivity activity;

	VerNumTextWatcher(MemberRegVerificationActivity activity) {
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
		if (activity.mVerNum.getText() != null) {
			if (activity.mVerNum.getText().toString().trim().length() > 0) {
				// s is the watched field's own text. A non-empty s gives the white-text style and
				// an empty one the grey style.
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
