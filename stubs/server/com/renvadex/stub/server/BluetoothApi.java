package com.renvadex.stub.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The Bluetooth key: what the server knows of each car's Bluetooth box (its seed and its connection
 * password), the commands it forwards to a box (restart its Bluetooth, forget its paired phones),
 * which phones were paired with it, and the history of commands the app sent over Bluetooth.
 * <p>
 * A box is known once it is added with {@code BluetoothApi.of(server.store()).addBox(dId, seed,
 * password)}; the seed must be the one the box itself holds (the stand-in box's crjzk.ble.password),
 * so a test sets both from one value. A member reaches the boxes of the cars in their car list
 * ({@link StartApi#cars}).
 */
public class BluetoothApi {

    static final String SEED = "/android/carapp/command/queryBluetoothSeed.json";
    static final String PASSWORD = "/android/carapp/command/queryBluetoothPwd.json";
    static final String UPDATE_PASSWORD = "/android/carapp/command/updateBluetoothPwd.json";
    static final String COMMAND = "/android/carapp/command/sendCommonCommand.json";
    static final String SAVE_PAIR = "/android/carapp/carInf/saveBluetoothPairInfo.json";
    static final String PAIR_STATUS = "/android/carapp/carInf/getBluetoothPairStatus.json";
    static final String HISTORY = "/android/carapp/commandHistory/appAddCommandBluetoothHis";

    /** One car's Bluetooth box as the server knows it. */
    public static class Box {
        public final String dId;
        /** 32 hex digits, or null for a box that asks no seed. */
        public String seed;
        /** The password a phone types to pair with the box. */
        public String password;
        /** False while the box is not reachable over the network: commands to it fail. */
        public boolean online = true;
        /** The phones (IMEI) the app reported as paired with the box. */
        public final Set<String> pairedPhones = new LinkedHashSet<>();
        /** How often the box was told to restart its Bluetooth. */
        public int bluetoothResets;

        Box(String dId) {
            this.dId = dId;
        }
    }

    /** One command the app ran over Bluetooth, as uploaded: did|type|code|result|time. */
    public static class Record {
        public final String did;
        public final String type;
        public final String code;
        /** 3 done, 2 failed. */
        public final int result;
        public final String time;

        Record(String did, String type, String code, int result, String time) {
            this.did = did;
            this.type = type;
            this.code = code;
            this.result = result;
            this.time = time;
        }
    }

    private static final Map<Store, BluetoothApi> APIS = Collections.synchronizedMap(new WeakHashMap<Store, BluetoothApi>());

    /** The Bluetooth state of the server that owns the store. */
    public static BluetoothApi of(Store store) {
        return APIS.get(store);
    }

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Box> boxes = new LinkedHashMap<>();
    private final List<Record> history = new ArrayList<>();
    /** The handler another area registered for the common-command path, for its other codes. */
    private Handler otherCommands;

    BluetoothApi(Store store) {
        this.store = store;
        APIS.put(store, this);
    }

    void register(Map<String, Handler> handlers) {
        handlers.put(SEED, this::seed);
        handlers.put(PASSWORD, this::password);
        handlers.put(UPDATE_PASSWORD, this::updatePassword);
        otherCommands = handlers.get(COMMAND);
        handlers.put(COMMAND, this::command);
        handlers.put(SAVE_PAIR, this::savePair);
        handlers.put(PAIR_STATUS, this::pairStatus);
        handlers.put(HISTORY, this::history);
    }

    /** Makes the box of device dId known; seed may be null. (Handlers run with the store locked.) */
    public Box addBox(String dId, String seed, String password) {
        synchronized (store) {
            Box box = new Box(dId);
            box.seed = seed;
            box.password = password;
            boxes.put(dId, box);
            return box;
        }
    }

    public Box box(String dId) {
        synchronized (store) {
            return boxes.get(dId);
        }
    }

    /** The commands uploaded so far, oldest first. */
    public List<Record> history() {
        synchronized (store) {
            return new ArrayList<>(history);
        }
    }

    /** The box of the device when it is in one of the member's cars (StartApi's car list). */
    private Box owned(Store.Account a, String dId) {
        for (StartApi.Car car : StartApi.cars(a)) {
            if (car.dId.equals(dId)) {
                return boxes.get(dId);
            }
        }
        return null;
    }

    /** deviceId, deviceCategory: obj is the seed of the device's box. */
    Answer seed(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Box box = owned(a, r.text("deviceId"));
        if (box == null) {
            return Answer.failed("设备不存在");
        }
        if (box.seed == null) {
            return Answer.failed("该设备没有蓝牙种子");
        }
        return Answer.success("获取成功", box.seed);
    }

    /** deviceId: obj is the box's Bluetooth password, which the server asks the box for. */
    Answer password(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Box box = owned(a, r.text("deviceId"));
        if (box == null) {
            return Answer.failed("设备不存在");
        }
        if (!box.online) {
            return Answer.failed("设备不在线");
        }
        return Answer.success("获取成功", box.password);
    }

    /** deviceId: the box takes a new random password, the obj. */
    Answer updatePassword(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Box box = owned(a, r.text("deviceId"));
        if (box == null) {
            return Answer.failed("设备不存在");
        }
        if (!box.online) {
            return Answer.failed("设备不在线");
        }
        String next;
        do {
            next = String.format("%06d", random.nextInt(1000000));
        } while (next.equals(box.password));
        box.password = next;
        return Answer.success("更新成功", next);
    }

    /**
     * deviceId, commandCode: OBD-BT-RESET restarts the box's Bluetooth, OBD-BT-PAIR-DEL makes it
     * forget its paired phones; obj.reply is the box's answer, {"result":0} when done. Other codes
     * go to the area that registered this path before, if any.
     */
    Answer command(Request r) {
        String code = r.text("commandCode");
        if (!code.startsWith("OBD-BT-")) {
            return otherCommands != null ? otherCommands.handle(r) : Answer.failed("不支持的命令");
        }
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Box box = owned(a, r.text("deviceId"));
        if (box == null) {
            return Answer.failed("设备不存在");
        }
        if (!box.online) {
            return Answer.failed("设备不在线");
        }
        if ("OBD-BT-RESET".equals(code)) {
            box.bluetoothResets++;
        } else if ("OBD-BT-PAIR-DEL".equals(code)) {
            box.pairedPhones.clear();
        } else {
            return Answer.failed("不支持的命令");
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("reply", "{\"result\":0}");
        return Answer.success("下发成功", obj);
    }

    /** imei, devId: the phone is now paired with the box. */
    Answer savePair(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Box box = owned(a, r.text("devId"));
        if (box == null || r.text("imei").isEmpty()) {
            return Answer.failed("设备不存在");
        }
        box.pairedPhones.add(r.text("imei"));
        return Answer.success("保存成功");
    }

    /** imei, devId: obj "true" when the phone was paired with the box, "false" otherwise. */
    Answer pairStatus(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Box box = owned(a, r.text("devId"));
        boolean paired = box != null && box.pairedPhones.contains(r.text("imei"));
        return Answer.success("查询成功", String.valueOf(paired));
    }

    /**
     * cmdHis: records did|type|code|result|time joined by commas; obj lists did|time of each record
     * kept (those of the member's boxes), joined by commas.
     */
    Answer history(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        StringBuilder kept = new StringBuilder();
        for (String one : r.text("cmdHis").split(",")) {
            String[] part = one.split("\\|", -1);
            if (part.length != 5 || owned(a, part[0]) == null || !part[3].matches("\\d+")) {
                continue;
            }
            history.add(new Record(part[0], part[1], part[2], Integer.parseInt(part[3]), part[4]));
            kept.append(kept.length() == 0 ? "" : ",").append(part[0]).append('|').append(part[4]);
        }
        return Answer.success("上传成功", kept.toString());
    }
}
