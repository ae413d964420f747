package com.renvadex.bean;

/**
 * 旧版流量卡微信下单的返回。调用方只判断 obj 是否为空，不读取其中字段
 */
public class WxPayBean {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    /**
     * No member is read by any caller, so none is mapped; Gson skips the keys it holds.
     */
    public static class ObjBean {
    }
}
