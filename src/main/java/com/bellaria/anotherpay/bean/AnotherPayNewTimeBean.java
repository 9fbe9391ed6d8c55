/*
 * Holds a single long, the time of the newest pay-on-behalf request.
 */
package com.bellaria.anotherpay.bean;

/**
 * 最新一条代付申请的时间
 */
public class AnotherPayNewTimeBean {
	private long anotherPayNewTime;

	public long getAnotherPayNewTime() {
		return anotherPayNewTime;
	}
}
