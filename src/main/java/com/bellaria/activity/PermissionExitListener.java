/*
 * Handles the button of the permission dialog. When the activity's enforce flag is set, it exits
 * the session, reports the kill to analytics and ends the process. Otherwise it closes only the
 * dialog and the activity.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

import coffee.frame.App;

import com.melsanex.core.MelsanexSession;
import com.umeng.analytics.MobclickAgent;

class PermissionExitListener implements DialogInterface.OnClickListener {

    final PermissionActivity activity;

    PermissionExitListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 强制授予权限
        if (activity.enforce) {
            App application = (App) activity.getApplicationContext();
            MelsanexSession.exit();
            // Both calls must come before System.exit(0), since nothing after it runs.
            MobclickAgent.onKillProcess(application);
            System.exit(0);
        } else {
            dialog.dismiss();
            activity.finish();
        }
    }
}
