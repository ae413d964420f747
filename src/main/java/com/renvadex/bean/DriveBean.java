package com.renvadex.bean;

/**
 * Driving licence record, parsed from the obj part of the answer.
 */
public class DriveBean {
    private String id;
    private String name;
    private String firstLicensingDate;
    private String expiryDateEnd;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstLicensingDate() {
        return firstLicensingDate;
    }

    public void setFirstLicensingDate(String firstLicensingDate) {
        this.firstLicensingDate = firstLicensingDate;
    }

    public String getExpiryDateEnd() {
        return expiryDateEnd;
    }

    public void setExpiryDateEnd(String expiryDateEnd) {
        this.expiryDateEnd = expiryDateEnd;
    }
}
