/*
 * Read-only set of WeChat payment parameters taken from a server response and exposed through
 * getters without change.
 */
package com.bellaria.order.bean;

/**
 * 微信支付参数
 */
public class PayBean {
	private String appId;
	private String partnerId;
	private String prepayId;
	private String nonceStr;
	private String timeStamp;
	/**
	 * Named packages because package is a Java keyword and cannot be used as a field name.
	 */
	private String packages;
	private String sign;

	public String getAppId() {
		return appId;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getPackages() {
		return packages;
	}

	public String getSign() {
		return sign;
	}
}
