/*
 * Keeps time and odbBV exactly as set, but the getters reformat them, so the value read back can
 * differ from the value stored.
 */
package com.renvadex.bean;

import com.renvadex.utils.ConvertUtils;
import com.renvadex.utils.TimeUtils;

public class BatteryBean {
    private String time;
    private double odbBV;

    /**
     * Passes the stored time through TimeUtils.timeFormat on every call, and the field itself
     * stays raw.
     */
    public String getTime() {
        return TimeUtils.timeFormat(time);
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns odbBV passed to ConvertUtils.rounding with 2, while the field keeps its full
     * precision.
     */
    public double getOdbBV() {
        return ConvertUtils.rounding(odbBV, 2);
    }

    public void setOdbBV(double odbBV) {
        this.odbBV = odbBV;
    }
}
