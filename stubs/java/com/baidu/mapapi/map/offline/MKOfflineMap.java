/*
 * Stand-in for com.baidu.mapapi.map.offline.MKOfflineMap of the Baidu map SDK, which no registry
 * reached here serves and which downloads map packages from Baidu's servers. Here the cities
 * offered are the distinct cities of the places file (system property crjzk.places, see
 * PlacesFile), numbered 1, 2, ... in the order they first appear; a city's package is its places,
 * and its size the bytes of their JSON. start() marks the city DOWNLOADING and reports, then, on
 * the main thread, completes it (ratio 100, FINISHED) and reports again; pause() before that
 * suspends it. A finished city whose package has since changed in the file shows update = true.
 * The downloads are kept by this instance.
 */
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlacesFile;
import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MKOfflineMap {

    /** type of the report of a download's progress; its state is the city id */
    public static final int TYPE_DOWNLOAD_UPDATE = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, MKOLUpdateElement> downloads = new LinkedHashMap<>();
    private final Map<Integer, Runnable> running = new LinkedHashMap<>();
    private MKOfflineMapListener listener;

    public MKOfflineMap() {
    }

    public boolean init(MKOfflineMapListener listener) {
        this.listener = listener;
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
        for (MKOLUpdateElement e : downloads.values()) {
            if (e.status == MKOLUpdateElement.DOWNLOADING) {
                e.status = MKOLUpdateElement.SUSPENDED;
            }
        }
        running.clear();
    }

    /** every city offered; an empty list without a places file */
    public ArrayList<MKOLSearchRecord> getOfflineCityList() {
        return new ArrayList<>(cities().values());
    }

    /** the city's download, or null when it has none */
    public MKOLUpdateElement getUpdateInfo(int cityID) {
        MKOLUpdateElement e = downloads.get(cityID);
        if (e == null) {
            return null;
        }
        MKOLUpdateElement copy = e.copy();
        if (copy.status == MKOLUpdateElement.FINISHED) {
            MKOLSearchRecord record = cities().get(cityID);
            copy.update = record != null && record.size != copy.serversize;
        }
        return copy;
    }

    /** every download, or null when there is none */
    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        if (downloads.isEmpty()) {
            return null;
        }
        ArrayList<MKOLUpdateElement> all = new ArrayList<>();
        for (Integer id : downloads.keySet()) {
            all.add(getUpdateInfo(id));
        }
        return all;
    }

    public boolean start(final int cityID) {
        final MKOLSearchRecord record = cities().get(cityID);
        if (record == null || running.containsKey(cityID)) {
            return false;
        }
        MKOLUpdateElement e = downloads.get(cityID);
        if (e == null || e.serversize != record.size) {
            e = new MKOLUpdateElement();
            e.cityID = cityID;
            e.cityName = record.cityName;
            e.serversize = record.size;
            downloads.put(cityID, e);
        }
        e.status = MKOLUpdateElement.DOWNLOADING;
        final MKOLUpdateElement element = e;
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                running.remove(cityID);
                element.size = element.serversize;
                element.ratio = 100;
                element.status = MKOLUpdateElement.FINISHED;
                report(cityID);
            }
        };
        running.put(cityID, finish);
        report(cityID);
        handler.post(finish);
        return true;
    }

    public boolean pause(int cityID) {
        Runnable finish = running.remove(cityID);
        if (finish == null) {
            return false;
        }
        handler.removeCallbacks(finish);
        downloads.get(cityID).status = MKOLUpdateElement.SUSPENDED;
        report(cityID);
        return true;
    }

    /** downloads the city's package again when it has changed */
    public boolean update(int cityID) {
        MKOLUpdateElement e = getUpdateInfo(cityID);
        return e != null && e.update && start(cityID);
    }

    public boolean remove(int cityID) {
        Runnable finish = running.remove(cityID);
        if (finish != null) {
            handler.removeCallbacks(finish);
        }
        return downloads.remove(cityID) != null;
    }

    private void report(final int cityID) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityID);
                }
            }
        });
    }

    /** the places file's cities by id, each with the size of its places' JSON */
    private static Map<Integer, MKOLSearchRecord> cities() {
        Map<String, MKOLSearchRecord> byName = new LinkedHashMap<>();
        Charset utf8 = Charset.forName("UTF-8");
        for (PoiInfo place : PlacesFile.load()) {
            if (place.city == null || place.city.trim().isEmpty()) {
                continue;
            }
            String name = place.city.trim();
            MKOLSearchRecord record = byName.get(name);
            if (record == null) {
                record = new MKOLSearchRecord();
                record.cityID = byName.size() + 1;
                record.cityName = name;
                record.cityType = 2;
                byName.put(name, record);
            }
            record.size += toJson(place).getBytes(utf8).length;
        }
        Map<Integer, MKOLSearchRecord> byId = new LinkedHashMap<>();
        for (MKOLSearchRecord record : byName.values()) {
            byId.put(record.cityID, record);
        }
        return byId;
    }

    private static String toJson(PoiInfo place) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("name", place.name);
        fields.put("address", place.address);
        fields.put("city", place.city);
        fields.put("lat", place.location.latitude);
        fields.put("lon", place.location.longitude);
        return new JSONObject(fields).toString();
    }
}
