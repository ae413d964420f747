/*
 * Stand-in for com.baidu.mapapi.map.offline.MKOfflineMapListener of the Baidu map SDK, which no
 * registry reached here serves. What an MKOfflineMap reports to, on the main thread: for a
 * download's progress, type MKOfflineMap.TYPE_DOWNLOAD_UPDATE and the city id as state.
 */
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {

    void onGetOfflineMapState(int type, int state);
}
