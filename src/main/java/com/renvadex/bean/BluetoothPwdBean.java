package com.renvadex.bean;

/**
 * Bluetooth password answer; obj is the password itself.
 */
public class BluetoothPwdBean {
    private String status;
    private String message;
    private String obj;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }
}
