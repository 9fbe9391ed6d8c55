/*
 * Holds one page of activity tasks or rewards: paging numbers, a task refresh time and the
 * entries. Every entry field is a string, including counts such as finishCount.
 */
package com.bellaria.microshop.bean;

import java.util.ArrayList;

/**
 * 活动任务 / 活动奖励列表
 */
public class ActivityRewardListBean {
	private int currentPage;
	private int totalPages;
	private long taskTime; // 任务刷新时间
	/**
	 * Null unless filled. ActivityRewardFragment treats a null list as an unusable page and only
	 * re-enables its footer.
	 */
	private ArrayList<ActivityBean> activityList;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public long getTaskTime() {
		return taskTime;
	}

	public ArrayList<ActivityBean> getActivityList() {
		return activityList;
	}

	/**
	 * Has the same simple name as PartenershipAwardListBean.ActivityBean but different fields, so
	 * the qualified name decides which one is meant.
	 */
	public static class ActivityBean {
		private String activityId;
		private String activityCode; // 活动编号
		private String activityDescribe;
		private String activityTime;
		private String activityRange; // 活动时间范围
		private String activityReward;
		private String finishCount; // 已完成订单数
		private String state;

		public String getActivityId() {
			return activityId;
		}

		public String getActivityCode() {
			return activityCode;
		}

		public String getActivityDescribe() {
			return activityDescribe;
		}

		public String getActivityTime() {
			return activityTime;
		}

		public String getActivityRange() {
			return activityRange;
		}

		public String getActivityReward() {
			return activityReward;
		}

		public String getFinishCount() {
			return finishCount;
		}

		public String getState() {
			return state;
		}
	}
}
