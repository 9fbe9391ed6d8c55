// Stand-in for the Umeng push SDK's UmengNotificationClickHandler (com.umeng.message), which no
// public registry serves. The app subclasses it; PushAgent hands a clicked notification's
// message to handleMessage, which opens the app through launchApp.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /** A notification was clicked: the message goes to launchApp. */
    public void handleMessage(Context context, UMessage msg) {
        launchApp(context, msg);
    }

    /** Opens the app at its launcher activity (subclasses decide where the message leads). */
    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
