/*
 * Holds one page of products recommended in the community. Each product has an int id, a title, an
 * image, market price text and a PriceBean that gives a price label, its value and the commission
 * on it.
 */
package com.bellaria.community.bean;

import java.util.ArrayList;

/**
 * 社区推荐商品列表
 */
public class CommunityRecommendListBean {
	private int currentPage;
	private int totalPages;
	private ArrayList<CommunityRecommendGoodBean> products;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public ArrayList<CommunityRecommendGoodBean> getProducts() {
		return products;
	}

	public static class CommunityRecommendGoodBean {
		/**
		 * The getter is named getPId. The id is an int here, while most product ids in the other
		 * beans are strings.
		 */
		private int pId; // 商品id
		private String title;
		private String imgPath;
		private String marketPrice;
		private PriceBean price;

		public int getPId() {
			return pId;
		}

		public String getTitle() {
			return title;
		}

		public String getImgPath() {
			return imgPath;
		}

		public String getMarketPrice() {
			return marketPrice;
		}

		public PriceBean getPrice() {
			return price;
		}
	}

	/**
	 * 价格 (名称, 金额, 佣金)
	 */
	public static class PriceBean {
		private String name;
		private String value;
		private String commissionValue;

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}

		public String getCommissionValue() {
			return commissionValue;
		}
	}
}
