/*
 * Runnable that starts a QQ share with a prepared bundle and sends its result to the activity's
 * qqShareListener. It does nothing while mTencent is null.
 */
package com.bellaria.share.activity;

import android.os.Bundle;

class QqShareTask implements Runnable {

    final ShareSendActivity activity;
    final Bundle bundle;

    QqShareTask(ShareSendActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        if (null != activity.mTencent) {
            activity.mTencent.shareToQQ(activity.getContext(), bundle, activity.qqShareListener);
        }
    }

}
