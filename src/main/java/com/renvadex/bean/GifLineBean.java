/*
 * Serializable holder for a single downUrl string, stored and returned unchanged.
 */
package com.renvadex.bean;

import java.io.Serializable;

public class GifLineBean implements Serializable {

    private String downUrl;

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }
}
