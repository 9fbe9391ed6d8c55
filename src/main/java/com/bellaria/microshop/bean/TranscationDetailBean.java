/*
 * Holds the detail of one transaction record for several kinds in one flat class: withdrawal,
 * order reward, activity reward, partner and points. A screen reads only the fields for its kind.
 * Fields that were never filled keep their defaults, null for strings and 0 for ints. It is
 * Serializable, so a filled record can be passed whole, and each getter and setter stores its
 * value unchecked.
 */
package com.bellaria.microshop.bean;

import java.io.Serializable;

public class TranscationDetailBean implements Serializable {
	private String interestCount;//积分数量

	private String partnerName;//合伙人名称
	private String invitePeopleId;//邀请人id
	/**
	 * Separate from withdrawCashOrderId; nothing in this class links the two.
	 */
	private String withdrawNo;
	private String bankCardHolder;//银行卡持有人
	private String cardNo;//银行卡号码
	/**
	 * Amount kept as text, as given.
	 */
	private String withdrawCashMoney;
	private String withdrawCashOrderId;//提现编号
	private String withdrawCashState;//当前状态
	/**
	 * ret is an int, so it reads 0 when never set; msg is its accompanying text.
	 */
	private int ret;
	private String msg;
	private String activityTime;//活动时间范围（奖励交易详情）
	private String awardType;//活动奖励类型（奖励交易详情）
	private String activityReward;//活动奖励金额（奖励交易详情）
	/**
	 * Int field, so an unset reward type reads as 0.
	 */
	private int rewardType;//奖励类型（奖励交易详情）
	/**
	 * Plain text fields with no format enforced here.
	 */
	private String serialNo;
	private String paymentReason;
	private String remark;
	/**
	 * Order fields held as strings, including the sum, so it must be parsed before any arithmetic.
	 */
	private String orderSum;
	private String orderId;
	private String orderState;
	/**
	 * Named authorisedReward here but authorizationReward in SaleOrderDetailBean, so code copying
	 * between the two must map them by hand.
	 */
	private String authorisedReward;
	/**
	 * Activity fields are plain strings; activityRange is stored separately from activityTime.
	 */
	private String activityId;
	private String activityState;
	private String activityRange;
	private String activityDescribe;

	public String getInterestCount() {
		return interestCount;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public void setInterestCount(String interestCount) {
		this.interestCount = interestCount;
	}

	public String getInvitePeopleId() {
		return invitePeopleId;
	}

	public void setInvitePeopleId(String invitePeopleId) {
		this.invitePeopleId = invitePeopleId;
	}

	public String getWithdrawNo() {
		return withdrawNo;
	}

	public void setWithdrawNo(String withdrawNo) {
		this.withdrawNo = withdrawNo;
	}

	public String getBankCardHolder() {
		return bankCardHolder;
	}

	public void setBankCardHolder(String bankCardHolder) {
		this.bankCardHolder = bankCardHolder;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getWithdrawCashMoney() {
		return withdrawCashMoney;
	}

	public void setWithdrawCashMoney(String withdrawCashMoney) {
		this.withdrawCashMoney = withdrawCashMoney;
	}

	public String getWithdrawCashOrderId() {
		return withdrawCashOrderId;
	}

	public void setWithdrawCashOrderId(String withdrawCashOrderId) {
		this.withdrawCashOrderId = withdrawCashOrderId;
	}

	public String getWithdrawCashState() {
		return withdrawCashState;
	}

	public void setWithdrawCashState(String withdrawCashState) {
		this.withdrawCashState = withdrawCashState;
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

	public String getActivityTime() {
		return activityTime;
	}

	public void setActivityTime(String activityTime) {
		this.activityTime = activityTime;
	}

	public String getAwardType() {
		return awardType;
	}

	public void setAwardType(String awardType) {
		this.awardType = awardType;
	}

	public String getActivityReward() {
		return activityReward;
	}

	public void setActivityReward(String activityReward) {
		this.activityReward = activityReward;
	}

	public int getRewardType() {
		return rewardType;
	}

	public void setRewardType(int rewardType) {
		this.rewardType = rewardType;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getPaymentReason() {
		return paymentReason;
	}

	public void setPaymentReason(String paymentReason) {
		this.paymentReason = paymentReason;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getOrderSum() {
		return orderSum;
	}

	public void setOrderSum(String orderSum) {
		this.orderSum = orderSum;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public String getAuthorisedReward() {
		return authorisedReward;
	}

	public void setAuthorisedReward(String authorisedReward) {
		this.authorisedReward = authorisedReward;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityState() {
		return activityState;
	}

	public void setActivityState(String activityState) {
		this.activityState = activityState;
	}

	public String getActivityRange() {
		return activityRange;
	}

	public void setActivityRange(String activityRange) {
		this.activityRange = activityRange;
	}

	public String getActivityDescribe() {
		return activityDescribe;
	}

	public void setActivityDescribe(String activityDescribe) {
		this.activityDescribe = activityDescribe;
	}
}
