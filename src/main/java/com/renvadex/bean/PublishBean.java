package com.renvadex.bean;

/**
 * Plain server answer whose obj is a single string (a count, a URL, a seed, a pay order...).
 */
public class PublishBean {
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
