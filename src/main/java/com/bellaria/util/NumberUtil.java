/*
 * Compares decimal strings by parsing them as BigDecimal and then testing their float values.
 */
package com.bellaria.util;

import java.math.BigDecimal;

public class NumberUtil {
	/**
	 * 检查是否是0
	 */
	public static boolean isZero(String number) {
		// Non-numeric text throws NumberFormatException, and null throws NullPointerException.
		BigDecimal iBigDecimal = new BigDecimal(number);
		return iBigDecimal.floatValue() == 0;
	}

	/**
	 * 检查减法是否大于
	 * @param originNumber 被减数
	 * @param subNumber 减数
	 */
	public static boolean isGreaterThan(String originNumber, String subNumber) {
		BigDecimal originNumberDecimal = new BigDecimal(originNumber);
		BigDecimal subNumberDecimal = new BigDecimal(subNumber);
		// True only when originNumber is strictly larger, e.g. "5" against "3" is true and equal
		// values give false.
		return originNumberDecimal.floatValue() > subNumberDecimal.floatValue();
	}
}
