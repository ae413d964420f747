/* Stand-in for the car's Bluetooth box, the device both Bluetooth libraries (com.clj.ble.lib and
 * com.clj.fastble, neither can be had here) talk to. It is configured by system properties:
 *   crjzk.ble.mac       its address; no box at all while unset
 *   crjzk.ble.name      the name it advertises (none while unset)
 *   crjzk.ble.password  the 16-byte pairing seed as 32 hex digits; while unset the box runs
 *                       commands without asking for the encrypted answer
 *   crjzk.ble.rssi      signal value 0-255 (smaller = nearer) it reports once a second while
 *                       notifications are on; no reports while unset
 * It speaks the serial-style service (6E400001-, write 6E400002-, notify 6E400003-...). Frames are
 * 55 AA, a two-byte length of what follows, the command, the parameters and a checksum, which is
 * the low byte of the sum of the length bytes, command and parameters. A command c is answered
 * with c + 0x80, a state (0 done, 1 failed) and a reason (0 none, 1 busy, 2 unsupported, 4 answer
 * the challenge). With a password set, each command is first answered by a challenge (state 1,
 * reason 4, 12 random bytes); the app's 8-byte answer must be those bytes encrypted with the
 * seed, otherwise the command is refused (state 1, reason 0). Lock, window and engine state are
 * kept for as long as the properties stay the same. */
package com.clj.ble.lib;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

public final class CarBox {
    private static final String TAG = "CarBox";

    public static final UUID SERVICE = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID WRITE = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID NOTIFY = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");

    private static final int STATE_DONE = 0;
    private static final int STATE_FAILED = 1;
    private static final int REASON_NONE = 0;
    private static final int REASON_BUSY = 1;
    private static final int REASON_UNSUPPORTED = 2;
    private static final int REASON_CHALLENGE = 4;
    private static final int CMD_SIGNAL = 0xAB;
    private static final int CMD_SIGNAL_ACK = 0x2B;
    private static final long CHALLENGE_MILLIS = 3000;
    private static final long ANSWER_MILLIS = 50;
    private static final long REPORT_MILLIS = 1000;
    /** BLE packets are 20 bytes; the app only reads result frames longer than 10. */
    private static final int PACKET = 20;

    private static CarBox current;

    private final String mac;
    private final String name;
    private final byte[] seed;
    private final String key;
    private final SecureRandom random = new SecureRandom();

    private boolean locked = true;
    private boolean windowOpen;
    private boolean engineOn;
    private int pendingCmd = -1;
    private byte[] pendingAnswer;
    private long pendingUntil;

    private CarBox(String mac, String name, byte[] seed, String key) {
        this.mac = mac;
        this.name = name;
        this.seed = seed;
        this.key = key;
    }

    /** The box the properties describe, or null when crjzk.ble.mac is unset or not valid. */
    public static synchronized CarBox find() {
        String mac = System.getProperty("crjzk.ble.mac");
        String name = System.getProperty("crjzk.ble.name");
        String password = System.getProperty("crjzk.ble.password");
        if (mac == null || mac.isEmpty()) {
            if (name != null) Log.w(TAG, "crjzk.ble.name is set but crjzk.ble.mac is not: no box");
            current = null;
            return null;
        }
        mac = mac.toUpperCase(Locale.ROOT);
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            Log.e(TAG, "crjzk.ble.mac is not an address like 00:11:22:AA:BB:CC: " + mac);
            current = null;
            return null;
        }
        byte[] seed = null;
        if (password != null && !password.isEmpty()) {
            seed = parseSeed(password);
            if (seed == null) {
                Log.e(TAG, "crjzk.ble.password must be at least 32 hex digits: no box");
                current = null;
                return null;
            }
        }
        String key = mac + "|" + name + "|" + password;
        if (current == null || !current.key.equals(key)) {
            current = new CarBox(mac, name, seed, key);
        }
        return current;
    }

    /** The box if it answers to this address. */
    public static CarBox at(String address) {
        CarBox box = find();
        return box != null && box.mac.equalsIgnoreCase(address) ? box : null;
    }

    private static byte[] parseSeed(String hex) {
        if (hex.length() < 32) return null;
        byte[] seed = new byte[16];
        for (int i = 0; i < 16; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) return null;
            seed[i] = (byte) (hi * 16 + lo);
        }
        return seed;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public synchronized boolean isLocked() {
        return locked;
    }

    public synchronized boolean isWindowOpen() {
        return windowOpen;
    }

    public synchronized boolean isEngineOn() {
        return engineOn;
    }

    /** Takes one written frame and returns the frames the box notifies in answer (maybe none). */
    synchronized byte[][] receive(byte[] frame) {
        if (frame == null || frame.length < 6 || (frame[0] & 0xFF) != 0x55 || (frame[1] & 0xFF) != 0xAA) {
            return new byte[0][];
        }
        int length = ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
        if (length < 2 || frame.length < 4 + length) return new byte[0][];
        int sum = 0;
        for (int i = 2; i < 3 + length; i++) sum += frame[i] & 0xFF;
        if ((sum & 0xFF) != (frame[3 + length] & 0xFF)) {
            Log.w(TAG, "bad checksum, frame ignored");
            return new byte[0][];
        }
        int cmd = frame[4] & 0xFF;
        byte[] params = Arrays.copyOfRange(frame, 5, 3 + length);
        if (cmd == CMD_SIGNAL_ACK) {
            return new byte[0][];
        }
        long now = SystemClock.uptimeMillis();
        if (pendingAnswer != null && now > pendingUntil) {
            pendingAnswer = null;
        }
        if (params.length == 8) {
            if (pendingAnswer == null || pendingCmd != cmd) {
                return new byte[0][];
            }
            boolean right = Arrays.equals(params, pendingAnswer);
            pendingAnswer = null;
            if (!right) {
                Log.w(TAG, "wrong answer to the challenge: refused");
                return one(result(cmd, STATE_FAILED, REASON_NONE));
            }
            return one(run(cmd));
        }
        if (params.length != 0 || !known(cmd)) {
            return one(result(cmd, STATE_FAILED, REASON_UNSUPPORTED));
        }
        if (seed == null) {
            return one(run(cmd));
        }
        if (pendingAnswer != null) {
            return one(result(cmd, STATE_FAILED, REASON_BUSY));
        }
        byte[] challenge = new byte[12];
        random.nextBytes(challenge);
        pendingCmd = cmd;
        pendingAnswer = encrypt(seed, challenge);
        pendingUntil = now + CHALLENGE_MILLIS;
        byte[] body = new byte[2 + challenge.length];
        body[0] = STATE_FAILED;
        body[1] = REASON_CHALLENGE;
        System.arraycopy(challenge, 0, body, 2, challenge.length);
        return one(frame(cmd + 0x80, body, PACKET));
    }

    private static boolean known(int cmd) {
        return (cmd >= 0x20 && cmd <= 0x28) || cmd == 0x2C || cmd == 0x15;
    }

    private byte[] run(int cmd) {
        switch (cmd) {
            case 0x20: windowOpen = false; break;   // raise the windows
            case 0x21: windowOpen = true; break;    // lower the windows
            case 0x22:                              // lock
            case 0x27: locked = true; break;        // lock on walking away
            case 0x23:                              // unlock
            case 0x28:                              // unlock on approach
            case 0x15: locked = false; break;       // emergency unlock
            case 0x26: engineOn = true; break;      // start
            case 0x2C: engineOn = false; break;     // stop
            default: break;                         // 0x24 find car, 0x25 open the boot
        }
        Log.i(TAG, String.format(Locale.ROOT, "cmd %02X done: locked=%b window=%b engine=%b",
                cmd, locked, windowOpen, engineOn));
        return result(cmd, STATE_DONE, REASON_NONE);
    }

    private static byte[] result(int cmd, int state, int reason) {
        return frame(cmd + 0x80, new byte[]{(byte) state, (byte) reason}, PACKET);
    }

    /** Signal report, or null while crjzk.ble.rssi is unset. */
    byte[] signalReport() {
        String value = System.getProperty("crjzk.ble.rssi");
        if (value == null || value.isEmpty()) return null;
        int rssi;
        try {
            rssi = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            Log.e(TAG, "crjzk.ble.rssi is not a number: " + value);
            return null;
        }
        return frame(CMD_SIGNAL, new byte[]{(byte) rssi}, 0);
    }

    private static byte[] frame(int cmd, byte[] params, int padTo) {
        int length = params.length + 2;
        byte[] out = new byte[Math.max(4 + length, padTo)];
        out[0] = 0x55;
        out[1] = (byte) 0xAA;
        out[2] = (byte) (length >> 8);
        out[3] = (byte) length;
        out[4] = (byte) cmd;
        System.arraycopy(params, 0, out, 5, params.length);
        int sum = 0;
        for (int i = 2; i < 3 + length; i++) sum += out[i] & 0xFF;
        out[3 + length] = (byte) sum;
        return out;
    }

    private static byte[][] one(byte[] frame) {
        return new byte[][]{frame};
    }

    /** The box's side of the challenge: 8 seed bytes picked by the 12 challenge bytes. */
    private static byte[] encrypt(byte[] seed, byte[] k) {
        int ta = k[0] & 0xFF, tb = k[1] & 0xFF;
        int a = k[(ta + tb) % 16 % 4 + 2] & 0xFF;
        int b = k[(ta * tb) % 16 % 4 + 2] & 0xFF;
        int sa = seed[(a + b) % 16] & 0xFF;
        int sb = seed[(ta * tb) % 16] & 0xFF;
        int c = k[(sa + sb) % 6 + 6] & 0xFF;
        int d = k[(sa * sb) % 6 + 6] & 0xFF;
        int[] picks = {a, b, sa, sb, c, d, (a + b + sa + sb) % 256, (sa + sb + c + d) % 256};
        byte[] out = new byte[8];
        for (int i = 0; i < 8; i++) out[i] = seed[picks[i] % 16];
        return out;
    }

    /** One link to the box: answers and signal reports reach the listener on the main thread. */
    public Link open(Listener listener) {
        return new Link(listener);
    }

    public interface Listener {
        void onNotify(byte[] frame);
    }

    public final class Link {
        private final Listener listener;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean notifying;
        private boolean closed;
        private final Runnable report = new Runnable() {
            @Override
            public void run() {
                if (closed || !notifying) return;
                byte[] frame = signalReport();
                if (frame != null) listener.onNotify(frame);
                handler.postDelayed(this, REPORT_MILLIS);
            }
        };

        private Link(Listener listener) {
            this.listener = listener;
        }

        public CarBox box() {
            return CarBox.this;
        }

        /** Call on the main thread. */
        public void setNotifying(boolean on) {
            if (on == notifying || closed) return;
            notifying = on;
            handler.removeCallbacks(report);
            if (on) handler.postDelayed(report, REPORT_MILLIS);
        }

        public boolean isNotifying() {
            return notifying && !closed;
        }

        public void write(byte[] data) {
            for (final byte[] answer : receive(data)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!closed && notifying) listener.onNotify(answer);
                    }
                }, ANSWER_MILLIS);
            }
        }

        public void close() {
            closed = true;
            handler.removeCallbacksAndMessages(null);
        }
    }
}
