/*
 * Holds one available payment mode, identified only by its code string.
 */
package com.bellaria.activity.bean;

/**
 * 可用支付方式
 */
public class PayModeBean {
	private String code; // PayMode 的 code (WEIXIN / UNION / NEWALI ...)
}
