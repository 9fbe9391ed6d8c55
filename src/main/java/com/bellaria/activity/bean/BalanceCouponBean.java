/*
 * Read-only holder for one coupon serial number; it has no setter.
 */
package com.bellaria.activity.bean;

import java.io.Serializable;

/**
 * 结算页选中的优惠券 (由网页以 JSON 数组传回)
 */
public class BalanceCouponBean implements Serializable {
	private String serials; // 优惠券序列号

	public String getSerials() {
		return serials;
	}
}
