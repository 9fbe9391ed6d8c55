/*
 * Reacts only to message 131 on the main thread. When the carried object passes the activity's
 * isRetOK, it shows a toast and closes CommentPublishActivity; otherwise it shows a toast and
 * keeps the screen open.
 */
package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CommentPublishHandler extends Handler {
    final CommentPublishActivity activity;

    CommentPublishHandler(CommentPublishActivity commentPublishActivity) {
        this.activity = commentPublishActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what != 131) {
            return;
        }
        if (this.activity.isRetOK(message.obj)) {
            Toast.makeText(this.activity, "", Toast.LENGTH_SHORT).show();
            this.activity.finish();
            return;
        }
        Toast.makeText(this.activity, "", Toast.LENGTH_SHORT).show();
    }
}
