package com.renvadex.bean;

import java.io.Serializable;

/**
 * One fault code. Serializable because a list of them is passed as an Intent extra.
 */
public class FaultCodeBean implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
