/*
 * One entry of a home module, either a template title or an advertisement: type picks how a tap is
 * handled, and target, columnId, keyWord, brand, activityId and recommendType carry that action's
 * arguments.
 */
package com.bellaria.activity.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页模块中的一项 (templateInfos[].title / advertisementInfos[])
 */
public class ModuleDataItem implements Serializable {
	private String imgUrl;
	/**
	 * Position of the entry inside its module, used for ordering rather than as an id.
	 */
	private int index; // 在模块中的位置
	private String type; // APP_VIEW / SEARCH / CATEGORY / SUBJECT_PAGE / PRODUCT / PRODUCT_LIST
	private String target;
	private String clickImageUrl;
	private String title;
	private String fullTitle;
	private String columnId;
	private String keyWord;
	private String brand;
	private String activityId;
	private String recommendType;
	/**
	 * Products shown under this entry; the list comes from the parsed data and may be absent for
	 * types that carry no goods.
	 */
	private ArrayList<ProductInfo> goods;

	public String getImgUrl() {
		return imgUrl;
	}

	public int getIndex() {
		return index;
	}

	public String getType() {
		return type;
	}

	public String getTarget() {
		return target;
	}

	public String getClickImageUrl() {
		return clickImageUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getFullTitle() {
		return fullTitle;
	}

	public String getColumnId() {
		return columnId;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public String getBrand() {
		return brand;
	}

	public String getActivityId() {
		return activityId;
	}

	public String getRecommendType() {
		return recommendType;
	}

	public ArrayList<ProductInfo> getGoods() {
		return goods;
	}
}
