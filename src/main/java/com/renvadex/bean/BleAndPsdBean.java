/*
 * Holds a String dId and an int no_off with plain accessors, whose names keep the field spelling:
 * getdId and getNo_off.
 */
package com.renvadex.bean;

public class BleAndPsdBean {
    private String dId;
    private int no_off;

    public String getdId() {
        return dId;
    }

    public void setdId(String dId) {
        this.dId = dId;
    }

    public int getNo_off() {
        return no_off;
    }

    public void setNo_off(int no_off) {
        this.no_off = no_off;
    }
}
