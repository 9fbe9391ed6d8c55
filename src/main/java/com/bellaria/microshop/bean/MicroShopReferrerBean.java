/*
 * Carries an int pass flag and a price still to be paid, held as text.
 */
package com.bellaria.microshop.bean;

public class MicroShopReferrerBean {

	/**
	 * Reads 0 when never set.
	 */
	private int isPassed;
	private String needPayPrice;

	public int getIsPassed() {
		return isPassed;
	}

	public void setIsPassed(int isPassed) {
		this.isPassed = isPassed;
	}

	public String getNeedPayPrice() {
		return needPayPrice;
	}

	public void setNeedPayPrice(String needPayPrice) {
		this.needPayPrice = needPayPrice;
	}

}
