/*
 * Serializable data holder for one goods item, with string fields apart from the int articleId and
 * the nested PicPath of sized picture addresses. Every member is a plain accessor except
 * getShowPrice, which picks the displayed price from bPrice and price. The class does no parsing
 * or validation, so any object field stays null until its setter is called.
 */
package com.bellaria.moregoods.bean;

import java.io.Serializable;

/**
 * Implements Serializable so the whole item, including the nested picPath, can go through Java
 * serialization; every field here is non-transient and is written with it.
 */
public class GoodsBean implements Serializable {
    private String rulePrefix;
    private String ruleSuffix;
    private String isCommon;
    private String pubshType;
    private String mPrice;
    private String bPrice;
    /**
     * A single thumbnail address kept as a plain String, separate from the sized addresses held in
     * picPath.
     */
    private String picPathThumb;
    private String sellCount;
    private String buyAmount;

    public String getRulePrefix() {
        return rulePrefix;
    }

    public void setRulePrefix(String rulePrefix) {
        this.rulePrefix = rulePrefix;
    }

    public String getRuleSuffix() {
        return ruleSuffix;
    }

    public void setRuleSuffix(String ruleSuffix) {
        this.ruleSuffix = ruleSuffix;
    }

    /**
     * Prefers bPrice when it has any non-whitespace character, and otherwise returns price, which
     * may itself be null. Example: bPrice "  " with price "59.00" gives "59.00", while bPrice
     * "49.00" gives "49.00" whatever price holds. The trim only drives the test, so a non-blank
     * bPrice is returned untrimmed.
     */
    public String getShowPrice() {
        if (bPrice != null && bPrice.trim().length() > 0)
            return bPrice;
        return price;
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
     * Declared below the methods but part of the same instance state; price here is the fallback
     * read by getShowPrice.
     */
    private int articleId;
    private String url;
    private PicPath picPath;
    private String point;
    private String price;
    private String articleTitle;
    private String shareUrl;

    public String getMPrice() {
        return mPrice;
    }

    public void setMPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    public String getBPrice() {
        return bPrice;
    }

    public void setBPrice(String bPrice) {
        this.bPrice = bPrice;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public PicPath getPicPath() {
        return picPath;
    }

    public void setPicPath(PicPath picPath) {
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

    public String getPicPathThumb() {
        return picPathThumb;
    }

    public void setPicPathThumb(String picPathThumb) {
        this.picPathThumb = picPathThumb;
    }

    public void setBuyAmount(String buyAmount) {
        this.buyAmount = buyAmount;
    }

    /**
     * Nested holder for one item's picture addresses, one String per size suffix. It must be
     * Serializable too, or serializing a GoodsBean whose picPath is set fails with
     * NotSerializableException.
     */
    public static class PicPath implements Serializable {
        private String pic150;
        private String pic240;
        private String pic200;
        private String pic250;
        private String pic50;

        public String getPic150() {
            return pic150;
        }

        public void setPic150(String pic150) {
            this.pic150 = pic150;
        }

        public String getPic240() {
            return pic240;
        }

        public void setPic240(String pic240) {
            this.pic240 = pic240;
        }

        public String getPic200() {
            return pic200;
        }

        public void setPic200(String pic200) {
            this.pic200 = pic200;
        }

        public String getPic250() {
            return pic250;
        }

        public void setPic250(String pic250) {
            this.pic250 = pic250;
        }

        public String getPic50() {
            return pic50;
        }

        public void setPic50(String pic50) {
            this.pic50 = pic50;
        }
    }
}
