package com.renvadex.stub.server;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the main screen and its three tabs ask for when they start: the member's cars and their SIM
 * cards, the security settings, points, the app's custom info and parameters, the latest app
 * version, the server's timestamp, the phone's info and push id, the home banner and the news list.
 * <p>
 * A member's state lives in a {@link MemberState} held per {@link Store.Account} (weakly, so it goes
 * with the server that made the account): other areas fill it, e.g. a car is added with
 * {@code StartApi.cars(account).add(car)}; {@link #member(Store.Account)} gives the rest.
 */
public class StartApi {

    static final String CAR_LIST = "/android/carapp/carInf/queryCarInf";
    static final String CARD_INFO = "/android/carapp/card/cardInfo";
    static final String TIMESTAMP = "/android/carapp/command/getTimestamp.json";
    static final String POINTS = "/android/pointapp/pointAccount/selectPointAccount.json";
    static final String AD_POSITION = "/android/shopapp/adPosition/getAdPosition.json";
    static final String SECURITY_INFO = "/android/shopapp/member/getSecurityInfo";
    static final String INFORMATION = "/android/socialApp/information/list.json";
    static final String CUSTOM_INFO = "/android/sysapp/appCustom/queryAppCustomInfo.json";
    static final String CUSTOM_PARAM = "/android/sysapp/appCustom/queryAppCustomParam.json";
    static final String PUSH_ID = "/android/sysapp/appPushSet/setPushDeviceID";
    static final String MOBILE_INFO = "/android/sysapp/mobile/create.json";
    static final String APP_VERSION = "/download/crj/appversions.json";

    /** A member's car; fields as the app's CarBean (the car list's JSON). */
    public static class Car {
        public String id = "";
        public String carNumber = "";
        /** The id of the device (the box) fitted in the car. */
        public String dId = "";
        public String cpName = "";
        public String cpId = "";
        public String cxName = "";
        public String cxId = "";
        public String cxgName = "";
        public String cxgId = "";
        public String logoPath = "";
        public Device device = new Device();
        public String bluetoothMac = "";
        public int hasSeriesImg;
        public int receive;
        /** The device's SIM card; not part of the car list. */
        public transient Card card;
    }

    /** The device of a car; fields as CarBean.Device. */
    public static class Device {
        public String bindTime = "";
        /** The device type, e.g. "Y-OBD-..." or one containing "NP". */
        public String categoryId = "";
        public int controller;
        public String versionNo = "";
        public String newVersionNo = "";
        public String newRemark = "";
        public String bluetoothName = "";
    }

    /** A device's SIM card and its paid-up service time (dates "yyyy-MM-dd"). */
    public static class Card {
        public String simNo = "";
        public String startTime = "";
        public String endTime = "";
    }

    /** The member's security settings; fields as SafeSetUpBean.ObjBean. Empty until set. */
    public static class Security {
        public String serialNo = "";
        public String securityPwd = "";
        public String question = "";
    }

    /** What the server keeps of one member for these paths. */
    public static class MemberState {
        public final List<Car> cars = new ArrayList<>();
        public final Security security = new Security();
        public int totalPoint;
        /** The phone's info as last uploaded (mobileModel, imei, sysVersion, appVersion...). */
        public final Map<String, String> mobile = new LinkedHashMap<>();
    }

    private static final Map<Store.Account, MemberState> MEMBERS =
            Collections.synchronizedMap(new WeakHashMap<Store.Account, MemberState>());

    /** The member's state, made empty on first use. */
    public static MemberState member(Store.Account account) {
        synchronized (MEMBERS) {
            MemberState state = MEMBERS.get(account);
            if (state == null) {
                state = new MemberState();
                MEMBERS.put(account, state);
            }
            return state;
        }
    }

    /** The member's cars, in the order the car list shows them; empty until a car is added. */
    public static List<Car> cars(Store.Account account) {
        return member(account).cars;
    }

    /** The obj of the app-version answer; fields as AppVersionBean. */
    static class Version {
        int versionCode;
        String versionName;
        String content;
        String versionUpdate;
        String downloadUrl;
    }

    private final Store store;
    /** The latest version the server offers: the one of the app's build (see {@link #builtVersion()}). */
    private final Version latest = builtVersion();

    StartApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Handler> handlers) {
        handlers.put(CAR_LIST, this::carList);
        handlers.put(CARD_INFO, this::cardInfo);
        handlers.put(TIMESTAMP, this::timestamp);
        handlers.put(POINTS, this::points);
        handlers.put(AD_POSITION, this::adPosition);
        handlers.put(SECURITY_INFO, this::securityInfo);
        handlers.put(INFORMATION, this::information);
        handlers.put(CUSTOM_INFO, this::customInfo);
        handlers.put(CUSTOM_PARAM, this::customParam);
        handlers.put(PUSH_ID, this::pushId);
        handlers.put(MOBILE_INFO, this::mobileInfo);
        handlers.put(APP_VERSION, this::appVersion);
    }

    /** app_member_sid: obj is the member's cars. */
    Answer carList(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        return Answer.success("查询成功", new ArrayList<>(cars(a)));
    }

    /** app_member_sid, deviceId: the SIM card of the member's device, with the days of service left. */
    Answer cardInfo(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        String deviceId = r.text("deviceId");
        for (Car car : cars(a)) {
            if (!deviceId.isEmpty() && deviceId.equals(car.dId) && car.card != null) {
                Map<String, Object> obj = new LinkedHashMap<>();
                obj.put("simNo", car.card.simNo);
                obj.put("startTime", car.card.startTime);
                obj.put("endTime", car.card.endTime);
                obj.put("days", car.card.endTime.isEmpty() ? 0
                        : ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(car.card.endTime)));
                return Answer.success("查询成功", obj);
            }
        }
        return Answer.failed("未查询到流量卡信息");
    }

    /** obj is the server's time in milliseconds, which signed requests carry back. */
    Answer timestamp(Request r) {
        return Answer.success("获取成功", String.valueOf(System.currentTimeMillis()));
    }

    /** member.id: obj.totalPoint is the member's points. */
    Answer points(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("totalPoint", member(a).totalPoint);
        return Answer.success("查询成功", obj);
    }

    /** id: the ads of the ad position; this server has no ads published. */
    Answer adPosition(Request r) {
        if (r.text("id").isEmpty()) {
            return Answer.failed("广告位不存在");
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("id", r.text("id"));
        obj.put("adList", new ArrayList<>());
        return Answer.success("查询成功", obj);
    }

    /** obj is the member's security settings (empty fields until they are set). */
    Answer securityInfo(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        return Answer.success("查询成功", member(a).security);
    }

    /** page: a page of the published news; this server has none published. */
    Answer information(Request r) {
        if (store.session(r.param("app_member_sid")) == null) {
            return Answer.noSession();
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("rows", new ArrayList<>());
        obj.put("tatolPage", 0);
        return Answer.success("查询成功", obj);
    }

    /** The member's organisation has no custom name, logo or ads: the app shows its own. */
    Answer customInfo(Request r) {
        if (store.session(r.param("app_member_sid")) == null) {
            return Answer.noSession();
        }
        return Answer.success("查询成功", new LinkedHashMap<String, Object>());
    }

    /** The app's dynamic parameters: no temperature report interval is set. */
    Answer customParam(Request r) {
        if (store.session(r.param("app_member_sid")) == null) {
            return Answer.noSession();
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("temperatureIntervalTime", 0);
        return Answer.success("查询成功", obj);
    }

    /** deviceID, orgId: pushes for the member go to this device from now on. */
    Answer pushId(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        if (r.text("deviceID").isEmpty()) {
            return Answer.failed("设备号不能为空");
        }
        a.deviceId = r.text("deviceID");
        return Answer.success("绑定成功");
    }

    /** mobileModel, imei, screenSize, pixelDensity, sysVersion, sysSoftVersion, appVersion: kept. */
    Answer mobileInfo(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Map<String, String> mobile = member(a).mobile;
        mobile.clear();
        mobile.putAll(r.params());
        mobile.remove("app_member_sid");
        return Answer.success("上传成功");
    }

    /** obj is the latest version of the app. */
    Answer appVersion(Request r) {
        return Answer.success("查询成功", latest);
    }

    /**
     * The version of the app the build made, read from the manifest the build's test config names
     * (com/android/tools/test_config.properties on the class path): the server offers nothing newer
     * than what is installed. Version 0 when the manifest can't be read.
     */
    static Version builtVersion() {
        Version v = new Version();
        v.versionCode = 0;
        v.versionName = "";
        v.content = "";
        v.versionUpdate = "0";
        v.downloadUrl = "";
        try (InputStream in = StartApi.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            if (in == null) {
                return v;
            }
            Properties config = new Properties();
            config.load(in);
            String manifest = new String(Files.readAllBytes(
                    new File(config.getProperty("android_merged_manifest", "")).toPath()), StandardCharsets.UTF_8);
            Matcher code = Pattern.compile("android:versionCode=\"(\\d+)\"").matcher(manifest);
            Matcher name = Pattern.compile("android:versionName=\"([^\"]*)\"").matcher(manifest);
            if (code.find()) {
                v.versionCode = Integer.parseInt(code.group(1));
            }
            if (name.find()) {
                v.versionName = name.group(1);
            }
        } catch (IOException | RuntimeException e) {
            // keeps version 0
        }
        return v;
    }
}
