package com.renvadex.stub.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Remote control of the member's cars: the commands the app sends to a car's box, the car's state
 * the box reports (computed from the commands it carried out), the command history, the air
 * conditioner, the in-car air purifier with its booked start times, sharing control of a car, and
 * the car's refuelling history.
 * <p>
 * A car is one of the member's {@link StartApi#cars(Store.Account)}, found by its device id
 * ({@code dId}). Its {@link CarState} is held per car (weakly, so it goes with the server that made
 * the car): {@link #state(StartApi.Car)}. Commands change the state; what the world does to a car
 * (it goes offline, it is driven, it is refuelled, the air gets worse) is set on the state.
 */
public class CarControlApi {

    public static final String SEND_COMMAND = "/android/carapp/command/sendObdCommand.json";
    public static final String SEND_COMMON_COMMAND = "/android/carapp/command/sendCommonCommand.json";
    public static final String CAR_STATUS = "/android/carapp/travel/queryCarCurrentStatus.json";
    public static final String AIRCON_STATUS = "/android/carapp/travel/queryAirconStatus.json";
    public static final String COMMAND_HISTORY = "/android/carapp/commandHistory/appQueryCommandHistoryList.json";
    public static final String AIR_SETTINGS = "/android/carapp/air/queryAirSet.json";
    public static final String AIR_SET_ON_OFF = "/android/carapp/air/airSetOnOff";
    public static final String AIR_DURATION = "/android/carapp/air/queryAirDuration.json";
    public static final String AIR_SET_DURATION = "/android/carapp/air/setAirDuration";
    public static final String AIR_SET_WORK_TIME = "/android/carapp/air/setAirOnDuration";
    public static final String AIR_GRADE = "/android/carapp/air/queryAirGrade.json";
    public static final String AIR_REAL_TIME_STATUS = "/android/carapp/air/queryAirRealTimeStatus.json";
    public static final String AIR_REAL_TIME_ON = "/android/carapp/air/airRealTimeOn";
    public static final String AIR_HISTORY = "/android/carapp/air/listPageAirHistory.json";
    public static final String AIR_ORDERS = "/android/carapp/air/queryAirOrder.json";
    public static final String AIR_ORDER_SET = "/android/carapp/air/airOrderSet.json";
    public static final String AIR_ORDER_ON_OFF = "/android/carapp/air/airOrderOnOff.json";
    public static final String AIR_ORDER_DELETE = "/android/carapp/air/deleteAirOrder.json";
    public static final String HELP = "/android/helpapp/problem/getList.json";
    public static final String SHARE_POSITION = "/android/carh5/carShareLocation/shareLocationSet.json";
    public static final String SHARE_CONTROL = "/android/carh5/carShareControlSet/shareControlSetWithPwd";
    public static final String SHARE_LIST = "/android/carh5/carShareControlSet/appShareList.json";
    public static final String SHARE_CLOSE = "/android/carh5/carShareControlSet/appShutShareControl.json";
    public static final String OIL_HISTORY = "/android/carapp/oilHistory/history";
    public static final String DEVICE_INIT = "/android/carapp/carInf/deviceInit.json";

    /** The names the history gives the remote commands, by command code. */
    static final Map<String, String> COMMAND_NAMES = new LinkedHashMap<>();

    static {
        COMMAND_NAMES.put("OBD-START-CAR", "启动");
        COMMAND_NAMES.put("OBD-STOP-CAR", "熄火");
        COMMAND_NAMES.put("OBD-LOCK", "锁车");
        COMMAND_NAMES.put("OBD-UNLOCK", "解锁");
        COMMAND_NAMES.put("OBD-UNLOCK-URG", "紧急解锁");
        COMMAND_NAMES.put("OBD-FIND-CAR", "寻车");
        COMMAND_NAMES.put("OBD-OPEN-TRUNK", "开后备箱");
        COMMAND_NAMES.put("OBD-OPEN-WIN", "开窗");
        COMMAND_NAMES.put("OBD-CLOSE-WIN", "关窗");
        COMMAND_NAMES.put("OBD-OPEN-AC", "开空调");
    }

    /** Commands a car being driven still carries out. */
    static final List<String> WHILE_DRIVING = Arrays.asList("OBD-LOCK", "OBD-CLOSE-WIN", "OBD-FIND-CAR");

    /** How far a signed request's timestamp may be from the server's time. */
    static final long TIMESTAMP_WINDOW_MILLIS = 10 * 60 * 1000L;
    static final int HISTORY_PAGE_SIZE = 10;
    static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** One command the car was sent; fields as OrderListBean.ObjBean.RowsBean. */
    public static class Command {
        /** 1 sent over the network. */
        int type = 1;
        /** "3" carried out (statuMsg says how), "2" refused or failed. */
        String status;
        String statuMsg;
        String createTime;
        Name command;
        transient String code;
    }

    static class Name {
        String name;
    }

    /** A refuelling the car's fuel sensor recorded: when, how many litres, at which odometer reading (km). */
    public static class Refuel {
        final LocalDateTime time;
        final double oil;
        final double mileage;

        public Refuel(LocalDateTime time, double oil, double mileage) {
            this.time = time;
            this.oil = oil;
            this.mileage = mileage;
        }
    }

    /** A booked start of the air purifier; fields as AirOrderBean.ObjBean. */
    static class Order {
        String id;
        /** "HH:mm". */
        String time;
        /** "0" every day, else the days "1,3,7" (1 Monday ... 7 Sunday). */
        String type;
        /** 1 on, 0 off. */
        int status = 1;
        /** When it was booked or changed: it starts the purifier only after that. */
        transient LocalDateTime since = LocalDateTime.now();
    }

    /** A share of the car's control or position: its code and when it ends. */
    static class Share {
        String id;
        String endTime;
        transient LocalDateTime end;
    }

    /** What one car is and does. */
    public static class CarState {
        // The world: tests set these.
        public boolean online = true;
        /** km/h; above 0 the car is being driven. */
        public double speed;
        public double lat;
        public double lon;
        public double batteryVoltage = 12.6;
        public double sensorTemperature = 26;
        /** The odometer, km. */
        public double dashboardMileage = 8000;
        /** Litres in the tank. */
        public double remainingGas = 35;
        /** km driven this month. */
        public double distanceMile;
        /** The air inside the car (PM2.5). */
        public int airValue = 35;
        public final List<Refuel> refuels = new ArrayList<>();

        // Computed from the commands the box carried out.
        public int acc;
        public boolean locked = true;
        public boolean windowsOpen;
        public boolean trunkOpen;
        public int aircon;
        public int temperature = 24;
        public int windforce = 3;
        public int cycleStatus;
        public int autoStatus;
        public int seatHeating;
        public int seatVentilation;
        /** When the purifier runs until (it runs while now is before this), and when it started. */
        LocalDateTime purifierStart;
        LocalDateTime purifierUntil;
        /** Minutes the purifier runs when started: the work time, and the ozone/anion steps; spray seconds. */
        int workMinutes = 15;
        int ozoneMinutes = 15;
        int anionMinutes = 15;
        int spraySeconds = 30;
        /** The purifier's switches by type: 1 smart start, 2 start when the air is bad, 3 booked starts. */
        final int[] airSettings = new int[4];
        final List<Order> orders = new ArrayList<>();
        /** The purifier's starts and stops, newest first: {type, time} as HistoryRecordBean.ObjBean. */
        final List<Map<String, Object>> airHistory = new ArrayList<>();
        LocalDateTime checkedUntil = LocalDateTime.now();
        final List<Command> commands = new ArrayList<>();
        final List<Share> controlShares = new ArrayList<>();
        final List<Share> positionShares = new ArrayList<>();
        String reportTime = LocalDateTime.now().format(SECONDS);

        public boolean purifierRunning() {
            return purifierUntil != null && LocalDateTime.now().isBefore(purifierUntil);
        }

        /** The commands the car was sent, newest first, as the history lists them ("name status"). */
        public List<String> history() {
            List<String> out = new ArrayList<>();
            for (Command c : commands) {
                out.add(c.command.name + " " + c.status);
            }
            return out;
        }

        void startPurifier(int minutes, int historyType) {
            purifierStart = LocalDateTime.now();
            purifierUntil = purifierStart.plusMinutes(minutes);
            airRecord(historyType);
        }

        void airRecord(int type) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", type);
            row.put("time", LocalDateTime.now().format(SECONDS));
            airHistory.add(0, row);
        }

        /** Back to the box's first settings: the A/C's and the purifier's, its booked starts too. */
        void initialise() {
            CarState fresh = new CarState();
            temperature = fresh.temperature;
            windforce = fresh.windforce;
            cycleStatus = fresh.cycleStatus;
            autoStatus = fresh.autoStatus;
            workMinutes = fresh.workMinutes;
            ozoneMinutes = fresh.ozoneMinutes;
            anionMinutes = fresh.anionMinutes;
            spraySeconds = fresh.spraySeconds;
            Arrays.fill(airSettings, 0);
            orders.clear();
        }

        /** What the box does on its own up to now: booked starts, and a start when the air is bad. */
        void catchUp() {
            LocalDateTime now = LocalDateTime.now();
            if (online && acc == 0 && !purifierRunning()) {
                LocalDateTime due = nextBooking(checkedUntil);
                if (due != null && !due.isAfter(now)) {
                    startPurifier(workMinutes, 2);
                } else if (airSettings[2] == 1 && airValue > 60) {
                    startPurifier(workMinutes, 4);
                }
            }
            checkedUntil = now;
        }

        /** The first booked start after the moment, while booked starts are on; null when none. */
        LocalDateTime nextBooking(LocalDateTime after) {
            if (airSettings[3] != 1) {
                return null;
            }
            LocalDateTime next = null;
            for (Order o : orders) {
                if (o.status != 1) {
                    continue;
                }
                LocalTime at = LocalTime.parse(o.time);
                LocalDateTime from = after.isAfter(o.since) ? after : o.since;
                for (int day = 0; day <= 7; day++) {
                    LocalDate date = from.toLocalDate().plusDays(day);
                    LocalDateTime when = date.atTime(at);
                    if (when.isAfter(from) && bookedOn(o.type, date.getDayOfWeek())) {
                        if (next == null || when.isBefore(next)) {
                            next = when;
                        }
                        break;
                    }
                }
            }
            return next;
        }
    }

    private static boolean bookedOn(String type, DayOfWeek day) {
        return "0".equals(type) || Arrays.asList(type.split(",")).contains(String.valueOf(day.getValue()));
    }

    private static final Map<StartApi.Car, CarState> STATES =
            Collections.synchronizedMap(new WeakHashMap<StartApi.Car, CarState>());

    /** The car's state, made on first use: online, parked, engine off, locked, windows shut. */
    public static CarState state(StartApi.Car car) {
        synchronized (STATES) {
            CarState state = STATES.get(car);
            if (state == null) {
                state = new CarState();
                STATES.put(car, state);
            }
            return state;
        }
    }

    private final Store store;
    private int lastId;

    CarControlApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Handler> handlers) {
        handlers.put(SEND_COMMAND, this::sendCommand);
        handlers.put(SEND_COMMON_COMMAND, this::sendCommonCommand);
        handlers.put(CAR_STATUS, this::carStatus);
        handlers.put(AIRCON_STATUS, this::airconStatus);
        handlers.put(COMMAND_HISTORY, this::commandHistory);
        handlers.put(AIR_SETTINGS, this::airSettings);
        handlers.put(AIR_SET_ON_OFF, this::airSetOnOff);
        handlers.put(AIR_DURATION, this::airDuration);
        handlers.put(AIR_SET_DURATION, this::airSetDuration);
        handlers.put(AIR_SET_WORK_TIME, this::airSetWorkTime);
        handlers.put(AIR_GRADE, this::airGrade);
        handlers.put(AIR_REAL_TIME_STATUS, this::airRealTimeStatus);
        handlers.put(AIR_REAL_TIME_ON, this::airRealTimeOn);
        handlers.put(AIR_HISTORY, this::airHistory);
        handlers.put(AIR_ORDERS, this::airOrders);
        handlers.put(AIR_ORDER_SET, this::airOrderSet);
        handlers.put(AIR_ORDER_ON_OFF, this::airOrderOnOff);
        handlers.put(AIR_ORDER_DELETE, this::airOrderDelete);
        handlers.put(HELP, this::help);
        handlers.put(SHARE_POSITION, this::sharePosition);
        handlers.put(SHARE_CONTROL, this::shareControl);
        handlers.put(SHARE_LIST, this::shareList);
        handlers.put(SHARE_CLOSE, this::shareClose);
        handlers.put(OIL_HISTORY, this::oilHistory);
        handlers.put(DEVICE_INIT, this::deviceInit);
    }

    // ---------------------------------------------------------------- remote commands and state

    /**
     * deviceId, deviceCategory, commandCode, commandCategory, args (the phone's IMEI), timestamp,
     * sign: the car carries the command out and the history records it. Refused for a phone other
     * than the member's bound one, an offline car, a car being driven (but for lock, close windows
     * and find), starting a running engine and stopping a stopped one, the A/C with the engine off.
     */
    Answer sendCommand(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        if (!signed(r)) {
            return Answer.failed("签名校验失败");
        }
        StartApi.Car car = car(a, r.text("deviceId"));
        if (car == null) {
            return Answer.failed("设备不存在");
        }
        String code = r.text("commandCode");
        if (!COMMAND_NAMES.containsKey(code)) {
            return Answer.failed("不支持的指令");
        }
        CarState s = state(car);
        String bound = StartApi.member(a).security.serialNo;
        String refusal = null;
        if (bound != null && !bound.isEmpty() && !bound.equals(r.text("args"))) {
            refusal = "非常用手机不能下发控制命令";
        } else if (!s.online) {
            refusal = "设备离线，指令下发失败";
        } else if (s.speed > 0 && !WHILE_DRIVING.contains(code)) {
            refusal = "车辆正在行驶，为了保证行驶安全，暂不能触发控制指令";
        } else if ("OBD-START-CAR".equals(code) && s.acc == 1) {
            refusal = "当前为启动状态，不能发送启动命令！";
        } else if ("OBD-STOP-CAR".equals(code) && s.acc == 0) {
            refusal = "当前为熄火状态，不能发送熄火命令！";
        } else if ("OBD-OPEN-AC".equals(code) && s.acc == 0) {
            refusal = "请先启动车辆";
        }
        Command c = record(s, code, refusal);
        if (refusal != null) {
            return Answer.failed(refusal);
        }
        switch (code) {
            case "OBD-START-CAR":
                s.acc = 1;
                break;
            case "OBD-STOP-CAR":
                s.acc = 0;
                s.aircon = 0;
                break;
            case "OBD-LOCK":
                s.locked = true;
                break;
            case "OBD-UNLOCK":
            case "OBD-UNLOCK-URG":
                s.locked = false;
                break;
            case "OBD-OPEN-TRUNK":
                s.trunkOpen = true;
                break;
            case "OBD-OPEN-WIN":
                s.windowsOpen = true;
                break;
            case "OBD-CLOSE-WIN":
                s.windowsOpen = false;
                break;
            case "OBD-OPEN-AC":
                s.aircon = 1;
                break;
            default:
                break; // find the car: it flashes and sounds
        }
        return Answer.success("执行成功", c.createTime);
    }

    private Command record(CarState s, String code, String refusal) {
        Command c = new Command();
        c.code = code;
        c.command = new Name();
        c.command.name = COMMAND_NAMES.get(code);
        c.status = refusal == null ? "3" : "2";
        c.statuMsg = refusal == null ? "执行成功" : refusal;
        c.createTime = LocalDateTime.now().format(SECONDS);
        s.commands.add(0, c);
        return c;
    }

    /**
     * deviceId, commandCode, commandCategory, args (commandOption "0" from the A/C screen): the
     * commands of the air conditioner and of the air purifier. A/C answers carry the result in
     * status; purifier answers in obj.reply ({"status":0} done, 1 refused by the box).
     */
    Answer sendCommonCommand(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        StartApi.Car car = car(a, r.text("deviceId"));
        if (car == null) {
            return Answer.failed("设备不存在");
        }
        CarState s = state(car);
        if (!s.online) {
            return Answer.failed("设备离线，指令下发失败");
        }
        String code = r.text("commandCode");
        String args = r.text("args");
        if (code.startsWith("OBD-AC-") || "OBD-CLOSE-AC-FAN".equals(code)) {
            return aircon(s, code, args);
        }
        boolean done;
        switch (code) {
            case "OBD-OPEN-AP":
                if (s.acc == 1) {
                    done = false;
                } else if (number(args, 0) == 0) {
                    done = true;
                    if (s.purifierRunning()) {
                        s.purifierUntil = LocalDateTime.now();
                        s.airRecord(5);
                    }
                } else {
                    done = true;
                    s.startPurifier(number(args, s.workMinutes), 1);
                }
                break;
            case "OBD-OPEN-ATOMIZER":
                done = s.acc == 0 && number(args, 0) > 0;
                if (done) {
                    s.spraySeconds = number(args, s.spraySeconds);
                    s.startPurifier(1, 1);
                }
                break;
            default:
                return Answer.failed("不支持的指令");
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("reply", "{\"status\":" + (done ? 0 : 1) + "}");
        return Answer.success(done ? "执行成功" : "执行失败", obj);
    }

    private Answer aircon(CarState s, String code, String args) {
        if (!"OBD-CLOSE-AC-FAN".equals(code) && s.acc == 0) {
            return Answer.failed("请先启动车辆");
        }
        String[] a = args.split(",");
        switch (code) {
            case "OBD-AC-STATUS-SET": // on, auto, cycle, temperature, fan
                if (a.length < 5) {
                    return Answer.failed("参数错误");
                }
                s.aircon = number(a[0], 1);
                s.autoStatus = number(a[1], 0);
                s.cycleStatus = number(a[2], 0);
                s.temperature = number(a[3], s.temperature);
                s.windforce = number(a[4], s.windforce);
                break;
            case "OBD-CLOSE-AC-FAN":
                s.aircon = 0;
                break;
            case "OBD-AC-STATUS-TEMP":
                s.temperature = number(args, s.temperature);
                break;
            case "OBD-AC-STATUS-FAN":
                s.windforce = number(args, s.windforce);
                break;
            case "OBD-AC-STATUS-LOOP":
                s.cycleStatus = number(args, 0);
                break;
            case "OBD-AC-STATUS-OPEN AUTO":
                s.autoStatus = 1;
                break;
            case "OBD-AC-STATUS-SEATS HEATING ON":
                s.seatHeating = 1;
                break;
            case "OBD-AC-STATUS-SEATS VENTILATION ON":
                s.seatVentilation = 1;
                break;
            case "OBD-AC-STATUS-SEATS FUNCTIONS OFF":
                s.seatHeating = 0;
                s.seatVentilation = 0;
                break;
            default:
                return Answer.failed("不支持的指令");
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("commandId", String.valueOf(++lastId));
        obj.put("status", "0");
        return Answer.success("执行成功", obj);
    }

    /** deviceId, timestamp, sign (cpId): what the box reports; obj is a CarDynamicBean. */
    Answer carStatus(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        if (!signed(r)) {
            return Answer.failed("签名校验失败");
        }
        StartApi.Car car = car(a, r.text("deviceId"));
        if (car == null) {
            return Answer.failed("设备不存在");
        }
        CarState s = reported(car);
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("online", s.online ? 1 : 0);
        obj.put("onlineText", s.online ? "在线" : "离线");
        obj.put("acc", s.acc);
        obj.put("speed", s.online ? s.speed : 0);
        obj.put("door", 0);
        obj.put("time", s.reportTime);
        obj.put("lat", s.lat);
        obj.put("lon", s.lon);
        obj.put("batteryVoltage", s.batteryVoltage);
        obj.put("sensorTemperature", s.sensorTemperature);
        obj.put("obdDashboardMileage", s.dashboardMileage);
        obj.put("obdRemainingGas", s.remainingGas);
        obj.put("distanceMile", s.distanceMile);
        obj.put("carStatus", s.acc == 1 ? "启动" : "熄火");
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("lockStatus", s.locked ? 1 : 0);
        body.put("doorStatus", 0);
        body.put("bootStatus", s.trunkOpen ? 1 : 0);
        body.put("hoodStatus", 0);
        body.put("engineStatus", s.acc);
        body.put("igniterStatus", s.acc);
        obj.put("bodyworkStatus", body);
        Map<String, Object> air = new LinkedHashMap<>();
        air.put("aircon", s.aircon);
        air.put("autoStatus", s.autoStatus);
        air.put("cycleStatus", s.cycleStatus);
        air.put("temperature", s.temperature);
        air.put("windforce", s.windforce);
        obj.put("airconStatus", air);
        return Answer.success("查询成功", obj);
    }

    /** The state after the box's latest report: an online box reports now. */
    private CarState reported(StartApi.Car car) {
        CarState s = state(car);
        if (s.online) {
            s.reportTime = LocalDateTime.now().format(SECONDS);
        }
        s.catchUp();
        return s;
    }

    /** deviceId, timestamp, sign: the A/C and seats; obj is an AirConditionerBean.ObjEntity. */
    Answer airconStatus(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        if (!signed(r)) {
            return Answer.failed("签名校验失败");
        }
        StartApi.Car car = car(a, r.text("deviceId"));
        if (car == null) {
            return Answer.failed("设备不存在");
        }
        CarState s = reported(car);
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("online", s.online ? 1 : 0);
        obj.put("acc", String.valueOf(s.acc));
        obj.put("aircon", s.aircon);
        obj.put("temperature", s.temperature);
        obj.put("windforce", s.windforce);
        obj.put("autoStatus", s.autoStatus);
        obj.put("cycleStatus", s.cycleStatus);
        obj.put("seatHeating", s.seatHeating);
        obj.put("seatVentilation", s.seatVentilation);
        obj.put("sensorTemperature", s.sensorTemperature);
        return Answer.success("查询成功", obj);
    }

    /**
     * memberId, deviceId, page, commandCodes, timestamp, sign: the car's commands of those codes,
     * newest first, {@value #HISTORY_PAGE_SIZE} a page; obj {tatolPage, rows}.
     */
    Answer commandHistory(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        if (!signed(r)) {
            return Answer.failed("签名校验失败");
        }
        StartApi.Car car = car(a, r.text("deviceId"));
        if (car == null) {
            return Answer.failed("设备不存在");
        }
        List<String> codes = Arrays.asList(r.text("commandCodes").split(","));
        List<Command> rows = new ArrayList<>();
        for (Command c : state(car).commands) {
            if (codes.contains(c.code)) {
                rows.add(c);
            }
        }
        int page = Math.max(1, number(r.text("page"), 1));
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("tatolPage", (rows.size() + HISTORY_PAGE_SIZE - 1) / HISTORY_PAGE_SIZE);
        int from = Math.min(rows.size(), (page - 1) * HISTORY_PAGE_SIZE);
        obj.put("rows", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + HISTORY_PAGE_SIZE))));
        return Answer.success("查询成功", obj);
    }

    /**
     * devId, serialNo (the phone's IMEI): resets the box to its first settings. Refused from a phone
     * other than the member's bound one.
     */
    Answer deviceInit(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        StartApi.Car car = car(a, r.text("devId"));
        if (car == null) {
            return Answer.failed("设备不存在");
        }
        String bound = StartApi.member(a).security.serialNo;
        if (bound != null && !bound.isEmpty() && !bound.equals(r.text("serialNo"))) {
            return Answer.failed("非车主手机不能执行命令");
        }
        CarState s = state(car);
        if (!s.online) {
            return Answer.failed("设备离线，指令下发失败");
        }
        s.initialise();
        return Answer.success("初始化成功");
    }

    // ---------------------------------------------------------------- the air purifier

    /** dId: obj is the three switches [{type, status}]: 1 smart start, 2 start on bad air, 3 booked starts. */
    Answer airSettings(Request r) {
        CarState s = airCar(r);
        if (s == null) {
            return noCar(r);
        }
        List<Map<String, Object>> obj = new ArrayList<>();
        for (int type = 1; type <= 3; type++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", type);
            row.put("status", s.airSettings[type]);
            obj.add(row);
        }
        return Answer.success("查询成功", obj);
    }

    /** dId, type (1..3), status (0/1): sets one switch. */
    Answer airSetOnOff(Request r) {
        CarState s = airCar(r);
        if (s == null) {
            return noCar(r);
        }
        int type = number(r.text("type"), 0);
        int status = number(r.text("status"), -1);
        if (type < 1 || type > 3 || (status != 0 && status != 1)) {
            return Answer.failed("参数错误");
        }
        s.airSettings[type] = status;
        return Answer.success("设置成功");
    }

    /** dId: obj {ozone, anion, spray}: the minutes of the ozone and anion steps, the spray's seconds. */
    Answer airDuration(Request r) {
        CarState s = airCar(r);
        if (s == null) {
            return noCar(r);
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("ozone", s.ozoneMinutes);
        obj.put("anion", s.anionMinutes);
        obj.put("spray", s.spraySeconds);
        return Answer.success("查询成功", obj);
    }

    /** dId, type (1 ozone, 2 anion, 3 spray), duration. */
    Answer airSetDuration(Request r) {
        CarState s = airCar(r);
        if (s == null) {
            return noCar(r);
        }
        int duration = number(r.text("duration"), -1);
        if (duration < 0) {
            return Answer.failed("参数错误");
        }
        switch (r.text("type")) {
            case "1":
                s.ozoneMinutes = duration;
                break;
            case "2":
                s.anionMinutes = duration;
                break;
            case "3":
                s.spraySeconds = duration;
                break;
            default:
                return Answer.failed("参数错误");
        }
        return Answer.success("设置成功");
    }

    /** dId, duration: the minutes the purifier runs when started. */
    Answer airSetWorkTime(Request r) {
        CarState s = airCar(r);
        if (s == null) {
            return noCar(r);
        }
        int duration = number(r.text("duration"), 0);
        if (duration <= 0) {
            return Answer.failed("参数错误");
        }
        s.workMinutes = duration;
        return Answer.success("设置成功");
    }

    /** dId: obj {value, duration, grade (1 good, 2 fair, 3 bad), airCleanerStatus}. */
    Answer airGrade(Request r) {
        CarState s = airCar(r);
        if (s == null) {
            return noCar(r);
        }
        s.catchUp();
        int running = s.purifierRunning() ? 1 : 0;
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("anion", 0);
        status.put("atomizer", 0);
        status.put("fan", running);
        status.put("ozone", running);
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("value", s.airValue);
        obj.put("duration", s.workMinutes);
        obj.put("grade", s.airValue <= 20 ? 1 : s.airValue <= 60 ? 2 : 3);
        obj.put("airCleanerStatus", status);
        return Answer.success("查询成功", obj);
    }

    /**
     * dId: obj {acc, nextTime, ozone}: the engine ("1" on, "0" off, "" offline), the next booked
     * start, and while the purifier runs its step {code, duration, workingTime} in seconds.
     */
    Answer airRealTimeStatus(Request r) {
        CarState s = airCar(r);
        if (s == null) {
            return noCar(r);
        }
        s.catchUp();
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("acc", s.online ? String.valueOf(s.acc) : "");
        LocalDateTime next = s.nextBooking(LocalDateTime.now());
        obj.put("nextTime", next == null ? "" : next.format(MINUTES));
        if (s.purifierRunning()) {
            Map<String, Object> step = new LinkedHashMap<>();
            step.put("code", 11);
            step.put("duration", (int) java.time.Duration.between(s.purifierStart, s.purifierUntil).getSeconds());
            step.put("workingTime", (int) java.time.Duration.between(s.purifierStart, LocalDateTime.now()).getSeconds());
            obj.put("ozone", step);
        }
        return Answer.success("查询成功", obj);
    }

    /** dId: starts the purifier for its work time; refused offline or with the engine on. */
    Answer airRealTimeOn(Request r) {
        CarState s = airCar(r);
        if (s == null) {
            return noCar(r);
        }
        if (!s.online) {
            return Answer.failed("设备离线，指令下发失败");
        }
        if (s.acc == 1) {
            return Answer.failed("车辆启动时不能开启净化器");
        }
        s.startPurifier(s.workMinutes, 1);
        return Answer.success("开启成功");
    }

    /** dId, page: the purifier's starts and stops, newest first, {rows, total} at the top of the answer. */
    Answer airHistory(Request r) {
        CarState s = airCar(r);
        if (s == null) {
            return noCar(r);
        }
        s.catchUp();
        int page = Math.max(1, number(r.text("page"), 1));
        int from = Math.min(s.airHistory.size(), (page - 1) * HISTORY_PAGE_SIZE);
        List<Map<String, Object>> rows =
                new ArrayList<>(s.airHistory.subList(from, Math.min(s.airHistory.size(), from + HISTORY_PAGE_SIZE)));
        return new Rows("查询成功", rows, s.airHistory.size());
    }

    /** dId: obj is the booked starts [{id, time, type, status}]. */
    Answer airOrders(Request r) {
        CarState s = airCar(r);
        if (s == null) {
            return noCar(r);
        }
        return Answer.success("查询成功", new ArrayList<>(s.orders));
    }

    /** dId, id (absent for a new one), type (the days), time ("HH:mm"): adds or changes a booked start. */
    Answer airOrderSet(Request r) {
        CarState s = airCar(r);
        if (s == null) {
            return noCar(r);
        }
        String type = r.text("type");
        String time = r.text("time");
        if (!type.matches("0|[1-7](,[1-7])*") || !time.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
            return Answer.failed("参数错误");
        }
        Order order = null;
        if (r.param("id") != null) {
            order = order(s, r.text("id"));
            if (order == null) {
                return Answer.failed("预约不存在");
            }
        } else {
            if (s.orders.size() >= 4) {
                return Answer.failed("最多设置4个预约");
            }
            order = new Order();
            order.id = String.valueOf(++lastId);
            s.orders.add(order);
        }
        order.type = type;
        order.time = time;
        order.since = LocalDateTime.now();
        return Answer.success("设置成功");
    }

    /** id, status (0/1): turns one booked start off or on. */
    Answer airOrderOnOff(Request r) {
        Order order = memberOrder(r);
        if (order == null) {
            return Answer.failed("预约不存在");
        }
        int status = number(r.text("status"), -1);
        if (status != 0 && status != 1) {
            return Answer.failed("参数错误");
        }
        order.status = status;
        order.since = LocalDateTime.now();
        return Answer.success("设置成功");
    }

    /** id: deletes a booked start. */
    Answer airOrderDelete(Request r) {
        Order order = memberOrder(r);
        if (order == null) {
            return Answer.failed("预约不存在");
        }
        Store.Account a = store.session(r.param("app_member_sid"));
        for (StartApi.Car car : StartApi.cars(a)) {
            state(car).orders.remove(order);
        }
        return Answer.success("删除成功");
    }

    /** problemCategory.name: the help centre's questions of that category, {rows} at the top. */
    Answer help(Request r) {
        if (store.session(r.param("app_member_sid")) == null) {
            return Answer.noSession();
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> problem : helpCentre()) {
            if (r.text("problemCategory.name").equals(problem.get("category"))) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("problem", problem.get("problem"));
                row.put("answer", problem.get("answer"));
                rows.add(row);
            }
        }
        return new Rows("查询成功", rows, rows.size());
    }

    // ---------------------------------------------------------------- sharing the car

    /** deviceId, time ("d:h:m:s"): shares the car's position for that long; obj {id}. */
    Answer sharePosition(Request r) {
        return share(r, false);
    }

    /** deviceId, time ("d:h:m:s"): shares control of the car for that long; obj {id}, the share's code. */
    Answer shareControl(Request r) {
        return share(r, true);
    }

    private Answer share(Request r, boolean control) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        StartApi.Car car = car(a, r.text("deviceId"));
        if (car == null) {
            return Answer.failed("设备不存在");
        }
        long minutes = shareMinutes(r.text("time"));
        if (minutes <= 0) {
            return Answer.failed("请选择分享时长");
        }
        CarState s = state(car);
        Share share = new Share();
        share.id = control ? String.format(Locale.ROOT, "%06d", (++lastId * 7919) % 1000000) : String.valueOf(++lastId);
        share.end = LocalDateTime.now().plusMinutes(minutes);
        share.endTime = share.end.format(SECONDS);
        (control ? s.controlShares : s.positionShares).add(share);
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("id", share.id);
        return Answer.success("分享成功", obj);
    }

    /** deviceId, timestamp, sign: the car's control shares still running [{id, endTime}]. */
    Answer shareList(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        if (!signed(r)) {
            return Answer.failed("签名校验失败");
        }
        StartApi.Car car = car(a, r.text("deviceId"));
        if (car == null) {
            return Answer.failed("设备不存在");
        }
        List<Share> running = new ArrayList<>();
        for (Iterator<Share> it = state(car).controlShares.iterator(); it.hasNext(); ) {
            Share share = it.next();
            if (share.end.isAfter(LocalDateTime.now())) {
                running.add(share);
            } else {
                it.remove();
            }
        }
        return Answer.success("查询成功", running);
    }

    /** code: ends the member's control share with that code. */
    Answer shareClose(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        for (StartApi.Car car : StartApi.cars(a)) {
            for (Iterator<Share> it = state(car).controlShares.iterator(); it.hasNext(); ) {
                if (it.next().id.equals(r.text("code"))) {
                    it.remove();
                    return Answer.success("关闭成功");
                }
            }
        }
        return Answer.failed("分享不存在");
    }

    /** "d:h:m:s", or a number of minutes; 0 when unreadable. */
    static long shareMinutes(String time) {
        String[] parts = time.split(":");
        if (parts.length == 1) {
            return number(time, 0);
        }
        long[] unit = {24 * 60, 60, 1, 0};
        long minutes = 0;
        for (int i = 0; i < parts.length && i < unit.length; i++) {
            minutes += unit[i] * number(parts[i], 0);
        }
        return minutes;
    }

    // ---------------------------------------------------------------- refuelling

    /**
     * cId (the car's id), queryDate ("yyyy-MM"): the month's refuels (oilList {time, oil, mileage}),
     * the litres filled (oil), the km driven (distance: from the last refuel before the month, or
     * the month's first, to its last) and the average consumption over it, litres per 100 km.
     * obj is absent for a month without refuels.
     */
    Answer oilHistory(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        StartApi.Car car = null;
        for (StartApi.Car c : StartApi.cars(a)) {
            if (!r.text("cId").isEmpty() && r.text("cId").equals(c.id)) {
                car = c;
            }
        }
        if (car == null) {
            return Answer.failed("车辆不存在");
        }
        YearMonth month;
        try {
            month = YearMonth.parse(r.text("queryDate"));
        } catch (RuntimeException e) {
            return Answer.failed("参数错误");
        }
        List<Refuel> all = new ArrayList<>(state(car).refuels);
        all.sort((x, y) -> x.time.compareTo(y.time));
        Refuel before = null;
        List<Refuel> inMonth = new ArrayList<>();
        for (Refuel f : all) {
            YearMonth m = YearMonth.from(f.time);
            if (m.isBefore(month)) {
                before = f;
            } else if (m.equals(month)) {
                inMonth.add(f);
            }
        }
        if (inMonth.isEmpty()) {
            return Answer.success("本月无加油记录");
        }
        Refuel from = before != null ? before : inMonth.get(0);
        Refuel last = inMonth.get(inMonth.size() - 1);
        double filled = 0;
        double burned = 0;
        List<Map<String, String>> list = new ArrayList<>();
        for (Refuel f : inMonth) {
            filled += f.oil;
            if (f != from) {
                burned += f.oil;
            }
            Map<String, String> row = new LinkedHashMap<>();
            row.put("time", f.time.format(MINUTES));
            row.put("oil", oneDecimal(f.oil));
            row.put("mileage", String.format(Locale.ROOT, "%.0f", f.mileage));
            list.add(row);
        }
        double distance = last.mileage - from.mileage;
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("distance", oneDecimal(distance));
        obj.put("oil", oneDecimal(filled));
        obj.put("oilConsumption", distance > 0 ? oneDecimal(burned * 100 / distance) : "0.0");
        obj.put("oilList", list);
        return Answer.success("查询成功", obj);
    }

    // ---------------------------------------------------------------- helpers

    /** An answer with {rows, total} beside obj, as the lists read with HistoryRecordBean/UserHelperBean. */
    static class Rows extends Answer {
        final Object rows;
        final int total;

        Rows(String message, Object rows, int total) {
            super(SUCCESS, message);
            this.rows = rows;
            this.total = total;
        }
    }

    /** A signed request carries a timestamp the server gave out lately and a sign (an MD5 digest). */
    private static boolean signed(Request r) {
        long timestamp;
        try {
            timestamp = Long.parseLong(r.text("timestamp"));
        } catch (NumberFormatException e) {
            return false;
        }
        return Math.abs(System.currentTimeMillis() - timestamp) <= TIMESTAMP_WINDOW_MILLIS
                && r.text("sign").matches("[0-9a-fA-F]{32}");
    }

    /** The member's car whose device is deviceId, or null. */
    private static StartApi.Car car(Store.Account a, String deviceId) {
        if (deviceId == null || deviceId.isEmpty()) {
            return null;
        }
        for (StartApi.Car car : StartApi.cars(a)) {
            if (deviceId.equals(car.dId)) {
                return car;
            }
        }
        return null;
    }

    /** The state of the session member's car named by dId, or null. */
    private CarState airCar(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        StartApi.Car car = a == null ? null : car(a, r.text("dId"));
        return car == null ? null : state(car);
    }

    private Answer noCar(Request r) {
        return store.session(r.param("app_member_sid")) == null ? Answer.noSession() : Answer.failed("设备不存在");
    }

    private static Order order(CarState s, String id) {
        for (Order o : s.orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    private Order memberOrder(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return null;
        }
        for (StartApi.Car car : StartApi.cars(a)) {
            Order o = order(state(car), r.text("id"));
            if (o != null) {
                return o;
            }
        }
        return null;
    }

    /** The digits of the text as a number ("05", "15 min", "30 s"), or the fallback when it has none. */
    static int number(String text, int fallback) {
        String digits = text == null ? "" : text.replaceAll("[^0-9]", "");
        if (digits.isEmpty() || digits.length() > 9) {
            return fallback;
        }
        return Integer.parseInt(digits);
    }

    private static String oneDecimal(double value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }

    private static List<Map<String, String>> help;

    /** The help centre's questions: carcontrol-help.json beside this class (class path, or the source folder). */
    static synchronized List<Map<String, String>> helpCentre() {
        if (help == null) {
            help = new ArrayList<>();
            try (InputStream in = open("carcontrol-help.json")) {
                if (in != null) {
                    try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                        List<Map<String, String>> read = new Gson().fromJson(reader,
                                new TypeToken<List<Map<String, String>>>() { }.getType());
                        if (read != null) {
                            help = read;
                        }
                    }
                }
            } catch (IOException e) {
                // no help texts
            }
        }
        return help;
    }

    private static InputStream open(String name) throws IOException {
        InputStream in = CarControlApi.class.getResourceAsStream(name);
        if (in != null) {
            return in;
        }
        Path path = Paths.get("stubs/server/com/renvadex/stub/server", name);
        return Files.exists(path) ? Files.newInputStream(path) : null;
    }
}
