/*
 * Cart product bean that also sorts the products of an activity group into display wrappers.
 * handCartItem looks at each product's gifts, counting those that can be bought and those of them
 * that are selected. From those counts it wraps the product as a no-merge gift item, a mergeable
 * gift item or a normal item. The view methods here return null and are meant to be overridden by
 * those wrappers. generateViewId hands out ids from one counter shared by every instance.
 */
package com.bellaria.shopcart.bean;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import coffee.lib.R;

import com.bellaria.fragment.ShopCartFragment;
import com.bellaria.shopcart.holder.ItemHolder;
import com.util.image.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class CartItem implements Serializable {
    private int id;
    private String title;
    private String price;
    private String image;
    private ArrayList<PresentItem> gifts;
    private int count;
    private int point;
    private String gold;
    private int isSelect;
    private int isPush;
    private int isCanBuy;
    private int canBuyAmount;
    private String rulePrefix;

    public String getRightIcon() {
        return rightIcon;
    }

    public void setRightIcon(String rightIcon) {
        this.rightIcon = rightIcon;
    }

    private String rightIcon;



    public String getCommissionValue() {
        return commissionValue;
    }

    public void setCommissionValue(String commissionValue) {
        this.commissionValue = commissionValue;
    }

    private String commissionValue;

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

    private String ruleSuffix;

    public int getCanBuyAmount() {
        return canBuyAmount;
    }

    public int getIsCanBuy() {
        return isCanBuy;
    }

    public void setIsCanBuy(int isCanBuy) {
        this.isCanBuy = isCanBuy;
    }

    public void setCanBuyAmount(int canBuyAmount) {
        this.canBuyAmount = canBuyAmount;
    }

    /**
     * Base version returns null; the wrappers made by handCartItem are what NormalActivityItem
     * asks for each product row.
     */
    protected  View getItemView(CartItem item,ItemHolder holder,ShopCartFragment context){
        return null ;
    }

    protected  View getPresentView(CartItem item,ItemHolder holder,Activity context){
        return null ;
    }

    /**
     * Let A be the purchasable gifts and S the selected ones among them; S can never exceed A, so
     * each product takes exactly one branch. Example: 3 purchasable gifts with 2 selected gives
     * S=2, A=3, so the product is wrapped as mergeable; with all 3 selected it becomes a no-merge
     * item; with none selected it is a normal item. The activity's cart item list must not be
     * null.
     */
    public static ArrayList<CartItem> handCartItem( ActivityItem activteItem){
        ArrayList<CartItem> resItems = new ArrayList<CartItem>();
        for(int i = 0 ;i<activteItem.getCartItems().size(); i++){
            CartItem item = activteItem.getCartItems().get(i);
            if(selcetNum(item) > 0&& getItems(item).size() == selcetNum(item)){     //无法合并
                resItems.add(new PresentCantMergeCartItem(item));
            }else if(selcetNum(item) > 0 && getItems(item).size()>selcetNum(item)){ //可以合并
                resItems.add(new PresentMergeCartItem(item));
            }else if(selcetNum(item) == 0 ){      //普通的购物车商品显示。
                resItems.add(new NormalCartItem(item));
            }
        }
        return resItems ;
    }

    /**
     * The loading drawable shows in the ImageView until the image arrives.
     */
    protected void showImage(ImageView imageView, String image_url,Activity context) {
        ImageLoader.loadEncodedUrlWithPlaceholder(context,image_url,imageView,R.drawable.pic_loading_150);
    }

    /**
     * Counts gifts with isCanBuy not 0 and isSelect equal to 1; a null or empty gift list gives 0.
     */
    private static int selcetNum(CartItem item){
        int num = 0;
        if (item.getGifts() != null && item.getGifts().size() > 0) {
            for (PresentItem _item : item.getGifts()) {
                if (_item.getIsCanBuy() == 0) {
                    continue;
                }
                if (_item.getIsSelect() == 1) {
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * Builds a new list each call holding only gifts whose isCanBuy is not 0, empty when there are
     * none or the gift list is null.
     */
    private static ArrayList<PresentItem> getItems(CartItem item){
        ArrayList<PresentItem> items = new ArrayList<PresentItem>();
        if (item.getGifts() != null && item.getGifts().size() > 0) {
            for (PresentItem _item : item.getGifts()) {
                if (_item.getIsCanBuy() == 0) {
                    continue;
                }
                items.add(_item);
            }
        }
        return items ;
    }


    /**
     * Static, so ids are unique across all CartItem instances and threads; the first id handed out
     * is 1.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
    /**
     * Compare-and-set loop: read the counter, work out the next value, and retry if another thread
     * changed it in between. Example: with the counter at 0x00FFFFFF the call returns 0x00FFFFFF
     * and stores 1.
     */
    public int generateViewId() {
        for (;;) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public ArrayList<PresentItem> getGifts() {
        return gifts;
    }

    public void setGifts(ArrayList<PresentItem> gifts) {
        this.gifts = gifts;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public int getIsPush() {
        return isPush;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

}
