package com.renvadex.bean.social;

import java.io.Serializable;

/**
 * @Desc: 好友圈地图上一辆车的位置，放进地图标记的 Bundle
 */

public class FriendsLatLngBean implements Serializable {

    /**
     * The owner's phone number; the user's own entry has the saved cellPhone.
     */
    private String account = "";
    private String carNumber = "";
    private String logoPath = "";
    /**
     * 0 means no position.
     */
    private double lat;
    private double lon;
    /**
     * Ignition: "0" off, "1" on.
     */
    private String acc = "";
    /**
     * km/h, shown as sent.
     */
    private String speed = "";

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getAcc() {
        return acc;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }
}
