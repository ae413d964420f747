package com.renvadex.bean;

/**
 * One refuelling record of obj.oilList, as OilHistoryAdapter shows it: when it was (time), how
 * many litres were added (oil) and the car's mileage then (mileage), kept as the server's text.
 */
public class OilListBean {
    private String time;
    private String oil;
    private String mileage;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOil() {
        return oil;
    }

    public void setOil(String oil) {
        this.oil = oil;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }
}
