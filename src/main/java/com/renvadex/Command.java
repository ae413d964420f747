package com.renvadex;

import com.renvadex.bean.communication.SendBean;

/**
 * Frames that BleService writes to the car box over BLE, and the auto-unlock signal thresholds.
 *
 * A frame has the layout that SendBean builds and ReceBean/CommInfo read: head 0x55 0xAA, a
 * two-byte length (command + parameters + checksum), the command byte, the parameters, and a
 * checksum byte = (length bytes + command + parameters) mod 256. The box answers a command c
 * with reply code c + 0x80 (CommInfo.getSendCmdByReceCmd is the reverse); the reply codes and
 * their meaning come from CommInfo and from how CarControlActivity reads the reply values.
 */
public class Command {
    private static final short[] HEAD = {0x55, 0xAA};

    /** 升窗 (reply 0xA0). */
    public static final byte[] OBD_CLOSE_WIN = frame(0x20);
    /** 降窗 (reply 0xA1). */
    public static final byte[] OBD_OPEN_WIN = frame(0x21);
    /** 锁车 (reply 0xA2). */
    public static final byte[] OBD_LOCK = frame(0x22);
    /** 解锁 (reply 0xA3). */
    public static final byte[] OBD_UNLOCK = frame(0x23);
    /** 寻车 (reply 0xA4). */
    public static final byte[] OBD_FIND_CAR = frame(0x24);
    /** 开后备箱 (reply 0xA5). */
    public static final byte[] OBD_OPEN_TRUNK = frame(0x25);
    /** 启动 (reply 0xA6). */
    public static final byte[] OBD_START_CAR = frame(0x26);
    /** 自动落锁 (reply 0xA7, read by BleService like a lock). */
    public static final byte[] OBD_AUTO_LOCK = frame(0x27);
    /** 自动开锁 (reply 0xA8, read by BleService like an unlock). */
    public static final byte[] OBD_AUTO_UNLOCK = frame(0x28);
    /** 熄火 (reply 0xAC). */
    public static final byte[] OBD_STOP_CAR = frame(0x2C);
    /** 紧急解锁 (reply 0x95). */
    public static final byte[] OBD_URGENCY_UNLOCK = frame(0x15);
    /** Heartbeat; the box answers 0xAB with the signal strength in the next byte. */
    public static final byte[] REPLY_ORDER = frame(0x2B);

    /**
     * Auto-unlock signal thresholds, indexed like the drawer's distance labels
     * (drawer_distance_f, _m, _n): BleService unlocks when the reported value (smaller = nearer)
     * stays below the chosen one, so a larger threshold unlocks from farther away.
     */
    public static final int[] db_list = {90, 80, 70};

    private static byte[] frame(int cmd) {
        // length 2 = command byte + checksum byte, no parameters
        final int length = 2;
        short crc = (short) ((length + cmd) & 0xFF);
        return new SendBean(HEAD.clone(), length, (short) cmd, "", crc).getData();
    }
}
