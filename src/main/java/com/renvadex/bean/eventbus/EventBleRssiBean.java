package com.renvadex.bean.eventbus;

/**
 * 蓝牙信号强度
 */

public class EventBleRssiBean {

    /**
     * RSSI in dBm, as reported by the Bluetooth stack.
     */
    private int rssi;

    public EventBleRssiBean(int rssi) {
        this.rssi = rssi;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    @Override
    public String toString() {
        return "EventBleRssiBean{" +
                "rssi=" + rssi +
                '}';
    }
}
