package com.renvadex.info;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvadex.bean.communication.ReceBean;
import com.renvadex.utils.Encrypt;

import org.junit.Test;

import java.util.Arrays;

public class CommInfoTest {

    /** A box frame (55 AA, length, cmd, body, checksum) padded to a 20-byte BLE packet. */
    static byte[] boxFrame(int cmd, int... body) {
        byte[] out = new byte[20];
        out[0] = 0x55;
        out[1] = (byte) 0xAA;
        out[3] = (byte) (body.length + 2);
        out[4] = (byte) cmd;
        for (int i = 0; i < body.length; i++) {
            out[5 + i] = (byte) body[i];
        }
        int sum = 0;
        for (int i = 2; i < 5 + body.length; i++) {
            sum += out[i] & 0xFF;
        }
        out[5 + body.length] = (byte) sum;
        return out;
    }

    @Test
    public void challengeIsAnsweredWithItsParamsEncryptedUnderTheSeed() {
        CommInfo.setBlueTooth_type(2);
        CommInfo.setSeed("00112233445566778899aabbccddeeff");   // lower case, as BleService builds it from the MAC
        byte[] seed = CommInfo.getSeed().clone();
        byte[] key = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        byte[] challenge = boxFrame(0xA3, 1, 4, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
        assertTrue(CommInfo.checkReceEncrypt(challenge));
        assertFalse(CommInfo.checkReceNormal(challenge));
        ReceBean rb = new ReceBean();
        assertTrue(rb.setData(challenge));

        byte[] reply = CommInfo.makeSendBufferFromRece(rb);
        assertArrayEquals(new byte[]{0x55, (byte) 0xAA, 0x00, 0x0A, 0x23}, Arrays.copyOf(reply, 5));
        assertArrayEquals(Encrypt.OBDEncrypt(seed, key), Arrays.copyOfRange(reply, 5, 13));
        assertChecksum(reply);

        // a seed text under 16 bytes keeps the seed in use
        CommInfo.setSeed("0011");
        assertArrayEquals(seed, CommInfo.getSeed());
        // all-0x80 params make the signed sum negative
        CommInfo.setSeed("80808080808080808080808080808080");
        assertChecksum(CommInfo.makeSendBufferFromRece(rb));

        // an NP box (type 2) challenge must say state 1, reason 4
        byte[] plain = boxFrame(0xA3, 0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
        assertFalse(CommInfo.checkReceEncrypt(plain));
        CommInfo.setBlueTooth_type(1);
        assertTrue(CommInfo.checkReceEncrypt(plain));
    }

    @Test
    public void resultFramesGiveTheInfoValueAndText() {
        byte[] lockOk = boxFrame(0xA2, 0, 0);
        assertTrue(CommInfo.checkReceNormal(lockOk));
        assertFalse(CommInfo.checkReceEncrypt(lockOk));
        assertFalse("10 bytes or fewer", CommInfo.checkReceNormal(Arrays.copyOf(lockOk, 10)));
        ReceBean rb = new ReceBean();
        assertTrue(rb.setData(lockOk));
        assertEquals(2, CommInfo.getInfoValue(rb.getmCmd(), rb.getmState(), rb.getmReason()));

        assertEquals(13, CommInfo.getInfoValue((short) 0xA3, (short) 1, (short) 2));
        assertEquals(9, CommInfo.getInfoValue((short) 0xAC, (short) 0, (short) 0));
        assertEquals(20, CommInfo.getInfoValue((short) 0x95, (short) 0, (short) 0));
        assertEquals(-1, CommInfo.getInfoValue((short) 0xA2, (short) 0, (short) 5));

        assertEquals("锁车成功!", CommInfo.getInfo((short) 0xA2, (short) 0, (short) 0));
        assertEquals("启动失败原因：忙", CommInfo.getInfo((short) 0xA6, (short) 1, (short) 1));
        assertEquals("命令参数错误! ", CommInfo.getInfo((short) 0x95, (short) 0, (short) 0));

        assertEquals(0x2C, CommInfo.getSendCmdByReceCmd((short) 0xAC));
        assertEquals(0x15, CommInfo.getSendCmdByReceCmd((short) 0x95));
    }

    private static void assertChecksum(byte[] frame) {
        int sum = 0;
        for (int i = 2; i < frame.length - 1; i++) {
            sum += frame[i] & 0xFF;
        }
        assertEquals(sum & 0xFF, frame[frame.length - 1] & 0xFF);
    }
}
