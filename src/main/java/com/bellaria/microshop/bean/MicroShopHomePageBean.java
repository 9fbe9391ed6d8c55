/*
 * Holds the data for a shop owner's home page: profile, shop and promotion details, money totals,
 * a grade and two long time values. It is Serializable, so the whole object can be passed between
 * components. Money amounts are kept as strings, so any arithmetic needs parsing first. Every
 * getter and setter stores or returns its value with no check or conversion.
 */
package com.bellaria.microshop.bean;

import java.io.Serializable;

public class MicroShopHomePageBean implements Serializable {
    private String headImgUrl;//微店主显示图片
    private String wxName;//微信名称
    /**
     * Int field, so it reads 0 when never set.
     */
    private int userLevelId;//微店主等级

    private int shopId;//微店店铺ID
    private String promotionText;//推广文字
    private String promotionUrl;//推广链接

    /**
     * These amounts are text as given; nothing here checks that they are numeric.
     */
    private String canBeWithdrawalAmount;//可提金额
    private String transactionAmount;//累计交易
    private String withdrawalAmount;//累计提现
    private String shopUrl;//店铺外链
    /**
     * Long value with no unit defined in this class; it defaults to 0.
     */
    private long taskTime;
    private int suctionGoldGrade;//吸金等级
    /**
     * Separate from taskTime; both are stored and returned unchanged.
     */
    private long time;

    public int getSuctionGoldGrade() {
        return suctionGoldGrade;
    }

    public void setSuctionGoldGrade(int suctionGoldGrade) {
        this.suctionGoldGrade = suctionGoldGrade;
    }

    public long getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(long taskTime) {
        this.taskTime = taskTime;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getPromotionText() {
        return promotionText;
    }

    public void setPromotionText(String promotionText) {
        this.promotionText = promotionText;
    }

    public String getPromotionUrl() {
        return promotionUrl;
    }

    public void setPromotionUrl(String promotionUrl) {
        this.promotionUrl = promotionUrl;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public int getUserLevelId() {
        return userLevelId;
    }

    public void setUserLevelId(int userLevelId) {
        this.userLevelId = userLevelId;
    }

    public String getCanBeWithdrawalAmount() {
        return canBeWithdrawalAmount;
    }

    public void setCanBeWithdrawalAmount(String canBeWithdrawalAmount) {
        this.canBeWithdrawalAmount = canBeWithdrawalAmount;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getWithdrawalAmount() {
        return withdrawalAmount;
    }

    public void setWithdrawalAmount(String withdrawalAmount) {
        this.withdrawalAmount = withdrawalAmount;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
