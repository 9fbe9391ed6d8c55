/*
 * Cart summary bean: money figures are kept as Strings as received, counts and gold as ints, and
 * the product list is stored and returned as the same ArrayList reference.
 */
package com.bellaria.shopcart.bean;

import java.util.ArrayList;

public class CartBean {
    /**
     * Held as text, so no arithmetic is done on it here.
     */
    private String accountFavorable;
    private String needPayMoney;
    /**
     * setProducts keeps the caller's list itself, so later changes to that list show through
     * getProducts.
     */
    private ArrayList<PartnerItem> products;
    private int totalCount;
    private int totalGold;
    private String totalPrice;

    public String getNeedPayMoney() {
        return needPayMoney;
    }

    public void setNeedPayMoney(String needPayMoney) {
        this.needPayMoney = needPayMoney;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getAccountFavorable() {
        return accountFavorable;
    }

    public void setAccountFavorable(String accountFavorable) {
        this.accountFavorable = accountFavorable;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalGold() {
        return totalGold;
    }

    public void setTotalGold(int totalGold) {
        this.totalGold = totalGold;
    }

    public ArrayList<PartnerItem> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<PartnerItem> products) {
        this.products = products;
    }
}
