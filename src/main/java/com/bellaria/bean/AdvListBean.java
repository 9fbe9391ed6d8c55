/*
 * Nests ad data three levels deep: the list holds ad places, each place holds ads, and each ad
 * holds an optional list of linked products. Each ad carries a type string, a target that applies
 * when the type is APP_VIEW, and several optional fields. ProductInfo here is this class's own
 * nested type and holds only an id string.
 */
package com.bellaria.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 广告位列表
 */
public class AdvListBean implements Serializable {
	private ArrayList<AdvPlaceBean> advPlaces;

	public ArrayList<AdvPlaceBean> getAdvPlaces() {
		return advPlaces;
	}

	/**
	 * 广告位
	 */
	public static class AdvPlaceBean implements Serializable {
		private ArrayList<AdvBean> advs;

		public ArrayList<AdvBean> getAdvs() {
			return advs;
		}

		/**
		 * 广告 (首页 bannerInfos 的一项)
		 */
		public static class AdvBean implements Serializable {
			/**
			 * A plain string, so a value that differs in case or spelling from the listed names
			 * matches none of them.
			 */
			private String type; // APP_VIEW / SEARCH / CATEGORY / SUBJECT_PAGE / PRODUCT / PRODUCT_LIST
			private String target; // type 为 APP_VIEW 时: ORDER / RECHARGE / ATTENTION / VIP / CHANNEL / SECKILL / PZ_PLUS_SHOP / GOLD_COIN_RECHARGE
			private String imgUrl;
			private String clickImageUrl; // 专题页链接
			private String title;
			private String fullTitle; // 统计用标题
			/**
			 * Stored as text; using it as a number needs a parse, which fails on null or non-digit
			 * input.
			 */
			private String columnId; // 栏目id / 品类id
			private String keyWord;
			private String brand;
			private String activityId; // 商品列表id
			/**
			 * The only int field of an ad; it is 0 when never assigned.
			 */
			private int recommendType;
			/**
			 * Null until assigned; each entry carries only a product id.
			 */
			private ArrayList<ProductInfo> goods;

			public String getType() {
				return type;
			}

			public String getTarget() {
				return target;
			}

			public String getImgUrl() {
				return imgUrl;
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

			public int getRecommendType() {
				return recommendType;
			}

			public ArrayList<ProductInfo> getGoods() {
				return goods;
			}
		}
	}

	/**
	 * 广告关联的商品
	 */
	public static class ProductInfo implements Serializable {
		/**
		 * A string id; Integer.valueOf on "" or on text such as "12a" throws
		 * NumberFormatException.
		 */
		private String id; // 商品id

		public String getId() {
			return id;
		}
	}
}
