package com.renvadex.bean;

/**
 * 短信验证码接口的返回，obj 为下发的验证码
 */
public class SmsBean {

    /**
     * Stays null when the answer has no obj, so callers can tell "no code" from an empty code.
     */
    private String obj;

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }
}
