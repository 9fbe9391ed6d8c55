/*
 * Maps one order line to the t_order table through the Table, Column and Id annotations, storing
 * the field id in the _id column. goodsDetails, showPrice and presentId carry Ignore, and
 * showPrice has no getter or setter at all, so it can be reached only inside this class. Prices
 * are Strings, while quantities, points and flags are ints that default to 0.
 */
package com.bellaria.bean;

import com.util.sql.annotation.Column;
import com.util.sql.annotation.Id;
import com.util.sql.annotation.Ignore;
import com.util.sql.annotation.Table;

/**
 * 订单信息
 */
@Table(name = "t_order")
public class OrderBean {
    /**
     * With autoIncrement set to false, the key is whatever value the caller assigns to id, which
     * is 0 if it is never set.
     */
    @Column(name = "_id")
    @Id(autoIncrement = false)
    private int id;// 商品id
    private int saleNum;// 类型(商品or名人券)
    private String name;// 名字
    private String url;// 图片url
    /**
     * price and salePrice are Strings, so a total over num units needs both parsed first, and no
     * format is enforced.
     */
    private String price;// 名人价
    private String salePrice;// 成本价
    /**
     * num and canBuyAmount are independent ints, and nothing here stops num from exceeding
     * canBuyAmount.
     */
    private int num;// 数量
    private String attr;// 属性
    private int point;// 积分
    private int canBuyAmount;// 剩余可购买数量
    private int isVip;//Vip用户专享
    private String spec;
    private String present1;// 赠品1
    private String present2;// 赠品2
    /**
     * presentType starts at 0 on a new instance, and no other values are defined in this class.
     */
    private int presentType = 0;
    @Ignore
    private GoodsDetailsBean goodsDetails;
    @Ignore
    private String showPrice;
    @Ignore
    private int presentId;// 套装id
    /**
     * flagShopPrice works with useFlagShip, but setting the price does not switch the flag from
     * its default of 0, so the two are always set separately.
     */
    private String flagShopPrice;// 旗舰店价格，使用时显示具体金额
    private int useFlagShip = 0;// 0为没用，1为使用了旗舰店价格
    /**
     * payGold and isGlobal, like the other int fields, read 0 when never set, which cannot be told
     * apart from an explicit 0.
     */
    private int payGold;//支付G币
    private int isGlobal;// 1为全球购商品，0为非全球购商品

    public int getPayGold() {
        return payGold;
    }

    public void setPayGold(int payGold) {
        this.payGold = payGold;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getCanBuyAmount() {
        return canBuyAmount;
    }

    public void setCanBuyAmount(int canBuyAmount) {
        this.canBuyAmount = canBuyAmount;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getPresent1() {
        return present1;
    }

    public void setPresent1(String present1) {
        this.present1 = present1;
    }

    public String getPresent2() {
        return present2;
    }

    public void setPresent2(String present2) {
        this.present2 = present2;
    }

    public int getPresentType() {
        return presentType;
    }

    public void setPresentType(int presentType) {
        this.presentType = presentType;
    }

    public GoodsDetailsBean getGoodsDetails() {
        return goodsDetails;
    }

    public void setGoodsDetails(GoodsDetailsBean goodsDetails) {
        this.goodsDetails = goodsDetails;
    }

    public int getPresentId() {
        return presentId;
    }

    public void setPresentId(int presentId) {
        this.presentId = presentId;
    }

    public String getFlagShopPrice() {
        return flagShopPrice;
    }

    public void setFlagShopPrice(String flagShopPrice) {
        this.flagShopPrice = flagShopPrice;
    }

    public int getIsGlobal() {
        return isGlobal;
    }

    public void setIsGlobal(int isGlobal) {
        this.isGlobal = isGlobal;
    }

    public int getUseFlagShip() {
        return useFlagShip;
    }

    public void setUseFlagShip(int useFlagShip) {
        this.useFlagShip = useFlagShip;
    }

}
