/*
 * Single boolean flag that tells whether a GIF download succeeded, set at construction and
 * changeable by the setter.
 */
package com.renvadex.bean.eventbus;

public class EventGifDownBean {
    private boolean downSucceed;

    public EventGifDownBean(boolean downSucceed) {
        this.downSucceed = downSucceed;
    }

    public boolean isDownSucceed() {
        return downSucceed;
    }

    public void setDownSucceed(boolean downSucceed) {
        this.downSucceed = downSucceed;
    }
}
