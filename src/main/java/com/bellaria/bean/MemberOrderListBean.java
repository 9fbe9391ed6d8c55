/*
 * Holds one page of the user's orders. Each OrderBean mixes public fields (ids, payment data,
 * receiver and products) with private fields behind getters (area, amounts, after-sale and return
 * flags). It carries two item lists: orderProducts for the goods bought and applyOrderItems for
 * the goods that can go into an after-sale request. The only writable value is checkAmount on each
 * applyOrderItems entry, which holds the quantity picked locally. OrderBean, OrderProduct and
 * PayInfo are Serializable, so an order with its items can go through java.io serialization.
 */
package com.bellaria.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的订单列表
 */
public class MemberOrderListBean {
	private int currentPage;
	private int totalPages;
	private ArrayList<OrderBean> userOrders;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public ArrayList<OrderBean> getUserOrders() {
		return userOrders;
	}

	/**
	 * 订单
	 */
	public static class OrderBean implements Serializable {
		public String orderId;
		public String aliasCode; // 订单号
		public String orderStateId; // 订单状态 ("100" 等)
		public String order_states; // 状态文字
		public String isSign; // "1" 已签收
		public String shipmentDate; // 发货时间
		/**
		 * An int count that starts at 0 when never set.
		 */
		public int delaySignCount; // 延长收货次数
		public String createTime;
		public String orderTime;
		public String paySerialNumber; // 支付流水号
		public String merchantId;
		public String orderSign; // 支付签名
		public String payModeId;
		public String productAmt; // 商品金额
		public String couponPay; // 优惠券抵扣
		/**
		 * A boolean here, while GoodsDetailsBean.isGlobal is an int compared with 1.
		 */
		public boolean isGlobal; // 全球购
		public String acceptName;
		public String mobilePhone;
		public String address;
		/**
		 * Example: "A,B,C" splits on "," into province, city and area names, and areaPath holds
		 * the matching ids split on "/".
		 */
		private String area; // 省,市,区
		private String areaPath; // 地区id路径, "/" 分隔
		private String needPay;
		private int orderType; // 1 团购
		private int moneyBackState;
		private int customerServiceState; // 1 部分售后
		private int discountCouponState;
		private int isPart;
		/**
		 * canTH and canHH are string flags; only "0" is given a meaning, and it is tested with
		 * equals.
		 */
		private String canTH; // "0" 不可退货
		private String canHH; // "0" 不可换货
		public ArrayList<OrderProduct> orderProducts;
		/**
		 * The nested type's name starts in lower case and is the same as this field's name; both
		 * refer to the class declared below.
		 */
		private ArrayList<applyOrderItems> applyOrderItems;

		public String getOrderId() {
			return orderId;
		}

		public String getAliasCode() {
			return aliasCode;
		}

		public String getAcceptName() {
			return acceptName;
		}

		public String getMobilePhone() {
			return mobilePhone;
		}

		public String getAddress() {
			return address;
		}

		public String getArea() {
			return area;
		}

		public String getAreaPath() {
			return areaPath;
		}

		public String getNeedPay() {
			return needPay;
		}

		public int getOrderType() {
			return orderType;
		}

		public int getMoneyBackState() {
			return moneyBackState;
		}

		public int getCustomerServiceState() {
			return customerServiceState;
		}

		public int getDiscountCouponState() {
			return discountCouponState;
		}

		public int getIsPart() {
			return isPart;
		}

		public String getCanTH() {
			return canTH;
		}

		public String getCanHH() {
			return canHH;
		}

		public ArrayList<applyOrderItems> getApplyOrderItems() {
			return applyOrderItems;
		}

		/**
		 * 可申请售后的商品
		 */
		public static class applyOrderItems implements Serializable {
			private int applyId;
			private String applyName;
			/**
			 * An int, while checkAmount is text, so comparing a chosen "3" with applyAmount 2
			 * needs Integer.parseInt first.
			 */
			private int applyAmount;
			private int applyIsPresent; // 大于0为赠品
			private String applyImgPath;
			/**
			 * Null until setCheckAmount is called.
			 */
			private String checkAmount; // 本地: 选中的售后数量

			public int getApplyId() {
				return applyId;
			}

			public String getApplyName() {
				return applyName;
			}

			public int getApplyAmount() {
				return applyAmount;
			}

			public int getApplyIsPresent() {
				return applyIsPresent;
			}

			public String getApplyImgPath() {
				return applyImgPath;
			}

			public String getCheckAmount() {
				return checkAmount;
			}

			public void setCheckAmount(String checkAmount) {
				this.checkAmount = checkAmount;
			}
		}
	}

	/**
	 * 订单中的商品
	 */
	public static class OrderProduct implements Serializable {
		public String articleId;
		public String articleTitle;
		public String articlePrice;
		/**
		 * A quantity kept as text, for example "2"; parse it before any arithmetic.
		 */
		public String orderAmount; // 数量
		public String articlePicPath;
	}

	/**
	 * 支付信息
	 */
	public static class PayInfo implements Serializable {
	}
}
