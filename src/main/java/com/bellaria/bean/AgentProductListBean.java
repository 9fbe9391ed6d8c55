/*
 * Holds a product list plus a store URL as plain data, and each nested item holds one product's
 * display fields, all kept as strings. Both classes are Serializable, so a whole list can be
 * written out, for example into an Intent extra.
 */
package com.bellaria.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fields are public and also have accessors, so callers may reach them either way with the same
 * effect.
 */
public class AgentProductListBean implements Serializable {
    /**
     * Every element must itself be Serializable, or serializing the list fails with
     * NotSerializableException; the nested class below meets this.
     */
    public ArrayList<AgentProductInfoBean> proList;
    /**
     * Each item also has its own storeUrl, and the two values are stored independently.
     */
    public String storeUrl;

    public ArrayList<AgentProductInfoBean> getProList() {
        return proList;
    }

    /**
     * Keeps the given list reference, so later changes to that list show through this bean.
     */
    public void setProList(ArrayList<AgentProductInfoBean> proList) {
        this.proList = proList;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    /**
     * Static, so items carry no hidden reference to an enclosing list object and can be created on
     * their own.
     */
    public static class AgentProductInfoBean implements Serializable{

        public String isAttorney;
        public String isCommon;
        public String pubshType;
        public String mPrice;
        public String url;
        public String articleId;
        public String picPath;
        /**
         * Numeric-looking values such as point, price and sellCount are strings, so callers must
         * parse them and handle text that is not a number.
         */
        public String point;
        public String price;
        public String articleTitle;
        public String shareUrl;
        public String sellCount;
        public String buyAmount;
        public String storeUrl;
        public String canBuyAmount;// 可购买库存数量
        public String getIsAttorney() {
            return isAttorney;
        }
        public void setIsAttorney(String isAttorney) {
            this.isAttorney = isAttorney;
        }
        public String getIsCommon() {
            return isCommon;
        }
        public void setIsCommon(String isCommon) {
            this.isCommon = isCommon;
        }
        public String getPubshType() {
            return pubshType;
        }
        public void setPubshType(String pubshType) {
            this.pubshType = pubshType;
        }
        /**
         * The accessor spells the field mPrice as MPrice, following bean naming with a capital M.
         */
        public String getMPrice() {
            return mPrice;
        }
        public void setMPrice(String mPrice) {
            this.mPrice = mPrice;
        }
        public String getUrl() {
            return url;
        }
        public void setUrl(String url) {
            this.url = url;
        }
        public String getArticleId() {
            return articleId;
        }
        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }
        public String getPicPath() {
            return picPath;
        }
        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }
        public String getPoint() {
            return point;
        }
        public void setPoint(String point) {
            this.point = point;
        }
        public String getPrice() {
            return price;
        }
        public void setPrice(String price) {
            this.price = price;
        }
        public String getArticleTitle() {
            return articleTitle;
        }
        public void setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
        }
        public String getShareUrl() {
            return shareUrl;
        }
        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
        public String getSellCount() {
            return sellCount;
        }
        public void setSellCount(String sellCount) {
            this.sellCount = sellCount;
        }
        public String getBuyAmount() {
            return buyAmount;
        }
        public void setBuyAmount(String buyAmount) {
            this.buyAmount = buyAmount;
        }
        public String getStoreUrl() {
            return storeUrl;
        }
        public void setStoreUrl(String storeUrl) {
            this.storeUrl = storeUrl;
        }

        /**
         * canBuyAmount is kept separate from buyAmount; nothing here relates one to the other or
         * limits one by the other.
         */
        public String getCanBuyAmount() {
            return canBuyAmount;
        }

        public void setCanBuyAmount(String canBuyAmount) {
            this.canBuyAmount = canBuyAmount;
        }
    }
}
