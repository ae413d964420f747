package com.renvadex.net;

import org.apache.commons.codec.digest.DigestUtils;

import java.nio.charset.Charset;

/**
 * MD5 of request signing strings.
 */
public class MD5Utils {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** The MD5 digest of the UTF-8 bytes of text, as 32 lower-case hex digits. */
    public static String getMd5String(String text) {
        return DigestUtils.md5Hex(text.getBytes(UTF_8));
    }
}
