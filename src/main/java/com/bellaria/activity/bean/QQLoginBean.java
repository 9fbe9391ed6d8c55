/*
 * Data returned when a QQ login has no linked account, used to continue binding or registration.
 */
package com.bellaria.activity.bean;

/**
 * QQ 登录未绑定账号时返回的信息 (ret 5001)
 */
public class QQLoginBean {
	private String openId;
	private String nickName;
	private String imgUrl;
	private String setPwdOrPhone;

	public String getOpenId() {
		return openId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getSetPwdOrPhone() {
		return setPwdOrPhone;
	}
}
