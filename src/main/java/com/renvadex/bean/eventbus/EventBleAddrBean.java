/*
 * Mutable holder for one Bluetooth MAC address string. The address is given at construction and
 * can be replaced through the setter, and toString wraps it in single quotes, so a null address
 * prints as null.
 */
package com.renvadex.bean.eventbus;

/**
 * @Desc: EventBus的bean实体类
 */

public class EventBleAddrBean {

    private String bleMacAddr;

    public EventBleAddrBean(String bleMacAddr ) {
        this.bleMacAddr = bleMacAddr;
    }
    public String getBleMacAddr() {
        return bleMacAddr;
    }

    public void setBleMacAddr(String bleMacAddr) {
        this.bleMacAddr = bleMacAddr;
    }

    @Override
    public String toString() {
        return "EventBleAddrBean{" +
                "bleMacAddr='" + bleMacAddr + '\'' +
                '}';
    }
}
