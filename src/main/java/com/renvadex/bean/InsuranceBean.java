/*
 * Holds one insurance record as strings: an id, company, city, purchase date and expiry. The
 * getters and setters are plain, with no date parsing or validation.
 */
package com.renvadex.bean;

/**
 * 保险数据模型
 */
public class InsuranceBean {

    /**
     * Stays null until setId is called; nothing here generates or checks it.
     */
    private String id;

    /**
     * 保险到期
     */

    private String insuranceOverdue;
    /**
     * 保险公司
     */

    private String insuranceCompany;
    /**
     * 保险城市
     */

    private String insuranceCity;
    /**
     * 保险购买日期
     */

    private String insuranceBuyDate;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returned exactly as set, so the date format is whatever the caller supplied.
     */
    public String getInsuranceOverdue() {
        return insuranceOverdue;
    }

    public void setInsuranceOverdue(String insuranceOverdue) {
        this.insuranceOverdue = insuranceOverdue;
    }

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public String getInsuranceCity() {
        return insuranceCity;
    }

    public void setInsuranceCity(String insuranceCity) {
        this.insuranceCity = insuranceCity;
    }

    public String getInsuranceBuyDate() {
        return insuranceBuyDate;
    }

    public void setInsuranceBuyDate(String insuranceBuyDate) {
        this.insuranceBuyDate = insuranceBuyDate;
    }
}
