/*
 * Holds one public int that the constructor sets and callers can read or write directly.
 */
package com.renvadex.bean.eventbus;

/**
 * @Desc: 发布新的轨迹 是否要隐藏原来的轨迹
 */

public class EventShowHideContrailBean {
    public int i;

    public EventShowHideContrailBean(int i) {
        this.i = i;
    }
}
