/*
 * Holds one page of a product's reviews, each with a user name, text and date as strings. The int
 * paging fields default to 0 until assigned.
 */
package com.bellaria.bean;

import java.util.ArrayList;

/**
 * 商品评价列表
 */
public class GoodsCommentListBean {
	private int currentPage;
	private int totalPages;
	private ArrayList<RemarkBean> remarks;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public ArrayList<RemarkBean> getRemarks() {
		return remarks;
	}

	public static class RemarkBean {
		private String userName;
		private String content;
		private String createDate;

		public String getUserName() {
			return userName;
		}

		public String getContent() {
			return content;
		}

		public String getCreateDate() {
			return createDate;
		}
	}
}
