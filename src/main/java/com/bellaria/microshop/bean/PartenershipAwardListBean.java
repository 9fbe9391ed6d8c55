/*
 * One page of partner awards, with paging numbers and a list of award entries.
 */
package com.bellaria.microshop.bean;

import java.util.ArrayList;

/**
 * 合伙人奖励列表
 */
public class PartenershipAwardListBean {
	private int currentPage;
	private int totalPages;
	private ArrayList<ActivityBean> activityList;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public ArrayList<ActivityBean> getActivityList() {
		return activityList;
	}

	/**
	 * Unlike ActivityRewardListBean.ActivityBean, an entry here has only an order id, a time and a
	 * reward amount, all stored as strings.
	 */
	public static class ActivityBean {
		private String orderId;
		private String activityTime;
		private String activityReward;

		public String getOrderId() {
			return orderId;
		}

		public String getActivityTime() {
			return activityTime;
		}

		public String getActivityReward() {
			return activityReward;
		}
	}
}
