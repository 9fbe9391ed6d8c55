package com.bellaria.activity;

import com.bellaria.util.ResponseBodyUtil;

class SplashAdCallback implements b.d<okhttp3.ResponseBody> {

    final SplashActivity activity;

    SplashAdCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.Call<okhttp3.ResponseBody> call, b.u<okhttp3.ResponseBody> response) {
        if (response.body() != null) {
            String body = ResponseBodyUtil.readBody(response);
            if (activity.isRetOK(body)) {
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
    public void a(b.Call<okhttp3.ResponseBody> call, Throwable t) {
        activity.finish();
    }
}
