package com.renvadex.stub.server;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The safety paths: the member's gesture (security) password and bound phone serial, its check,
 * and the SMS code that lets a forgotten gesture be reset. The security settings are the member's
 * {@link StartApi.Security}, the same ones getSecurityInfo answers. Also the pairing of a remote key
 * (OBD-KEY-PAIRTIME-SET) or RF transmitter (OBD-RF-PAIRTIME-SET): the car's box opens a pairing
 * window of args seconds; registered last ({@link #registerCommands}), handing other commands on.
 */
public class SafetyApi {

    static final String SET_SECURITY = "/android/shopapp/member/setSecurityInfo";
    static final String CHECK_SECURITY = "/android/shopapp/member/checkSecurityPwd";
    static final String SMS_SECURITY = "/android/shopapp/member/smsModifySecurityPwd";
    static final String CUSTOM_SETTING = "/android/sysapp/member/customSetting";
    static final String COMMON_COMMAND = "/android/carapp/command/sendCommonCommand.json";

    /** Each car's open pairing windows: "KEY" or "RF" to the time the window closes. */
    private static final Map<StartApi.Car, Map<String, LocalDateTime>> PAIRING =
            Collections.synchronizedMap(new WeakHashMap<StartApi.Car, Map<String, LocalDateTime>>());

    private final Store store;

    SafetyApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Handler> handlers) {
        handlers.put(SET_SECURITY, this::setSecurity);
        handlers.put(CHECK_SECURITY, this::checkSecurity);
        handlers.put(SMS_SECURITY, this::smsSecurity);
        handlers.put(CUSTOM_SETTING, this::customSetting);
    }

    /** Stores what was posted of serialNo and securityPwd; a field not posted stays as it was. */
    Answer setSecurity(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        StartApi.Security security = StartApi.member(a).security;
        if (r.param("serialNo") != null) {
            security.serialNo = r.param("serialNo");
        }
        if (r.param("securityPwd") != null) {
            security.securityPwd = r.param("securityPwd");
        }
        return Answer.success("成功！");
    }

    /** Success when securityPwd is the member's security password. */
    Answer checkSecurity(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        String saved = StartApi.member(a).security.securityPwd;
        if (saved.isEmpty()) {
            return Answer.failed("未设置安全密码");
        }
        if (!saved.equals(r.text("securityPwd"))) {
            return Answer.failed("安全密码不正确");
        }
        return Answer.success("成功！");
    }

    /** Sends a code to the member's own phone; obj is the code, which the app compares with what is typed. */
    Answer smsSecurity(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        if (!r.text("tele").equals(a.account) && !r.text("tele").equals(a.phone)) {
            return Answer.failed("手机号不是本账号的");
        }
        String code = store.sendCode(r.text("tele"), "securityPwd");
        if (code == null) {
            return Answer.failed("今日短信已达上限");
        }
        return Answer.success("发送成功", code);
    }

    /** type 1: hide the member's driving trail (settingValue 1) or show it (0); the member data's sTravel. */
    Answer customSetting(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        String value = r.text("settingValue");
        if (!"1".equals(r.text("type")) || !(value.equals("0") || value.equals("1"))) {
            return Answer.failed("设置项不正确");
        }
        a.sTravel = Integer.parseInt(value);
        return Answer.success("设置成功");
    }

    /** Registers the pairing commands over the handler of the common commands registered before. */
    void registerCommands(Map<String, Handler> handlers) {
        final Handler others = handlers.get(COMMON_COMMAND);
        handlers.put(COMMON_COMMAND, r -> r.text("commandCode").matches("OBD-(KEY|RF)-PAIRTIME-SET")
                ? pair(r) : others != null ? others.handle(r) : Answer.failed("不支持的指令"));
    }

    /** The pairing windows the car's box has opened ("KEY", "RF" to their end); empty before any. */
    public static Map<String, LocalDateTime> pairing(StartApi.Car car) {
        synchronized (PAIRING) {
            Map<String, LocalDateTime> windows = PAIRING.get(car);
            if (windows == null) {
                windows = new LinkedHashMap<>();
                PAIRING.put(car, windows);
            }
            return windows;
        }
    }

    /** deviceId, commandCategory (the box's type), args (seconds): the box opens its pairing window. */
    Answer pair(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        StartApi.Car car = null;
        for (StartApi.Car c : StartApi.cars(a)) {
            if (c.dId.equals(r.text("deviceId"))) {
                car = c;
            }
        }
        if (car == null) {
            return Answer.failed("设备不存在");
        }
        if (!car.device.categoryId.equals(r.text("commandCategory"))) {
            return Answer.failed("设备类别不符");
        }
        if (!CarControlApi.state(car).online) {
            return Answer.failed("设备离线，指令下发失败");
        }
        int seconds;
        try {
            seconds = Integer.parseInt(r.text("args"));
        } catch (NumberFormatException e) {
            return Answer.failed("参数错误");
        }
        String kind = r.text("commandCode").startsWith("OBD-KEY") ? "KEY" : "RF";
        pairing(car).put(kind, LocalDateTime.now().plusSeconds(seconds));
        return Answer.success("指令下发成功");
    }
}
