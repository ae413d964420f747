package com.renvadex.bean;

/**
 * 行驶证数据模型
 */
public class TravelBean {

    /**
     * Every field is text, dates included, and starts as "" so the form never shows "null".
     */
    private String id = "";
    private String carOwner = "";
    private String carIdentificationNum = "";
    private String engineNumber = "";
    private String registerDate = "";
    private String examineDate = "";
    private String expireDate = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarOwner() {
        return carOwner;
    }

    public void setCarOwner(String carOwner) {
        this.carOwner = carOwner;
    }

    public String getCarIdentificationNum() {
        return carIdentificationNum;
    }

    public void setCarIdentificationNum(String carIdentificationNum) {
        this.carIdentificationNum = carIdentificationNum;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getExamineDate() {
        return examineDate;
    }

    public void setExamineDate(String examineDate) {
        this.examineDate = examineDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }
}
