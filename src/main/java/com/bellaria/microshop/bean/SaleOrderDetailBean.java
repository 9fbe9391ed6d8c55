/*
 * Holds one sale order's detail: reward fields, buyer profile, an int result code with its
 * message, delivery contact and the product list with a total price. Getters and setters store and
 * return values without checks or copies. Unlike the other beans here, it is not Serializable.
 */
package com.bellaria.microshop.bean;

import java.util.ArrayList;

public class SaleOrderDetailBean {
	private String interestPointAdd;//积分累计（奖励交易详情）
	/**
	 * Int field, so an unset value reads as 0 and cannot be told apart from an explicit 0.
	 */
	private int rewardType;//奖励类型
	/**
	 * Money amounts kept as strings, shown as given.
	 */
	private String orderBrokerage;
	private String authorizationReward;
	private String signDate;

	private String headImage;
	private String nickname;
	/**
	 * ret is an int status and msg its text; this class does not interpret either.
	 */
	private int ret;
	private String msg;
	private String time;
	private String aliasCode;

	private String orderState;
	private String takeDeliveryPerson;
	private String takeDeliveryPhone;

	private String takeDeliveryAddress;
	/**
	 * Stays null until set; the setter keeps the caller's list itself.
	 */
	private ArrayList<SaleOrderProduct> products;
	/**
	 * Stored as given and not computed from products here.
	 */
	private String totalPrice;

	public String getInterestPointAdd() {
		return interestPointAdd;
	}

	public void setInterestPointAdd(String interestPointAdd) {
		this.interestPointAdd = interestPointAdd;
	}

	public int getRewardType() {
		return rewardType;
	}

	public void setRewardType(int rewardType) {
		this.rewardType = rewardType;
	}

	public String getAuthorizationReward() {
		return authorizationReward;
	}

	public void setAuthorizationReward(String authorizationReward) {
		this.authorizationReward = authorizationReward;
	}

	public String getSignDate() {
		return signDate;
	}

	public void setSignDate(String signDate) {
		this.signDate = signDate;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAliasCode() {
		return aliasCode;
	}

	public void setAliasCode(String aliasCode) {
		this.aliasCode = aliasCode;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public String getTakeDeliveryPerson() {
		return takeDeliveryPerson;
	}

	public void setTakeDeliveryPerson(String takeDeliveryPerson) {
		this.takeDeliveryPerson = takeDeliveryPerson;
	}

	public String getTakeDeliveryPhone() {
		return takeDeliveryPhone;
	}

	public void setTakeDeliveryPhone(String takeDeliveryPhone) {
		this.takeDeliveryPhone = takeDeliveryPhone;
	}

	public String getTakeDeliveryAddress() {
		return takeDeliveryAddress;
	}

	public void setTakeDeliveryAddress(String takeDeliveryAddress) {
		this.takeDeliveryAddress = takeDeliveryAddress;
	}

	/**
	 * Returns the stored list itself, so a caller that changes it changes this bean.
	 */
	public ArrayList<SaleOrderProduct> getProducts() {
		return products;
	}

	public void setProducts(ArrayList<SaleOrderProduct> products) {
		this.products = products;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getOrderBrokerage() {
		return orderBrokerage;
	}

	public void setOrderBrokerage(String orderBrokerage) {
		this.orderBrokerage = orderBrokerage;
	}

}
