/*
 * Carries the result of signing up for a flash sale: a result code, the new order's id and
 * amounts, and the payment fields needed to pay for it. Each field has a plain getter and setter.
 * Implementing Serializable lets an instance be passed whole wherever a Serializable value is
 * accepted.
 */
package com.bellaria.seckill.bean;

import java.io.Serializable;

/**
 * 秒杀报名后的信息 
 */
public class SeckillSubmitResultBean implements Serializable {

	/**
	 * A fixed version id keeps serialized instances readable after compatible field changes.
	 * Changing this value makes data serialized earlier fail to read back.
	 */
	private static final long serialVersionUID = 7581196056863448978L;
	/**
	 * Result code, stored as given; this class gives its values no meaning.
	 */
	private int ret;

	private int orderId;// 秒杀订单号id
	/**
	 * The money values needPay, orderPrice and merchantOrderAmt are kept as strings and returned
	 * unchanged, with no parsing or rounding.
	 */
	private String needPay;
	private String orderPrice;

	private String payModeID;// 支付方式
	private String merchantID;// 商户id
	private String merchantOrderTime;// 订单提交时间
	private String merchantOrderAmt;
	/**
	 * Stored and returned as given; nothing in this class computes or checks it.
	 */
	private String sign;
	private String aliasCode;
	
	private String payState;
	private String createTime;

    private String paySerialNumber; // 交易流水号

	 

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public String getNeedPay() {
		return needPay;
	}

	public void setNeedPay(String needPay) {
		this.needPay = needPay;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public String getPayModeID() {
		return payModeID;
	}

	public void setPayModeID(String payModeID) {
		this.payModeID = payModeID;
	}

	public String getMerchantID() {
		return merchantID;
	}

	public void setMerchantID(String merchantID) {
		this.merchantID = merchantID;
	}

	public String getMerchantOrderTime() {
		return merchantOrderTime;
	}

	public void setMerchantOrderTime(String merchantOrderTime) {
		this.merchantOrderTime = merchantOrderTime;
	}

	public String getMerchantOrderAmt() {
		return merchantOrderAmt;
	}

	public void setMerchantOrderAmt(String merchantOrderAmt) {
		this.merchantOrderAmt = merchantOrderAmt;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getPayState() {
		return payState;
	}

	public void setPayState(String payState) {
		this.payState = payState;
	}

	public String getAliasCode() {
		return aliasCode;
	}

	public void setAliasCode(String aliasCode) {
		this.aliasCode = aliasCode;
	}

    public String getPaySerialNumber() {
        return paySerialNumber;
    }

    public void setPaySerialNumber(String paySerialNumber) {
        this.paySerialNumber = paySerialNumber;
    }
}
