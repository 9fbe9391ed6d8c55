/*
 * Lazily creates one shared HttpLoggingInterceptor that writes through RetrofitLogger.
 */
package com.bellaria.util;

import okhttp3.logging.HttpLoggingInterceptor;

public class RetrofitLogging {
    private static HttpLoggingInterceptor loggingInterceptor = null;

    public static HttpLoggingInterceptor getLoggingInterceptor() {

        if (loggingInterceptor == null) {
            loggingInterceptor = new HttpLoggingInterceptor(new RetrofitLogger());
            // BODY level logs the headers and full bodies of every request and response.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }

        return loggingInterceptor;

    }

}
