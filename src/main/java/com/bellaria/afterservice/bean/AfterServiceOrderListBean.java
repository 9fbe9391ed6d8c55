/*
 * Holds one page of the after-sale list: the page number, an int total and the requests on that
 * page, each with its goods. The request and goods classes implement Serializable, so they can go
 * through java.io serialization. The outer page class does not implement it.
 */
package com.bellaria.afterservice.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 售后单列表
 */
public class AfterServiceOrderListBean {
	/**
	 * Read together with totalCount to tell whether this is the last page; both are ints that
	 * default to 0.
	 */
	private int currentPage;
	private int totalCount; // 总页数
	private ArrayList<AfterServiceOrderListItemBean> customerList;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public ArrayList<AfterServiceOrderListItemBean> getCustomerList() {
		return customerList;
	}

	/**
	 * 售后单
	 */
	public static class AfterServiceOrderListItemBean implements Serializable {
		private String cusledgerdocid; // 售后单号
		private String aliasCode; // 订单号
		private String applyDate;
		/**
		 * A string code, so it is tested with equals("1") or equals("2"); any other value,
		 * including null, matches neither.
		 */
		private String typeId; // "1" 售后, "2" 退款
		private String state;
		/**
		 * state and stateValue are two separate strings, and nothing here keeps them consistent.
		 */
		private String stateValue;
		private ArrayList<ArticleBean> articleList;

		public String getCusledgerdocid() {
			return cusledgerdocid;
		}

		public String getAliasCode() {
			return aliasCode;
		}

		public String getApplyDate() {
			return applyDate;
		}

		public String getTypeId() {
			return typeId;
		}

		public String getState() {
			return state;
		}

		public String getStateValue() {
			return stateValue;
		}

		public ArrayList<ArticleBean> getArticleList() {
			return articleList;
		}
	}

	/**
	 * 售后单中的商品
	 */
	public static class ArticleBean implements Serializable {
		private String articleName;
		private String imgPath;
		private String amount;
		/**
		 * Display code has to treat both null and "" as missing before it falls back: applyAmount
		 * "" with amount "3" shows 3.
		 */
		private String applyAmount; // 申请数量, 为空时显示 amount

		public String getArticleName() {
			return articleName;
		}

		public String getImgPath() {
			return imgPath;
		}

		public String getAmount() {
			return amount;
		}

		public String getApplyAmount() {
			return applyAmount;
		}
	}
}
