package com.renvadex.bean.eventbus;

/**
 * 蓝牙搜索到的设备
 */

public class EventBleScanBean {

    private String bleName;
    private String bleAddr;
    /**
     * Signal strength in dBm at the time of the scan.
     */
    private int bleRssi;

    public EventBleScanBean(String bleName, String bleAddr, int bleRssi) {
        this.bleName = bleName;
        this.bleAddr = bleAddr;
        this.bleRssi = bleRssi;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public String getBleAddr() {
        return bleAddr;
    }

    public void setBleAddr(String bleAddr) {
        this.bleAddr = bleAddr;
    }

    public int getBleRssi() {
        return bleRssi;
    }

    public void setBleRssi(int bleRssi) {
        this.bleRssi = bleRssi;
    }

    @Override
    public String toString() {
        return "EventBleScanBean{" +
                "bleName='" + bleName + '\'' +
                ", bleAddr='" + bleAddr + '\'' +
                ", bleRssi=" + bleRssi +
                '}';
    }
}
