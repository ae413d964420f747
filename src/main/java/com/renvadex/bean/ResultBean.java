package com.renvadex.bean;

/**
 * Plain server answer: status ("success" or not), message, and result, which carries the SMS
 * verification code for the code requests.
 */
public class ResultBean {
    private String status;
    private String message;
    private String result;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
