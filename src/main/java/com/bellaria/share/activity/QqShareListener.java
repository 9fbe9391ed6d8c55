/*
 * Receives QQ share results. On completion it reports the share to the server under the "qq"
 * channel with the activity's type and id, then closes the activity. Errors and cancels are
 * ignored.
 */
package com.bellaria.share.activity;

import coffee.frame.App;

import com.bellaria.api.ApiClient;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {

    final ShareSendActivity activity;

    QqShareListener(ShareSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {

        App app = (App) activity.getContext().getApplication();
        ApiClient.getInstance().shareGoods("qq", activity.type, activity.id, app);
        activity.finish();
    }

    @Override
    public void onError(UiError e) {
    }

    @Override
    public void onCancel() {
    }

}
