/*
 * Builds a Retrofit ApiService for the given base URL, using OkHttpClientProvider's client and
 * running callbacks on MainThreadExecutor's instance. Retrofit rejects a base URL whose path does
 * not end in a slash.
 */
package com.bellaria.util;

import retrofit2.Retrofit;

public class ServiceFactory {

	public static ApiService createService(String baseUrl) {
		Retrofit retrofit = new Retrofit.Builder()
				.client(OkHttpClientProvider.getClient())
				.callbackExecutor(MainThreadExecutor.getInstance())
				.baseUrl(baseUrl)
				.build();
		return retrofit.create(ApiService.class);
	}
	
}
