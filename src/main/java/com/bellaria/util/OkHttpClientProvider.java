/*
 * Builds one OkHttpClient lazily on first use, with a 15-second connect timeout and 30-second read
 * and write timeouts, and returns that same instance afterwards.
 */
package com.bellaria.util;

import coffee.frame.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 全局共用一个 OkHttpClient（连接池、线程池共用）；打印日志时加上 Retrofit 的 BODY 日志拦截器。
 */
public class OkHttpClientProvider {

	private static OkHttpClient client;

	public static synchronized OkHttpClient getClient() {
		if (client == null) {
			OkHttpClient.Builder builder = new OkHttpClient.Builder()
					.connectTimeout(15, TimeUnit.SECONDS)
					.readTimeout(30, TimeUnit.SECONDS)
					.writeTimeout(30, TimeUnit.SECONDS);
			// Read only when the client is first built, so changing the flag later has no effect
			// on the shared client.
			if (Config.isPrintLog) {
				builder.addInterceptor(RetrofitLogging.getLoggingInterceptor());
			}
			client = builder.build();
		}
		return client;
	}
}
