/*
 * Part of the stand-in for the Baidu search SDK (com.baidu.mapapi.search.*), which no registry
 * reached here serves and whose answers come from Baidu's servers. Here the places every search,
 * geocode, route plan and offline city list works on come from one small JSON file: the path in
 * the system property crjzk.places, holding a list of
 * {"name","address","city","lat","lon"} objects ("phone" may be given too). No property, no file
 * or no readable list means no places, and the searches answer RESULT_NOT_FOUND.
 * The file is read again on every call, so a changed file is seen at once.
 */
package com.baidu.mapapi.search.core;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class PlacesFile {

    /** system property holding the path of the places file */
    public static final String PROPERTY = "crjzk.places";

    private static final String TAG = "PlacesFile";

    private PlacesFile() {
    }

    /** Every valid place of the file, in file order; an empty list when there is none. */
    public static List<PoiInfo> load() {
        String path = System.getProperty(PROPERTY);
        if (path == null || path.trim().isEmpty()) {
            return Collections.emptyList();
        }
        File file = new File(path.trim());
        if (!file.isFile()) {
            Log.w(TAG, "no places file at " + file);
            return Collections.emptyList();
        }
        try {
            JSONArray array = new JSONArray(read(file));
            List<PoiInfo> places = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o == null || !o.has("lat") || !o.has("lon")) {
                    continue;
                }
                double lat = o.optDouble("lat");
                double lon = o.optDouble("lon");
                if (Double.isNaN(lat) || Double.isNaN(lon) || Math.abs(lat) > 90 || Math.abs(lon) > 180) {
                    continue;
                }
                PoiInfo info = new PoiInfo();
                info.name = o.optString("name", "");
                info.address = o.optString("address", "");
                info.city = o.optString("city", "");
                info.phoneNum = o.optString("phone", null);
                info.location = new LatLng(lat, lon);
                info.uid = UUID.nameUUIDFromBytes((info.name + "|" + info.address + "|" + lat + "|" + lon)
                        .getBytes("UTF-8")).toString();
                places.add(info);
            }
            return places;
        } catch (Exception e) {
            Log.w(TAG, "places file " + file + " unreadable: " + e);
            return Collections.emptyList();
        }
    }

    /** Whether every blank-separated word of the keyword occurs in the place's name or address. */
    public static boolean matches(PoiInfo place, String keyword) {
        if (keyword == null) {
            return true;
        }
        String text = (place.name + " " + place.address).toLowerCase(Locale.ROOT);
        for (String word : keyword.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!word.isEmpty() && !text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** Whether the place lies in the city; an empty city means any city ("广州" matches "广州市"). */
    public static boolean inCity(PoiInfo place, String city) {
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        String wanted = stripCitySuffix(city.trim());
        return !wanted.isEmpty() && stripCitySuffix(place.city).equalsIgnoreCase(wanted);
    }

    private static String stripCitySuffix(String city) {
        String c = city == null ? "" : city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }

    private static String read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
