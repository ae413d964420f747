/*
 * Stand-in for com.baidu.mapapi.map.offline.MKOLSearchRecord of the Baidu map SDK, which no
 * registry reached here serves. A city whose offline map can be downloaded (cityType 2; a
 * province, cityType 1, would list its cities in childCities, which the places file never gives).
 */
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOLSearchRecord {

    public int cityID;
    public String cityName;
    /** 1 province, 2 city */
    public int cityType;
    /** size of the city's offline package in bytes */
    public long size;
    public ArrayList<MKOLSearchRecord> childCities;

    public MKOLSearchRecord() {
    }
}
