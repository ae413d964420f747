package com.renvadex.bean;

/**
 * One month's refuelling totals (obj of the oil history answer); the records themselves are read
 * from obj.oilList as OilListBean.
 */
public class OilHistoryBean {
    private String distance;
    private String oil;
    private String oilConsumption;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getOil() {
        return oil;
    }

    public void setOil(String oil) {
        this.oil = oil;
    }

    public String getOilConsumption() {
        return oilConsumption;
    }

    public void setOilConsumption(String oilConsumption) {
        this.oilConsumption = oilConsumption;
    }
}
