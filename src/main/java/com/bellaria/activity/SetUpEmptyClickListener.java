/*
 * Dialog button handler for MemberSetUpActivity whose click runs no code, so pressing it has only
 * the dialog's own effect.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class SetUpEmptyClickListener implements DialogInterface.OnClickListener {
    final MemberSetUpActivity activity;

    SetUpEmptyClickListener(MemberSetUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 不做处理
    }
}
