/*
 * Holds an int result code and a list of phone numbers, each a PhoneNumBean that pairs the number
 * with its carrier as Strings.
 */
package com.bellaria.bean;

import java.util.List;

/**
 * 手机号码列表 bean
 */
public class PhoneRechargeBean {

    /**
     * This ret is an int, unlike the String ret in MemberEMoneyInfoBean, and it reads 0 when never
     * set.
     */
    private int ret;
    private List<PhoneNumBean> mobilenums;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public List<PhoneNumBean> getMobilenums() {
        return mobilenums;
    }

    public void setMobilenums(List<PhoneNumBean> mobilenums) {
        this.mobilenums = mobilenums;
    }


    /**
     * This nested class is static and, unlike the nested records in the other beans, does not
     * implement Serializable.
     */
    public static class PhoneNumBean {

        private String mobilenum; // 手机号
        private String isptype; // 运营商

        public String getMobilenum() {
            return mobilenum;
        }

        public void setMobilenum(String mobilenum) {
            this.mobilenum = mobilenum;
        }

        public String getIsptype() {
            return isptype;
        }

        public void setIsptype(String isptype) {
            this.isptype = isptype;
        }
    }
}
