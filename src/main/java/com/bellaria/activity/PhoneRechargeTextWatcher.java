/*
 * Reacts to edits of the phone number field only while the view switcher shows child 1. An
 * 11-character entry switches the activity to view 0 with its current type, and any other
 * non-empty entry re-applies view 1. An empty entry only hides the clear button.
 */
package com.bellaria.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 手机号输入框变化监听
 * 
 */
class PhoneRechargeTextWatcher implements TextWatcher {

    final PhoneRechargeActivity activity;

    PhoneRechargeTextWatcher(PhoneRechargeActivity activity) {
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
        int type = activity.mViewSwitcher.getDisplayedChild();
        if (type != 1) {
            // 只在第二个视图显示时处理
            return;
        }

        if (s.length() > 0) {
            // 输入满11位手机号时切换显示
            if (s.length() == 11) {
                activity.setDisplayView(0, activity.type);
            } else {
                activity.setDisplayView(1, activity.type);
            }
        } else {
            // Clearing the field does not call setDisplayView; only mPhoneClear changes.
            activity.mPhoneClear.setVisibility(View.GONE);
        }
    }
}
