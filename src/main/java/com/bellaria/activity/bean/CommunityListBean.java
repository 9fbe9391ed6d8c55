/*
 * Holds one page of community articles with its paging numbers. Each CommunityBean carries like,
 * comment and expand state that can be changed locally, and may link one CommunityGoods. The page
 * fields and every CommunityGoods field are read-only.
 */
package com.bellaria.activity.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 社区文章列表
 */
public class CommunityListBean {
	private int currentPage;
	private int pageCount;
	private ArrayList<CommunityBean> communityArticles;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getPageCount() {
		return pageCount;
	}

	public ArrayList<CommunityBean> getCommunityArticles() {
		return communityArticles;
	}

	/**
	 * 社区文章
	 */
	public static class CommunityBean implements Serializable {
		private int id;
		private String title;
		private String content;
		private String createTime;
		/**
		 * Only 1 selects the grid of images; 0, the default when the value is absent, falls into
		 * the single large image case like any other value.
		 */
		private int type; // 1 九宫格图片, 其他为单张大图
		private ArrayList<String> images; // 图片地址
		private boolean support; // 当前用户是否已点赞
		private int supportCount;
		private int commentCount;
		private CommunityGoods goods; // 文章关联的商品
		private boolean isOpen; // 本地: 正文是否展开

		public int getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getCreateTime() {
			return createTime;
		}

		public int getType() {
			return type;
		}

		public ArrayList<String> getImages() {
			return images;
		}

		public boolean getSupport() {
			return support;
		}

		/**
		 * The setters for support and its counts let a like or a comment show without reloading.
		 * Each one updates only its own field, so the caller must keep support and supportCount in
		 * step.
		 */
		public void setSupport(boolean support) {
			this.support = support;
		}

		public int getSupportCount() {
			return supportCount;
		}

		public void setSupportCount(int supportCount) {
			this.supportCount = supportCount;
		}

		public int getCommentCount() {
			return commentCount;
		}

		public void setCommentCount(int commentCount) {
			this.commentCount = commentCount;
		}

		public CommunityGoods getGoods() {
			return goods;
		}

		public void setGoods(CommunityGoods goods) {
			this.goods = goods;
		}

		public boolean getIsOpen() {
			return isOpen;
		}

		/**
		 * The expanded state lives on this bean instance only, so it lasts as long as the object
		 * does.
		 */
		public void setIsOpen(boolean isOpen) {
			this.isOpen = isOpen;
		}
	}

	/**
	 * 社区文章关联的商品
	 */
	public static class CommunityGoods implements Serializable {
		/**
		 * These fields have no setters, so the goods data stays exactly as received.
		 */
		private int id;
		private String price;
		private String marketPrice;
		private String commission; // 佣金
		private ArrayList<Integer> canbuyLevel; // 可购买的店铺等级, 为空不限
		private int canbuyCount; // 剩余可购买数量

		public int getId() {
			return id;
		}

		public String getPrice() {
			return price;
		}

		public String getMarketPrice() {
			return marketPrice;
		}

		public String getCommission() {
			return commission;
		}

		public ArrayList<Integer> getCanbuyLevel() {
			return canbuyLevel;
		}

		public int getCanbuyCount() {
			return canbuyCount;
		}
	}
}
