/*
 * One merchant's part of the cart, stored as its list of promotion groups.
 */
package com.bellaria.shopcart.bean;

import java.util.ArrayList;

/**
 * 购物车中一个商家的商品, 按活动分组
 */
public class PartnerItem {
    private ArrayList<ActivityItem> activityItems;

    public ArrayList<ActivityItem> getActivityItems() {
        return activityItems;
    }
}
