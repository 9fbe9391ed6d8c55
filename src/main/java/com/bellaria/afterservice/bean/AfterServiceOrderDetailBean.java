/*
 * Holds the detail of one after-sale order as a plain serializable value object: private fields
 * with matching getters and setters, plus five static nested classes for the order header, its
 * state records, the ordered items with their price records, and the items in an application. No
 * method here computes or validates anything; each setter stores its argument as given and each
 * getter hands back the stored reference, so lists and the JSON array are shared with whoever set
 * or reads them. Most money totals are kept as strings, with totalTicketsPriceRec as a Double and
 * gold as an int. Setters can be called in any order, and unset fields read as null, 0 or false.
 */
package com.bellaria.afterservice.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Java serialization of an instance walks every non-static field, including the Order bean and
 * every element of each list.
 */
public class AfterServiceOrderDetailBean implements Serializable {

    /**
     * Fixed stream identifier: leaving it unchanged while adding fields keeps previously
     * serialized instances readable, and changing it makes them fail to deserialize.
     */
    private static final long serialVersionUID = 5671621876233175848L;

    private String anotherName;

    public String getAnotherName() {
        return anotherName;
    }

    public void setAnotherName(String anotherName) {
        this.anotherName = anotherName;
    }

    public String getAnotherExpiryDate() {
        return anotherExpiryDate;
    }

    public void setAnotherExpiryDate(String anotherExpiryDate) {
        this.anotherExpiryDate = anotherExpiryDate;
    }

    private String anotherExpiryDate;

    /**
     * Kept apart from Order.orderTypeId; setting one never updates the other.
     */
    private int orderType;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    private String newUserName;

    public String getNewUserName() {
        return newUserName;
    }

    public void setNewUserName(String newUserName) {
        this.newUserName = newUserName;
    }

    public String getNewUserPassword() {
        return newUserPassword;
    }

    public void setNewUserPassword(String newUserPassword) {
        this.newUserPassword = newUserPassword;
    }

    private String newUserPassword;

    /**
     * Stored as text like the other totals, so any arithmetic on it needs the caller to parse it
     * first.
     */
    private String mairuiCardTotalPriceValue;

    public String getMairuiCardTotalPriceValue() {
        return mairuiCardTotalPriceValue;
    }

    public void setMairuiCardTotalPriceValue(String mairuiCardTotalPriceValue) {
        this.mairuiCardTotalPriceValue = mairuiCardTotalPriceValue;
    }

    private String fapiaoType;

    private String fapiaoName;

    public String getFapiaoType() {
        return fapiaoType;
    }

    public void setFapiaoType(String fapiaoType) {
        this.fapiaoType = fapiaoType;
    }

    public String getFapiaoName() {
        return fapiaoName;
    }

    public void setFapiaoName(String fapiaoName) {
        this.fapiaoName = fapiaoName;
    }

    private String totalPayGold;

    public String getTotalPayGold() {
        return totalPayGold;
    }

    public void setTotalPayGold(String totalPayGold) {
        this.totalPayGold = totalPayGold;
    }

    // 是否部分申请 0不是部分申请  1是部分申请
    private int isPart;

    /**
     * A new instance reads 0 here, which under the field's coding means not a partial application
     * until setIsPart(1) is called.
     */
    public int getIsPart() {
        return isPart;
    }

    public void setIsPart(int isPart) {
        this.isPart = isPart;
    }

    // 客服判责状态 -1不免 0等待判责 1免洗
    private int customerServiceState;

    /**
     * Defaults to 0 on a new instance, so an untouched bean reports the waiting-for-judgment state
     * rather than either decided value.
     */
    public int getCustomerServiceState() {
        return customerServiceState;
    }

    public void setCustomerServiceState(int customerServiceState) {
        this.customerServiceState = customerServiceState;
    }

    // 退款状态 0未申请退款  1已申请退款
    private int moneyBackState;

    /**
     * Defaults to 0, the not-yet-applied state, until a setter changes it.
     */
    public int getMoneyBackState() {
        return moneyBackState;
    }

    public void setMoneyBackState(int moneyBackState) {
        this.moneyBackState = moneyBackState;
    }

    private Order order;

    /**
     * Returns null until setOrder has been called.
     */
    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    /**
     * The field shares its name with the nested type applyOrderItems; Java keeps type and variable
     * names apart, so ArrayList<applyOrderItems> names the class while this.applyOrderItems names
     * the field, and renaming one does not rename the other.
     */
    private ArrayList<applyOrderItems> applyOrderItems;

    /**
     * Returns the stored list itself, so adding or removing elements through the result changes
     * this bean.
     */
    public ArrayList<applyOrderItems> getApplyOrderItems() {
        return applyOrderItems;
    }

    public void setApplyOrderItems(ArrayList<applyOrderItems> applyOrderItems) {
        this.applyOrderItems = applyOrderItems;
    }

    private String needId;

    public String getNeedId() {
        return needId;
    }

    public void setNeedId(String needId) {
        this.needId = needId;
    }

    private String areaPath;

    public String getAreaPath() {
        return areaPath;
    }

    public void setAreaPath(String areaPath) {
        this.areaPath = areaPath;
    }

    // 物流配送信息
    private JSONArray deliveryInfoJ;

    /**
     * The delivery data stays a raw org.json array and is never turned into beans here; the getter
     * returns that same array instance.
     */
    public JSONArray getDeliveryInfoJ() {
        return deliveryInfoJ;
    }

    public void setDeliveryInfoJ(JSONArray deliveryInfoJ) {
        this.deliveryInfoJ = deliveryInfoJ;
    }

    // 订单商品列表
    public ArrayList<orderItemList> orderItemList;

    /**
     * The field is also public, so callers can bypass this accessor; both paths reach the same
     * list object.
     */
    public ArrayList<orderItemList> getOrderItemList() {
        return orderItemList;
    }

    public void setOrderItemList(ArrayList<orderItemList> orderItemList) {
        this.orderItemList = orderItemList;
    }

    /**
     * One purchased line item; each item carries its own list of price records, so a single item
     * can hold several prices.
     */
    public static class orderItemList implements Serializable {
        /**
         * objId and id are separate ints that both default to 0, and nothing here ties one to the
         * other.
         */
        private int objId;

        public int getObjId() {
            return objId;
        }

        public void setObjId(int objId) {
            this.objId = objId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        private String name;
        private String imgPath;
        private int id;
        private int amount;
        /**
         * Package-private with no modifier, so other classes in this package can read or replace
         * it directly; null until set.
         */
        ArrayList<priceRecListMap> priceRecListMap;

        public ArrayList<priceRecListMap> getPriceRecListMap() {
            return priceRecListMap;
        }

        public void setPriceRecListMap(ArrayList<priceRecListMap> priceRecListMap) {
            this.priceRecListMap = priceRecListMap;
        }
    }

    // 支付方式
    private String payMode;
    /**
     * Stored as given, with no format check.
     */
    private String url;

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Order header; most of its fields are public and also have getters and setters, so direct
     * writes and setter calls change the same storage.
     */
    public static class Order implements Serializable {

        public String getOrderBeizhu() {
            return orderBeizhu;
        }

        public void setOrderBeizhu(String orderBeizhu) {
            this.orderBeizhu = orderBeizhu;
        }

        public String getAccepterName() {
            return accepterName;
        }

        public void setAccepterName(String accepterName) {
            this.accepterName = accepterName;
        }

        public String getAliasCode() {
            return aliasCode;
        }

        public void setAliasCode(String aliasCode) {
            this.aliasCode = aliasCode;
        }

        public ArrayList<StateBean> getStateList() {
            return stateList;
        }

        public void setStateList(ArrayList<StateBean> stateList) {
            this.stateList = stateList;
        }

        public String aliasCode;   //订单显示编码
        public String accepterName;   // 收货人姓名
        private String orderBeizhu;   //备注

        public int getOrderTypeId() {
            return orderTypeId;
        }

        public void setOrderTypeId(int orderTypeId) {
            this.orderTypeId = orderTypeId;
        }

        public String accepterAddress;

        public String getAccepterAddress() {
            return accepterAddress;
        }

        public void setAccepterAddress(String accepterAddress) {
            this.accepterAddress = accepterAddress;
        }

        public String getAccepterMobile() {
            return accepterMobile;
        }

        public void setAccepterMobile(String accepterMobile) {
            this.accepterMobile = accepterMobile;
        }

        public String accepterMobile;
        /**
         * An int defaulting to 0, so an Order whose id was never set reads as order 0.
         */
        public int orderId;
        public int orderTypeId;


        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        /**
         * Free-text status, held independently of the numeric pairs in stateList; nothing here
         * keeps the two consistent.
         */
        public String orderStatus;


        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }


        /**
         * Null until setStateList is called, so callers must check before iterating.
         */
        public ArrayList<StateBean> stateList;
    }


    /**
     * Pairs a state type id with a state value id; both fields are package-private and default to
     * 0.
     */
    public static class StateBean implements Serializable {
        int stateValueId;

        public int getStateValueId() {
            return stateValueId;
        }

        public void setStateValueId(int stateValueId) {
            this.stateValueId = stateValueId;
        }

        public int getStateTypeId() {
            return stateTypeId;
        }

        public void setStateTypeId(int stateTypeId) {
            this.stateTypeId = stateTypeId;
        }

        int stateTypeId;
    }

    /**
     * One item inside an after-sale application, carrying its own name, image path, amount and an
     * int applyIsPresent flag; all int fields default to 0.
     */
    public static class applyOrderItems implements Serializable {
        public int getApplyId() {
            return applyId;
        }

        public void setApplyId(int applyId) {
            this.applyId = applyId;
        }

        public String getApplyName() {
            return applyName;
        }

        public void setApplyName(String applyName) {
            this.applyName = applyName;
        }

        public int getApplyIsPresent() {
            return applyIsPresent;
        }

        public void setApplyIsPresent(int applyIsPresent) {
            this.applyIsPresent = applyIsPresent;
        }

        public int getApplyAmount() {
            return applyAmount;
        }

        public void setApplyAmount(int applyAmount) {
            this.applyAmount = applyAmount;
        }

        public int getApplyObjId() {
            return applyObjId;
        }

        public void setApplyObjId(int applyObjId) {
            this.applyObjId = applyObjId;
        }

        public String getApplyImgPath() {
            return applyImgPath;
        }

        public void setApplyImgPath(String applyImgPath) {
            this.applyImgPath = applyImgPath;
        }

        private int applyId;
        private String applyName;
        private int applyIsPresent;
        private int applyAmount;
        private int applyObjId;
        private String applyImgPath;
    }

    /**
     * Despite its name this is a single record of three fields rather than a map: the unit price
     * is text while the usage type and money type are int ids.
     */
    public static class priceRecListMap implements Serializable {
        public int getPriceUsageTypeId() {
            return priceUsageTypeId;
        }

        public void setPriceUsageTypeId(int priceUsageTypeId) {
            this.priceUsageTypeId = priceUsageTypeId;
        }

        public String getUnitPriceString() {
            return unitPriceString;
        }

        public void setUnitPriceString(String unitPriceString) {
            this.unitPriceString = unitPriceString;
        }

        public int getMoneyTypeId() {
            return moneyTypeId;
        }

        public void setMoneyTypeId(int moneyTypeId) {
            this.moneyTypeId = moneyTypeId;
        }

        int priceUsageTypeId;

        String unitPriceString;
        int moneyTypeId;
    }

    /**
     * Boxed Double that is null until set, so unboxing getTotalTicketsPriceRec() into a primitive
     * double on an untouched bean throws NullPointerException.
     */
    private Double totalTicketsPriceRec;

    public Double getTotalTicketsPriceRec() {
        return totalTicketsPriceRec;
    }

    public void setTotalTicketsPriceRec(Double totalTicketsPriceRec) {
        this.totalTicketsPriceRec = totalTicketsPriceRec;
    }

    /**
     * Totals are kept exactly as received; a value such as "12.50" stays a string, so summing it
     * with the freight total means parsing both first.
     */
    private String productTotalPriceValue;//交易商品总金额

    public String getProductTotalPriceValue() {
        return productTotalPriceValue;
    }

    public void setProductTotalPriceValue(String productTotalPriceValue) {
        this.productTotalPriceValue = productTotalPriceValue;
    }

    private String orderDeliveryPriceValue;//交易运费总金额

    public String getOrderDeliveryPriceValue() {
        return orderDeliveryPriceValue;
    }

    public void setOrderDeliveryPriceValue(String orderDeliveryPriceValue) {
        this.orderDeliveryPriceValue = orderDeliveryPriceValue;
    }

    private String emoneyTotalPriceValue;//交易E币总金额

    public String getEmoneyTotalPriceValue() {
        return emoneyTotalPriceValue;
    }

    public void setEmoneyTotalPriceValue(String emoneyTotalPriceValue) {
        this.emoneyTotalPriceValue = emoneyTotalPriceValue;
    }

    private String pointExtPriceValue;//交易积分总金额

    public String getPointExtPriceValue() {
        return pointExtPriceValue;
    }

    public void setPointExtPriceValue(String pointExtPriceValue) {
        this.pointExtPriceValue = pointExtPriceValue;
    }

    private String needPayTotalPriceValue;//交易现金总金额

    public String getNeedPayTotalPriceValue() {
        return needPayTotalPriceValue;
    }

    public void setNeedPayTotalPriceValue(String needPayTotalPriceValue) {
        this.needPayTotalPriceValue = needPayTotalPriceValue;
    }

    /**
     * delaySign starts false and delaySignFlag starts 0, the allowed-to-delay state; the two are
     * set separately and never derived from each other.
     */
    private boolean delaySign; //订单延收标记
    private int delaySignFlag;//0：允许延收  1：申请延收等待客户确定，无法延收   2：超过延收时间，无法延收

    public boolean isDelaySign() {
        return delaySign;
    }

    public void setDelaySign(boolean delaySign) {
        this.delaySign = delaySign;
    }

    public int getDelaySignFlag() {
        return delaySignFlag;
    }

    public void setDelaySignFlag(int delaySignFlag) {
        this.delaySignFlag = delaySignFlag;
    }

    // 是否允许加急标记（0：允许加急，2：已加急）
    private int isFlag = 0;

    public int getIsFlag() {
        return isFlag;
    }

    public void setIsFlag(int isFlag) {
        this.isFlag = isFlag;
    }

    private String totalDiscountPrice; // 折扣价

    public String getTotalDiscountPrice() {
        return totalDiscountPrice;
    }

    public void setTotalDiscountPrice(String totalDiscountPrice) {
        this.totalDiscountPrice = totalDiscountPrice;
    }


    /**
     * Separate from the string totalPayGold; setting either leaves the other unchanged.
     */
    private int gold;

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }


}
