package com.renvadex.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConvertUtilsTest {

    @Test
    public void roundsHalfUpDespiteBinaryFractions() {
        assertEquals(1.01, ConvertUtils.rounding(1.005, 2), 0);   // 1.005 is stored as 1.00499...
        assertEquals(2.35, ConvertUtils.rounding(2.345, 2), 0);
        assertEquals(3.0, ConvertUtils.rounding(2.5, 0), 0);
        assertEquals(0.13f, ConvertUtils.rounding(0.125f, 2), 0f);
    }

    @Test
    public void unparsableNumberTextGivesZero() {
        assertEquals(12.5, ConvertUtils.getDoubleForString("12.5"), 0);
        assertEquals(0, ConvertUtils.getDoubleForString("12,5"), 0);
        assertEquals(0, ConvertUtils.getDoubleForString(null), 0);
    }
}
