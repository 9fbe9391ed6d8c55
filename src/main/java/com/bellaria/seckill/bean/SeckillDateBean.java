/*
 * One flash-sale session as sent by the server: its id, its start time in milliseconds, a state
 * enum string plus display text, time and date labels, and a flag for whether it starts out
 * selected. It has getters only.
 */
package com.bellaria.seckill.bean;

/**
 * 秒杀场次
 */
public class SeckillDateBean {
	private int limitBuyId; // 场次id
	private long timeStamp; // 开始时间 (毫秒)
	private String stateEnum; // SOON_BEGIN / TOMMORROW / 其他为进行中
	private String time; // 场次时间
	private String date;
	private String state; // 状态文字
	private int check; // 1 默认选中

	public int getLimitBuyId() {
		return limitBuyId;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public String getStateEnum() {
		return stateEnum;
	}

	public String getTime() {
		return time;
	}

	public String getDate() {
		return date;
	}

	public String getState() {
		return state;
	}

	public int getCheck() {
		return check;
	}
}
