package com.renvadex.bean;

/**
 * A created location share (obj of the share answer); its id goes into the share link.
 */
public class SharePositionBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
