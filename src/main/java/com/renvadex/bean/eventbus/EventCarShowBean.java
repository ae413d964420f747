/*
 * Groups three car display values as text rather than numbers: distance in miles, dashboard
 * mileage and remaining gas.
 */
package com.renvadex.bean.eventbus;

/**
 * @Desc: EventBus的bean实体类
 */

public class EventCarShowBean {
    /**
     * There is no constructor and no initial value, so each field reads null until its setter is
     * called.
     */
    private String distanceMile;
    private String obdDashboardMileage;
    private String obdRemainingGas;

    public String getDistanceMile() {
        return distanceMile;
    }

    public void setDistanceMile(String distanceMile) {
        this.distanceMile = distanceMile;
    }

    public String getObdDashboardMileage() {
        return obdDashboardMileage;
    }

    public void setObdDashboardMileage(String obdDashboardMileage) {
        this.obdDashboardMileage = obdDashboardMileage;
    }

    public String getObdRemainingGas() {
        return obdRemainingGas;
    }

    public void setObdRemainingGas(String obdRemainingGas) {
        this.obdRemainingGas = obdRemainingGas;
    }
}
