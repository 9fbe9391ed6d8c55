/*
 * One page of sales orders. It has a status code, paging numbers and the orders, and each order
 * lists its products and the reward amounts that apply to it.
 */
package com.bellaria.microshop.bean;

import java.util.ArrayList;

/**
 * 销售订单列表
 */
public class SaleOrderListBean {
	/**
	 * Status code carried in the body itself, next to the paging fields.
	 */
	private int ret;
	private int currentPage;
	private int totalPages;
	private ArrayList<SaleOrderBean> saleOrders;

	public int getRet() {
		return ret;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public ArrayList<SaleOrderBean> getSaleOrders() {
		return saleOrders;
	}

	public static class SaleOrderBean {
		private String aliasCode;
		private String time; // 下单时间
		private String orderState;
		/**
		 * Item count stored as a string, like the total price, so any arithmetic needs parsing
		 * first.
		 */
		private String totalCount; // 商品件数
		private String totalPrice;
		private int rewardType; // 0/1 订单佣金, 2 授权奖励, 3 两者
		private String orderBrokerage; // 订单佣金
		private String authorizationReward; // 授权奖励
		/**
		 * Null unless filled, like the list fields of the other beans.
		 */
		private ArrayList<SaleOrderProduct> products;

		public String getAliasCode() {
			return aliasCode;
		}

		public String getTime() {
			return time;
		}

		public String getOrderState() {
			return orderState;
		}

		public String getTotalCount() {
			return totalCount;
		}

		public String getTotalPrice() {
			return totalPrice;
		}

		public int getRewardType() {
			return rewardType;
		}

		public String getOrderBrokerage() {
			return orderBrokerage;
		}

		public String getAuthorizationReward() {
			return authorizationReward;
		}

		public ArrayList<SaleOrderProduct> getProducts() {
			return products;
		}
	}
}
