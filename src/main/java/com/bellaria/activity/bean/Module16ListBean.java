/*
 * One page of home-module goods: currentPage and pageCount tell the caller whether another page
 * exists, fullTitle names the module, and each Module16Bean carries one row's display text, prices
 * and icons.
 */
package com.bellaria.activity.bean;

import java.util.ArrayList;

/**
 * 首页 MODEL_00016 商品列表一页
 */
public class Module16ListBean {
	private String fullTitle;
	/**
	 * Paging continues while currentPage is below pageCount; for example, page 2 of 3 means one
	 * more page can be requested.
	 */
	private int currentPage;
	private int pageCount;
	private ArrayList<Module16Bean> goods;

	public String getFullTitle() {
		return fullTitle;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getPageCount() {
		return pageCount;
	}

	public ArrayList<Module16Bean> getGoods() {
		return goods;
	}

	public static class Module16Bean {
		/**
		 * Both id and goodsId exist as ints, and goodsPrice exists alongside price; read the one
		 * the screen in question expects, since nothing here links them.
		 */
		private int id; // 商品id
		private String name;
		private String image; // 为空时用 pic 显示纯文字行
		private String pic;
		private String priceName;
		/**
		 * Prices stay strings exactly as sent, so they are shown without number formatting or
		 * rounding.
		 */
		private String price;
		private String marketPrice;
		private String commision; // 佣金
		private String rightIcon;
		private String sellOutIcon;
		private String url;
		private int goodsId;
		private String goodsPrice;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getImage() {
			return image;
		}

		public String getPic() {
			return pic;
		}

		public String getPriceName() {
			return priceName;
		}

		public String getPrice() {
			return price;
		}

		public String getMarketPrice() {
			return marketPrice;
		}

		public String getCommision() {
			return commision;
		}

		public String getRightIcon() {
			return rightIcon;
		}

		public String getSellOutIcon() {
			return sellOutIcon;
		}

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
