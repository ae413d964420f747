package com.renvadex.bean;

/**
 * One stored pair of device id and Bluetooth MAC address; the list is kept as JSON in
 * SPSettings.
 */
public class BleMacBean {
    private String dId;
    private String macAddr;

    public String getdId() {
        return dId;
    }

    public void setdId(String dId) {
        this.dId = dId;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }
}
