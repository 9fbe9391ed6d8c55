/*
 * Dialog button handler that continues the splash flow by calling requestBigAdv, the same step the
 * upgrade check takes when no update is needed.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

class SplashBigAdvDialogListener implements DialogInterface.OnClickListener {

    final SplashActivity activity;

    SplashBigAdvDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestBigAdv();
    }
}
