package com.renvadex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.text.ParseException;
import java.util.Date;

public class TimeUtilsTest {
    private static final String P = "yyyy-MM-dd HH:mm:ss";

    @Test
    public void parsesAndFormatsWithThePatternAndMalformedTextGivesZeroOrNull() {
        long t = TimeUtils.getTimeMillis("2020-01-02 03:04:05", P);
        assertEquals("2020-01-02 03:04:05", TimeUtils.getDataTime(t, P));
        assertEquals(65000L, TimeUtils.getTimeMillis("2020-01-02 03:05:10", P) - t);
        assertEquals(0L, TimeUtils.getTimeMillis("02/01/2020", P));
        assertEquals(t, TimeUtils.getDate(" 2020-01-02 03:04:05 ", P).getTime());
        assertNull(TimeUtils.getDate("02/01/2020", P));
        assertNull(TimeUtils.getDate(null, P));
        assertEquals(90, TimeUtils.getDateLead(new Date(t + 90500), new Date(t)));
        assertEquals(-90, TimeUtils.getDateLead(new Date(t), new Date(t + 90500)));
    }

    @Test
    public void cutsMinuteAndDateTextAndShortTextGivesEmpty() {
        assertEquals("2020-01-02 03:04", TimeUtils.timeFormat("2020-01-02 03:04:05"));
        assertEquals("2020-01-02", TimeUtils.dateFormat("2020-01-02 03:04:05"));
        assertEquals("", TimeUtils.timeFormat("2020-01-02"));
        assertEquals("", TimeUtils.timeFormat(null));
        assertEquals("", TimeUtils.dateFormat("null"));
    }

    @Test
    public void monthLabelsStepAcrossYearEnds() throws ParseException {
        assertEquals("2020年01月", DateAndTimeUtil.addMonth("2019年12月"));
        assertEquals("2019年12月", DateAndTimeUtil.subMonth("2020年01月"));
        try {
            DateAndTimeUtil.addMonth("2020-01");
            fail("malformed month label was accepted");
        } catch (ParseException expected) {
        }
    }
}
