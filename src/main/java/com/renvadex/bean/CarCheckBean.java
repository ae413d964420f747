/*
 * Holds one check item, made up of an int icon, a name, a status, a count and a Class, and fills a
 * prepared list of such items from a JSON response. jsonToCarCheckBeans reads the obj object, then
 * checks six keys. For each key that has a value, it writes the shared count and a one-digit
 * status into the list entry at that key's fixed index. Entries whose key is absent keep their
 * previous values, and status starts at -1.
 */
package com.renvadex.bean;

import com.renvadex.utils.VerifyUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class CarCheckBean implements Serializable {
    private int icon;
    private String name;
    /**
     * Starting at -1 lets an item that jsonToCarCheckBeans never filled be told apart from any
     * status the parser sets, since those come from a single digit and so range from 0 to 9.
     */
    private int status = -1;
    private double count;
    /**
     * A raw Class reference, stored and returned as given.
     */
    private Class cls;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public Class getCls() {
        return cls;
    }

    public void setCls(Class cls) {
        this.cls = cls;
    }

    // Each item's status is the digit at index 2 of its value string.
    public static void jsonToCarCheckBeans(String jsonStr, List<CarCheckBean> carCheckBeens) {
        // The list must already hold at least six entries, in the order OBD_DTC, battery,
        // insurance, drivingLicence, drivingPermit, maintain. Indexes 0 to 5 are written directly,
        // with no size check.
        try {
            JSONObject json = new JSONObject(jsonStr);
            JSONObject obj = json.optJSONObject("obj");
            // A single count is read once from obj, defaulting to 0, and copied into every entry
            // that gets a value.
            double count = obj.optDouble("count", 0);
            String OBD_DTC = obj.optString("OBD_DTC", "");
            if (!VerifyUtils.isNull(OBD_DTC)) {
                carCheckBeens.get(0).setCount(count);
                // Example: an OBD_DTC value of "ab7c" gives substring(2, 3) = "7" and status 7. A
                // value shorter than three characters, or one with a non-digit at that position,
                // throws.
                carCheckBeens.get(0).setStatus(Integer.valueOf(OBD_DTC.substring(2, 3)));
            }
            String battery = obj.optString("battery", "");
            if (!VerifyUtils.isNull(battery)) {
                carCheckBeens.get(1).setCount(count);
                carCheckBeens.get(1).setStatus(Integer.valueOf(battery.substring(2, 3)));
            }
            String insurance = obj.optString("insurance", "");
            if (!VerifyUtils.isNull(insurance)) {
                carCheckBeens.get(2).setCount(count);
                carCheckBeens.get(2).setStatus(Integer.valueOf(insurance.substring(2, 3)));
            }
            String drivingLicence = obj.optString("drivingLicence", "");
            if (!VerifyUtils.isNull(drivingLicence)) {
                carCheckBeens.get(3).setCount(count);
                carCheckBeens.get(3).setStatus(Integer.valueOf(drivingLicence.substring(2, 3)));
            }
            String drivingPermit = obj.optString("drivingPermit", "");
            if (!VerifyUtils.isNull(drivingPermit)) {
                carCheckBeens.get(4).setCount(count);
                carCheckBeens.get(4).setStatus(Integer.valueOf(drivingPermit.substring(2, 3)));
            }

            String maintain = obj.optString("maintain", "");
            if (!VerifyUtils.isNull(maintain)) {
                carCheckBeens.get(5).setCount(count);
                carCheckBeens.get(5).setStatus(Integer.valueOf(maintain.substring(2, 3)));
            }

        } catch (Exception e) {
            // Any exception ends up here and is only printed, such as a missing obj object, a list
            // that is too short or an unparsable digit. Entries updated before the exception keep
            // their new values, and the rest are skipped.
            e.printStackTrace();
        }
    }
}
