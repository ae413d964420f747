/*
 * Converts between date strings, Date objects and epoch milliseconds using SimpleDateFormat
 * patterns, and trims fixed-layout timestamp strings. Each method builds its own formatter, so
 * calls share no formatter state.
 */
package com.renvadex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static long getTimeMillis(String time, String pattern) {
        // Stays 0 when parsing fails, so a failed parse reads as the epoch.
        long timeMillis = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        try {
            Date data = simpleDateFormat.parse(time);
            timeMillis = data.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeMillis;
    }

    public static String getCurrentDataTime(String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }


    public static String getDataTime(long time, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date curDate = new Date(time);
        return formatter.format(curDate);
    }

    public static String timeFormat(String time) {
        String formatTime = "";
        try {
            // Keeps the first 16 characters, so a "yyyy-MM-dd HH:mm:ss" value becomes its
            // "yyyy-MM-dd HH:mm" part. Shorter input throws, and the empty string is returned.
            if (!VerifyUtils.isNull(time))
                formatTime = time.substring(0, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatTime;
    }

    public static String dateFormat(String time) {
        String formatTime = "";
        try {
            // Works like timeFormat but cuts to 10 characters, the "yyyy-MM-dd" part.
            if (!VerifyUtils.isNull(time))
                formatTime = time.substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatTime;
    }

    public static Date getDate(String str, String format) {
        // Returns null on any parse failure, including a null str, because trim then throws inside
        // the try.
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            date = sdf.parse(str.trim());
        } catch (Exception e) {

        }
        return date;
    }

    public static int getDateLead(Date date1, Date date2) {
        // Gives the difference in whole seconds, positive when date1 is later; for example, 90500
        // ms apart gives 90, since integer division drops the fraction.
        return (int) ((date1.getTime() - date2.getTime()) / (1000));
    }

}
