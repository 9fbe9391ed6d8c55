/*
 * Runs checks in a fixed order and returns the message of the first one that fails: length,
 * character pattern, first digit, birth date, then check digit. Each check relies on the ones
 * before it; for example the digit arithmetic is sound only because the pattern already allows
 * only digits in the first 17 places.
 */
package com.bellaria.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 中国大陆 18 位居民身份证号校验：17 位数字 + 校验位（数字或 X），出生日期有效，
 * 校验位按 GB 11643 加权计算。通过时返回 ""，否则返回错误提示。
 */
public class IdCardValidator {

	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

	private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

	public static String validate(String idCard) {
		// null becomes "" and fails the length check; trimming and uppercasing also accept a
		// lowercase x and surrounding spaces.
		String id = idCard == null ? "" : idCard.trim().toUpperCase(Locale.US);
		if (id.length() != 18) {
			return "身份证号码应为18位";
		}
		if (!id.matches("\\d{17}[0-9X]")) {
			return "身份证号码格式错误";
		}
		// Rejects a leading 0 or 9.
		if (id.charAt(0) == '0' || id.startsWith("9")) {
			return "身份证地区编码错误";
		}
		String birthday = id.substring(6, 14);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		// Non-lenient parsing rejects impossible dates such as 20230230 instead of rolling them
		// over into the next month.
		format.setLenient(false);
		try {
			Date date = format.parse(birthday);
			// Years before 1900 and dates after the current moment are rejected.
			if (date.after(new Date()) || Integer.parseInt(birthday.substring(0, 4)) < 1900) {
				return "身份证出生日期无效";
			}
		} catch (ParseException e) {
			return "身份证出生日期无效";
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// Weighted sum of the first 17 digits. The sum mod 11 indexes CHECK_CODES, so a
			// remainder of 2 requires 'X' as the last character.
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		if (CHECK_CODES[sum % 11] != id.charAt(17)) {
			return "身份证号码校验错误";
		}
		return "";
	}
}
