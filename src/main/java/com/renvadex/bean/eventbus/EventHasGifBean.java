/*
 * Single boolean flag, fixed at construction and changeable by the setter, that tells whether a
 * GIF exists.
 */
package com.renvadex.bean.eventbus;

/**
 * Gif 是否存在自定义事件类
 */

public class EventHasGifBean {
    private boolean hasGif;

    public EventHasGifBean(boolean hasGif) {
        this.hasGif = hasGif;
    }

    public boolean isHasGif() {
        return hasGif;
    }

    public void setHasGif(boolean hasGif) {
        this.hasGif = hasGif;
    }
}
