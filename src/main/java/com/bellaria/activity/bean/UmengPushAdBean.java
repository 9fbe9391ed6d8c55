/*
 * Navigation data carried by a push message: target picks the destination type, and objId,
 * recommendType and columnId are its arguments. The setters let the message handler fill it field
 * by field before it is passed on as a Serializable extra.
 */
package com.bellaria.activity.bean;

import java.io.Serializable;

/**
 * 推送消息携带的跳转信息
 */
public class UmengPushAdBean implements Serializable {
	/**
	 * Only the listed target strings are meaningful; any other value matches no destination.
	 */
	private String target; // productList / product / Bonus / topic / Coupon / Plus / Channel
	private String targetName;
	private String title;
	private String imgUrl;
	private String clickImageUrl;
	/**
	 * These ints default to 0 when unset, so 0 stands for "not given" rather than a real id.
	 */
	private int objId;
	private int recommendType;
	private int columnId;

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getClickImageUrl() {
		return clickImageUrl;
	}

	public void setClickImageUrl(String clickImageUrl) {
		this.clickImageUrl = clickImageUrl;
	}

	public int getObjId() {
		return objId;
	}

	public void setObjId(int objId) {
		this.objId = objId;
	}

	public int getRecommendType() {
		return recommendType;
	}

	public void setRecommendType(int recommendType) {
		this.recommendType = recommendType;
	}

	public int getColumnId() {
		return columnId;
	}

	public void setColumnId(int columnId) {
		this.columnId = columnId;
	}
}
