package com.bellaria.activity;

import com.bellaria.util.ResponseBodyUtil;

class SplashAdCallback implements b.d<okhttp3.ay> {

    final SplashActivity activity;

    SplashAdCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.b_2<okhttp3.ay> call, b.u<okhttp3.ay> response) {
        if (response.f() != null) {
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
    public void a(b.b_2<okhttp3.ay> call, Throwable t) {
        activity.finish();
    }
}
