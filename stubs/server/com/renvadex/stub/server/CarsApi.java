package com.renvadex.stub.server;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Cars: changes to the member's car list (add, delete, rename, push switch, default car; the list
 * itself, {@link StartApi#cars}, is answered by StartApi), the brand -> series
 * -> model catalogue, the control animation packs, the car boxes (devices) with what they report
 * (online, ignition, OBD readings, fault codes, risky-driving events), the check-up score computed
 * from all that, the document dates (driving licence per member, vehicle licence and insurance per
 * car), the maintenance plan and log.
 * <p>
 * The catalogue and the maintenance items are the server's reference lists: they
 * come from cars.json beside this class (class path, else stubs/server/... from the working folder).
 * Devices are the boxes sold with their firmware: a car is added with the number of a known device
 * ({@link #addDevice}), as the real server only binds boxes it knows. Tests reach this state with
 * {@link #of(Store)}.
 */
public class CarsApi {

    static final String ADD_CAR = "/android/carapp/carInf/addCar";
    static final String DEL_CAR = "/android/carapp/carInf/delCar";
    static final String DEFAULT_CAR = "/android/insureapp/carInf/appUpdateDefaultCar";
    static final String SET_PLATE = "/android/insureapp/carInf/appSetCarInf.json";
    static final String RECEIVE = "/android/carapp/carInf/updReceive";
    static final String CAR_MODEL = "/android/carapp/carModel/queryCarModel";
    static final String PACK_LINE = "/android/carapp/model/downCarSeries.json";
    /** A pack's path below the app's base "/android" (the app appends it); then "id.zip". */
    static final String PACK_DIR = "/carapp/model/gif/";
    static final String CAR_STATUS = "/android/carapp/travel/queryCarCurrentStatus.json";
    static final String FAULT_CODE = "/android/carapp/travel/getFaultCode.json";
    static final String OBD_COMMAND = "/android/carapp/command/sendCommonCommand.json";
    static final String SCAN_SCORE = "/android/carapp/travel/getScanScore";
    static final String DAY_TRAVEL = "/android/carapp/travel/getDayTotelTravel.json";
    static final String INSURANCE = "/android/carapp/carInf/appLoadInsurance";
    static final String SET_INSURANCE = "/android/carapp/carInf/udInsurance";
    static final String LICENCE = "/android/papersapp/drivingLicence/select.json";
    static final String SET_LICENCE = "/android/papersapp/drivingLicence/addOrUpdate.json";
    static final String PERMIT = "/android/papersapp/drivingPermit/select.json";
    static final String SET_PERMIT = "/android/papersapp/drivingPermit/addOrUpdate.json";
    private static final String MAINTAIN = "/android/carapp/maintainManual/";
    static final String MAINTAIN_SET = MAINTAIN + "appLoadMaintainSet";
    static final String SAVE_MAINTAIN_SET = MAINTAIN + "appSaveMaintainSet";
    static final String MAINTAIN_MANUAL = MAINTAIN + "appLoadMaintainManual";
    static final String PERIOD_CHECK = MAINTAIN + "appPeriodCheck";
    static final String MAINTAIN_ITEMS = MAINTAIN + "appLoadMaintain";
    static final String SAVE_ITEMS = MAINTAIN + "appSaveOption";
    static final String RECORDS = MAINTAIN + "appHistoryList";
    static final String ADD_RECORD = MAINTAIN + "appAddHistory";
    static final String DEL_RECORD = MAINTAIN + "appDelHistory";
    static final String EDIT_RECORD = MAINTAIN + "appUpdateHistory";
    static final String SET_MILEAGE = "/android/carapp/activity/setMileage.json";

    /** The fault-code clearing commands of the device categories (as the app sends them). */
    private static final Set<String> DTC_CLEAN = new LinkedHashSet<>(java.util.Arrays.asList(
            "YL-DTC-CLEAN", "cdtc", "OBD-DTC-CLEAN"));
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // ---- the reference lists of cars.json ----

    static class Catalogue {
        List<Brand> brands;
        List<Item> maintainItems;
        List<Integer> defaultMaintainItems;
    }

    static class Brand {
        String id;
        String name;
        String logoPath;
        List<Series> series;
    }

    static class Series {
        String id;
        String name;
        /** Whether the series has a control animation pack. */
        boolean pack;
        List<Named> models;
    }

    static class Named {
        String id;
        String name;
    }

    static class Item {
        int id;
        String name;
    }

    // ---- what the server holds ----

    /** Risky-driving events a box counted on one day. */
    public static class DayEvents {
        public int accelerateNum;
        public int slowdownNum;
        public int turnNum;
        public int nightTravel;
        public int tiredTravel;
        public int overSpeed;
    }

    /**
     * A car box: its firmware and the engine readings and fault codes it last reported. Whether it
     * is online, the ignition, the battery voltage and the odometer are the car's state that car
     * control keeps ({@link CarControlApi#state}).
     */
    public static class Device {
        public final String id;
        public final String categoryId;
        public String versionNo = "20190510";
        public String newVersionNo = "20190510";
        public String newRemark = "";
        public final String bluetoothMac;
        public final String bluetoothName;
        public double obdRmp;
        public double obdTemp = 25;
        public double obdCTA;
        public int obdEngRunTime;
        public double obdEngLoad;
        /** Fault codes read from the car, e.g. "P0300". */
        public final List<String> dtc = new ArrayList<>();
        final Map<LocalDate, DayEvents> events = new LinkedHashMap<>();
        Car car;

        Device(String id, String categoryId) {
            this.id = id;
            this.categoryId = categoryId;
            String hex = String.format("%012X", Math.abs((long) id.hashCode()) & 0xFFFFFFFFFFFFL);
            bluetoothMac = hex;
            bluetoothName = "CRJ-" + hex.substring(8);
        }

        /** The events of a day, for the box to count into. */
        public DayEvents events(LocalDate day) {
            DayEvents e = events.get(day);
            if (e == null) {
                e = new DayEvents();
                events.put(day, e);
            }
            return e;
        }
    }

    /** One maintenance record of the log. */
    static class Record {
        String id;
        LocalDate time;
        int maintainMil;
        double money;
        String remark;
        List<Integer> items;
    }

    /**
     * What this area keeps of a member's car: the car list's entry itself ({@link StartApi.Car},
     * shared with the start's car list), its box, documents and maintenance.
     */
    public static class Car {
        /** The car as the car list shows it. */
        public final StartApi.Car bean;
        public final Device device;
        Map<String, String> insurance;
        Map<String, String> permit;
        // maintenance plan: set once saved
        boolean planSet;
        int intervalMil;
        int intervalMonth;
        int frontMil;
        int tipsValue;
        int periodSum;
        final Set<Integer> items = new LinkedHashSet<>();
        /** "itemId/periodNo" of the plan's cells marked done. */
        final Set<String> done = new LinkedHashSet<>();
        final List<Record> records = new ArrayList<>();

        Car(StartApi.Car bean, Device device, List<Integer> items) {
            this.bean = bean;
            this.device = device;
            this.items.addAll(items);
        }

        String id() {
            return bean.id;
        }

        /** The car's state as car control keeps it: online, ignition, battery, odometer (km). */
        public CarControlApi.CarState control() {
            return CarControlApi.state(bean);
        }

        /** The odometer in whole km; it only goes up. */
        int mileage() {
            return (int) Math.round(control().dashboardMileage);
        }

        /** The vehicle licence's dates, as the app's form sends them (registerDate, examineDate, expireDate ...). */
        public void permit(Map<String, String> fields) {
            permit = new LinkedHashMap<>(fields);
            permit.put("id", "dp" + bean.id);
        }

        /** The insurance, as the app's form sends it (insuranceOverdue, insuranceCompany ...). */
        public void insurance(Map<String, String> fields) {
            insurance = new LinkedHashMap<>(fields);
            insurance.put("id", "ins" + bean.id);
        }

        /** The maintenance plan, as MaintainInfoActivity saves it. */
        public void plan(int intervalMil, int intervalMonth, int frontMil, int tipsValue, int periodSum) {
            planSet = true;
            this.intervalMil = intervalMil;
            this.intervalMonth = intervalMonth;
            this.frontMil = frontMil;
            this.tipsValue = tipsValue;
            this.periodSum = periodSum;
        }

        /** The km the last service was done at: the plan's, or a later one of the log. */
        int lastServiceMil() {
            int last = frontMil;
            for (Record r : records) {
                last = Math.max(last, r.maintainMil);
            }
            return last;
        }

        /** Km left to the next service (negative when overdue). */
        int distanceMile() {
            return lastServiceMil() + intervalMil - mileage();
        }
    }

    private static final Map<Store, CarsApi> BY_STORE = Collections.synchronizedMap(new WeakHashMap<Store, CarsApi>());

    private final Store store;
    private final Catalogue catalogue;
    private final Map<String, Device> devices = new LinkedHashMap<>();
    /** This area's part of each car of the car list. */
    private final Map<StartApi.Car, Car> states = new java.util.IdentityHashMap<>();
    private final Map<Store.Account, Car> defaults = new LinkedHashMap<>();
    private final Map<Store.Account, Map<String, String>> licences = new LinkedHashMap<>();
    private int lastId;

    CarsApi(Store store) {
        this.store = store;
        this.catalogue = loadCatalogue();
        BY_STORE.put(store, this);
    }

    /** The cars area of the server whose store this is. */
    public static CarsApi of(Store store) {
        return BY_STORE.get(store);
    }

    void register(Map<String, Handler> handlers) {
        handlers.put(ADD_CAR, this::addCar);
        handlers.put(DEL_CAR, this::delCar);
        handlers.put(DEFAULT_CAR, this::defaultCar);
        handlers.put(SET_PLATE, this::setPlate);
        handlers.put(RECEIVE, this::receive);
        handlers.put(CAR_MODEL, this::carModel);
        handlers.put(PACK_LINE, this::packLine);
        for (Brand b : catalogue.brands) {
            for (final Series s : b.series) {
                if (s.pack) {
                    handlers.put("/android" + PACK_DIR + s.id + ".zip", r -> Answer.raw(pack(s.id), "application/zip"));
                }
            }
        }
        // The car's status and its OBD commands are car control's too: when car control's handlers
        // were registered before these, they answer first and this area adds its part.
        final Handler controlStatus = handlers.get(CAR_STATUS);
        handlers.put(CAR_STATUS, r -> carStatus(r, controlStatus));
        handlers.put(FAULT_CODE, this::faultCode);
        final Handler controlCommand = handlers.get(OBD_COMMAND);
        handlers.put(OBD_COMMAND, r -> obdCommand(r, controlCommand));
        handlers.put(SCAN_SCORE, this::scanScore);
        handlers.put(DAY_TRAVEL, this::dayTravel);
        handlers.put(INSURANCE, this::insurance);
        handlers.put(SET_INSURANCE, this::setInsurance);
        handlers.put(LICENCE, this::licence);
        handlers.put(SET_LICENCE, this::setLicence);
        handlers.put(PERMIT, this::permit);
        handlers.put(SET_PERMIT, this::setPermit);
        handlers.put(MAINTAIN_SET, this::maintainSet);
        handlers.put(SAVE_MAINTAIN_SET, this::saveMaintainSet);
        handlers.put(MAINTAIN_MANUAL, this::maintainManual);
        handlers.put(PERIOD_CHECK, this::periodCheck);
        handlers.put(MAINTAIN_ITEMS, this::maintainItems);
        handlers.put(SAVE_ITEMS, this::saveItems);
        handlers.put(RECORDS, this::records);
        handlers.put(ADD_RECORD, r -> saveRecord(r, false));
        handlers.put(DEL_RECORD, this::delRecord);
        handlers.put(EDIT_RECORD, r -> saveRecord(r, true));
        handlers.put(SET_MILEAGE, this::setMileage);
    }

    // ---- for tests and the server's own use ----

    /** Registers a box the server knows, of the category (e.g. "Y-OBD-4G", "V-OBD"). */
    public Device addDevice(String id, String categoryId) {
        synchronized (store) {
            Device d = new Device(id, categoryId);
            devices.put(id, d);
            return d;
        }
    }

    public Device device(String id) {
        synchronized (store) {
            return devices.get(id);
        }
    }

    /** Adds a car to the member as the app does; IllegalArgumentException with the refusal. */
    public Car addCar(Store.Account a, String plate, String modelId, String deviceId) {
        synchronized (store) {
            String carNumber = plate == null ? "" : plate.trim().toUpperCase();
            if (carNumber.isEmpty()) {
                throw new IllegalArgumentException("车牌号不能为空");
            }
            Series series = null;
            Brand brand = null;
            Named model = null;
            for (Brand b : catalogue.brands) {
                for (Series s : b.series) {
                    for (Named m : s.models) {
                        if (m.id.equals(modelId)) {
                            brand = b;
                            series = s;
                            model = m;
                        }
                    }
                }
            }
            if (model == null) {
                throw new IllegalArgumentException("请选择车型");
            }
            String dId = deviceId == null ? "" : deviceId.trim();
            if (dId.isEmpty()) {
                throw new IllegalArgumentException("请输入设备号");
            }
            Device device = devices.get(dId);
            if (device == null) {
                throw new IllegalArgumentException("设备号不存在");
            }
            if (device.car != null) {
                throw new IllegalArgumentException("该设备已绑定车辆");
            }
            if (carByPlate(a, carNumber) != null) {
                throw new IllegalArgumentException("该车辆已添加");
            }
            StartApi.Car bean = new StartApi.Car();
            bean.id = String.valueOf(++lastId);
            bean.carNumber = carNumber;
            bean.dId = device.id;
            bean.cpName = brand.name;
            bean.cpId = brand.id;
            bean.cxName = series.name;
            bean.cxId = series.id;
            bean.cxgName = model.name;
            bean.cxgId = model.id;
            bean.logoPath = brand.logoPath;
            bean.device.bindTime = LocalDateTime.now().format(TIME);
            bean.device.categoryId = device.categoryId;
            bean.device.controller = 1;
            bean.device.versionNo = device.versionNo;
            bean.device.newVersionNo = device.newVersionNo;
            bean.device.newRemark = device.newRemark;
            bean.device.bluetoothName = device.bluetoothName;
            bean.bluetoothMac = device.bluetoothMac;
            bean.hasSeriesImg = series.pack ? 1 : 0;
            bean.receive = 1;
            StartApi.cars(a).add(bean);
            return state(bean);
        }
    }

    /** The member's driving licence, as the app's form sends it. */
    public void licence(Store.Account a, String name, String firstLicensingDate, String expiryDateEnd) {
        synchronized (store) {
            Map<String, String> licence = new LinkedHashMap<>();
            licence.put("id", "dl" + a.id);
            licence.put("name", name);
            licence.put("firstLicensingDate", firstLicensingDate);
            licence.put("expiryDateEnd", expiryDateEnd);
            licences.put(a, licence);
        }
    }

    /** The member's cars, in the car list's order. */
    public List<Car> cars(Store.Account a) {
        synchronized (store) {
            List<Car> list = new ArrayList<>();
            for (StartApi.Car bean : StartApi.cars(a)) {
                list.add(state(bean));
            }
            return list;
        }
    }

    /** This area's part of a car of the car list, made on first use (for cars added elsewhere too). */
    private Car state(StartApi.Car bean) {
        Car car = states.get(bean);
        if (car == null) {
            Device device = devices.get(bean.dId);
            if (device == null) {
                device = new Device(bean.dId, bean.device.categoryId);
                devices.put(bean.dId, device);
            }
            car = new Car(bean, device, catalogue.defaultMaintainItems);
            device.car = car;
            states.put(bean, car);
        }
        return car;
    }

    // ---- car list ----

    /** carNumber, carModel.id, model (brand name), dId, serialNo (the phone): adds a car. */
    Answer addCar(Request r) {
        Store.Account a = member(r);
        if (a == null) {
            return Answer.noSession();
        }
        try {
            Car car = addCar(a, r.text("carNumber"), r.text("carModel.id"), r.text("dId"));
            return Answer.success("添加成功", car.id());
        } catch (IllegalArgumentException e) {
            return Answer.failed(e.getMessage());
        }
    }

    /** carNumber: deletes the member's car and frees its box. */
    Answer delCar(Request r) {
        Store.Account a = member(r);
        if (a == null) {
            return Answer.noSession();
        }
        Car car = carByPlate(a, r.text("carNumber").trim().toUpperCase());
        if (car == null) {
            return Answer.failed("车辆不存在");
        }
        StartApi.cars(a).remove(car.bean);
        states.remove(car.bean);
        car.device.car = null;
        if (defaults.get(a) == car) {
            defaults.remove(a);
        }
        return Answer.success("删除成功");
    }

    /** id: the member's default car (the one documents without a car id go to). */
    Answer defaultCar(Request r) {
        Store.Account a = member(r);
        if (a == null) {
            return Answer.noSession();
        }
        Car car = carById(a, r.text("id"));
        if (car == null) {
            return Answer.failed("车辆不存在");
        }
        defaults.put(a, car);
        return Answer.success("设置成功");
    }

    /** carNumber, id: changes the plate of the car. */
    Answer setPlate(Request r) {
        Store.Account a = member(r);
        if (a == null) {
            return Answer.noSession();
        }
        Car car = carById(a, r.text("id"));
        if (car == null) {
            return Answer.failed("车辆不存在");
        }
        String plate = r.text("carNumber").trim().toUpperCase();
        if (plate.isEmpty()) {
            return Answer.failed("车牌号不能为空");
        }
        Car other = carByPlate(a, plate);
        if (other != null && other != car) {
            return Answer.failed("该车牌号已存在");
        }
        car.bean.carNumber = plate;
        return Answer.success("修改成功");
    }

    /** id, receive (1 on, 0 off): the push messages of the car. */
    Answer receive(Request r) {
        Store.Account a = member(r);
        if (a == null) {
            return Answer.noSession();
        }
        Car car = carById(a, r.text("id"));
        String receive = r.text("receive");
        if (car == null) {
            return Answer.failed("车辆不存在");
        }
        if (!receive.equals("0") && !receive.equals("1")) {
            return Answer.failed("参数错误");
        }
        car.bean.receive = Integer.parseInt(receive);
        return Answer.success("设置成功");
    }

    /** id, type: 1 the brands, 3 the series of brand id, 4 the models of series id. */
    Answer carModel(Request r) {
        String type = r.text("type");
        String id = r.text("id");
        List<Named> list = new ArrayList<>();
        for (Brand b : catalogue.brands) {
            if (type.equals("1")) {
                list.add(named(b.id, b.name));
            }
            for (Series s : b.series) {
                if (type.equals("3") && b.id.equals(id)) {
                    list.add(named(s.id, s.name));
                }
                if (type.equals("4") && s.id.equals(id)) {
                    list.addAll(s.models);
                }
            }
        }
        if (!type.equals("1") && !type.equals("3") && !type.equals("4")) {
            return Answer.failed("参数错误");
        }
        return Answer.success("查询成功", list);
    }

    /** id (series): obj.downUrl, the path of the series' animation pack. */
    Answer packLine(Request r) {
        if (member(r) == null) {
            return Answer.noSession();
        }
        Series s = series(r.text("id"));
        if (s == null || !s.pack) {
            return Answer.failed("该车系暂无控制页主题");
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("downUrl", PACK_DIR + s.id + ".zip");
        return Answer.success("查询成功", obj);
    }

    // ---- the box ----

    /**
     * deviceId, timestamp, sign: what the box last reported (CarDynamicBean and CarStateBean): car
     * control's answer (when its handler is there) with the OBD readings added.
     */
    @SuppressWarnings("unchecked")
    Answer carStatus(Request r, Handler control) {
        Store.Account a = member(r);
        if (a == null) {
            return Answer.noSession();
        }
        if (r.text("timestamp").isEmpty() || r.text("sign").isEmpty()) {
            return Answer.failed("签名错误");
        }
        Car car = carByDevice(a, r.text("deviceId"));
        if (car == null) {
            return Answer.failed("设备不存在");
        }
        Device d = car.device;
        CarControlApi.CarState state = car.control();
        Answer answer = control == null ? null : control.handle(r);
        Map<String, Object> obj;
        if (answer != null && Answer.SUCCESS.equals(answer.getStatus()) && answer.getObj() instanceof Map) {
            obj = (Map<String, Object>) answer.getObj();
        } else if (answer != null) {
            return answer;
        } else {
            obj = new LinkedHashMap<>();
            obj.put("online", state.online ? 1 : 0);
            obj.put("acc", state.acc);
            obj.put("batteryVoltage", state.batteryVoltage);
            obj.put("obdDashboardMileage", state.dashboardMileage);
            obj.put("time", LocalDateTime.now().format(TIME));
        }
        obj.put("obdBV", state.batteryVoltage);
        obj.put("obdRmp", d.obdRmp);
        obj.put("obdTemp", d.obdTemp);
        obj.put("obdCTA", d.obdCTA);
        obj.put("obdEngRunTime", d.obdEngRunTime);
        obj.put("obdEngLoad", d.obdEngLoad);
        obj.put("obdDtc", String.join(",", d.dtc));
        return answer != null ? answer : Answer.success("查询成功", obj);
    }

    /** deviceId: obj is the fault codes, comma separated ("" when none). */
    Answer faultCode(Request r) {
        Store.Account a = member(r);
        if (a == null) {
            return Answer.noSession();
        }
        Car car = carByDevice(a, r.text("deviceId"));
        if (car == null) {
            return Answer.failed("设备不存在");
        }
        return Answer.success("查询成功", String.join(",", car.device.dtc));
    }

    /**
     * deviceId, commandCode, commandCategory (args): an OBD command. Clearing the fault codes is
     * answered here; the other commands are car control's (refused when its handler is not there).
     */
    Answer obdCommand(Request r, Handler control) {
        if (control != null && !DTC_CLEAN.contains(r.text("commandCode"))) {
            return control.handle(r);
        }
        Store.Account a = member(r);
        if (a == null) {
            return Answer.noSession();
        }
        Car car = carByDevice(a, r.text("deviceId"));
        if (car == null) {
            return Answer.failed("设备不存在");
        }
        Device d = car.device;
        if (!d.categoryId.equals(r.text("commandCategory"))) {
            return Answer.failed("设备类别不符");
        }
        if (!car.control().online) {
            return Answer.failed("设备不在线");
        }
        if (!DTC_CLEAN.contains(r.text("commandCode"))) {
            return Answer.failed("不支持该指令");
        }
        d.dtc.clear();
        return Answer.success("指令下发成功");
    }

    /**
     * deviceId: the check-up. Each item is "s_" + its status (0 normal, 1 attention, 2 action), the
     * app reading the digit at index 2; count is the score, 100 less 20 per action and 10 per
     * attention item.
     */
    Answer scanScore(Request r) {
        Store.Account a = member(r);
        if (a == null) {
            return Answer.noSession();
        }
        Car car = carByDevice(a, r.text("deviceId"));
        if (car == null) {
            return Answer.failed("设备不存在");
        }
        Device d = car.device;
        int engine;
        CarControlApi.CarState state = car.control();
        if (!state.online || state.acc == 0 || !d.dtc.isEmpty()) {
            engine = 2;
        } else if (d.obdRmp < 0 || d.obdRmp > 6000 || d.obdTemp < -40 || d.obdTemp > 80
                || d.obdEngLoad < 0 || d.obdEngLoad > 100) {
            engine = 1;
        } else {
            engine = 0;
        }
        int battery = !state.online ? 1 : (state.batteryVoltage < 11.5 || state.batteryVoltage > 15) ? 2 : 0;
        Map<String, String> licence = licences.get(a);
        int maintain;
        if (!car.planSet) {
            maintain = 1;
        } else if (car.distanceMile() <= 0) {
            maintain = 2;
        } else if (car.distanceMile() <= car.intervalMil * car.tipsValue / 100) {
            maintain = 1;
        } else {
            maintain = 0;
        }
        int[] statuses = {engine, battery,
                dateStatus(car.insurance == null ? null : car.insurance.get("insuranceOverdue")),
                dateStatus(licence == null ? null : licence.get("expiryDateEnd")),
                dateStatus(car.permit == null ? null : car.permit.get("expireDate")), maintain};
        int count = 100;
        for (int s : statuses) {
            count -= s == 2 ? 20 : s == 1 ? 10 : 0;
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("count", Math.max(count, 0));
        String[] keys = {"OBD_DTC", "battery", "insurance", "drivingLicence", "drivingPermit", "maintain"};
        for (int i = 0; i < keys.length; i++) {
            obj.put(keys[i], "s_" + statuses[i]);
        }
        return Answer.success("检测完成", obj);
    }

    /** An expiry date: 1 when unknown or within 90 days, 2 when today or past, else 0. */
    private static int dateStatus(String date) {
        LocalDate day = day(date);
        if (day == null) {
            return 1;
        }
        long left = ChronoUnit.DAYS.between(LocalDate.now(), day);
        return left <= 0 ? 2 : left < 90 ? 1 : 0;
    }

    /** deviceId, dayTime: obj is a one-item list of the day's risky-driving counts. */
    Answer dayTravel(Request r) {
        Store.Account a = member(r);
        if (a == null) {
            return Answer.noSession();
        }
        Car car = carByDevice(a, r.text("deviceId"));
        LocalDate day = day(r.text("dayTime"));
        if (car == null) {
            return Answer.failed("设备不存在");
        }
        if (day == null) {
            return Answer.failed("日期格式错误");
        }
        DayEvents e = car.device.events.get(day);
        return Answer.success("查询成功", Collections.singletonList(e == null ? new DayEvents() : e));
    }

    // ---- documents ----

    /** id (car): obj is the car's insurance (InsuranceBean), {} when none was saved. */
    Answer insurance(Request r) {
        Store.Account a = member(r);
        if (a == null) {
            return Answer.noSession();
        }
        Car car = carById(a, r.text("id"));
        if (car == null) {
            return Answer.failed("车辆不存在");
        }
        return Answer.success("查询成功", car.insurance == null ? new LinkedHashMap<>() : car.insurance);
    }

    /** id (of the insurance, absent the first time: the default car's), dates, company, city. */
    Answer setInsurance(Request r) {
        Store.Account a = member(r);
        if (a == null) {
            return Answer.noSession();
        }
        Car car = null;
        String id = r.text("id");
        for (Car c : cars(a)) {
            if (!id.isEmpty() && c.insurance != null && id.equals(c.insurance.get("id"))) {
                car = c;
            }
        }
        if (car == null && id.isEmpty()) {
            car = defaultCar(a);
        }
        if (car == null) {
            return Answer.failed("车辆不存在");
        }
        String refusal = datesRefusal(r, "insuranceOverdue", "insuranceBuyDate");
        if (refusal != null) {
            return Answer.failed(refusal);
        }
        Map<String, String> insurance = new LinkedHashMap<>();
        for (String field : new String[]{"insuranceOverdue", "insuranceCompany", "insuranceCity", "insuranceBuyDate"}) {
            insurance.put(field, r.text(field));
        }
        car.insurance(insurance);
        return Answer.success("保存成功");
    }

    /** memberId: obj is the member's driving licence (DriveBean), {} when none was saved. */
    Answer licence(Request r) {
        Store.Account a = member(r);
        if (a == null) {
            return Answer.noSession();
        }
        Map<String, String> licence = licences.get(a);
        return Answer.success("查询成功", licence == null ? new LinkedHashMap<>() : licence);
    }

    /** (id), name, firstLicensingDate, expiryDateEnd: the member's driving licence. */
    Answer setLicence(Request r) {
        Store.Account a = member(r);
        if (a == null) {
            return Answer.noSession();
        }
        String refusal = datesRefusal(r, "firstLicensingDate", "expiryDateEnd");
        if (refusal != null) {
            return Answer.failed(refusal);
        }
        if (r.text("name").trim().isEmpty()) {
            return Answer.failed("请输入姓名");
        }
        licence(a, r.text("name"), r.text("firstLicensingDate"), r.text("expiryDateEnd"));
        return Answer.success("保存成功");
    }

    /** memberId, carNumber: obj is the car's vehicle licence (TravelBean), {} when none was saved. */
    Answer permit(Request r) {
        Store.Account a = member(r);
        if (a == null) {
            return Answer.noSession();
        }
        Car car = carByPlate(a, r.text("carNumber"));
        if (car == null) {
            return Answer.failed("车辆不存在");
        }
        return Answer.success("查询成功", car.permit == null ? new LinkedHashMap<>() : car.permit);
    }

    /** carNumber, (id), owner, VIN, engine number and the three dates: the car's vehicle licence. */
    Answer setPermit(Request r) {
        Store.Account a = member(r);
        if (a == null) {
            return Answer.noSession();
        }
        Car car = carByPlate(a, r.text("carNumber"));
        if (car == null) {
            return Answer.failed("车辆不存在");
        }
        String refusal = datesRefusal(r, "registerDate", "examineDate", "expireDate");
        if (refusal != null) {
            return Answer.failed(refusal);
        }
        Map<String, String> permit = new LinkedHashMap<>();
        for (String field : new String[]{"carOwner", "carIdentificationNum", "engineNumber", "registerDate",
                "examineDate", "expireDate"}) {
            permit.put(field, r.text(field));
        }
        car.permit(permit);
        return Answer.success("保存成功");
    }

    private static String datesRefusal(Request r, String... fields) {
        for (String field : fields) {
            if (day(r.text(field)) == null) {
                return "日期格式错误";
            }
        }
        return null;
    }

    // ---- maintenance ----

    /** carId: obj is the car's plan (MaintainBean); type 1 once it was saved. */
    Answer maintainSet(Request r) {
        Store.Account a = member(r);
        if (a == null) {
            return Answer.noSession();
        }
        Car car = carById(a, r.text("carId"));
        if (car == null) {
            return Answer.failed("车辆不存在");
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("id", "ms" + car.id());
        obj.put("type", car.planSet ? 1 : 0);
        obj.put("intervalMil", car.intervalMil);
        obj.put("intervalMonth", car.intervalMonth);
        obj.put("frontMil", car.frontMil);
        obj.put("tipsValue", car.tipsValue);
        obj.put("periodSum", car.periodSum);
        obj.put("obdmileage", car.mileage());
        return Answer.success("查询成功", obj);
    }

    /** carId, id, intervalMil, intervalMonth, frontMil, tipsValue, periodSum, obdmileage: saves the plan. */
    Answer saveMaintainSet(Request r) {
        Store.Account a = member(r);
        if (a == null) {
            return Answer.noSession();
        }
        Car car = carById(a, r.text("carId"));
        if (car == null) {
            return Answer.failed("车辆不存在");
        }
        int intervalMil = number(r.text("intervalMil"));
        int intervalMonth = number(r.text("intervalMonth"));
        int frontMil = number(r.text("frontMil"));
        int tipsValue = number(r.text("tipsValue"));
        int periodSum = number(r.text("periodSum"));
        int mileage = number(r.text("obdmileage"));
        if (intervalMil <= 0 || intervalMonth <= 0 || frontMil < 0 || tipsValue <= 0 || periodSum <= 0 || mileage < 0) {
            return Answer.failed("参数错误");
        }
        String refusal = mileageRefusal(car, mileage);
        if (refusal != null) {
            return Answer.failed(refusal);
        }
        car.plan(intervalMil, intervalMonth, frontMil, tipsValue, periodSum);
        car.control().dashboardMileage = mileage;
        return Answer.success("保存成功");
    }

    /** deviceId, mile: the odometer reading the member typed. */
    Answer setMileage(Request r) {
        Store.Account a = member(r);
        if (a == null) {
            return Answer.noSession();
        }
        Car car = carByDevice(a, r.text("deviceId"));
        if (car == null) {
            return Answer.failed("设备不存在");
        }
        int mile = number(r.text("mile"));
        if (mile < 0) {
            return Answer.failed("里程格式错误");
        }
        String refusal = mileageRefusal(car, mile);
        if (refusal != null) {
            return Answer.failed(refusal);
        }
        car.control().dashboardMileage = mile;
        return Answer.success("设置成功");
    }

    /** An odometer never goes backwards. */
    private static String mileageRefusal(Car car, int mileage) {
        return mileage < car.mileage() ? "里程不能小于当前里程" + car.mileage() + "公里" : null;
    }

    /**
     * carId: obj is the manual: mileage (odometer), distanceMile (to the next service),
     * maintainStatus (-1 no plan, 0 overdue, 1 not yet), lstPro (the items shown), lstMaintainSet
     * (one column per period of the plan) and lstDS (the cells marked done).
     */
    Answer maintainManual(Request r) {
        Store.Account a = member(r);
        if (a == null) {
            return Answer.noSession();
        }
        Car car = carById(a, r.text("carId"));
        if (car == null) {
            return Answer.failed("车辆不存在");
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("id", "ms" + car.id());
        obj.put("type", car.planSet ? 1 : 0);
        obj.put("mileage", car.mileage());
        obj.put("distanceMile", car.planSet ? car.distanceMile() : 0);
        obj.put("maintainStatus", !car.planSet ? -1 : car.distanceMile() <= 0 ? 0 : 1);
        List<Map<String, String>> items = new ArrayList<>();
        for (Item item : catalogue.maintainItems) {
            if (car.items.contains(item.id)) {
                Map<String, String> vo = new LinkedHashMap<>();
                vo.put("id", String.valueOf(item.id));
                vo.put("name", item.name);
                items.add(vo);
            }
        }
        obj.put("lstPro", items);
        List<Map<String, String>> periods = new ArrayList<>();
        for (int p = 1; car.planSet && p <= car.periodSum; p++) {
            Map<String, String> vo = new LinkedHashMap<>();
            vo.put("id", "ms" + car.id() + "-" + p);
            vo.put("intervalMonth", String.valueOf(car.intervalMonth * p));
            vo.put("obdmileage", String.valueOf(car.frontMil + car.intervalMil * p));
            vo.put("periodNo", String.valueOf(p));
            periods.add(vo);
        }
        obj.put("lstMaintainSet", periods);
        List<Map<String, String>> done = new ArrayList<>();
        for (String cell : car.done) {
            Map<String, String> vo = new LinkedHashMap<>();
            vo.put("maintainId", cell.substring(0, cell.indexOf('/')));
            vo.put("periodNo", cell.substring(cell.indexOf('/') + 1));
            done.add(vo);
        }
        obj.put("lstDS", done);
        return Answer.success("查询成功", obj);
    }

    /** carId, maintainId, periodNo, flag (1 done, 0 not): a cell of the manual. */
    Answer periodCheck(Request r) {
        Store.Account a = member(r);
        if (a == null) {
            return Answer.noSession();
        }
        Car car = carById(a, r.text("carId"));
        if (car == null) {
            return Answer.failed("车辆不存在");
        }
        int period = number(r.text("periodNo"));
        if (!car.items.contains(number(r.text("maintainId"))) || period < 1 || period > car.periodSum) {
            return Answer.failed("参数错误");
        }
        String cell = r.text("maintainId") + "/" + period;
        if ("1".equals(r.text("flag"))) {
            car.done.add(cell);
        } else {
            car.done.remove(cell);
        }
        return Answer.success("设置成功");
    }

    /** carId: obj is every maintenance item (MaintainTypeBean), status 1 for those the car shows. */
    Answer maintainItems(Request r) {
        Store.Account a = member(r);
        if (a == null) {
            return Answer.noSession();
        }
        Car car = carById(a, r.text("carId"));
        if (car == null) {
            return Answer.failed("车辆不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Item item : catalogue.maintainItems) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", item.id);
            bean.put("name", item.name);
            bean.put("status", car.items.contains(item.id) ? 1 : 0);
            list.add(bean);
        }
        return Answer.success("查询成功", list);
    }

    /** carId, maintainId ("1,3,5"): the items the car's manual shows. */
    Answer saveItems(Request r) {
        Store.Account a = member(r);
        if (a == null) {
            return Answer.noSession();
        }
        Car car = carById(a, r.text("carId"));
        if (car == null) {
            return Answer.failed("车辆不存在");
        }
        List<Integer> ids = itemIds(r.text("maintainId"));
        if (ids == null || ids.isEmpty()) {
            return Answer.failed("至少选择一项保养项目");
        }
        car.items.clear();
        car.items.addAll(ids);
        return Answer.success("保存成功");
    }

    /** carId: obj is the log (MaintainRecordBean), latest first. */
    Answer records(Request r) {
        Store.Account a = member(r);
        if (a == null) {
            return Answer.noSession();
        }
        Car car = carById(a, r.text("carId"));
        if (car == null) {
            return Answer.failed("车辆不存在");
        }
        List<Record> sorted = new ArrayList<>(car.records);
        sorted.sort(Comparator.comparing((Record x) -> x.time).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Record rec : sorted) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", rec.id);
            bean.put("maintainTime", rec.time.format(DAY) + " 00:00:00");
            bean.put("maintainMil", rec.maintainMil);
            bean.put("money", rec.money);
            bean.put("remark", rec.remark);
            List<Map<String, Object>> pros = new ArrayList<>();
            for (Integer id : rec.items) {
                Map<String, Object> pro = new LinkedHashMap<>();
                pro.put("id", id);
                pro.put("name", itemName(id));
                pros.add(Collections.<String, Object>singletonMap("maintainPro", pro));
            }
            bean.put("proList", pros);
            list.add(bean);
        }
        return Answer.success("查询成功", list);
    }

    /** carId, (id when editing), maintainTime, maintainMil, money, mIds, remark: a log record. */
    Answer saveRecord(Request r, boolean edit) {
        Store.Account a = member(r);
        if (a == null) {
            return Answer.noSession();
        }
        Car car = carById(a, r.text("carId"));
        if (car == null) {
            return Answer.failed("车辆不存在");
        }
        Record rec = null;
        if (edit) {
            for (Record x : car.records) {
                if (x.id.equals(r.text("id"))) {
                    rec = x;
                }
            }
            if (rec == null) {
                return Answer.failed("记录不存在");
            }
        }
        LocalDate time = day(r.text("maintainTime"));
        if (time == null) {
            return Answer.failed("日期格式错误");
        }
        if (time.isAfter(LocalDate.now())) {
            return Answer.failed("保养时间不能晚于今天");
        }
        int mil = number(r.text("maintainMil"));
        double money;
        try {
            money = Double.parseDouble(r.text("money"));
        } catch (NumberFormatException e) {
            money = -1;
        }
        List<Integer> ids = itemIds(r.text("mIds"));
        if (mil < 0 || money < 0 || ids == null || ids.isEmpty()) {
            return Answer.failed("参数错误");
        }
        if (rec == null) {
            rec = new Record();
            rec.id = String.valueOf(++lastId);
            car.records.add(rec);
        }
        rec.time = time;
        rec.maintainMil = mil;
        rec.money = money;
        rec.remark = r.text("remark");
        rec.items = ids;
        // a service's odometer reading is a reading of the car's odometer
        car.control().dashboardMileage = Math.max(car.control().dashboardMileage, mil);
        return Answer.success(edit ? "修改成功" : "添加成功");
    }

    /** id: deletes a record of the member's log. */
    Answer delRecord(Request r) {
        Store.Account a = member(r);
        if (a == null) {
            return Answer.noSession();
        }
        for (Car car : cars(a)) {
            for (Record rec : car.records) {
                if (rec.id.equals(r.text("id"))) {
                    car.records.remove(rec);
                    return Answer.success("删除成功");
                }
            }
        }
        return Answer.failed("记录不存在");
    }

    // ---- helpers ----

    private Store.Account member(Request r) {
        return store.session(r.param("app_member_sid"));
    }

    private Car carById(Store.Account a, String id) {
        for (Car c : cars(a)) {
            if (c.id().equals(id)) {
                return c;
            }
        }
        return null;
    }

    private Car carByPlate(Store.Account a, String plate) {
        for (Car c : cars(a)) {
            if (c.bean.carNumber.equalsIgnoreCase(plate.trim())) {
                return c;
            }
        }
        return null;
    }

    private Car carByDevice(Store.Account a, String deviceId) {
        for (Car c : cars(a)) {
            if (c.device.id.equals(deviceId)) {
                return c;
            }
        }
        return null;
    }

    /** The car set as default, or the first one. */
    private Car defaultCar(Store.Account a) {
        Car car = defaults.get(a);
        if (car != null && cars(a).contains(car)) {
            return car;
        }
        return cars(a).isEmpty() ? null : cars(a).get(0);
    }

    private Series series(String id) {
        for (Brand b : catalogue.brands) {
            for (Series s : b.series) {
                if (s.id.equals(id)) {
                    return s;
                }
            }
        }
        return null;
    }

    private String itemName(int id) {
        for (Item item : catalogue.maintainItems) {
            if (item.id == id) {
                return item.name;
            }
        }
        return "";
    }

    /** The ids of "1,3,5" when each is a maintenance item, else null. */
    private List<Integer> itemIds(String text) {
        List<Integer> ids = new ArrayList<>();
        for (String piece : text.split(",")) {
            if (piece.trim().isEmpty()) {
                continue;
            }
            int id = number(piece.trim());
            if (itemName(id).isEmpty()) {
                return null;
            }
            ids.add(id);
        }
        return ids;
    }

    private static Named named(String id, String name) {
        Named n = new Named();
        n.id = id;
        n.name = name;
        return n;
    }

    private static LocalDate day(String text) {
        try {
            return text == null || text.isEmpty() ? null : LocalDate.parse(text.trim(), DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** A whole number of the form (as "1234" or "1234.0"), or -1. */
    private static int number(String text) {
        try {
            return (int) Math.round(Double.parseDouble(text));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * A series' animation pack: the control screen's pictures, named "id_carOne.png", ... in a
     * folder "id/" (the app keeps only the file names).
     */
    static byte[] pack(String seriesId) {
        String[] pictures = {"_carOne.png", "_carTwo.png", "_startStop.gif", "_unlock.gif", "_lock.gif",
                "_openWin.gif", "_closeWin.gif", "_findCar.gif", "_openTrunk.gif"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (int i = 0; i < pictures.length; i++) {
                zip.putNextEntry(new ZipEntry(seriesId + "/" + seriesId + pictures[i]));
                BufferedImage image = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = image.createGraphics();
                g.setColor(Color.getHSBColor(i / (float) pictures.length, 0.5f, 0.9f));
                g.fillRect(0, 0, 120, 60);
                g.dispose();
                ImageIO.write(image, pictures[i].endsWith(".png") ? "png" : "gif", zip);
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static Catalogue loadCatalogue() {
        try (InputStream in = openCatalogue(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Catalogue.class);
        } catch (IOException e) {
            throw new IllegalStateException("cars.json not readable", e);
        }
    }

    private static InputStream openCatalogue() throws IOException {
        InputStream in = CarsApi.class.getResourceAsStream("cars.json");
        if (in != null) {
            return in;
        }
        return new FileInputStream(new File("stubs/server/com/renvadex/stub/server/cars.json"));
    }
}
