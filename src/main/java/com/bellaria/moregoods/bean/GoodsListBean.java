/*
 * One page of activity goods as parsed from the server: this page's number, the total page count
 * and the goods on this page.
 */
package com.bellaria.moregoods.bean;

import java.util.ArrayList;

/**
 * 活动商品列表一页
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
