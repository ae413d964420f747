/*
 * Holds the HTTP signing string that network code reads through getHttpSign. It also holds the
 * split pieces of a test sign, which are joined when the class loads, and a character-substitution
 * helper.
 */
package com.renvadex.net;

/**
 * 加解密工具类
 *
 */

public class EncryptUtil {
    private static final String ENCRYPT_HTTP_SIGN1 = "ENCRYPT_HTTP_SIGN1_PLACEHOLDER";
    private static final String ENCRYPT_HTTP_SIGN2 = "ENCRYPT_HTTP_SIGN2_PLACEHOLDER";
    private static final String ENCRYPT_HTTP_SIGN3 = "ENCRYPT_HTTP_SIGN3_PLACEHOLDER";
    private static final String ENCRYPT_HTTP_SIGN4 = "ENCRYPT_HTTP_SIGN4_PLACEHOLDER";
    private static final String ENCRYPT_HTTP_SIGN5 = "ENCRYPT_HTTP_SIGN5_PLACEHOLDER";
    private static final String ENCRYPT_HTTP_SIGN6 = "ENCRYPT_HTTP_SIGN6_PLACEHOLDER";
    /**
     * The pieces are concatenated strictly in order 1 to 6, so reordering or changing any one
     * changes the whole test sign.
     */
    private static final String TEST_ENCRYPT_HTTP_SIGN = ENCRYPT_HTTP_SIGN1+ENCRYPT_HTTP_SIGN2+ENCRYPT_HTTP_SIGN3+ENCRYPT_HTTP_SIGN4+ENCRYPT_HTTP_SIGN5+ENCRYPT_HTTP_SIGN6;
    private static String HTTP_SIGN = "HTTP_SIGN_PLACEHOLDER";

    /**
     * Synchronized on the class and returns the field exactly as stored, with no decode step
     * applied.
     */
    public static synchronized String getHttpSign() {
        return HTTP_SIGN;
    }

    /**
     * 把字符串中的#，*，（，）
     * 换成M，9，6，g
     */
    private static String decode(String oldString) {
        oldString = oldString.replace('#', 'M');
        oldString = oldString.replace('*', '9');
        oldString = oldString.replace('(', '6');
        oldString = oldString.replace(')', 'g');
        return oldString;
    }


}
