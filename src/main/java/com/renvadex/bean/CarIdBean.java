package com.renvadex.bean;

/**
 * Car series id stored with its plate number; the list is kept as JSON in SPSettings.
 */
public class CarIdBean {
    private String id;
    private String carNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }
}
