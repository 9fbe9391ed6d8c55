/*
 * Holds one page of pay-on-behalf requests, plus the newest request time, which
 * AnotherPayNewTimeBean also carries on its own. Each AnotherPay row keeps its ids, applicant,
 * times and price as strings, along with a string state code.
 */
package com.bellaria.anotherpay.bean;

import java.util.ArrayList;

/**
 * 代付订单列表
 */
public class AnotherPayOrderListBean {
	private int currentPage;
	private int totalPages;
	/**
	 * A long, unlike each row's string applyTime, so it can be compared numerically with a
	 * previously stored time.
	 */
	private long anotherPayNewTime; // 最新代付申请时间
	private ArrayList<AnotherPay> anotherPayList;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public long getAnotherPayNewTime() {
		return anotherPayNewTime;
	}

	public ArrayList<AnotherPay> getAnotherPayList() {
		return anotherPayList;
	}

	/**
	 * 代付申请
	 */
	public static class AnotherPay {
		private String anotherId;
		private String orderId; // 订单号
		private String applyName; // 申请人
		private String applyTime;
		private String expiryDate; // 失效时间
		private String price;
		/**
		 * Compared as text, so "1" matches and the int 1 does not.
		 */
		private String state; // "1" 待付款, "2" 已取消, "3" 已支付

		public String getAnotherId() {
			return anotherId;
		}

		public String getOrderId() {
			return orderId;
		}

		public String getApplyName() {
			return applyName;
		}

		public String getApplyTime() {
			return applyTime;
		}

		public String getExpiryDate() {
			return expiryDate;
		}

		public String getPrice() {
			return price;
		}

		public String getState() {
			return state;
		}
	}
}
