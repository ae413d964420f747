package com.renvadex.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Top-ups of a car box's data card and the box's WiFi hotspot, and the orders and payments of the
 * app (saveOrder, payOrder) for every kind of order: "CD" (a data card package, here) and the kinds
 * other areas add with {@link #kind}. A payment goes through WeChat Pay or Alipay, which answer the
 * server on their own: an order stays unpaid until {@link #paid} (what the payment service's notice
 * does; only tests call it). The card packages on sale are in recharge.json beside this class; the
 * card itself (SIM, paid-up dates) is the car's {@link StartApi.Card}, which cardInfo answers.
 */
public class RechargeApi {

    static final String PACKAGES = "/android/carapp/card/appLoadPrepaidCard";
    static final String SAVE_ORDER = "/android/order/orderHandle/saveOrder.json";
    static final String PAY_ORDER = "/android/order/orderHandle/payOrder.json";
    static final String COMMON_COMMAND = "/android/carapp/command/sendCommonCommand.json";

    /**
     * A kind of order: checks a new order (null when it may be made), hears of it once made and
     * does what a payment buys.
     */
    public interface Kind {
        String check(Store.Account member, Order order);

        default void created(Order order) {
        }

        void paid(Order order);
    }

    /** An order of the app; extra is the JSON object the app posted with it. */
    public static class Order {
        public String orderNo;
        public Store.Account member;
        public String bizType;
        public String totalPrice;
        /** "1" Alipay, "2" WeChat Pay: how it was last asked to be paid. */
        public String payType;
        public JsonObject extra;
        public boolean paid;
        public boolean cancelled;
    }

    /** A car box's WiFi hotspot. */
    public static class Hotspot {
        public boolean on;
        public String password = "";
    }

    /** A data card package on sale; fields as RateofFlowBean.ObjBean. */
    static class CardPackage {
        String id;
        String name;
        double salePrice;
        int indate;
    }

    private static final Map<Store, RechargeApi> BY_STORE = Collections.synchronizedMap(new WeakHashMap<Store, RechargeApi>());
    private static final Map<StartApi.Car, Hotspot> HOTSPOTS = Collections.synchronizedMap(new WeakHashMap<StartApi.Car, Hotspot>());

    private final Store store;
    private final List<CardPackage> packages;
    private final Map<String, Kind> kinds = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private int lastOrder;

    RechargeApi(Store store) {
        this.store = store;
        JsonObject data = loadData();
        packages = new Gson().fromJson(data.get("cardPackages"), new TypeToken<List<CardPackage>>() { }.getType());
        kinds.put("CD", new Kind() {
            @Override
            public String check(Store.Account member, Order order) {
                return checkCardOrder(member, order);
            }

            @Override
            public void paid(Order order) {
                cardPaid(order);
            }
        });
        BY_STORE.put(store, this);
    }

    public static RechargeApi of(Store store) {
        return BY_STORE.get(store);
    }

    void register(Map<String, Handler> handlers) {
        handlers.put(PACKAGES, this::packages);
        handlers.put(SAVE_ORDER, this::saveOrder);
        handlers.put(PAY_ORDER, this::payOrder);
        final Handler others = handlers.get(COMMON_COMMAND);
        handlers.put(COMMON_COMMAND, r -> r.text("commandCode").startsWith("YL-WIFI-")
                ? wifi(r) : others != null ? others.handle(r) : Answer.failed("不支持的指令"));
    }

    /** Adds a kind of order (bizType) another area sells. */
    public void kind(String bizType, Kind kind) {
        synchronized (store) {
            kinds.put(bizType, kind);
        }
    }

    public Order order(String orderNo) {
        synchronized (store) {
            return orders.get(orderNo);
        }
    }

    /** The payment service's notice that the order was paid; what the order bought is done. */
    public void paid(String orderNo) {
        synchronized (store) {
            Order o = orders.get(orderNo);
            if (o == null || o.paid || o.cancelled) {
                throw new IllegalStateException("no unpaid order " + orderNo);
            }
            o.paid = true;
            kinds.get(o.bizType).paid(o);
        }
    }

    /** The car's hotspot, off and without a password until the box is told otherwise. */
    public static Hotspot hotspot(StartApi.Car car) {
        synchronized (HOTSPOTS) {
            Hotspot h = HOTSPOTS.get(car);
            if (h == null) {
                h = new Hotspot();
                HOTSPOTS.put(car, h);
            }
            return h;
        }
    }

    /** id: a device of the member's; obj is the packages its data card can be topped up with. */
    Answer packages(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        StartApi.Car car = car(a, r.text("id"));
        if (car == null || car.card == null) {
            return Answer.failed("未查询到流量卡信息");
        }
        return Answer.success("查询成功", packages);
    }

    /** bizType, totalPrice, payType, extra (JSON): obj.orderNo is the new unpaid order. */
    Answer saveOrder(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Kind kind = kinds.get(r.text("bizType"));
        if (kind == null) {
            return Answer.failed("业务类型不正确");
        }
        Order o = new Order();
        o.member = a;
        o.bizType = r.text("bizType");
        o.totalPrice = r.text("totalPrice");
        o.payType = r.text("payType");
        try {
            o.extra = new Gson().fromJson(r.text("extra"), JsonObject.class);
        } catch (RuntimeException e) {
            o.extra = null;
        }
        if (o.extra == null) {
            return Answer.failed("订单信息不完整");
        }
        String refusal = kind.check(a, o);
        if (refusal != null) {
            return Answer.failed(refusal);
        }
        o.orderNo = o.bizType + LocalDate.now().toString().replace("-", "") + String.format("%04d", ++lastOrder);
        orders.put(o.orderNo, o);
        kind.created(o);
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("orderNo", o.orderNo);
        return Answer.success("下单成功", obj);
    }

    /**
     * orderNo, subject, totalPrice, payType ("1" Alipay: obj is the order string for the Alipay
     * SDK; "2" WeChat Pay: obj is the prepay request), methodType. The order is not paid by this.
     */
    Answer payOrder(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Order o = orders.get(r.text("orderNo"));
        if (o == null || o.member != a) {
            return Answer.failed("订单不存在");
        }
        if (o.cancelled) {
            return Answer.failed("订单已取消");
        }
        if (o.paid) {
            return Answer.failed("订单已支付");
        }
        if (!samePrice(o.totalPrice, r.text("totalPrice"))) {
            return Answer.failed("支付金额不正确");
        }
        o.payType = r.text("payType");
        if ("1".equals(o.payType)) {
            return Answer.success("下单成功", "out_trade_no=" + o.orderNo + "&total_amount=" + o.totalPrice
                    + "&subject=" + r.text("subject"));
        }
        if ("2".equals(o.payType)) {
            Map<String, Object> req = new LinkedHashMap<>();
            req.put("appid", "wx-stand-in");
            req.put("partnerid", "stand-in");
            req.put("prepayid", "wx" + o.orderNo);
            req.put("noncestr", Integer.toHexString(o.orderNo.hashCode()));
            req.put("package", "Sign=WXPay");
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.put("sign", Integer.toHexString((o.orderNo + o.totalPrice).hashCode()));
            return Answer.success("下单成功", req);
        }
        return Answer.failed("支付方式不正确");
    }

    /** extra: simNo (the card of one of the member's cars), cardPackageId; totalPrice its price. */
    private String checkCardOrder(Store.Account a, Order o) {
        String simNo = text(o.extra, "simNo");
        StartApi.Car car = null;
        for (StartApi.Car c : StartApi.cars(a)) {
            if (c.card != null && c.card.simNo.equals(simNo)) {
                car = c;
            }
        }
        if (car == null) {
            return "未查询到流量卡信息";
        }
        CardPackage p = cardPackage(text(o.extra, "cardPackageId"));
        if (p == null) {
            return "套餐不存在";
        }
        if (!samePrice(o.totalPrice, String.valueOf(p.salePrice))) {
            return "订单金额不正确";
        }
        return null;
    }

    /** The card's service runs on by the package's months, from its end or from today if it ran out. */
    private void cardPaid(Order o) {
        CardPackage p = cardPackage(text(o.extra, "cardPackageId"));
        for (StartApi.Car c : StartApi.cars(o.member)) {
            if (c.card != null && c.card.simNo.equals(text(o.extra, "simNo"))) {
                LocalDate end = c.card.endTime.isEmpty() ? LocalDate.now() : LocalDate.parse(c.card.endTime);
                if (end.isBefore(LocalDate.now())) {
                    end = LocalDate.now();
                }
                if (c.card.startTime.isEmpty()) {
                    c.card.startTime = LocalDate.now().toString();
                }
                c.card.endTime = end.plusMonths(p.indate).toString();
            }
        }
    }

    /**
     * deviceId, commandCategory, commandCode YL-WIFI-OPEN / YL-WIFI-CLOSE / YL-WIFI-SECURITY (args:
     * the new password, 8-16 letters or digits): the box's hotspot, when the box is online.
     */
    Answer wifi(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        StartApi.Car car = car(a, r.text("deviceId"));
        if (car == null) {
            return Answer.failed("设备不存在");
        }
        if (!car.device.categoryId.equals(r.text("commandCategory"))) {
            return Answer.failed("设备类别不符");
        }
        if (!CarControlApi.state(car).online) {
            return Answer.failed("设备离线，指令下发失败");
        }
        Hotspot h = hotspot(car);
        switch (r.text("commandCode")) {
            case "YL-WIFI-OPEN":
                h.on = true;
                return Answer.success("WiFi已开启");
            case "YL-WIFI-CLOSE":
                h.on = false;
                return Answer.success("WiFi已关闭");
            case "YL-WIFI-SECURITY":
                if (!r.text("args").matches("[A-Za-z0-9]{8,16}")) {
                    return Answer.failed("密码为8-16位数字或字母");
                }
                h.password = r.text("args");
                return Answer.success("WiFi密码修改成功");
            default:
                return Answer.failed("不支持的指令");
        }
    }

    private CardPackage cardPackage(String id) {
        for (CardPackage p : packages) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    private static StartApi.Car car(Store.Account a, String deviceId) {
        for (StartApi.Car c : StartApi.cars(a)) {
            if (!deviceId.isEmpty() && c.dId.equals(deviceId)) {
                return c;
            }
        }
        return null;
    }

    static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    static boolean samePrice(String a, String b) {
        try {
            return Math.abs(Double.parseDouble(a) - Double.parseDouble(b)) < 0.005;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    /** recharge.json from the class path, or from its place in the source tree. */
    private static JsonObject loadData() {
        try (InputStream in = RechargeApi.class.getResourceAsStream("recharge.json")) {
            if (in != null) {
                return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        File file = new File("stubs/server/com/renvadex/stub/server/recharge.json");
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("recharge.json not found (" + file.getAbsolutePath() + ")", e);
        }
    }
}
