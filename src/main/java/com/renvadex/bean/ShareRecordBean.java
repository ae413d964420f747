package com.renvadex.bean;

/**
 * 位置分享记录，由分享记录列表接口的 obj 数组逐项解析而来
 */
public class ShareRecordBean {

    /**
     * Record id, sent back when the share is closed.
     */
    private String id = "";
    /**
     * End of the share as "yyyy-MM-dd HH:mm:ss"; the remaining time is counted from it.
     */
    private String endTime = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
