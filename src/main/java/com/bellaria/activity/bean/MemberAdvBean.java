/*
 * Member-centre activity advert: state says whether an activity exists, the adv fields drive the
 * banner, and title, content, image and shareUrl feed sharing.
 */
package com.bellaria.activity.bean;

/**
 * 会员中心活动广告
 */
public class MemberAdvBean {
	/**
	 * Compared as a string, so any value other than "have_activity", including null, means there
	 * is no activity.
	 */
	private String state; // "have_activity" 有活动
	private String advImage;
	private String advUrl;
	private String title;
	private String content;
	private String image; // 分享图片
	private String shareUrl;

	public String getState() {
		return state;
	}

	public String getAdvImage() {
		return advImage;
	}

	public String getAdvUrl() {
		return advUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImage() {
		return image;
	}

	public String getShareUrl() {
		return shareUrl;
	}
}
