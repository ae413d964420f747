package com.renvadex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Month stepping on "yyyy年MM月" labels (the refuel screen's month header).
 */
public class DateAndTimeUtil {
    private static final String MONTH_PATTERN = "yyyy年MM月";

    /** The month after month, e.g. "2019年12月" gives "2020年01月". */
    public static String addMonth(String month) throws ParseException {
        return moveMonth(month, 1);
    }

    /** The month before month, e.g. "2020年01月" gives "2019年12月". */
    public static String subMonth(String month) throws ParseException {
        return moveMonth(month, -1);
    }

    private static String moveMonth(String month, int amount) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(MONTH_PATTERN, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format.parse(month));
        calendar.add(Calendar.MONTH, amount);
        return format.format(calendar.getTime());
    }
}
