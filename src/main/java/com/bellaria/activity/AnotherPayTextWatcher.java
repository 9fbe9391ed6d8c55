/*
 * Restyles the activity's mAnotherPayCommit button after each edit of the watched field. It shows
 * gray text on a light gray background while the field is empty, and white text on a colored
 * background otherwise.
 */
package com.bellaria.activity;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;

import com.pinzhi.bshm.R;
import com.bellaria.util.DensityUtils;

class AnotherPayTextWatcher implements TextWatcher {
    final ThirdPartyPaymentActivity activity;

    AnotherPayTextWatcher(ThirdPartyPaymentActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the finished text matters, so the before and during callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            this.activity.mAnotherPayCommit.setTextColor(ContextCompat.getColor(this.activity.getContext(), R.color.gray7c7c7c));
            this.activity.mAnotherPayCommit.setBackgroundColor(ContextCompat.getColor(this.activity.getContext(), R.color.light_gray));
        } else {
            this.activity.mAnotherPayCommit.setTextColor(ContextCompat.getColor(this.activity.getContext(), coffee.lib.R.color.white));
            this.activity.mAnotherPayCommit.setBackgroundColor(ContextCompat.getColor(this.activity.getContext(), R.color.f43e66));
        }
        // Padding is reapplied after every change as 10dp on each side, converted to pixels for
        // the screen density. At a density of 3, for example, that is 30px.
        this.activity.mAnotherPayCommit.setPadding(DensityUtils.dp2px(this.activity.getContext(), 10.0f), DensityUtils.dp2px(this.activity.getContext(), 10.0f), DensityUtils.dp2px(this.activity.getContext(), 10.0f), DensityUtils.dp2px(this.activity.getContext(), 10.0f));
    }
}
