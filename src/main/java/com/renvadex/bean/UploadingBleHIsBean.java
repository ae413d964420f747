package com.renvadex.bean;

/**
 * 上传蓝牙操作记录接口的返回。obj 为服务器已接收记录的逗号分隔列表，
 * 每项与 UploadingBleRecordBean.isSuccessData() 的格式相同
 */
public class UploadingBleHIsBean {

    private String status;
    private String obj;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }
}
