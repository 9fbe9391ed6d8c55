/*
 * Holds one after-sale request as read-only data. The top record carries the ids, the state text,
 * the problem description and the uploaded image paths. Nested types group the rest: the coded
 * cancel state (ApplyCustomerDocument), the applicant and return-shipping details
 * (ApplyDocumentInfo), the affected items (OrderItem) and the refund records (PayRec). Every field
 * is private, with a getter but no setter or initializer, so each value, including every list and
 * array, is null until something outside the class assigns it. Flags and money amounts are
 * strings, so callers compare them with equals and parse them before doing arithmetic.
 */
package com.bellaria.afterservice.bean;

import java.util.ArrayList;

/**
 * 售后单详情
 */
public class AfterServiceDetailBean {
	private String docId; // 售后单号
	private String aliasCode; // 订单号
	private String customerAliascode; // 运费支付用的订单号
	/**
	 * A second, coded state lives in applyCustomerDocument.stateValue, so a check for the
	 * cancelled code has to read that nested value, not this string.
	 */
	private String state;
	private String type; // 售后类型名称
	private String content; // 问题描述
	private String createDate;
	private String address;
	private ApplyCustomerDocument applyCustomerDocument;
	/**
	 * Has no default, so code that shows the images must handle null before it iterates.
	 */
	private String[] applyDocumentImages; // 上传的图片
	private ApplyDocumentInfo applyDocumentInfo;
	private ArrayList<OrderItem> orderItems;
	/**
	 * Each record keeps its own amount as text, so a total needs every amount parsed first.
	 */
	private ArrayList<PayRec> payRec; // 退款方式

	public String getDocId() {
		return docId;
	}

	public String getAliasCode() {
		return aliasCode;
	}

	public String getCustomerAliascode() {
		return customerAliascode;
	}

	public String getState() {
		return state;
	}

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getAddress() {
		return address;
	}

	public ApplyCustomerDocument getApplyCustomerDocument() {
		return applyCustomerDocument;
	}

	public String[] getApplyDocumentImages() {
		return applyDocumentImages;
	}

	public ApplyDocumentInfo getApplyDocumentInfo() {
		return applyDocumentInfo;
	}

	public ArrayList<OrderItem> getOrderItems() {
		return orderItems;
	}

	public ArrayList<PayRec> getPayRec() {
		return payRec;
	}

	/**
	 * Wraps the single coded state that tells a cancelled request apart from the others.
	 */
	public static class ApplyCustomerDocument {
		private String stateValue; // "7" 已取消

		public String getStateValue() {
			return stateValue;
		}
	}

	/**
	 * 申请信息及退货物流
	 */
	public static class ApplyDocumentInfo {
		private String applyName;
		private String telePhone;
		private String reason;
		/**
		 * Text such as "12.50"; parse it before comparing it with deliveryFee or with item prices.
		 */
		private String price; // 退款金额
		private String deliveryAddress; // 退货地址
		private String deliveryUser; // 退货收件人
		private String deliveryPhone;
		private String deliveryName; // 快递公司
		private String deliveryNo; // 运单号
		private String deliveryImag; // 运单图片
		/**
		 * Read it together with deliveryFeeBearType and isUserPayDeliveryFee, which say who bears
		 * the fee and whether it has been paid.
		 */
		private String deliveryFee; // 运费
		private String deliveryFeeBearType; // "0"/"1"/"2" 运费承担方式
		private String isUserPayDeliveryFee; // "0" 用户未支付运费

		public String getApplyName() {
			return applyName;
		}

		public String getTelePhone() {
			return telePhone;
		}

		public String getReason() {
			return reason;
		}

		public String getPrice() {
			return price;
		}

		public String getDeliveryAddress() {
			return deliveryAddress;
		}

		public String getDeliveryUser() {
			return deliveryUser;
		}

		public String getDeliveryPhone() {
			return deliveryPhone;
		}

		public String getDeliveryName() {
			return deliveryName;
		}

		public String getDeliveryNo() {
			return deliveryNo;
		}

		public String getDeliveryImag() {
			return deliveryImag;
		}

		public String getDeliveryFee() {
			return deliveryFee;
		}

		public String getDeliveryFeeBearType() {
			return deliveryFeeBearType;
		}

		public String getIsUserPayDeliveryFee() {
			return isUserPayDeliveryFee;
		}
	}

	/**
	 * 售后商品
	 */
	public static class OrderItem {
		private String name;
		private String imgPath;
		/**
		 * Quantity and price are both strings, so a line total needs both parsed: "2" and "9.90"
		 * give 19.80.
		 */
		private String amount;
		private String price;

		public String getName() {
			return name;
		}

		public String getImgPath() {
			return imgPath;
		}

		public String getAmount() {
			return amount;
		}

		public String getPrice() {
			return price;
		}
	}

	/**
	 * 退款记录
	 */
	public static class PayRec {
		/**
		 * Compared as a string, so only the exact text "2" matches; " 2" or "02" does not.
		 */
		private String payModeId; // "2" 不显示
		private String payModeName;
		private String amount;

		public String getPayModeId() {
			return payModeId;
		}

		public String getPayModeName() {
			return payModeName;
		}

		public String getAmount() {
			return amount;
		}
	}
}
