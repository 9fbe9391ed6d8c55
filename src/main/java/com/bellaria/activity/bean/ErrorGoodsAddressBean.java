/*
 * Describes one item that cannot be delivered to the chosen address, with a link to where it can
 * be delivered.
 */
package com.bellaria.activity.bean;

import java.io.Serializable;

/**
 * 不能配送到所选地址的商品 (errorArticles)
 */
public class ErrorGoodsAddressBean implements Serializable {
	private String title;
	private String pic;
	private String link; // 查看可配送地区的网页

	public String getTitle() {
		return title;
	}

	public String getPic() {
		return pic;
	}

	public String getLink() {
		return link;
	}
}
