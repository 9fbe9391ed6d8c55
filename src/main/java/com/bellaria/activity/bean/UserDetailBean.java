/*
 * The user's profile: names, gender and the referrer's name.
 */
package com.bellaria.activity.bean;

/**
 * 个人资料
 */
public class UserDetailBean {
	private String userName;
	private String loginName;
	private String realName;
	/**
	 * An int, so a missing value reads as 0, which is the same as male.
	 */
	private int gender; // 0 男, 1 女, 其他未设置
	private String parentName; // 推荐人

	public String getUserName() {
		return userName;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getRealName() {
		return realName;
	}

	public int getGender() {
		return gender;
	}

	public String getParentName() {
		return parentName;
	}
}
