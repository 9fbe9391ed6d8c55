/*
 * Data returned when a WeChat login has no linked account; the nested WxUser carries the unionId
 * used to bind it.
 */
package com.bellaria.activity.bean;

/**
 * 微信登录未绑定账号时返回的信息 (ret 5001)
 */
public class WXLoginBean {
	private String nickName;
	private String imgUrl;
	private String setPwdOrPhone;
	/**
	 * May be null if the response has no wxUser object, so check it before calling getUnionId.
	 */
	private WxUser wxUser;

	public String getNickName() {
		return nickName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getSetPwdOrPhone() {
		return setPwdOrPhone;
	}

	public WxUser getWxUser() {
		return wxUser;
	}

	public static class WxUser {
		private String unionId;

		public String getUnionId() {
			return unionId;
		}
	}
}
