/*
 * Holds a carNumber, a dId and a bleMacAddr in a Serializable object, with plain getters and
 * setters.
 */
package com.renvadex.bean;

import java.io.Serializable;

public class BleInfoBean implements Serializable {
    private String carNumber;
    private String dId;
    private String bleMacAddr;

    /**
     * The only constructor takes all three values, so there is no no-argument way to build one.
     * The setters can still change each value afterwards.
     */
    public BleInfoBean(String carNumber, String dId, String bleMacAddr) {
        this.carNumber = carNumber;
        this.dId = dId;
        this.bleMacAddr = bleMacAddr;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getdId() {
        return dId;
    }

    public void setdId(String dId) {
        this.dId = dId;
    }

    public String getBleMacAddr() {
        return bleMacAddr;
    }

    public void setBleMacAddr(String bleMacAddr) {
        this.bleMacAddr = bleMacAddr;
    }
}
