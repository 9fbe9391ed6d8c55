/*
 * Carries one layout module's settings: an integer column id, top and bottom margins, a type
 * string, a seckill activity id, a title entry and a list of ad entries. Each is set and read
 * directly, with no validation or defaults beyond zero and null.
 */
package com.bellaria.activity.bean;

import java.util.ArrayList;

public class ModuleItem {
	private int columnId;
	private int marginTop;
	private int marginBottom;
	private String modelType;
	private String seckillActivityId;
	private ModuleDataItem title;
	private ArrayList<ModuleDataItem> advertisementInfos;

	public int getColumnId() {
		return columnId;
	}

	public void setColumnId(int columnId) {
		this.columnId = columnId;
	}

	public int getMarginTop() {
		return marginTop;
	}

	public void setMarginTop(int marginTop) {
		this.marginTop = marginTop;
	}

	public int getMarginBottom() {
		return marginBottom;
	}

	public void setMarginBottom(int marginBottom) {
		this.marginBottom = marginBottom;
	}

	public String getModelType() {
		return modelType;
	}

	public void setModelType(String modelType) {
		this.modelType = modelType;
	}

	public String getSeckillActivityId() {
		return seckillActivityId;
	}

	public void setSeckillActivityId(String seckillActivityId) {
		this.seckillActivityId = seckillActivityId;
	}

	public ModuleDataItem getTitle() {
		return title;
	}

	public void setTitle(ModuleDataItem title) {
		this.title = title;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
	 * this module's contents. It is null until set.
	 */
	public ArrayList<ModuleDataItem> getAdvertisementInfos() {
		return advertisementInfos;
	}

	public void setAdvertisementInfos(ArrayList<ModuleDataItem> advertisementInfos) {
		this.advertisementInfos = advertisementInfos;
	}

}
