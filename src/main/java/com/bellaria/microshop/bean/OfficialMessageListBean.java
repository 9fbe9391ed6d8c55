/*
 * Carries one official message from a 977 page. Every field is a string, including the numeric
 * message type and the send time, so callers must convert them. The id is also used for the
 * per-message read request.
 */
package com.bellaria.microshop.bean;

/**
 * 官方消息 (列表中的一条)
 */
public class OfficialMessageListBean {
	private String id; // 消息id (978 标记已读)
	private String messageType; // 消息类型 (数字)
	private String messageTitle;
	private String messageText;
	private String imgUrl;
	private String materialUrl; // 素材网页
	private String shareImgUrl;
	private String shareSubTitle;
	private String sendTime;

	public String getId() {
		return id;
	}

	public String getMessageType() {
		return messageType;
	}

	public String getMessageTitle() {
		return messageTitle;
	}

	public String getMessageText() {
		return messageText;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getMaterialUrl() {
		return materialUrl;
	}

	public String getShareImgUrl() {
		return shareImgUrl;
	}

	public String getShareSubTitle() {
		return shareSubTitle;
	}

	public String getSendTime() {
		return sendTime;
	}
}
