/*
 * Enables or disables the bind button as the password field changes, styling mBinding the same way
 * as the account watcher. The account field must be filled before this field's length is checked
 * at all.
 */
package com.bellaria.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.pinzhi.bshm.R;

/**
 * 输入框变化监听
 * 
 */
class BindAccountPasswordWatcher implements TextWatcher {

    final ThirdPartLoginBindAccountActivity activity;

    BindAccountPasswordWatcher(ThirdPartLoginBindAccountActivity activity) {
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
        // 另一个输入框（帐号）为空时按钮保持不可用；本框清空时走下面的不可用分支
        if (activity.mAccount.getText().toString().trim() == null
                || activity.mAccount.getText().toString().toCharArray().length <= 0) {
            return;
        }
        // Example: with the account filled, typing one character makes the button clickable, and
        // deleting it again makes it unclickable.
        if (s.length() > 0) {
            activity.mBinding.setBackgroundResource(R.drawable.preshape);
            activity.mBinding.setTextColor(Color.parseColor(""));
            activity.mBinding.setClickable(true);
        } else {
            activity.mBinding.setBackgroundResource(R.drawable.shape);
            activity.mBinding.setTextColor(Color.parseColor(""));
            activity.mBinding.setClickable(false);
        }
    }
}
