/*
 * Maps one-based numeric codes, passed as decimal strings, to display labels for after-service
 * status and request type, and picks an action label from a status and a type id.
 */
package com.bellaria.address.activity.util;

public class AfterServiceLabels {
	private static String [] statusNames = {
		"申请审核中",				//1
		"客服审核通过",			//2
		"物流审核通过",			//3
		"物流确认收货",			//4
		"物流确认发货",			//5
		"财务审核通过",			//6
		"售后申请完成",			//7
		"售后申请取消",			//8
		"财务审核中",				//9
		"物流审核中"				//10
	};
	
	private static String [] refundTypeNames = {
		"维修",		//1
		"退款",		//2
		"换货",		//3
		"退货"		//4
	};

	/**
	 * Parses the code and reads the table at code minus one, so "1" gives the first entry; text
	 * that is not a number, or a code outside 1 to 10, throws instead of returning.
	 */
	public static String getStatusName(String status) {
		return statusNames[Integer.valueOf(status)-1];
	}
	
	public static String getRefundTypeName(String status) {
		return refundTypeNames[Integer.valueOf(status)-1];
	}
	
	/**
	 * Returns null for status 2 and for any unlisted status. Status 3 with type "4" and status 4
	 * with type "1" get their own labels; any other type drops into the next case group, e.g.
	 * status 4 with type "2" yields the label of cases 7 to 9.
	 */
	public static String getActionLabel(String status, String typeId) {
		String label = null;
		switch (Integer.valueOf(status)) {
		case 1:
		case 10:
			label = "取消售后";
			break;
		case 3:
			if ("4".equals(typeId)) {
				label = "查看进度";
				break;
			}
			// other types fall through to case 5
		case 5:
			label = "完成售后";
			break;
		case 4:
			if ("1".equals(typeId)){
				label = "取消售后";
				break;
			}
			// other types fall through to cases 7-9
		case 7:
		case 8:
		case 9:
			label = "查看进度";
			break;
		case 6:
			label = "完成售后";
			break;
		default:
			break;
		}
		return label;
	}
}
