/*
 * One filter option for coupon-eligible goods: a category id and its display name.
 */
package com.bellaria.activity.bean;

import java.io.Serializable;

/**
 * 优惠券可用商品的筛选项 (filterList)
 */
public class FiltrationBean implements Serializable {
	private String id; // 分类id
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
