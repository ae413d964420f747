/*
 * Stand-in for com.baidu.mapapi.map.Stroke of the Baidu map SDK, which no registry reached here
 * serves. The outline of a shape: width in pixels and ARGB colour.
 */
package com.baidu.mapapi.map;

public final class Stroke {

    public final int strokeWidth;
    public final int color;

    public Stroke(int strokeWidth, int color) {
        this.strokeWidth = strokeWidth;
        this.color = color;
    }
}
