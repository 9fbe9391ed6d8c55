/*
 * Holds a member's list of vouchers, each a UserFameTicket whose fields are all Strings, including
 * the amount in MULTIPLE and the expiry time. Most field names are upper case and the accessors
 * keep that spelling (getSTATE, setSN), so bean-style accessors and direct field reads use the
 * same names.
 */
package com.bellaria.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 名人券
 */
public class MemberFameVoucherListBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The field is public and null until set, and the getter returns this same list rather than a
     * copy.
     */
    public ArrayList<UserFameTicket> userFameTickets;//名人券对象
    public ArrayList<UserFameTicket> getUserFameTickets() {
        return userFameTickets;
    }
    public void setUserFameTickets(ArrayList<UserFameTicket> userFameTickets) {
        this.userFameTickets = userFameTickets;
    }
    public static class UserFameTicket implements Serializable {
        private static final long serialVersionUID = 1L;
        public String MULTIPLE;//名人券面额数额
        public String SN;//名人券编号
        public String STATE;//名人券状态  2：未使用。3：已使用，4：已获取消费卷，5：已过期
        public String TITLE;//名人券名称
        public String ID;//名人券Id
        public String TYPE;//名人券类型
        public String EXPIRETIME;//过期时间
        /**
         * ticketState is a flag kept apart from STATE, and nothing here keeps the two consistent,
         * so a ticket can carry any pair of values.
         */
        public String ticketState;//名人券使用状态：S：有效 F：失效
        public String remark;//说明

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSTATE() {
            return STATE;
        }

        /**
         * The setters take lower-case parameter names and assign the upper-case fields with no
         * check or trimming.
         */
        public void setSTATE(String state) {
            this.STATE = state;
        }

        public String getEXPIRETIME() {
            return EXPIRETIME;
        }

        public void setEXPIRETIME(String etime) {
            this.EXPIRETIME = etime;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String title) {
            this.TITLE = title;
        }

        public String getMULTIPLE() {
            return MULTIPLE;
        }

        public void setMULTIPLE(String multiple) {
            this.MULTIPLE = multiple;
        }

        public String getSN() {
            return SN;
        }

        public void setSN(String sn) {
            this.SN = sn;
        }

        public String getID() {
            return ID;
        }

        public void setID(String id) {
            this.ID = id;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String type) {
            this.TYPE = type;
        }

        public String getTicketState() {
            return ticketState;
        }

        public void setTicketState(String ticketState) {
            this.ticketState = ticketState;
        }

    }
}
