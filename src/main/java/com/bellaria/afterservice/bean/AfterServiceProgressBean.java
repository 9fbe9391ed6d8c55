/*
 * One step of after-sale progress: a time string and its description, both read-only.
 */
package com.bellaria.afterservice.bean;

/**
 * 售后进度的一条记录
 */
public class AfterServiceProgressBean {
	private String time;
	private String desc;

	public String getTime() {
		return time;
	}

	public String getDesc() {
		return desc;
	}
}
