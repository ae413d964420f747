/*
 * Stand-in for com.baidu.mapapi.map.offline.MKOLUpdateElement of the Baidu map SDK, which no
 * registry reached here serves. The state of one city's offline map download, with the SDK's
 * status codes.
 */
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {

    public static final int DOWNLOADING = 1;
    public static final int SUSPENDED = 3;
    public static final int FINISHED = 4;

    public int cityID;
    public String cityName;
    /** bytes downloaded */
    public long size;
    /** bytes of the whole package */
    public long serversize;
    /** percent downloaded */
    public int ratio;
    public int status;
    /** a newer package than the downloaded one is there */
    public boolean update;

    public MKOLUpdateElement() {
    }

    MKOLUpdateElement copy() {
        MKOLUpdateElement e = new MKOLUpdateElement();
        e.cityID = cityID;
        e.cityName = cityName;
        e.size = size;
        e.serversize = serversize;
        e.ratio = ratio;
        e.status = status;
        e.update = update;
        return e;
    }
}
