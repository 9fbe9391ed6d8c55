/*
 * One product line of a sales order. Price and count are strings, so they must be parsed before
 * any arithmetic.
 */
package com.bellaria.microshop.bean;

/**
 * 销售订单中的商品
 */
public class SaleOrderProduct {
	private String title;
	private String pic;
	private String price;
	private String count;

	public String getTitle() {
		return title;
	}

	public String getPic() {
		return pic;
	}

	public String getPrice() {
		return price;
	}

	public String getCount() {
		return count;
	}
}
