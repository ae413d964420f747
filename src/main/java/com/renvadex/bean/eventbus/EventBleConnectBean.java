/*
 * Carries a Bluetooth device's name, address and integer connection state as one mutable object.
 * The only constructor sets all three together, and the setters change them one at a time.
 */
package com.renvadex.bean.eventbus;

/**
 * 蓝牙连接
 */

public class EventBleConnectBean {

    private String bleName;
    private String bleAddr;
    /**
     * The state is stored exactly as given, with no check on which integers are allowed, so the
     * meaning of each value is defined by whoever creates the bean.
     */
    private int bleState;

    public EventBleConnectBean(String bleName,String bleAddr, int bleState) {
        this.bleName = bleName;
        this.bleAddr = bleAddr;
        this.bleState = bleState;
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

    public int getBleState() {
        return bleState;
    }

    public void setBleState(int bleState) {
        this.bleState = bleState;
    }

    @Override
    public String toString() {
        return "EventBleConnectBean{" +
                "bleName='" + bleName + '\'' +
                ", bleAddr='" + bleAddr + '\'' +
                ", bleState=" + bleState +
                '}';
    }
}
