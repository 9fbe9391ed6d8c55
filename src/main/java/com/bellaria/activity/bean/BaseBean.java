/*
 * Read-only holder for the result code and message that API responses share.
 */
package com.bellaria.activity.bean;

import java.io.Serializable;

/**
 * 接口返回的公共字段
 */
public class BaseBean implements Serializable {
	private int ret; // 1000 成功
	private String msg;

	public int getRet() {
		return ret;
	}

	public String getMsg() {
		return msg;
	}
}
