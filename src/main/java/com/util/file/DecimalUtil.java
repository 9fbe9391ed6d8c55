/*
 * Arithmetic helpers that do the work in BigDecimal and convert back to double, plus a formatter
 * for money text.
 */
package com.util.file;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的十进制运算（BigDecimal），避免 double 的误差。
 */
public class DecimalUtil {

	private static final int DIVIDE_SCALE = 10;

	public static double add(String v1, String v2) {
		// String operands are parsed exactly, so add("0.1","0.2") gives 0.3; null or non-numeric
		// text throws.
		return new BigDecimal(v1).add(new BigDecimal(v2)).doubleValue();
	}

	public static double multiply(String v1, String v2) {
		return new BigDecimal(v1).multiply(new BigDecimal(v2)).doubleValue();
	}

	/**
	 * 除数为 0 时结果为 0
	 */
	public static double divide(double v1, double v2) {
		if (v2 == 0) {
			return 0;
		}
		// The quotient is kept to ten decimal places, rounded half-up, e.g. divide(1, 3) gives
		// 0.3333333333.
		return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DIVIDE_SCALE, RoundingMode.HALF_UP).doubleValue();
	}

	public static double divide(int v1, int v2) {
		return divide((double) v1, (double) v2);
	}

	/**
	 * 金额显示：保留至多两位小数并去掉末尾的 0（"12.50" 得 "12.5"，"8.00" 得 "8"）；
	 * 不是数字时返回 defaultValue
	 */
	public static String formatDecimal(String value, String defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		try {
			BigDecimal decimal = new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
			// toPlainString avoids exponent output: "1000" becomes 1000.00, which strips to 1E+3
			// but prints as "1000". A zero value always returns "0".
			return decimal.compareTo(BigDecimal.ZERO) == 0 ? "0" : decimal.toPlainString();
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
