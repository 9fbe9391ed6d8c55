/*
 * Holds the user's coupons as public string fields with no getters. The usability, status and
 * timing codes are text, so they are compared with equals, and a negative status can only be
 * spotted after parsing it.
 */
package com.bellaria.bean;

import java.util.ArrayList;

/**
 * 我的优惠券
 */
public class MemberCouponListBean {
	public ArrayList<CouponInfoBean> coupons;

	public static class CouponInfoBean {
		public String ruleId; // 优惠券规则id
		public String name;
		public String value; // 面值
		public String needValue; // 满多少可用
		public String isUsable; // "0" 不可用（已使用或已过期）
		public String allCat; // "0" 指定商品, "1" 全品类
		public String status; // "0" 可使用, 负数为已使用
		public String futureStatus; // "1" 即将开始, "2" 即将过期
		public String activeDateTime;
		public String expireDateTime;
	}
}
