package com.renvadex.bean;

/**
 * The organisation a member belongs to.
 */
public class OrgBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
