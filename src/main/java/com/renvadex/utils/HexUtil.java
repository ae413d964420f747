package com.renvadex.utils;

/**
 * Hex text of BLE frames. The conversion is ByteUtil.U8ArrayToHexString; callers compare the
 * result with lower-case text (e.g. startsWith("ab")), so it is returned in lower case.
 */
public class HexUtil {

    /** Two lower-case hex digits per byte, e.g. {0x55, (byte) 0xAB} gives "55ab"; null gives "". */
    public static String encodeHexStr(byte[] data) {
        if (data == null) {
            return "";
        }
        return ByteUtil.U8ArrayToHexString(data).toLowerCase();
    }
}
