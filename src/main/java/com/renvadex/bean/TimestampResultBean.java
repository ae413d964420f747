package com.renvadex.bean;

/**
 * 服务器时间戳接口的返回，obj 为时间戳文本
 */
public class TimestampResultBean {

    /**
     * Null when the answer has no obj.
     */
    private String obj;

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }
}
