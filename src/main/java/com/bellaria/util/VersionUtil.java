/*
 * Compares a version string with the app's configured version segment by segment, and reports
 * whether the device runs API 23 or later.
 */
package com.bellaria.util;

import android.os.Build;

import coffee.frame.App;
import coffee.frame.Config;

/**
 * 版本校验
 * 
 */
public class VersionUtil {
	private static String appVersion;

	/**
	 * Returns -1 when curretVersion is lower, 1 when higher, and 0 when the app version's segments
	 * all match; e.g. 1.2.3 against 1.3.0 gives -1 at the second segment, and 1.2.1 against 1.2
	 * gives 0 because extra segments are ignored. A non-numeric segment throws
	 * NumberFormatException.
	 */
	public static int compareVersion(String curretVersion, App app) {
		appVersion = Config.getInstance(app).getVersion();

		String[] versions = curretVersion.split("\\.");
		String[] versions2 = appVersion.split("\\.");

		// 逐段比较版本号
		for (int index = 0; index < versions2.length; index++) {
			// The loop runs over the app version's segments; a segment missing from curretVersion
			// counts as 0.
			int current = index < versions.length ? Integer.valueOf(versions[index]) : 0;
			if (current <= Integer.valueOf(versions2[index])) {
				if (current < Integer.valueOf(versions2[index])) {
					return -1;
				}
			} else {
				return 1;
			}

			// Reaching the last segment without a difference means the versions are equal.
			if (index == versions2.length - 1) {
				return 0;
			}

		}
		return 0;
	}

	/**
	 * 用来判断是否为Marshmallow及以上版本
	 */
	public static boolean isAboveMarshmallow() {
		// Anything above LOLLIPOP_MR1 (API 22) means API 23, Marshmallow, or later.
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
	}

}
