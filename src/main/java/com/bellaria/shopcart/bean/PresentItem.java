/*
 * A gift or trade-up product offered by a cart promotion, parsed from the server, read-only and
 * Serializable. Selection and purchasability are int flags rather than booleans, and the price is
 * kept as text.
 */
package com.bellaria.shopcart.bean;

import java.io.Serializable;

/**
 * 赠品 / 换购商品
 */
public class PresentItem implements Serializable {
    private int id;
    private String title;
    private String price;
    private String image;
    private int count;
    /**
     * Compare with 1; other values count as not selected.
     */
    private int isSelect;// 1 已选中
    private int isCanBuy;// 0 不可购买
    private String rulePrefix;
    private String ruleSuffix;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public int getCount() {
        return count;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public int getIsCanBuy() {
        return isCanBuy;
    }

    public String getRulePrefix() {
        return rulePrefix;
    }

    public String getRuleSuffix() {
        return ruleSuffix;
    }
}
