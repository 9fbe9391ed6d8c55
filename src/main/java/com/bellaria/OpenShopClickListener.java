/*
 * Dialog button handler that closes the dialog and sends the user to the shop tab of the main
 * screen.
 */
package com.bellaria;

import android.content.DialogInterface;
import android.content.Intent;

import com.bellaria.activity.MainActivityGroup;

class OpenShopClickListener implements DialogInterface.OnClickListener {
    final PinzhiApp app;

    OpenShopClickListener(PinzhiApp app) {
        this.app = app;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 去开店：主界面的开店标签
        Intent intent = new Intent(app, MainActivityGroup.class);
        // Required because app is an Application rather than an Activity, and starting an activity
        // from such a context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("reStart", true);
        intent.putExtra("currentTag", 2);
        app.startActivity(intent);
    }
}
