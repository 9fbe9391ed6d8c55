/*
 * Account found during password recovery; an empty mobile tells the caller no phone is bound.
 */
package com.bellaria.activity.bean;

/**
 * 找回密码时查到的账号
 */
public class ForgetPasswordBean {
	private String userName;
	private String loginName;
	private String mobile; // 绑定的手机, 为空表示未绑定

	public String getUserName() {
		return userName;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getMobile() {
		return mobile;
	}
}
