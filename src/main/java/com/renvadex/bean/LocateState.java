/*
 * Four distinct int codes for locating states. Their numbers don't rise with the stages, so
 * compare codes only for equality.
 */
package com.renvadex.bean;

public class LocateState {
    /**
     * 初始化
     */
    public static final int INIT = 999;
    /**
     * 开始定位
     */
    public static final int LOCATING = 111;

    /**
     * 成功
     */
    public static final int SUCCESS = 888;

    /**
     * 失败
     */
    public static final int FAILED = 666;
}
