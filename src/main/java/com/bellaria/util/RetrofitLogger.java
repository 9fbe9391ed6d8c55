/*
 * Sends each OkHttp log line to Android's info log under the RetrofitLog tag, prefixed with
 * retrofitBack.
 */
package com.bellaria.util;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Retrofit 日志打印工具
 */
final class RetrofitLogger implements HttpLoggingInterceptor.Logger {

    private static final String TAG = "RetrofitLog";

    @Override
    public void log(String message) {
        Log.i(TAG, "retrofitBack = " + message);
    }
}
