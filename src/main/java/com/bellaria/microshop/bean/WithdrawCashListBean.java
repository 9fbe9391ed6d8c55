/*
 * Holds one page of account income and withdrawal records, plus the record types offered as
 * filters. YearMonth holds the year and month choices for filtering and is the only type here with
 * setters. Only RecodeTypeName implements Serializable, so it is the only one of these types that
 * can be passed as a Serializable intent extra.
 */
package com.bellaria.microshop.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 账户收支 / 提现记录列表
 */
public class WithdrawCashListBean {
	private int currentPage;
	private int totalPages;
	private ArrayList<RecodeTypeName> recodeType; // 可筛选的记录类型
	private ArrayList<WithdrawCashBean> withdrawCashs;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public ArrayList<RecodeTypeName> getRecodeType() {
		return recodeType;
	}

	public ArrayList<WithdrawCashBean> getWithdrawCashs() {
		return withdrawCashs;
	}

	/**
	 * 一条记录
	 */
	public static class WithdrawCashBean {
		/**
		 * Record id stored as a string; withdrawType is the int that decides whether details
		 * exist.
		 */
		private String id;
		private int withdrawType; // 11 / 15 没有详情
		private String withdrawCashMode; // 记录名称 (提现列表中为 "1"-"4" 的方式)
		private String withdrawCashMoney;
		private String withdrawCashTime;
		private String withdrawCashState;
		private String withdrawCashOrderId;
		private String withdrawCashBankCardNumber;

		public String getId() {
			return id;
		}

		public int getWithdrawType() {
			return withdrawType;
		}

		public String getWithdrawCashMode() {
			return withdrawCashMode;
		}

		public String getWithdrawCashMoney() {
			return withdrawCashMoney;
		}

		public String getWithdrawCashTime() {
			return withdrawCashTime;
		}

		public String getWithdrawCashState() {
			return withdrawCashState;
		}

		public String getWithdrawCashOrderId() {
			return withdrawCashOrderId;
		}

		public String getWithdrawCashBankCardNumber() {
			return withdrawCashBankCardNumber;
		}
	}

	/**
	 * 记录类型
	 */
	public static class RecodeTypeName implements Serializable {
		private String name;
		/**
		 * Type code kept separate from the display name, so a filter can show one and send the
		 * other.
		 */
		private String type;

		public String getName() {
			return name;
		}

		public String getType() {
			return type;
		}
	}

	/**
	 * 筛选用的年份和月份 (本地生成)
	 */
	public static class YearMonth {
		private String year; // 如 "2017年"
		/**
		 * Month labels for the year, set together with it; nothing here limits how many there are.
		 */
		private String[] months;

		public String getYear() {
			return year;
		}

		public void setYear(String year) {
			this.year = year;
		}

		public String[] getMonths() {
			return months;
		}

		public void setMonths(String[] months) {
			this.months = months;
		}
	}
}
