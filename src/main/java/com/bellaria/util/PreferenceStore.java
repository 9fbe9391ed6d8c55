/*
 * Keeps a few values in the app's default SharedPreferences: long values under the keys time,
 * taskTime and anotherPayTime, and a message-list JSON string under messageListJson. Getters and
 * setters are paired only by key string and share no other state, so a getter called before its
 * setter returns the default.
 */
package com.bellaria.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {
	public static long getTime(Context context){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// A key that was never written reads as 0, so callers cannot tell an unset time from a
		// stored 0.
		long sendTime = preferences.getLong("time", 0);
		return sendTime;
	}
	public static void setTime(Context context,long time){
		// commit blocks until the write finishes, and its boolean success result is not passed
		// back to the caller.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("time", time).commit();
	}
	/**
	 * 获取保存的消息列表Json
	 * */
	public static String getMessageListJson(Context context){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// The empty string is what callers get before any list has been saved.
		String json = preferences.getString("messageListJson","");
		return json;
	}
	/**
	 * 保存消息列表Json
	 * */
	public static void setMessageListJson(Context context,String json){
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("messageListJson", json).commit();
	}

	/**
	 * 记录任务时间
	 */
	public static void setTaskTime(Context context,long time){
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("taskTime", time).commit();
	}

	/**
	 * 获取任务时间
	 */
	public static long getTaskTime(Context context){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getLong("taskTime", 0);
	}

	/**
	 * 记录他人支付时间
	 */
	public static void setAnotherPayTime(Context context,long time){
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("anotherPayTime", time).commit();
	}

	/**
	 * 获取他人支付时间
	 */
	public static long getAnotherPayTime(Context context){
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getLong("anotherPayTime", 0);
	}

}
