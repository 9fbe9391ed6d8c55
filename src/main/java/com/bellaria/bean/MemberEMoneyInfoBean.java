/*
 * Holds one member's balances as Strings, along with a list of balance-change entries that each
 * use the nested EMoneyLogInfo class. Callers parse these values before doing arithmetic. Both
 * classes implement Serializable, so the whole bean can be serialized only while the list holds
 * EMoneyLogInfo entries.
 */
package com.bellaria.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MemberEMoneyInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Unlike the public fields below, ret can be reached only through its getter and setter, and
     * nothing in this class reads it to decide anything.
     */
    private String ret;
    /**
     * The field is public and stays null until set, and the getter returns this same list, so
     * changes made through it alter the bean.
     */
    public ArrayList<EMoneyLogInfo> emoneyLogList;
    /**
     * The three balances are stored exactly as given, with no format, sign or null check.
     */
    public String freezeMoney;// 冻结金额
    public String shopMoney;// 店铺积分
    public String userMoney;// 用户积分

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public ArrayList<EMoneyLogInfo> getEmoneyLogList() {
        return emoneyLogList;
    }

    public void setEmoneyLogList(ArrayList<EMoneyLogInfo> emoneyLogList) {
        this.emoneyLogList = emoneyLogList;
    }

    public String getFreezeMoney() {
        return freezeMoney;
    }

    public void setFreezeMoney(String freezeMoney) {
        this.freezeMoney = freezeMoney;
    }

    public String getShopMoney() {
        return shopMoney;
    }

    public void setShopMoney(String shopMoney) {
        this.shopMoney = shopMoney;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    /**
     * 账户明细流水
     */
    public static class EMoneyLogInfo implements Serializable {

        private static final long serialVersionUID = 1L;
        public String applyTime;//申请时间
        public String changeAmount;//变更金额
        /**
         * Nothing here ties direction to the sign of changeAmount; the two are separate unchecked
         * strings.
         */
        public String direction;//变更方向
        public String transactionId;//流水号
        public String transactionState;//流水状态
        public String  typestring;//交易类型

        public String getChangeAmount() {
            return changeAmount;
        }

        /**
         * The setter parameter names (amount, state, sn, type, time, transactionType) differ from
         * the fields they write, but each setter still only assigns its own field.
         */
        public void setChangeAmount(String amount) {
            this.changeAmount = amount;
        }

        public String getTransactionState() {
            return transactionState;
        }

        public void setTransactionState(String state) {
            this.transactionState = state;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public void setTransactionId(String sn) {
            this.transactionId = sn;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String type) {
            this.direction = type;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String time) {
            this.applyTime = time;
        }

        public String getTypestring() {
            return typestring;
        }

        public void setTypestring(String transactionType) {
            this.typestring = transactionType;
        }

    }


}
