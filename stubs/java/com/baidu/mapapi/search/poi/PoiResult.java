/*
 * Stand-in for com.baidu.mapapi.search.poi.PoiResult of the Baidu search SDK, which no registry
 * reached here serves. The places a PoiSearch found (one page of them); parcelable, as the app
 * passes it between activities.
 */
package com.baidu.mapapi.search.poi;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult implements Parcelable {

    private List<PoiInfo> allPoi;

    public PoiResult() {
    }

    PoiResult(ERRORNO error, List<PoiInfo> allPoi) {
        this.error = error;
        this.allPoi = allPoi;
    }

    /** the places of this page; null when nothing was found */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(error == null ? null : error.name());
        dest.writeTypedList(allPoi);
    }

    public static final Creator<PoiResult> CREATOR = new Creator<PoiResult>() {
        @Override
        public PoiResult createFromParcel(Parcel source) {
            String error = source.readString();
            ArrayList<PoiInfo> list = source.createTypedArrayList(PoiInfo.CREATOR);
            return new PoiResult(error == null ? null : ERRORNO.valueOf(error), list);
        }

        @Override
        public PoiResult[] newArray(int size) {
            return new PoiResult[size];
        }
    };
}
