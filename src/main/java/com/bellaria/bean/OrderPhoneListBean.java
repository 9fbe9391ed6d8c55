/*
 * Holds one page of phone top-up orders. Each row carries the phone number, the face value, the
 * amount paid and the payment data (merchant id, signature and serial number). stateId is the only
 * writable field, so a row's state can change locally without the page being reloaded.
 */
package com.bellaria.bean;

import java.util.ArrayList;

/**
 * 话费充值订单列表
 */
public class OrderPhoneListBean {
	private int currentPage;
	private int totalPages;
	private ArrayList<OrderPhoneBean> userOrders;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public ArrayList<OrderPhoneBean> getUserOrders() {
		return userOrders;
	}

	public static class OrderPhoneBean {
		private String aliasCode;
		private String mobileNum;
		private String amount; // 面额
		/**
		 * Example: "1000" is 10.00 yuan, so display divides by 100 after parsing.
		 */
		private String orderAmt; // 支付金额(分)
		private String chargeContent;
		private String createTime;
		private String orderTime;
		private int stateId; // 0 待支付, 6 已支付
		private String stateDesc;
		private String merchantId;
		private String orderSign;
		private String paySerialNumber;

		public String getAliasCode() {
			return aliasCode;
		}

		public String getMobileNum() {
			return mobileNum;
		}

		public String getAmount() {
			return amount;
		}

		public String getOrderAmt() {
			return orderAmt;
		}

		public String getChargeContent() {
			return chargeContent;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getOrderTime() {
			return orderTime;
		}

		public int getStateId() {
			return stateId;
		}

		/**
		 * Lets a row switch from 0 to 6 in place; other codes are not listed.
		 */
		public void setStateId(int stateId) {
			this.stateId = stateId;
		}

		public String getStateDesc() {
			return stateDesc;
		}

		public String getMerchantId() {
			return merchantId;
		}

		public String getOrderSign() {
			return orderSign;
		}

		public String getPaySerialNumber() {
			return paySerialNumber;
		}
	}
}
