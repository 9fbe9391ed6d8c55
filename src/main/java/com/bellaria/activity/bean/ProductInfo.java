/*
 * One product inside a home module: id, image, name, price, gold and a corner badge such as sold
 * out.
 */
package com.bellaria.activity.bean;

import java.io.Serializable;

/**
 * 首页模块中的商品
 */
public class ProductInfo implements Serializable {
	private String id; // 商品id
	private String image;
	private String name;
	private String price;
	/**
	 * Kept as a string; callers must treat both an empty value and "0" as nothing to show.
	 */
	private String gold; // 金币, 空或0时不显示
	private String sellOutIcon; // 角标 (售罄等)

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getGold() {
		return gold;
	}

	public String getSellOutIcon() {
		return sellOutIcon;
	}
}
