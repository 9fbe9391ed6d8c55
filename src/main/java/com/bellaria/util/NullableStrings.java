/*
 * Blank-text checks; neither method throws on null.
 */
package com.bellaria.util;

/**
 * 空字符串判断
 */
public class NullableStrings {

	/**
	 * null、"" 或只有空白
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	/**
	 * 同 isEmpty，另外把文本 "null"（如 String.valueOf(null) 的结果）也当作空
	 */
	public static boolean isEmptyOrNullLiteral(String text) {
		// isEmpty runs first and guarantees text is not null before trim is called.
		return isEmpty(text) || "null".equalsIgnoreCase(text.trim());
	}
}
