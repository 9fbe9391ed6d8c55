/*
 * One search response: the sid of this search, the page count, a spelling flag with the corrected
 * word, a tip, the conditions the server actually applied, the filter groups on offer and the
 * products found. The nested types model the condition, the filter groups and their values, the
 * products and their prices. Everything is read-only except the sid on SearchGoodBean, which lets
 * each product carry the sid of the search that returned it.
 */
package com.bellaria.search.bean;

import java.util.ArrayList;

/**
 * 商品搜索结果
 */
public class SearchResultBean {
	private String sid; // 本次搜索id, 用于点击统计
	private int totalPages;
	private boolean errorWord; // 关键词有误, 已按 correctWord 搜索
	private String correctWord;
	private String tip;
	private Condition condition; // 服务器实际使用的搜索条件
	private ArrayList<SearchGoodAttrBean> filterAttrs; // 筛选项
	private ArrayList<SearchGoodBean> products;

	public String getSid() {
		return sid;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public boolean isErrorWord() {
		return errorWord;
	}

	public String getCorrectWord() {
		return correctWord;
	}

	public String getTip() {
		return tip;
	}

	public Condition getCondition() {
		return condition;
	}

	public ArrayList<SearchGoodAttrBean> getFilterAttrs() {
		return filterAttrs;
	}

	public ArrayList<SearchGoodBean> getProducts() {
		return products;
	}

	/**
	 * 搜索条件
	 */
	public static class Condition {
		/**
		 * Page number the server applied for this response.
		 */
		private int page;
		private String categoryId;
		/**
		 * Brand and attribute filters the server actually used, as string arrays; the activity
		 * compares against these to decide whether the conditions changed.
		 */
		private String[] brandIds;
		private String[] attributeFilters;

		public int getPage() {
			return page;
		}

		public String getCategoryId() {
			return categoryId;
		}

		public String[] getBrandIds() {
			return brandIds;
		}

		public String[] getAttributeFilters() {
			return attributeFilters;
		}
	}

	/**
	 * 筛选项 (id -1 品牌, -2 分类)
	 */
	public static class SearchGoodAttrBean {
		private int id;
		private String name;
		/**
		 * Choices inside one filter group; the group id tells brand and category groups apart from
		 * ordinary attributes.
		 */
		private ArrayList<GoodAttrBean> attrValues;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public ArrayList<GoodAttrBean> getAttrValues() {
			return attrValues;
		}
	}

	/**
	 * 筛选项的值
	 */
	public static class GoodAttrBean {
		private String name;
		private String value;
		private String img; // 有图片时显示图片

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}

		public String getImg() {
			return img;
		}
	}

	/**
	 * 搜索到的商品
	 */
	public static class SearchGoodBean {
		private int pId; // 商品id
		private String title;
		private String imgPath;
		private String marketPrice;
		private String rulePrefix;
		private String ruleSuffix;
		private String rightIcon;
		/**
		 * Price as a nested object with its label, amount and commission, not a plain string like
		 * marketPrice.
		 */
		private PriceBean price;
		private String sid; // 本地: 所属搜索的 sid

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

		public String getRulePrefix() {
			return rulePrefix;
		}

		public String getRuleSuffix() {
			return ruleSuffix;
		}

		public String getRightIcon() {
			return rightIcon;
		}

		public PriceBean getPrice() {
			return price;
		}

		public String getSid() {
			return sid;
		}

		/**
		 * The only setter in these beans, so the sid can be filled in on a product after parsing.
		 */
		public void setSid(String sid) {
			this.sid = sid;
		}
	}

	/**
	 * 价格 (名称, 金额, 佣金)
	 */
	public static class PriceBean {
		private String name;
		private String value;
		/**
		 * Commission kept as text next to the price amount.
		 */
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
