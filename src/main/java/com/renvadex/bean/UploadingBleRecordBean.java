package com.renvadex.bean;

/**
 * 一条待上传的蓝牙操作记录，本地以 JSON 列表保存，上传时转成一段文本
 */
public class UploadingBleRecordBean {

    /**
     * Separator between the parts of one record. The records themselves are joined with commas
     * for upload, so no part may hold a comma.
     */
    public static final String SEPARATOR = "|";

    /**
     * did and type come from the saved car, code is the command ("OBD-LOCK", ...), result 3 or 2,
     * and time is "yyyy-MM-dd HH:mm:ss.SSS". code stays "" for a command with no mapping.
     */
    private String did = "";
    private String type = "";
    private String code = "";
    private int result;
    private String time = "";

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The record as uploaded in cmdHis: did|type|code|result|time,
     * e.g. "D123|2|OBD-LOCK|3|2019-05-01 10:00:00.123".
     */
    public String isData() {
        return did + SEPARATOR + type + SEPARATOR + code + SEPARATOR + result + SEPARATOR + time;
    }

    /**
     * The key the server lists in its answer for a record it stored: did|time,
     * e.g. "D123|2019-05-01 10:00:00.123". The millisecond time keeps it unique per car.
     */
    public String isSuccessData() {
        return did + SEPARATOR + time;
    }
}
