package com.renvadex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VerifyUtilsTest {

    @Test
    public void isNullTreatsBlankAndNullTextAsEmpty() {
        assertTrue(VerifyUtils.isNull(null));
        assertTrue(VerifyUtils.isNull(""));
        assertTrue(VerifyUtils.isNull("null"));
        assertTrue(VerifyUtils.isNull(" NULL "));
        assertFalse(VerifyUtils.isNull(0));
        assertFalse(VerifyUtils.isNull("nullable"));
    }

    @Test
    public void phoneNumbers() {
        // mobile: 11 digits from 13x to 19x
        assertTrue(VerifyUtils.isCellPhone("13812345678"));
        assertTrue(VerifyUtils.isCellPhone(" 15012345678 "));
        assertFalse(VerifyUtils.isCellPhone("12812345678"));
        assertFalse(VerifyUtils.isCellPhone("1381234567"));
        assertFalse(VerifyUtils.isCellPhone("1381234567a"));
        assertFalse(VerifyUtils.isCellPhone(null));
        // landline: optional area code
        assertTrue(VerifyUtils.IsTelephone("010-12345678"));
        assertTrue(VerifyUtils.IsTelephone("075512345678"));
        assertTrue(VerifyUtils.IsTelephone("1234567"));
        assertFalse(VerifyUtils.IsTelephone("0123456"));
        assertFalse(VerifyUtils.IsTelephone(null));
    }

    @Test
    public void countdownTextAndTripDays() {
        assertEquals("00:00:00", VerifyUtils.getTime(-5));
        assertEquals("01:01:01", VerifyUtils.getTime(3661));
        assertEquals("1天01:01:01", VerifyUtils.getTime(86400 + 3661));

        assertEquals(3, VerifyUtils.setTimeDay("2020-05-01 08:00", "2020-05-03 18:00"));
        assertEquals(0, VerifyUtils.setTimeDay("05/01/2020", "2020-05-03"));
        assertEquals(0, VerifyUtils.setTimeDay(null, "2020-05-03"));
    }
}
