/*
 * Carries one product's data, all as strings except the int articleId. Most members are plain
 * accessors, and getShowPrice is the only one with logic, choosing which price to display.
 */
package com.bellaria.bean;

import java.io.Serializable;

/**
 * 商品 bean
 */
public class GoodsBean implements Serializable {
    /**
     * Unlike the product item in AgentProductListBean, the id here is an int, so code moving data
     * between the two must convert it.
     */
    private int articleId;
    private String isCommon;
    private String pubshType;
    private String mPrice;

    /**
     * When shown, bPrice takes priority over price; see getShowPrice.
     */
    private String bPrice;
    private String url;
    private String picPath;
    private String point;
    private String price;
    private String articleTitle;
    private String shareUrl;
    private String sellCount;
    private String buyAmount;
    /**
     * Kept apart from picPath, and stored and returned independently.
     */
    private String picPathThumb;
    private String commissionValue;
    private String rulePrefix;
    private String ruleSuffix;

    public String getCommissionValue() {
        return commissionValue;
    }

    public void setCommissionValue(String commissionValue) {
        this.commissionValue = commissionValue;
    }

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
     * Returns bPrice when it has any non-space character, else price. A bPrice of "  " trims to
     * length zero, so price is returned. A bPrice of " 9.90" is returned as is, spaces included.
     * When both are null the result is null.
     */
    public String getShowPrice(){
        if(bPrice!=null && bPrice.trim().length()>0){
            return bPrice;
        }else{
            return price;
        }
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
     * Named MPrice for the field mPrice; getShowPrice never considers this value.
     */
    public String getMPrice() {
        return mPrice;
    }

    public void setMPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    /**
     * Returns the raw value, which may be blank; use getShowPrice for the displayed price.
     */
    public String getBPrice() {
        return bPrice;
    }

    public void setBPrice(String bPrice) {
        this.bPrice = bPrice;
    }

    public int getArticleId() {
        return articleId;
    }

    /**
     * The id is a primitive int, so an unset id reads 0 rather than null.
     */
    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public String getPicPathThumb() {
        return picPathThumb;
    }

    public void setPicPathThumb(String picPathThumb) {
        this.picPathThumb = picPathThumb;
    }
}
