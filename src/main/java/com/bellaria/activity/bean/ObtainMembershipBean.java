package com.bellaria.activity.bean;

import java.io.Serializable;

/**
 * Task-completion flags kept as the strings "true" or "false", not booleans.
 */
public class ObtainMembershipBean implements Serializable {
	/**
	 * IS_CHECKIN : 是否签到(true 签到 false未签到)
	 * BIND_PHONE : 是否绑定手机号(true 绑定 false 未绑定)
	 * BIND_WX : 是否绑定微信号(true 绑定 false 未绑定 )
	 * COMPLETE_INFO : 完善个人信息(true 完善 false 未完善)
	 * FIRST_ORDER : 是否首次下单(true 已下单 false 未下单)
	 */

	private String IS_CHECKIN = "false";
	private String BIND_PHONE = "false";
	private String BIND_WX = "false";
	private String COMPLETE_INFO = "false";
	private String FIRST_ORDER = "false";

	public String getIS_CHECKIN() {
		return IS_CHECKIN;
	}

	public void setIS_CHECKIN(String IS_CHECKIN) {
		this.IS_CHECKIN = IS_CHECKIN;
	}

	public String getBIND_PHONE() {
		return BIND_PHONE;
	}

	public void setBIND_PHONE(String BIND_PHONE) {
		this.BIND_PHONE = BIND_PHONE;
	}

	public String getBIND_WX() {
		return BIND_WX;
	}

	public void setBIND_WX(String BIND_WX) {
		this.BIND_WX = BIND_WX;
	}

	public String getCOMPLETE_INFO() {
		return COMPLETE_INFO;
	}

	public void setCOMPLETE_INFO(String COMPLETE_INFO) {
		this.COMPLETE_INFO = COMPLETE_INFO;
	}

	public String getFIRST_ORDER() {
		return FIRST_ORDER;
	}

	public void setFIRST_ORDER(String FIRST_ORDER) {
		this.FIRST_ORDER = FIRST_ORDER;
	}
}
