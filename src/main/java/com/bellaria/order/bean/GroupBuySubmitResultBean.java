/*
 * Holds the server's reply to a group-buy order submission: a status code in ret, the pay state
 * and order number, the amount still due, and the payment fields (mode, merchant, merchant order
 * time and amount, sign, serial number) plus the creation time. It has getters only, so values
 * come from parsing and are never changed afterwards.
 */
package com.bellaria.order.bean;

/**
 * 团购下单结果
 */
public class GroupBuySubmitResultBean {
	private int ret;
	private String payState; // "300" 待支付, "330" 已支付
	private String aliascode; // 订单号
	private String needPay;
	private String payModeID;
	private String merchantID;
	private String merchantOrderTime;
	private String merchantOrderAmt;
	private String sign;
	private String createTime;
	private String paySerialNumber;

	public int getRet() {
		return ret;
	}

	public String getPayState() {
		return payState;
	}

	public String getAliascode() {
		return aliascode;
	}

	public String getNeedPay() {
		return needPay;
	}

	public String getPayModeID() {
		return payModeID;
	}

	public String getMerchantID() {
		return merchantID;
	}

	public String getMerchantOrderTime() {
		return merchantOrderTime;
	}

	public String getMerchantOrderAmt() {
		return merchantOrderAmt;
	}

	public String getSign() {
		return sign;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getPaySerialNumber() {
		return paySerialNumber;
	}
}
