/*
 * Decides whether the splash screen shows a full-screen ad. A successful reply marked for showing
 * opens JumboAdvActivity with its URL. Every other outcome, whether hidden, rejected, without a
 * body or failed, falls through to goToAD, and any error text from the reply is only logged.
 */
package com.bellaria.activity;

import android.content.Intent;

import com.bellaria.activity.bean.JumboAdvBean;
import com.bellaria.util.JsonUtil;
import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;
import com.util.log.LogUtil;

class SplashJumboAdvCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

    final SplashActivity activity;

    SplashJumboAdvCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        if (response.body() != null) {
            String body = ResponseBodyUtil.readBody(response);
            // Parsed before the reply is checked, so the bean is ready for the success branch; a
            // rejected reply discards it.
            JumboAdvBean jumboAdvBean = JsonUtil.fromJson2(body, JumboAdvBean.class);
            if (activity.isRetOK(body)) {
                if (jumboAdvBean != null && jumboAdvBean.isShow()) {
                    Intent intent = new Intent();
                    intent.putExtra("jumboUrlAdv", jumboAdvBean.getUrl());
                    intent.setClass(activity.getContext(), JumboAdvActivity.class);
                    // This branch only starts the jumbo activity; it neither finishes the splash
                    // screen nor calls goToAD.
                    activity.startActivity(intent);
                } else {
                    activity.goToAD();
                }
            } else {
                // String.valueOf turns a missing "msg" into the text "null", which is why that
                // literal is treated as empty too.
                String errorMsg = String.valueOf(JsonParser2.getValue(body, "msg"));
                if (activity.isEmpty(errorMsg) || "null".equals(errorMsg)) {
                    errorMsg = "";
                }
                LogUtil.log("error", errorMsg);
                activity.goToAD();
            }
        } else {
            LogUtil.log("error", "");
            activity.goToAD();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
        LogUtil.log("error", "");
        activity.goToAD();
    }
}
