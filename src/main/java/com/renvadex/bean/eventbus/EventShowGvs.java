/*
 * Wraps one public int that the constructor sets and callers can write directly.
 */
package com.renvadex.bean.eventbus;

public class EventShowGvs {
    public int i;

    public EventShowGvs(int i) {
        this.i = i;
    }
}
