package com.renvadex.bean.communication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

/** ReceBean and SendBean frames: built by getData, read back by setData. */
public class CommBeanTest {
    private static final short[] HEAD = {0x55, 0xAA};

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    @Test
    public void receFrameRoundTripsAndABadChecksumOrShortFrameIsRejected() {
        // checksum 0xC3 = low byte of 00+07+A5+01+02+0A+0B+FF
        byte[] data = new ReceBean(HEAD.clone(), 7, (short) 0xA5, (short) 1, (short) 2, "0A0BFF", (short) 0xC3).getData();
        assertArrayEquals(bytes(0x55, 0xAA, 0, 7, 0xA5, 1, 2, 0x0A, 0x0B, 0xFF, 0xC3), data);

        ReceBean in = new ReceBean();
        assertTrue(in.setData(data));
        assertEquals(0xA5, in.getmCmd());
        assertEquals(1, in.getmState());
        assertEquals(2, in.getmReason());
        assertEquals("0A0BFF", in.getmParams());

        assertFalse("shorter than its length field", new ReceBean().setData(Arrays.copyOf(data, 10)));
        data[8] ^= 1;
        assertFalse("checksum mismatch", new ReceBean().setData(data));
        assertNull("params not length - 4 bytes",
                new ReceBean(HEAD.clone(), 7, (short) 0xA5, (short) 1, (short) 2, "0A0B", (short) 0).getData());
    }

    @Test
    public void sendFrameRoundTrips() {
        // checksum 0x18 = low byte of 00+04+23+01+F0
        byte[] data = new SendBean(HEAD.clone(), 4, (short) 0x23, "01F0", (short) 0x18).getData();
        assertArrayEquals(bytes(0x55, 0xAA, 0, 4, 0x23, 1, 0xF0, 0x18), data);

        SendBean in = new SendBean();
        assertTrue(in.setData(data));
        assertEquals(0x23, in.getmCmd());
        assertEquals("01F0", in.getmParams());
        data[5] = 2;
        assertFalse(new SendBean().setData(data));
    }
}
