/*
 * Holds the money and count figures of an order settlement as a serializable bean with plain
 * getters and setters and no logic of its own. Every amount and count is kept as a String, so
 * callers must parse and format them themselves, and only hasGlobal is an int. String fields read
 * as null until set, and hasGlobal reads as 0.
 */
package com.bellaria.order.bean;

import java.io.Serializable;

public class BalanceAccountBean implements Serializable {

	private String accountFavorable; // 商品优惠
	private String freight; // 运费
	private String totalPrice; // 总价
	private String totalGold; // 总金币

	private String totalCommissionValue;
	private String gold; // 金币使用数目
	private String totalCouponValue;
	private String usableCouponCount; // 可用优惠券张数
	/**
	 * Under JavaBeans naming, getEMoney and setEMoney describe a property called EMoney, not
	 * eMoney, so a tool that binds by accessors and a tool that binds by field name see different
	 * keys.
	 */
	private String eMoney;
	/**
	 * Reads as 0 when never set, so a missing value cannot be told apart from an explicit 0.
	 */
	private int hasGlobal;

	private String mairuicardUseCount; // 脉锐卡使用张数
	private String mairuicardUseCountMoney; // 脉锐卡使用金额
	/**
	 * Kept as a String rather than a boolean, so it holds whatever value the source supplies,
	 * unchecked.
	 */
	private String canUseECard; // 是否可以使用E卡

	public String getMairuicardUseCount() {
		return mairuicardUseCount;
	}

	public void setMairuicardUseCount(String mairuicardUseCount) {
		this.mairuicardUseCount = mairuicardUseCount;
	}

	public String getMairuicardUseCountMoney() {
		return mairuicardUseCountMoney;
	}

	public void setMairuicardUseCountMoney(String mairuicardUseCountMoney) {
		this.mairuicardUseCountMoney = mairuicardUseCountMoney;
	}

	public String getCanUseECard() {
		return canUseECard;
	}

	public void setCanUseECard(String canUseECard) {
		this.canUseECard = canUseECard;
	}

	public String getTotalCommissionValue() {
		return totalCommissionValue;
	}

	public void setTotalCommissionValue(String totalCommissionValue) {
		this.totalCommissionValue = totalCommissionValue;
	}

	public String getUsableCouponCount() {
		return usableCouponCount;
	}

	public void setUsableCouponCount(String usableCouponCount) {
		this.usableCouponCount = usableCouponCount;
	}

	public String getTotalCouponValue() {
		return totalCouponValue;
	}

	public void setTotalCouponValue(String totalCouponValue) {
		this.totalCouponValue = totalCouponValue;
	}

	public String getEMoney() {
		return eMoney;
	}

	public void setEMoney(String eMoney) {
		this.eMoney = eMoney;
	}

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public int getHasGlobal() {
		return hasGlobal;
	}

	public void setHasGlobal(int hasGlobal) {
		this.hasGlobal = hasGlobal;
	}

	public String getAccountFavorable() {
		return accountFavorable;
	}

	public void setAccountFavorable(String accountFavorable) {
		this.accountFavorable = accountFavorable;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getTotalGold() {
		return totalGold;
	}

	public void setTotalGold(String totalGold) {
		this.totalGold = totalGold;
	}

}
