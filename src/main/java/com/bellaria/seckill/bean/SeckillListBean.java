/*
 * Holds one page of flash-sale listing data: the item list, page numbers and a result code, plus
 * the nested SeckillBean that describes one item. All members are plain getters and setters with
 * no checks. SeckillAdapter reads the title, prices, state, differTime and the two picture fields
 * of each SeckillBean to build a list row.
 */
package com.bellaria.seckill.bean;

import java.util.ArrayList;

public class SeckillListBean {

	/**
	 * Stays null until set; nothing here creates an empty list.
	 */
	private ArrayList<SeckillBean> activityList;
	/**
	 * Stored as given; nothing in this class interprets its value.
	 */
	private int ret;
	private int totalPages;
	private int currentPage;

	public ArrayList<SeckillBean> getActivityList() {
		return activityList;
	}

	public void setActivityList(ArrayList<SeckillBean> activityList) {
		this.activityList = activityList;
	}

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	
	public int getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * One flash-sale item. Times are kept as long and money amounts as String, which the adapter
	 * prints after "¥" without parsing.
	 */
	public static class SeckillBean {

		private long currentTime;
		/**
		 * Passed to CountdownFormatter for the row's countdown. When it is exactly 0, the adapter
		 * hides the countdown label for every state except ended.
		 */
		private long differTime;
		private int activityId;
		private String title;
		private String pic;
		/**
		 * The adapter shows this struck through with a "¥" in front; limitBuyPrice is shown the
		 * same way without the strike.
		 */
		private String marketPrice;
		private String commissionValue;
		private String limitBuyPrice;
		private long surTime;
		private String limitBuyPoint;
		/**
		 * The adapter handles 0, 1, -1 and 2. Because an int field defaults to 0, an item whose
		 * state is never set is drawn as in progress.
		 */
		private int state;
		private long disTime;
		private int buyAmount;
		private int articleId;
		/**
		 * Loaded in preference to pic whenever it is neither null nor blank after trimming.
		 */
		private String picThumb;
		private String fullTitle;
		private long startTime;
		private long endTime;
		private String rightIcon;
		private String url;// 商品页链接
		private int goodsId;
		private String goodsPrice;

		public String getRightIcon() {
			return rightIcon;
		}

		public void setRightIcon(String rightIcon) {
			this.rightIcon = rightIcon;
		}

		public String getFullTitle() {
			return fullTitle;
		}

		public void setFullTitle(String fullTitle) {
			this.fullTitle = fullTitle;
		}

		public int getBuyAmount() {
			return buyAmount;
		}

		public void setBuyAmount(int buyAmount) {
			this.buyAmount = buyAmount;
		}

		public String getCommissionValue() {
			return commissionValue;
		}

		public void setCommissionValue(String commissionValue) {
			this.commissionValue = commissionValue;
		}

		public long getDifferTime() {
			return differTime;
		}

		public void setDifferTime(long differTime) {
			this.differTime = differTime;
		}

		public long getStartTime() {
			return startTime;
		}

		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}

		public long getEndTime() {
			return endTime;
		}

		public void setEndTime(long endTime) {
			this.endTime = endTime;
		}

		public long getCurrentTime() {
			return currentTime;
		}

		public void setCurrentTime(long currentTime) {
			this.currentTime = currentTime;
		}

		public int getActivityId() {
			return activityId;
		}

		public void setActivityId(int activityId) {
			this.activityId = activityId;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getMarketPrice() {
			return marketPrice;
		}

		public void setMarketPrice(String marketPrice) {
			this.marketPrice = marketPrice;
		}

		public String getLimitBuyPrice() {
			return limitBuyPrice;
		}

		public void setLimitBuyPrice(String limitBuyPrice) {
			this.limitBuyPrice = limitBuyPrice;
		}

		public long getSurTime() {
			return surTime;
		}

		public void setSurTime(long surTime) {
			this.surTime = surTime;
		}

		public String getLimitBuyPoint() {
			return limitBuyPoint;
		}

		public void setLimitBuyPoint(String limitBuyPoint) {
			this.limitBuyPoint = limitBuyPoint;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}

		public long getDisTime() {
			return disTime;
		}

		public void setDisTime(long disTime) {
			this.disTime = disTime;
		}

		public int getArticleId() {
			return articleId;
		}

		public void setArticleId(int articleId) {
			this.articleId = articleId;
		}

		public String getPicThumb() {
			return picThumb;
		}

		public void setPicThumb(String picThumb) {
			this.picThumb = picThumb;
		}

		/**
		 * url, goodsId and goodsPrice have getters only; nothing in this class assigns them.
		 */
		public String getUrl() {
			return url;
		}

		public int getGoodsId() {
			return goodsId;
		}

		public String getGoodsPrice() {
			return goodsPrice;
		}

	}
}
