package com.renvadex.bean;

/**
 * Server answer whose obj is a single string, such as the path of an uploaded file.
 */
public class MapBean {
    private String message;
    private String obj;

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
