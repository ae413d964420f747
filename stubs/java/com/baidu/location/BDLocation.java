/*
 * Stand-in for com.baidu.location.BDLocation of the Baidu location SDK, which no registry reached
 * here serves. One location answer: a position with its type code, or a failure code with the
 * SDK's "no position" coordinates (Double.MIN_VALUE).
 */
package com.baidu.location;

public class BDLocation {

    /** a position was found (the SDK's GPS result code) */
    public static final int TypeGpsLocation = 61;
    /** a position was found from the network (the SDK's code) */
    public static final int TypeNetWorkLocation = 161;
    /** a position was found offline (the SDK's code) */
    public static final int TypeOffLineLocation = 66;
    /** no position could be found (the SDK's "no valid location basis" code) */
    public static final int TypeCriteriaException = 62;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String addrStr;
    private final String city;

    BDLocation(int locType, double latitude, double longitude, float radius, String addrStr, String city) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.addrStr = addrStr;
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** accuracy radius in metres */
    public float getRadius() {
        return radius;
    }

    /** the address, only when the option asked for it */
    public String getAddrStr() {
        return addrStr;
    }

    /** the city named in the address ("广东省广州市天河区…" gives "广州市"), only when asked for */
    public String getCity() {
        return city;
    }
}
