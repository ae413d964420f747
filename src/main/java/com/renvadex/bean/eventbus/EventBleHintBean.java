package com.renvadex.bean.eventbus;

/**
 * 蓝牙连接提示
 */

public class EventBleHintBean {

    /**
     * 1 asks the connect screen to show the device error hint; other values are ignored.
     */
    private int state;

    public EventBleHintBean(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "EventBleHintBean{" +
                "state=" + state +
                '}';
    }
}
