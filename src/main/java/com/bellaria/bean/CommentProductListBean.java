/*
 * Holds one page of products that are either waiting for a review or already reviewed. remarkId
 * tells the two apart. For reviewed rows, state tells whether the review is approved, and msg
 * holds the notice for an unapproved one.
 */
package com.bellaria.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 待评价/已评价商品列表
 */
public class CommentProductListBean {
	private int currentPage;
	private int totalPages;
	private ArrayList<ProductBean> proList;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public ArrayList<ProductBean> getProList() {
		return proList;
	}

	public static class ProductBean implements Serializable {
		/**
		 * articleId is private with a getter, while the title, price and picture paths are public
		 * fields; of those, only articleTitle also has a getter.
		 */
		private String articleId;
		public String articleTitle;
		public String price;
		public String picPath;
		public String picPathThumb;
		private String rulePrefix;
		private String ruleSuffix;
		/**
		 * Test it with equals("-1"); null is not that marker and does not mean unreviewed.
		 */
		private String remarkId; // "-1" 未评价
		private String fameValue; // 评价获得的名望值
		/**
		 * Only meaningful for a reviewed row, that is, when remarkId is not "-1".
		 */
		private String state; // "1" 评价已审核
		private String experience; // 评价内容
		private String msg; // 未审核时的提示

		public String getArticleId() {
			return articleId;
		}

		public String getArticleTitle() {
			return articleTitle;
		}

		public String getRulePrefix() {
			return rulePrefix;
		}

		public String getRuleSuffix() {
			return ruleSuffix;
		}

		public String getRemarkId() {
			return remarkId;
		}

		public String getFameValue() {
			return fameValue;
		}

		public String getState() {
			return state;
		}

		public String getExperience() {
			return experience;
		}

		public String getMsg() {
			return msg;
		}
	}
}
