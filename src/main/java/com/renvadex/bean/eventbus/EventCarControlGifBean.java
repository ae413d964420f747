/*
 * Wraps a single integer state that selects a car-control animation, with named constants numbered
 * 0 to 9 for the known states.
 */
package com.renvadex.bean.eventbus;

/**
 * 车控动画 GIF 参数
 */

public class EventCarControlGifBean {
    public static final int OBD_NORMAL = 0;
    public static final int OBD_START_CAR = 1;
    public static final int OBD_STOP_CAR = 2;
    public static final int OBD_OPEN_TRUNK = 3;
    public static final int OBD_FIND_CAR = 4;
    public static final int OBD_UNLOCK = 5;
    public static final int OBD_LOCK = 6;
    public static final int OBD_OPEN_WIN = 7;
    public static final int OBD_CLOSE_WIN = 8;
    public static final int OBD_START_CAR_SUCC = 9;

    /**
     * Any int is accepted, because neither the constructor nor the setter checks it against the
     * OBD_ constants, so values outside 0 to 9 pass through unchanged.
     */
    private int state;

    public EventCarControlGifBean(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "EventCarControlGifBean{" +
                "state=" + state +
                '}';
    }
}
