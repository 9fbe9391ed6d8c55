/*
 * Watches an ad image load on the splash screen. A completed load is passed to SplashAdvJumpTask
 * on the UI thread, and an error resends the same request. A final failure starts the prepared
 * intent with the ad attached under "item" and closes the splash screen.
 */
package com.bellaria.activity;

import android.content.Intent;

import com.bellaria.bean.AdvListBean;
import com.util.image.ImageLoadListener;
import com.util.image.ImageRequest;
import com.util.image.RequestResult;

class SplashAdvCallback extends ImageLoadListener {

    final SplashActivity activity;
    final AdvListBean.AdvPlaceBean.AdvBean advBean;
    final Intent intent;

    SplashAdvCallback(SplashActivity activity, AdvListBean.AdvPlaceBean.AdvBean advBean, Intent intent) {
        this.activity = activity;
        this.advBean = advBean;
        this.intent = intent;
    }

    @Override
    public void onLoaded(Object object) {
        activity.getContext().runOnUiThread(new SplashAdvJumpTask(this, object));
    }

    @Override
    public void onError(RequestResult result) {
        super.onError(result);
        // 图片加载失败，重试
        ((ImageRequest) result).request();
    }

    @Override
    public void onFailed(RequestResult result) {
        // Failure still leads on to the next screen, so a broken image does not hold the user on
        // the splash screen.
        intent.putExtra("item", advBean);
        activity.startActivity(intent);
        activity.finish();
        super.onFailed(result);
    }

}
