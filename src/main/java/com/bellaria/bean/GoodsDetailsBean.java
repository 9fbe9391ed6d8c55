/*
 * Holds one product's detail: prices, images, specs, gift groups, and the ids that mark flash-sale
 * and group-buy offers. articleMap links each combination of chosen spec value ids to the product
 * id of that variant, so a choice made in the SpecBean lists leads to another articleId. Only
 * articleTitle and isAttention have setters, so the title and the follow flag can change on a
 * loaded object; everything else is read-only. All nested types are Serializable, so the whole
 * object graph can be written by java.io serialization.
 */
package com.bellaria.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品详情 (也存入浏览记录)
 */
public class GoodsDetailsBean implements Serializable {
	private String articleId; // 商品id
	private String articleTitle;
	private String price;
	private String bPrice; // 名人价, 有值时优先显示
	private String point;
	private String[] picPath; // 商品图片
	private String[] picPathThumb; // 缩略图
	private String rulePrefix;
	private String ruleSuffix;
	/**
	 * Example: choosing values 12 and 34 gives the key "12,34". A key built in a different order
	 * or with spaces misses, and HashMap.get returns null.
	 */
	private HashMap<String, Integer> articleMap; // 规格值id组合(逗号分隔) -> 商品id
	private ArrayList<SpecBean> specs; // 规格
	private String isAttention; // "1" 已关注
	private String columnTreePathString; // 分类路径 (统计用)
	private String gold; // 消费金币
	private int isGlobal; // 1 全球购
	private ArrayList<PresentBean> presents; // 赠品组
	/**
	 * Since 0 means no flash sale, state below carries meaning only when activityId is non-zero.
	 */
	private int activityId; // 秒杀活动id, 0 表示不是秒杀
	private int state; // 秒杀状态: 0 抢购中, 1 未开始, 2 已抢完, -1 已结束
	/**
	 * In the same way, groupNum and groupPrice matter only when groupBuyId is non-zero.
	 */
	private int groupBuyId; // 团购活动id, 0 表示没有团购
	private int groupNum; // 成团人数
	private String groupPrice;

	public String getArticleId() {
		return articleId;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}

	public String getPrice() {
		return price;
	}

	public String getBPrice() {
		return bPrice;
	}

	public String getPoint() {
		return point;
	}

	public String[] getPicPath() {
		return picPath;
	}

	public String[] getPicPathThumb() {
		return picPathThumb;
	}

	public String getRulePrefix() {
		return rulePrefix;
	}

	public String getRuleSuffix() {
		return ruleSuffix;
	}

	public HashMap<String, Integer> getArticleMap() {
		return articleMap;
	}

	public ArrayList<SpecBean> getSpecs() {
		return specs;
	}

	public String getIsAttention() {
		return isAttention;
	}

	/**
	 * Lets the follow flag change in place, so the same object reflects a new follow state without
	 * being rebuilt.
	 */
	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}

	public String getColumnTreePathString() {
		return columnTreePathString;
	}

	public String getGold() {
		return gold;
	}

	public int getIsGlobal() {
		return isGlobal;
	}

	public ArrayList<PresentBean> getPresents() {
		return presents;
	}

	public int getActivityId() {
		return activityId;
	}

	public int getState() {
		return state;
	}

	public int getGroupBuyId() {
		return groupBuyId;
	}

	public int getGroupNum() {
		return groupNum;
	}

	public String getGroupPrice() {
		return groupPrice;
	}

	/**
	 * 赠品/加价购商品
	 */
	public static class ArticleBean implements Serializable {
		private int presentId;
		private String presentName;
		private int presentNum; // 0 表示已送完
		private String presentPic;

		public int getPresentId() {
			return presentId;
		}

		public String getPresentName() {
			return presentName;
		}

		public int getPresentNum() {
			return presentNum;
		}

		public String getPresentPic() {
			return presentPic;
		}
	}

	/**
	 * 订单优惠
	 */
	public static class OrderDiscount implements Serializable {
	}

	/**
	 * 赠品组
	 */
	public static class PresentBean implements Serializable {
		private int type; // 0 赠品, 1 加价购
		/**
		 * Holds the gifts or add-on items of one group; type decides which of the two they are.
		 */
		private ArrayList<ArticleBean> articles;

		public int getType() {
			return type;
		}

		public ArrayList<ArticleBean> getArticles() {
			return articles;
		}
	}

	/**
	 * 规格
	 */
	public static class SpecBean implements Serializable {
		private String specName;
		private ArrayList<SpecValue> specValue;

		public String getSpecName() {
			return specName;
		}

		public ArrayList<SpecValue> getSpecValue() {
			return specValue;
		}

		public static class SpecValue implements Serializable {
			/**
			 * An int here; inside articleMap keys it appears as text joined with commas.
			 */
			private int specValueId;
			private String specValueName;
			private String pic; // 规格图片, 为空时显示文字

			public int getSpecValueId() {
				return specValueId;
			}

			public String getSpecValueName() {
				return specValueName;
			}

			public String getPic() {
				return pic;
			}
		}
	}
}
