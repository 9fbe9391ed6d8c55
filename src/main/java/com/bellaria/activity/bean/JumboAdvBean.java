/*
 * Giant advert response: the result code, whether to show it, and the target url.
 */
package com.bellaria.activity.bean;

/**
 * 巨幅广告
 */
public class JumboAdvBean {
	private int ret;
	private boolean show; // 是否显示
	private String url;

	public int getRet() {
		return ret;
	}

	public boolean isShow() {
		return show;
	}

	public String getUrl() {
		return url;
	}
}
