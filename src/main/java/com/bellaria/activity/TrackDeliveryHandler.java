/*
 * Handler for TrackDeliveryActivity whose switch has only a default branch, so every message it
 * receives is ignored.
 */
package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;

class TrackDeliveryHandler extends Handler {
    final TrackDeliveryActivity activity;

    TrackDeliveryHandler(TrackDeliveryActivity trackDeliveryActivity) {
        this.activity = trackDeliveryActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
        }
    }
}
