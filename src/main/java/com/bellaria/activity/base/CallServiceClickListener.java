/*
 * Dialog button handler that calls the service number in Config. ACTION_CALL dials at once and
 * needs the call permission; without it the SecurityException is printed and the click does
 * nothing.
 */
package com.bellaria.activity.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import coffee.frame.Config;

final class CallServiceClickListener implements DialogInterface.OnClickListener {

    final Activity activity;

    CallServiceClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Config.SERVICE_PHONE_NUM));
        try {
            activity.startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
