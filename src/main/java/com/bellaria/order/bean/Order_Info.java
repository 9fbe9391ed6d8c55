/*
 * Holds one order's details for payment and display: identifiers, amounts, recipient, merchant
 * data, pay state and signature, plus the ordered products and the payment entries. Every field
 * except ret is public and also has a getter and setter, so code may read or write it either way,
 * and the setters add no checks. All amounts, times and flags are Strings, stored exactly as
 * given.
 */
package com.bellaria.order.bean;

import com.bellaria.bean.GoodsBean;
import com.bellaria.bean.MemberOrderListBean;

import java.io.Serializable;
import java.util.ArrayList;

public class Order_Info implements Serializable {

	public String aliasCode; // 订单别名
	public String paySerialNumber; // 订单流水号
	public String accepterName;// 收件人
	/**
	 * A String, so any arithmetic on it needs the caller to parse it first.
	 */
	public String needPay; // 需要支付的金额
	public String loginid; // 下单人的账号

	public String customerServiceTel; // 客服电话
	public String bankNum;
	public String merchantOrderTime; // 请求时间
	public String merchantOrderAmt; // 订单金额
	public String merchantID; // 商户ID

	public String payState;
	/**
	 * Kept as a String rather than a boolean; nothing here ties it to payState, so the two can
	 * disagree if they are set separately.
	 */
	public String orderIsPaid; // 是否已支付
	public String payModeID; // 支付方式编号
	/**
	 * Stored as received; nothing in this class computes or verifies it.
	 */
	public String sign; // 签名
	/**
	 * The one private field, reachable only through getRet and setRet; it reads as 0 when never
	 * set.
	 */
	private int ret;
	public String prodprice; // 商品总额
	public String createTime; // 创建时间

	/**
	 * Serializing an instance with this list or payInfos set succeeds only if their elements are
	 * Serializable too, because default Java serialization walks the whole object graph.
	 */
	public ArrayList<GoodsBean> products;
	public String givePoints;
	public ArrayList<MemberOrderListBean.PayInfo> payInfos;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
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

	public String getAccepterName() {
		return accepterName;
	}

	public void setAccepterName(String accepterName) {
		this.accepterName = accepterName;
	}

	public String getNeedPay() {
		return needPay;
	}

	public void setNeedPay(String needPay) {
		this.needPay = needPay;
	}

	public String getLoginid() {
		return loginid;
	}

	public void setLoginid(String loginid) {
		this.loginid = loginid;
	}

	public String getGivePoints() {
		return givePoints;
	}

	public void setGivePoints(String givePoints) {
		this.givePoints = givePoints;
	}

	public String getCustomerServiceTel() {
		return customerServiceTel;
	}

	public void setCustomerServiceTel(String customerServiceTel) {
		this.customerServiceTel = customerServiceTel;
	}

	public String getBankNum() {
		return bankNum;
	}

	public void setBankNum(String bankNum) {
		this.bankNum = bankNum;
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

	public String getMerchantID() {
		return merchantID;
	}

	public void setMerchantID(String merchantID) {
		this.merchantID = merchantID;
	}

	public String getPayState() {
		return payState;
	}

	public void setPayState(String payState) {
		this.payState = payState;
	}

	public String getOrderIsPaid() {
		return orderIsPaid;
	}

	public void setOrderIsPaid(String orderIsPaid) {
		this.orderIsPaid = orderIsPaid;
	}

	public String getPayModeID() {
		return payModeID;
	}

	public void setPayModeID(String payModeID) {
		this.payModeID = payModeID;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getProdprice() {
		return prodprice;
	}

	public void setProdprice(String prodprice) {
		this.prodprice = prodprice;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes to it change this
	 * order.
	 */
	public ArrayList<GoodsBean> getProducts() {
		return products;
	}

	public void setProducts(ArrayList<GoodsBean> products) {
		this.products = products;
	}

	public ArrayList<MemberOrderListBean.PayInfo> getPayInfos() {
		return payInfos;
	}

	public void setPayInfos(ArrayList<MemberOrderListBean.PayInfo> payInfos) {
		this.payInfos = payInfos;
	}

}
