/*
 * Summarises one trip from its accOn and accOff readings: distance, duration, fuel and a score.
 * getMileage, getTime and getAverageOil compute their results from other fields on every call and
 * write them back through their own setters, so a value set directly for mileage, time or
 * averageOil is overwritten on the next read. getAverageOil calls getMileage, so both depend on
 * the same GPS and odometer fields.
 */
package com.renvadex.bean;

import com.crjzk.main.R;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.ConvertUtils;
import com.renvadex.utils.TimeUtils;

public class FinalDrivingBean {

    private double accOnMileage;
    private double accOffMileage;
    private double accOnGpsMileage;
    private double accOffGpsMileage;
    private String accOnTime;
    private String accOffTime;
    private int score;
    private double mileage;
    private String time;
    private double oil;
    private double averageOil;

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getAccOnMileage() {
        return accOnMileage;
    }

    public void setAccOnMileage(double accOnMileage) {
        this.accOnMileage = accOnMileage;
    }

    public double getAccOffMileage() {
        return accOffMileage;
    }

    public void setAccOffMileage(double accOffMileage) {
        this.accOffMileage = accOffMileage;
    }

    public double getAccOnGpsMileage() {
        return accOnGpsMileage;
    }

    public void setAccOnGpsMileage(double accOnGpsMileage) {
        this.accOnGpsMileage = accOnGpsMileage;
    }

    public double getAccOffGpsMileage() {
        return accOffGpsMileage;
    }

    public void setAccOffGpsMileage(double accOffGpsMileage) {
        this.accOffGpsMileage = accOffGpsMileage;
    }

    public String getAccOnTime() {
        return accOnTime;
    }

    public void setAccOnTime(String accOnTime) {
        this.accOnTime = accOnTime;
    }

    public String getAccOffTime() {
        return accOffTime;
    }

    public void setAccOffTime(String accOffTime) {
        this.accOffTime = accOffTime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public double getMileage() {
        // The GPS difference is used whenever it is zero or more; otherwise accOffMileage minus
        // accOnMileage is used. With accOnGpsMileage 100.0 and accOffGpsMileage 112.34 the result
        // is 12.34 before rounding with 1; with GPS values 50 and 40 the difference is negative,
        // so the other pair is used.
        if (accOffGpsMileage - accOnGpsMileage >= 0) {
            setMileage(accOffGpsMileage - accOnGpsMileage);
        } else {
            setMileage(accOffMileage - accOnMileage);
        }
        return ConvertUtils.rounding(mileage, 1);
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public String getTime() {
        long onTime = TimeUtils.getTimeMillis(getAccOnTime(), "yyyy-MM-dd HH:mm:ss");
        long offTime = TimeUtils.getTimeMillis(getAccOffTime(), "yyyy-MM-dd HH:mm:ss");
        int hour;
        int menu;
        long time_interval = offTime - onTime;
        // hour * hour_millis below multiplies an int by a long, so the product is computed as a
        // long.
        long hour_millis = 60 * 60 * 1000;
        long min_menu = 60 * 1000;
        //相差的毫秒数除以 (60 * 60 * 1000) 代表相差的小时数
        hour = (int) (time_interval / hour_millis);
        // For on 10:00:00 and off 12:05:00 the interval is 7,500,000 ms, so hour is 2 and menu is
        // (7,500,000 - 7,200,000) / 60,000 = 5, giving 2, the hours string, 5, the minute string.
        // Under an hour, or with off before on, only minutes are shown, and that count can be
        // negative.
        if (hour > 0) {
            menu = (int) ((time_interval - hour * hour_millis) / min_menu);
            setTime(hour + AppUtils.getRes(R.string.str_hours) + menu + AppUtils.getRes(R.string.str_minute));
        } else {
            menu = (int) (time_interval / min_menu);
            setTime(menu + AppUtils.getRes(R.string.str_minute));
        }
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getOil() {
        return ConvertUtils.rounding(oil, 1);
    }

    public void setOil(double oil) {
        this.oil = oil;
    }

    public double getAverageOil() {
        double mileage = getMileage();
        if (mileage == 0) {
            setAverageOil(0);
        } else {
            // Fuel per 100 mileage units, using the unrounded oil field and the rounded mileage;
            // afterwards, values above 20 become 20, values strictly between 0 and 5 become 5, and
            // 0 or negative values pass unchanged. For oil 0.3 and mileage 12.0, the raw 2.5 is
            // raised to 5.
            setAverageOil(oil * 100 / mileage);
        }
        if (averageOil > 20) {
            averageOil = 20;
        } else if (0 < averageOil && averageOil < 5) {
            averageOil = 5;
        }
        return ConvertUtils.rounding(averageOil, 1);
    }

    public void setAverageOil(double averageOil) {
        this.averageOil = averageOil;
    }
}
