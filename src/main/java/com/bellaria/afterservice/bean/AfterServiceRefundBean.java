/*
 * Carries one refund application record as a serializable value object with five private fields
 * whose getters and setters store and return values unchanged. Date, order id, type and status are
 * kept as strings, while cusId is an int that reads 0 until set.
 */
package com.bellaria.afterservice.bean;

import java.io.Serializable;

public class AfterServiceRefundBean implements Serializable {

    private static final long serialVersionUID = 6469348846674268687L;
    private String applyDate;
    private int cusId;
    private String newOrderId;
    private String type;
    private String statusValue;

    public String getApplyDate() {
        return applyDate;
    }
    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }
    public int getCusId() {
        return cusId;
    }
    public void setCusId(int cusId) {
        this.cusId = cusId;
    }
    public String getNewOrderId() {
        return newOrderId;
    }
    public void setNewOrderId(String newOrderId) {
        this.newOrderId = newOrderId;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getStatusValue() {
        return statusValue;
    }
    public void setStatusValue(String statusValue) {
        this.statusValue = statusValue;
    }

}
