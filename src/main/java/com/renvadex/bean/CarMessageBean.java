package com.renvadex.bean;

/**
 * One row of the car-control message list. iconType 0 is no result, 1 success and 2
 * failure; type 2 marks a command sent over Bluetooth.
 */
public class CarMessageBean {
    private String message;
    private String time;
    private String result;
    private int type;
    private int iconType;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }
}
