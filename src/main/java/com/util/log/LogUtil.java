/*
 * Thin wrappers over android.util.Log. String.valueOf prints a null message as the text null
 * instead of failing.
 */
package com.util.log;

import android.util.Log;

import coffee.frame.Config;

/**
 * 日志：log 只在 Config.isPrintLog 打开时输出，logError 总是输出。
 */
public class LogUtil {

	public static void log(String tag, Object msg) {
		if (Config.isPrintLog) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void logError(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
