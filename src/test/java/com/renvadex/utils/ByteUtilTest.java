package com.renvadex.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** ByteUtil with the other hex helpers (HexUtil, Encrypt's hex text) that must agree with it. */
public class ByteUtilTest {

    @Test
    public void hexTextAndBytesConvertBothWays() {
        short[] u8 = ByteUtil.hexStringToU8Array("00FF7A10");
        assertArrayEquals(new short[]{0, 255, 0x7A, 0x10}, u8);
        assertEquals("00FF7A10", ByteUtil.U8ArrayToHexString(u8));

        byte[] bytes = {(byte) 0x80, (byte) 0xFF, 0x00, 0x0A};
        assertEquals("80FF000A", ByteUtil.U8ArrayToHexString(bytes));
        assertEquals("80ff000a", HexUtil.encodeHexStr(bytes));
        assertEquals("80ff000a", Encrypt.bytesToHexFun2(bytes));
        assertArrayEquals(bytes, Encrypt.toBytes("80ff000a"));
    }

    @Test
    public void malformedInputGivesNullOrEmpty() {
        assertNull(ByteUtil.hexStringToU8Array(null));
        assertNull(ByteUtil.hexStringToU8Array(""));
        assertNull("odd length", ByteUtil.hexStringToU8Array("ABC"));
        assertNull("lower case", ByteUtil.hexStringToU8Array("ab"));
        assertNull("not hex", ByteUtil.hexStringToU8Array("0G"));
        assertEquals("", ByteUtil.U8ArrayToHexString((short[]) null));
        assertEquals("over 255", "", ByteUtil.U8ArrayToHexString(new short[]{1, 256}));
        assertEquals("", HexUtil.encodeHexStr(null));
        assertEquals(0, Encrypt.toBytes(null).length);
        assertEquals(0, Encrypt.toBytes(" ").length);
    }
}
