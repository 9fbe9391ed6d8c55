/*
 * Right-button handler of OrderCreateCallback's ret 4001 dialog. It starts
 * MemberPeopleInformationSaveActivity from the callback's activity with personalFile set to 2,
 * then dismisses the dialog; nothing here resubmits the order afterwards.
 */
package com.bellaria.order.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.bellaria.activity.MemberPeopleInformationSaveActivity;

 class BindReferrerListener implements DialogInterface.OnClickListener {

    final OrderCreateCallback  callback;

     BindReferrerListener(OrderCreateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(callback.activity.getContext(),
                MemberPeopleInformationSaveActivity.class);
        intent.putExtra("personalFile", 2);
        callback.activity.startActivity(intent);
        dialog.dismiss();
    }
}
