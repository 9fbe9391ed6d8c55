/*
 * Carries a response made of a status code, a message, a downtown string and two lists, one of
 * article entries and one of regions, each element described by its own nested bean. All three
 * classes are Serializable and the lists are ArrayLists, so the whole graph can be serialized. The
 * lists are null until set, and the getters return the stored list itself, so changes made through
 * it show in the bean.
 */
package com.bellaria.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BalanceBean implements Serializable {

	private String msg;

	private ArrayList<ArticleInfoBean> articleInfo;
	private ArrayList<RegionInfo> regionInfo;

	/**
	 * Reads as 0 when never set.
	 */
	private int ret;
	private String downtown;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public ArrayList<ArticleInfoBean> getArticleInfo() {
		return articleInfo;
	}

	public void setArticleInfo(ArrayList<ArticleInfoBean> articleInfo) {
		this.articleInfo = articleInfo;
	}

	public ArrayList<RegionInfo> getRegionInfo() {
		return regionInfo;
	}

	public void setRegionInfo(ArrayList<RegionInfo> regionInfo) {
		this.regionInfo = regionInfo;
	}

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getDowntown() {
		return downtown;
	}

	public void setDowntown(String downtown) {
		this.downtown = downtown;
	}

	public static class ArticleInfoBean implements Serializable {

		private int articleId;
		/**
		 * Kept as a String flag; its values are not checked here.
		 */
		private String isShopFlag;

		/**
		 * @return the articleId
		 */
		public int getArticleId() {
			return articleId;
		}

		/**
		 * @param articleId the articleId to set
		 */
		public void setArticleId(int articleId) {
			this.articleId = articleId;
		}

		public String getIsShopFlag() {
			return isShopFlag;
		}

		public void setIsShopFlag(String isShopFlag) {
			this.isShopFlag = isShopFlag;
		}

	}

	public static class RegionInfo implements Serializable {
		private int regionId;
		private String regionName;

		public int getRegionId() {
			return regionId;
		}

		public void setRegionId(int regionId) {
			this.regionId = regionId;
		}

		public String getRegionName() {
			return regionName;
		}

		public void setRegionName(String regionName) {
			this.regionName = regionName;
		}
	}
}
