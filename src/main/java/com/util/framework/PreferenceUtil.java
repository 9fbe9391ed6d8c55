package com.util.framework;

import android.preference.PreferenceManager;

import coffee.frame.App;

public class PreferenceUtil {

	private static final String TAG = "SharedPref";

	/**
	 * Stores a string value in the default shared preferences.
	 * 
	 * @param key
	 *            - preference key
	 * @param value
	 *            - value to store
	 */
	public static void putString2(String key, String value) {
		// commit writes synchronously, blocking the calling thread until stored.
		PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit().putString(key, value).commit();
	}

	public static String getString2(String key) {
		// Returns an empty string when the key is absent.
		return PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).getString(key, "");
	}
}
