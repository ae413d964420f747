package com.renvadex.utils;

/**
 * PLACEHOLDER written only so that beans which reach CarCheckBean compile in this branch; drop it
 * at merge in favour of the real VerifyUtils. Holds only the one member CarCheckBean calls.
 */
public class VerifyUtils {
    /**
     * True for null or an empty string.
     */
    public static boolean isNull(String s) {
        return s == null || s.length() == 0;
    }
}
