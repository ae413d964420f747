package com.renvadex.bean.eventbus;

/**
 * 发给蓝牙服务的控车指令
 */

public class EventBleOrder {

    /**
     * The command text the Bluetooth service turns into a write to the box.
     */
    private String order;

    public EventBleOrder(String order) {
        this.order = order;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    @Override
    public String toString() {
        return "EventBleOrder{" +
                "order='" + order + '\'' +
                '}';
    }
}
