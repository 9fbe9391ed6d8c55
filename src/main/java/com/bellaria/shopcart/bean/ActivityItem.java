/*
 * One promotion group in the shopping cart, with its cart items and the presents it offers; it is
 * Serializable and can be changed through setters. The view methods here are empty defaults, and
 * getItemView returns null, so rendering comes from subclasses that override them. showImage is
 * the only helper with a body. state, favourableMoney and diffPrice describe how far the cart has
 * got toward the promotion's condition.
 */
package com.bellaria.shopcart.bean;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import coffee.lib.R;

import com.bellaria.fragment.ShopCartFragment;
import com.bellaria.shopcart.holder.ItemHolder;
import com.util.image.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 购物车中的一个活动及其商品; 显示由 ShopCartFragment.handleActivity 选出的子类完成,
 * 这里的视图方法是它们的默认实现.
 */
public class ActivityItem implements Serializable {
    private int activityId;// 0 表示无活动
    private String activity;// 活动名称
    private String activityTitle;
    private String activityType;
    private String activityImg;
    private String activityAppUrl;// 活动页链接, 为空时打开活动商品列表
    private String description;
    private int state;// -1 无活动条件, 0 未满足, 1 已满足
    private String stateDescription;
    private String favourableMoney;// 已优惠金额
    private String diffPrice;// 距满足条件还差的金额
    /**
     * Empty or null when the promotion offers no gift or trade-up items.
     */
    private ArrayList<PresentItem> presents;// 可选的赠品/换购商品
    /**
     * The cart lines that belong to this promotion group.
     */
    private ArrayList<CartItem> cartItems;

    /**
     * The default returns null; a row view is produced only by a subclass that overrides this.
     */
    public View getItemView(ItemHolder holder, Activity context, ViewGroup parent) {
        return null;
    }

    /**
     * Empty hook, kept under its spelling as it stands, for a subclass to bind the item view's
     * children into the holder.
     */
    public void infalteHolder(ItemHolder holder, View itemView) {
    }

    /**
     * This and the hooks below receive the item explicitly instead of using this, and do nothing
     * unless overridden.
     */
    public void getHeaderView(ActivityItem item, ItemHolder holder, Activity context) {
    }

    public void getPresentTitleView(ActivityItem item, ItemHolder holder, Activity context) {
    }

    public void getPresentView(ActivityItem item, ItemHolder holder, Activity context) {
    }

    /**
     * Takes the fragment rather than an Activity, unlike the header and present hooks.
     */
    public void getCartItemView(ActivityItem item, ItemHolder holder, ShopCartFragment context) {
    }

    public void initData(ActivityItem item, ItemHolder holder, ShopCartFragment context) {
    }

    /**
     * Shows pic_loading_150 from coffee.lib until ImageLoader fills the view; the URL is passed on
     * as given.
     */
    protected void showImage(ImageView imageView, String image_url, Activity context) {
        ImageLoader.loadEncodedUrlWithPlaceholder(context, image_url, imageView, R.drawable.pic_loading_150);
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public String getActivityAppUrl() {
        return activityAppUrl;
    }

    public void setActivityAppUrl(String activityAppUrl) {
        this.activityAppUrl = activityAppUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateDescription() {
        return stateDescription;
    }

    public void setStateDescription(String stateDescription) {
        this.stateDescription = stateDescription;
    }

    public String getFavourableMoney() {
        return favourableMoney;
    }

    public void setFavourableMoney(String favourableMoney) {
        this.favourableMoney = favourableMoney;
    }

    public String getDiffPrice() {
        return diffPrice;
    }

    public void setDiffPrice(String diffPrice) {
        this.diffPrice = diffPrice;
    }

    public ArrayList<PresentItem> getPresents() {
        return presents;
    }

    public void setPresents(ArrayList<PresentItem> presents) {
        this.presents = presents;
    }

    public ArrayList<CartItem> getCartItems() {
        return cartItems;
    }

    public void setCartItems(ArrayList<CartItem> cartItems) {
        this.cartItems = cartItems;
    }
}
