/*
 * One page of sales performance: saleAccountList holds the records and totalPages bounds paging;
 * the setters let a caller fill or replace a page, for example when appending results.
 */
package com.bellaria.activity.bean;

import java.util.ArrayList;

/**
 * 业绩列表
 */
public class PerformanceListBean {
	private ArrayList<Performance> saleAccountList;
	private int totalNum;
	private int totalPages;

	public ArrayList<Performance> getSaleAccountList() {
		return saleAccountList;
	}

	/**
	 * Replaces the whole list reference instead of copying, so the caller and this bean share one
	 * list.
	 */
	public void setSaleAccountList(ArrayList<Performance> saleAccountList) {
		this.saleAccountList = saleAccountList;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	public static class Performance {
		private String aliasCode; // 交易号
		private String actionTime;
		/**
		 * Kept as a string, so the amount is displayed exactly as sent.
		 */
		private String amount;
		private String stateContent; // 交易状态 ("成功" 等)

		public String getAliasCode() {
			return aliasCode;
		}

		public String getActionTime() {
			return actionTime;
		}

		public String getAmount() {
			return amount;
		}

		public String getStateContent() {
			return stateContent;
		}
	}
}
