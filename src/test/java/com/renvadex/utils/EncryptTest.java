package com.renvadex.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class EncryptTest {

    /** seed[i] = 0xii: each answer byte names the seed position picked. */
    private static byte[] indexSeed() {
        byte[] seed = new byte[16];
        for (int i = 0; i < 16; i++) {
            seed[i] = (byte) (i * 0x11);
        }
        return seed;
    }

    @Test
    public void answerIsEightSeedBytesPickedByTheTwelveByteKey() {
        byte[] key = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        // worked by hand: positions a=6, b=5, sa=11, sb=2, c=12, d=11, (a+b+sa+sb)=8, (sa+sb+c+d)=4
        byte[] expected = {0x66, 0x55, (byte) 0xBB, 0x22, (byte) 0xCC, (byte) 0xBB, (byte) 0x88, 0x44};
        assertArrayEquals(expected, Encrypt.OBDEncrypt(indexSeed(), key));
        // a seed that is not 16 bytes falls back to the all-zero SEED
        assertArrayEquals(new byte[8], Encrypt.OBDEncrypt(new byte[15], key));
        assertArrayEquals(new byte[8], Encrypt.OBDEncrypt(null, key));
        assertNull(Encrypt.OBDEncrypt(indexSeed(), new byte[11]));
    }
}
