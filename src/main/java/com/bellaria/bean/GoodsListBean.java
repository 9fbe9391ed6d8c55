/*
 * Holds one page of GoodsBean rows with the current page number and the total page count, both
 * ints that default to 0.
 */
package com.bellaria.bean;

import java.util.ArrayList;

/**
 * 商品列表一页 (专题 / 优惠券可用商品)
 */
public class GoodsListBean {
	private int currentPage;
	private int totalPages;
	private ArrayList<GoodsBean> articleList;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public ArrayList<GoodsBean> getArticleList() {
		return articleList;
	}
}
