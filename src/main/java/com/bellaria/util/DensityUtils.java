/*
 * Converts dp and sp to pixels using the display's density and scaledDensity, rounding to the
 * nearest pixel. The other dp methods all delegate to dip2px.
 */
package com.bellaria.util;

import android.content.Context;

/**
 * dp / sp 与像素的换算
 */
public class DensityUtils {

	/**
	 * dp 转像素（四舍五入）
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds the result: 10dp at density 2.75 is 27.5 + 0.5,
		// which gives 28px. Negative inputs truncate toward zero instead.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int dipToPx(Context context, int dpValue) {
		return dip2px(context, dpValue);
	}

	public static int dp2px(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}

	public static int dpToPx(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}

	/**
	 * sp 转像素（四舍五入）
	 */
	public static int sp2px(Context context, float spValue) {
		// scaledDensity includes the user's font-size setting, so sp results change when that
		// setting changes.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}
}
