/*
 * Drives a countdown on the ad screen. Each 20160330 message lowers countDown, shows it and
 * schedules the next tick 1000 ms later, until zero, when 20151231 is sent to finish the activity.
 */
package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

class SplashAdHandler extends Handler {

    final SplashAdActivity activity;

    SplashAdHandler(SplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 20160330:
            // Example: countDown 3 shows 2, then 1, then 0 and finishes. The label is still set on
            // the last tick, and both messages go through activity.mHandler.
            activity.countDown--;
            if (activity.countDown == 0) {
                activity.mHandler.sendEmptyMessage(20151231);
            } else {
                activity.mHandler.sendEmptyMessageDelayed(20160330, 1000);
            }
            activity.mTextCountDown.setText(activity.countDown + "");
            break;
        case 20151231:
            activity.finish();
            break;
        }
        super.handleMessage(msg);
    }

}
