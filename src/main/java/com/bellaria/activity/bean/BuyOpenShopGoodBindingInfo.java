/*
 * Holds a user's binding state: a boolean for a bound mobile, a string recState and an optional
 * nested record. Each value is read and written through plain getters and setters with no checks,
 * so fields keep Java's defaults of false and null until set.
 */
package com.bellaria.activity.bean;

import java.io.Serializable;

public class BuyOpenShopGoodBindingInfo extends BaseBean {

	private boolean isBindMobile;
	private String recState;
	private TempRecInfoBean tempRecInfo;

	public boolean getIsBindMobile() {
		return isBindMobile;
	}

	public void setIsBindMobile(boolean isBindMobile) {
		this.isBindMobile = isBindMobile;
	}

	public String getRecState() {
		return recState;
	}

	public void setRecState(String recState) {
		this.recState = recState;
	}

	public TempRecInfoBean getTempRecInfo() {
		return tempRecInfo;
	}

	public void setTempRecInfo(TempRecInfoBean tempRecInfo) {
		this.tempRecInfo = tempRecInfo;
	}

	/**
	 * Declared static so it can be created without an enclosing BuyOpenShopGoodBindingInfo
	 * instance. All five fields are strings and stay null until their setters run.
	 */
	public static class TempRecInfoBean implements Serializable {
		private String id;
		private String loginId;
		private String nickName; // 昵称
		private String nickImg; // 头像
		private String recCode;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getLoginId() {
			return loginId;
		}

		public void setLoginId(String loginId) {
			this.loginId = loginId;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public String getNickImg() {
			return nickImg;
		}

		public void setNickImg(String nickImg) {
			this.nickImg = nickImg;
		}

		public String getRecCode() {
			return recCode;
		}

		public void setRecCode(String recCode) {
			this.recCode = recCode;
		}
	}
}
