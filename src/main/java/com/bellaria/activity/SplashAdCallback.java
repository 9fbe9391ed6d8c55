/*
 * Receives the splash ad configuration. A successful reply is cached and then handed to
 * handleADJson. A missing body, a rejected reply or a network failure each finish the activity.
 */
package com.bellaria.activity;

import com.bellaria.util.ResponseBodyUtil;

class SplashAdCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

    final SplashActivity activity;

    SplashAdCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        if (response.body() != null) {
            String body = ResponseBodyUtil.readBody(response);
            if (activity.isRetOK(body)) {
                // Caching comes before handling, so the reply is stored whatever handleADJson then
                // does with it.
                activity.setADCache(body);
                activity.handleADJson(body);
            } else {
                activity.finish();
            }
        } else {
            activity.finish();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
        activity.finish();
    }
}
