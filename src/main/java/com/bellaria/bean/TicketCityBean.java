/*
 * Describes one city by its display name, code, full and initial-letter spellings, status,
 * description and sort order, all stored as Strings.
 */
package com.bellaria.bean;

import java.io.Serializable;

public class TicketCityBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across compatible field
     * changes.
     */
    private static final long serialVersionUID = -6934883616671091997L;


    private String cityCn;//城市名称
    private String cityCode;//城市code
    private String cityPinyinAll;//城市名称全拼
    private String cityPinyinShort;//城市名称首字母大写
    /**
     * status and description are stored unchecked, and no values are defined for them here.
     */
    private String status;//状态
    private String description;//描述
    /**
     * sortnum is a String, so ordering by it as text puts "10" before "9"; parse it first to order
     * numerically.
     */
    private String sortnum;//排序

    public String getCityCn() {
        return cityCn;
    }

    public void setCityCn(String cityCn) {
        this.cityCn = cityCn;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityPinyinAll() {
        return cityPinyinAll;
    }

    public void setCityPinyinAll(String cityPinyinAll) {
        this.cityPinyinAll = cityPinyinAll;
    }

    public String getCityPinyinShort() {
        return cityPinyinShort;
    }

    public void setCityPinyinShort(String cityPinyinShort) {
        this.cityPinyinShort = cityPinyinShort;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSortnum() {
        return sortnum;
    }

    public void setSortnum(String sortnum) {
        this.sortnum = sortnum;
    }
}
