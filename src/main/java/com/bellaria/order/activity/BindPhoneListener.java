/*
 * Right-button handler of OrderCreateCallback's ret 4002 dialog. It starts
 * MemberAccountSecurityBindPhoneActivity from the callback's activity with BindOrAlter set to 1,
 * then dismisses the dialog; nothing here resubmits the order afterwards.
 */
package com.bellaria.order.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.bellaria.activity.MemberAccountSecurityBindPhoneActivity;

 class BindPhoneListener implements DialogInterface.OnClickListener {

    final OrderCreateCallback  callback;

     BindPhoneListener(OrderCreateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(callback.activity.getContext(),
                MemberAccountSecurityBindPhoneActivity.class);
        intent.putExtra("BindOrAlter", 1);
        callback.activity.startActivity(intent);
        dialog.dismiss();
    }
}
