package com.util.file;

/**
 * 输入校验用的正则：中国大陆手机号（11 位，1 开头，第二位 3-9）。
 */
public class JsonFieldParser {

	/** 手机号 */
	public static final String MOBILE_REGEX = "^1[3-9]\\d{9}$";

	/** 手机号（登录、绑定手机） */
	public static final String MOBILE_PATTERN = MOBILE_REGEX;

	/** 手机号（注册、动态码登录） */
	public static final String PHONE_REGEX = MOBILE_REGEX;
}
