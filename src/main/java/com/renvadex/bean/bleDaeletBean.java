package com.renvadex.bean;

/**
 * 删除蓝牙配对的设备回复（reply 字段内嵌的 JSON）
 */
public class bleDaeletBean {

    /**
     * 0 means the device removed the pairing; any other value is a failure.
     */
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
