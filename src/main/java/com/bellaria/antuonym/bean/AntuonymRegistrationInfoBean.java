/*
 * Holds real-name verification data: an int type code plus the verified name and ID number. It is
 * Serializable, so it can go through java.io serialization.
 */
package com.bellaria.antuonym.bean;

import java.io.Serializable;

/**
 * 实名认证信息
 */
public class AntuonymRegistrationInfoBean implements Serializable {
	private int type; // 1/2/4 已认证 (2 与银行卡信息不符), 3 未认证
	private String realName;
	private String identityNum; // 身份证号

	public int getType() {
		return type;
	}

	public String getRealName() {
		return realName;
	}

	public String getIdentityNum() {
		return identityNum;
	}
}
