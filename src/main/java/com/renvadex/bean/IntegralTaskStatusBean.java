/*
 * Holds six int flags reporting whether profile and vehicle tasks are done, each read and written
 * through plain accessors.
 */
package com.renvadex.bean;

public class IntegralTaskStatusBean {

    /**
     * 是否启用周期保养0-关闭，1-开启
     */
    private int maintainPeriodSet;

    /**
     * Nothing restricts values to 0 and 1; every field starts at 0, which in the documented
     * encoding reads as off or not done until a setter runs.
     */
    public int getMaintainPeriodSet() {
        return maintainPeriodSet;
    }

    public void setMaintainPeriodSet(int maintainPeriodSet) {
        this.maintainPeriodSet = maintainPeriodSet;
    }

    /**
     * 是否完善行驶证-0否，1是
     */
    private int drivingLicence;

    /**
     * 是否购买保险-0否,1是
     */
    private int insuranceNo;

    /**
     * 是否完善交强险-0否，1是
     */
    private int jqxNo;

    /**
     * 是否完善个人信息-0否，1是
     */
    private int idCardInfo;

    /**
     * 是否完善驾驶证-0否，1是
     */
    private int drivingPermit;


    /**
     * The getters return the stored int, so callers compare against 0 and 1 themselves; the class
     * offers no boolean helpers.
     */
    public int getDrivingLicence() {
        return drivingLicence;
    }

    public void setDrivingLicence(int drivingLicence) {
        this.drivingLicence = drivingLicence;
    }

    public int getInsuranceNo() {
        return insuranceNo;
    }

    public void setInsuranceNo(int insuranceNo) {
        this.insuranceNo = insuranceNo;
    }

    public int getJqxNo() {
        return jqxNo;
    }

    public void setJqxNo(int jqxNo) {
        this.jqxNo = jqxNo;
    }

    public int getIdCardInfo() {
        return idCardInfo;
    }

    public void setIdCardInfo(int idCardInfo) {
        this.idCardInfo = idCardInfo;
    }

    public int getDrivingPermit() {
        return drivingPermit;
    }

    public void setDrivingPermit(int drivingPermit) {
        this.drivingPermit = drivingPermit;
    }
}
