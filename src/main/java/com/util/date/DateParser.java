/*
 * Turns server date text into a Date, reading long digit runs as epoch milliseconds and otherwise
 * trying each fixed pattern in turn, returning null when nothing fits.
 */
package com.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 解析服务器给的日期文本："yyyy-MM-dd HH:mm:ss"、"yyyy-MM-dd HH:mm"、"yyyy-MM-dd"、
 * "yyyy/MM/dd HH:mm:ss"、"yyyy/MM/dd"，或毫秒时间戳。无法解析时返回 null。
 */
public class DateParser {

	private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
			"yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

	public static Date parseDate(String text) {
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		String value = text.trim();
		// A run of ten or more digits, with nothing else, is read directly as epoch milliseconds.
		if (value.matches("\\d{10,}")) {
			return new Date(Long.parseLong(value));
		}
		for (String pattern : PATTERNS) {
			// A new strict formatter is made per pattern per call because SimpleDateFormat keeps
			// mutable state. Longer patterns come first because parse() accepts a matching prefix
			// and ignores trailing text.
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
			format.setLenient(false);
			try {
				return format.parse(value);
			} catch (ParseException e) {
				// 换下一个格式
			}
		}
		return null;
	}
}
