/*
 * Holds one set of engine and diagnostic readings with a timestamp, as plain fields behind
 * matching getters and setters that do no conversion.
 */
package com.renvadex.bean;

public class CarStateBean {

    /**
     * A double here, whereas CarDynamicBean keeps obdBV as a String, so values moving between the
     * two beans need converting.
     */
    private double obdBV;
    private String obdDtc;
    private double obdRmp;
    private double obdTemp;
    private double obdCTA;
    private int obdEngRunTime;
    private double obdEngLoad;
    /**
     * Returned exactly as stored; unlike CarDynamicBean.getTime, no formatting is applied.
     */
    private String time;

    public double getObdBV() {
        return obdBV;
    }

    public void setObdBV(double obdBV) {
        this.obdBV = obdBV;
    }

    public String getObdDtc() {
        return obdDtc;
    }

    public void setObdDtc(String obdDtc) {
        this.obdDtc = obdDtc;
    }

    public double getObdRmp() {
        return obdRmp;
    }

    public void setObdRmp(double obdRmp) {
        this.obdRmp = obdRmp;
    }

    public double getObdTemp() {
        return obdTemp;
    }

    public void setObdTemp(double obdTemp) {
        this.obdTemp = obdTemp;
    }

    public double getObdCTA() {
        return obdCTA;
    }

    public void setObdCTA(double obdCTA) {
        this.obdCTA = obdCTA;
    }

    public int getObdEngRunTime() {
        return obdEngRunTime;
    }

    public void setObdEngRunTime(int obdEngRunTime) {
        this.obdEngRunTime = obdEngRunTime;
    }

    public double getObdEngLoad() {
        return obdEngLoad;
    }

    public void setObdEngLoad(double obdEngLoad) {
        this.obdEngLoad = obdEngLoad;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
