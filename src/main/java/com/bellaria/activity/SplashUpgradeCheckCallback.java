/*
 * Compares the server's newest version with the installed one. A strictly higher newest version
 * starts processUpdate with the parsed UpgradeBean stored on the activity. Every other case,
 * including rejected replies, missing bodies and network failures, continues the splash flow with
 * requestBigAdv.
 */
package com.bellaria.activity;

import com.bellaria.upgrade.UpgradeBean;
import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;
import com.util.log.LogUtil;

class SplashUpgradeCheckCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

    final SplashActivity activity;

    SplashUpgradeCheckCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {

        if (response.body() != null) {
            String body = ResponseBodyUtil.readBody(response);
            if (activity.isRetOK(body)) {
                // upgradeBean stays on the activity because UpgradeDownloadTask later reads its
                // download URL from it; it is stored even when no update follows.
                activity.upgradeBean = JsonParser2.parseObject(body, UpgradeBean.class);
                if (activity.upgradeBean != null
                        && activity.upgradeBean.getNewestVer() > activity.getVersionCode()) {
                    activity.processUpdate();
                } else {
                    activity.requestBigAdv();
                }
            } else {
                String errorMsg = String.valueOf(JsonParser2.getValue(body, "msg"));
                if (activity.isEmpty(errorMsg) || "null".equals(errorMsg)) {
                    errorMsg = "";
                }
                LogUtil.log("error", errorMsg);
                activity.requestBigAdv();
            }
        } else {
            LogUtil.log("error", "");
            activity.requestBigAdv();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
        LogUtil.log("error", "");
        activity.requestBigAdv();
    }

}
