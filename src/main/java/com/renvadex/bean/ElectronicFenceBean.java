package com.renvadex.bean;

/**
 * Electronic fence, parsed from the obj part of the answer: a circle of radius metres
 * around lat/lon. An empty name means no fence is set.
 */
public class ElectronicFenceBean {
    private String name;
    private double lat;
    private double lon;
    private int radius;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
