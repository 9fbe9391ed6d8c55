/*
 * Removes carriage returns and line feeds from text, keeping all other characters in order.
 */
package com.util.file;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * 去掉所有换行（\r、\n）；null 原样返回
	 */
	public static String stripNewlines(String text) {
		if (text == null) {
			return null;
		}
		return text.replace("\r", "").replace("\n", "");
	}
}
