/*
 * Holds static link state and helpers for a command protocol: the link type, a 16-byte seed, text
 * lookups for reply codes, and the building and checking of byte buffers. setSeed must run before
 * makeSendBufferFromRece, because encryption reads the shared seed array. A reply's command code
 * is turned into a send code, its hex params are encrypted with the seed, and a mod-256 checksum
 * is added before SendBean packs the result. Incoming buffers are classified by comparing their
 * first four bytes with two fixed prefixes.
 */
package com.renvadex.info;

import com.renvadex.bean.communication.ReceBean;
import com.renvadex.bean.communication.SendBean;
import com.renvadex.utils.ByteUtil;
import com.renvadex.utils.Encrypt;

public class CommInfo {
    public static final int SEND_DATA_LENGTH = 10;

    public static final int RECE_ENCRYPT_DATA_LENGTH = 17;
    public static final int RECE_ENCRYPT_ALL_DATA_LENGTH = 21;

    private static int blueTooth_type;

    public static int getBlueTooth_type() {
        return blueTooth_type;
    }

    public static void setBlueTooth_type(final int value) {
        blueTooth_type = value;
    }

    /**
     * One shared array for the whole process. getSeed returns this same array, not a copy, so the
     * caller sees later setSeed writes.
     */
    private static byte[] seed = new byte[16];

    public static byte[] getSeed() {
        return seed;
    }

    /**
     * The string is upper-cased and parsed as hex. The first 16 values are copied in only when at
     * least 16 come back, so a null, empty or short string leaves the previous seed in place.
     */
    public static void setSeed(final String s) {
        if (s != null && s.length() > 0) {
            short[] d = ByteUtil.hexStringToU8Array(s.toUpperCase());
            if (d != null && d.length >= 16) {
                for (int i = 0; i < 16; i++) {
                    seed[i] = (byte) d[i];
                }
            }
        }
    }

    public static boolean blueTypeIsNp() {
        // Link type 2 is the one that makes checkReceEncrypt apply its stricter byte test.
        return blueTooth_type == 2;
    }

    private static final int COMMAND_POTOCOL_COUNT = 10;
    private static final String CMD_STRING_ARR[] = {"升窗", "降窗", "锁车", "解锁", "寻车", "开后备箱", "启动", "", "", "", "", "", "熄火",};


    private static final int STATE_INTEGER_ARR[] = {0, 1,};
    private static final int REASON_INTEGER_ARR[] = {1, 2, 3, 4,};

    private static final String STATE_STRING_ARR[] = {"成功", "失败",};
    private static final String REASON_STRING_ARR[] = {"!", "原因：忙", "原因：不支持", "原因：车辆正在行驶中", "原因：请求加密",};

    private static final String PARAM_ERROR_ARR[] = {"命令参数错误! ",
            "状态参数错误",
            "原因参数错误",
    };

    public static short getMinCmdValue() {
        // Base of the command range. A command's index into CMD_STRING_ARR is its code minus this
        // value.
        return 0xA0;
    }

    /**
     * Maps a reply command and state to an info index; -1 when state or reason is out of range.
     */
    public static int getInfoValue(final short cmd, final short s, final short r) {
        // The reason r is range-checked but does not affect the result. A state of 1 adds 10.
        if (s >= 0 && s <= 1) {
            if (r >= 0 && r <= 4) {
                int result;

                // Examples: 0xA3 with state 1 gives 3 + 10 = 13. 0xAC with state 0 gives 12 - 3 =
                // 9. 0x95 gives 20, or 30 with state 1.
                if (cmd == 0xAC) {
                    result = cmd - 0xA0 - 3;
                } else if (cmd == 0x95) {
                    result = 20;
                } else {
                    result = cmd - 0xA0;
                }
                result += s * 10;
                return result;
            }
        }
        return -1;
    }

    public static String getInfo(final short cmd, final short s, final short r) {
        // Checks run from the outside in, so the first range that fails picks the message: command
        // first, then state, then reason.
        if (cmd >= 0xA0 && cmd <= 0xAC) {
            if (s >= 0 && s <= 1) {
                if (r >= 0 && r <= 4) {
                    // Joins the command, state and reason texts. For example, cmd 0xA2, s 0, r 1
                    // gives CMD_STRING_ARR[2] + STATE_STRING_ARR[0] + REASON_STRING_ARR[1].
                    return CMD_STRING_ARR[cmd - 0xA0]
                            + STATE_STRING_ARR[s]
                            + REASON_STRING_ARR[r];
                } else {
                    return PARAM_ERROR_ARR[2];
                }
            }

            return PARAM_ERROR_ARR[1];
        }

        return PARAM_ERROR_ARR[0];
    }

    public static short getSendCmdByReceCmd(final short rSource) {
        short s = 0;
        // Every listed case equals rSource minus 0x80, which is also what the default computes.
        // For example, 0xA7 falls through to 167 - 128 = 39, which is 0x27.
        switch (rSource) {
            case (short) 0xA0: //升窗
                s = (short) 0x20;
                break;

            case (short) 0xA1: //降窗
                s = (short) 0x21;
                break;

            case (short) 0xA2: //锁车
                s = (short) 0x22;
                break;

            case (short) 0xA3: //解锁
                s = (short) 0x23;
                break;

            case (short) 0xA4: //寻车
                s = (short) 0x24;
                break;

            case (short) 0xA5: //开后备箱
                s = (short) 0x25;
                break;

            case (short) 0xA6: //启动
                s = (short) 0x26;
                break;

            case (short) 0xA8:
                s = (short) 0x28;
                break;

            case (short) 0xAC: //熄火
                s = (short) 0x2C;
                break;

            default:
                s = (short) (rSource - 128);
                break;
        }

        return s;
    }

    /**
     * Narrows each short to a byte and encrypts with the current seed, so the output depends on
     * the last successful setSeed.
     */
    private static byte[] getEncrypt(final short[] rInput) {
        int rLength = rInput.length;
        byte[] result = new byte[rLength];
        for (int i = 0; i < rLength; i++) {
            result[i] = (byte) rInput[i];
        }

        return Encrypt.OBDEncrypt(seed, result);
    }

    public static byte[] makeSendBufferFromRece(final ReceBean rb) {
        byte[] result = null;
        // A null ReceBean returns null instead of a buffer.
        if (rb != null) {
            final String params = rb.getmParams();
            // The params are carried as a hex string. They are encrypted as bytes and turned back
            // into hex for SendBean.
            short[] params_short = ByteUtil.hexStringToU8Array(rb.getmParams());
            byte[] params_encrypt = getEncrypt(params_short);
            String sendParams = ByteUtil.U8ArrayToHexString(params_encrypt);

            final short CHECK_VALUE = 0x0A;
            int sumEncrypt = 0;
            int params_encrypt_length = params_encrypt.length;

            short sendCmd = getSendCmdByReceCmd(rb.getmCmd());

            // The checksum covers the fixed 0x0A value, the send command and each encrypted byte,
            // then keeps the remainder mod 256. For example, 0x0A + 0x23 starts the sum at 45.
            sumEncrypt += (CHECK_VALUE + sendCmd);

            for (int i = 0; i < params_encrypt_length; i++) {
                sumEncrypt += params_encrypt[i];
            }
            short sumEncrypt_u8 = (short) (sumEncrypt % 256);

            final SendBean sb = new SendBean(
                    rb.getmHead(),
                    CHECK_VALUE,
                    sendCmd,
                    sendParams,
                    sumEncrypt_u8);
            result = sb.getData();
        }

        return result;
    }

    private static byte[] mRespData = new byte[]{(byte) 0x55, (byte) 0xAA, 0x00, 0x10};
    private static byte[] mRetData = new byte[]{(byte) 0x55, (byte) 0xAA, 0x00, 0x04};

    /**
     * Returns 1 when the first four bytes match mRespData, 2 when they match mRetData, and 0
     * otherwise, including for buffers of 10 bytes or fewer.
     */
    private static int checkReceData(final byte[] rBuffer) {
        int result = 0;
        if (rBuffer != null && rBuffer.length > SEND_DATA_LENGTH) {
            int i = 0, length1 = mRespData.length;
            for (; i < length1; i++) {
                if (rBuffer[i] != mRespData[i]) {
                    break;
                }
            }

            if (i >= length1) {
                result = 1;
            } else {
                i = 0;
                length1 = mRetData.length;
                for (; i < length1; i++) {
                    if (rBuffer[i] != mRetData[i]) {
                        break;
                    }
                }

                if (i >= length1) {
                    result = 2;
                }
            }
        }

        return result;
    }

    public static boolean checkReceEncrypt(final byte[] rBuffer) {
        boolean result = false;
        // Requires more than SEND_DATA_LENGTH bytes, which also guarantees indexes 5 and 6 exist
        // for the check below.
        if (rBuffer != null && rBuffer.length > SEND_DATA_LENGTH) {
            int i = 0, length1 = mRespData.length;
            for (; i < length1; i++) {
                if (rBuffer[i] != mRespData[i]) {
                    break;
                }
            }

            if (i >= length1) {
                result = true;
                if (CommInfo.blueTypeIsNp()) {
                    // On link type 2 a matching prefix is not enough. Byte 5 must equal 1 and byte
                    // 6 must equal 4, both taken from the state and reason tables.
                    if (rBuffer[5] != STATE_INTEGER_ARR[1] || rBuffer[6] != REASON_INTEGER_ARR[3]) {
                        result = false;
                    }
                }
            }
        }

        return result;
    }

    /**
     * True only for buffers of more than 10 bytes that begin with the four mRetData bytes.
     */
    public static boolean checkReceNormal(final byte[] rBuffer) {
        boolean result = false;
        if (rBuffer != null && rBuffer.length > SEND_DATA_LENGTH) {
            int i = 0, length1 = mRetData.length;
            for (; i < length1; i++) {
                if (rBuffer[i] != mRetData[i]) {
                    break;
                }
            }

            if (i >= length1) {
                result = true;
            }
        }

        return result;
    }
}
