/*
 * Holds the user's daily check-in state. Every flag, count and value, the streak of days included,
 * is a string, so arithmetic needs parsing first, and a value that was never set is null, not 0.
 */
package com.bellaria.bean;

import java.io.Serializable;

/**
 * 签到信息
 */
public class CheckInBean implements Serializable {
	private String isCheckIn; // "1" 今日已签到
	private String combodays; // 连续签到天数
	private String todayCheckInValue; // 今日签到名望值
	private String checkInCount; // 总签到次数
	private String userCheckInValue; // 签到累计名望值
	private String appSignRules; // 签到规则

	public String getIsCheckIn() {
		return isCheckIn;
	}

	public String getCombodays() {
		return combodays;
	}

	public String getTodayCheckInValue() {
		return todayCheckInValue;
	}

	public String getCheckInCount() {
		return checkInCount;
	}

	public String getUserCheckInValue() {
		return userCheckInValue;
	}

	public String getAppSignRules() {
		return appSignRules;
	}
}
