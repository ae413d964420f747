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
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Car-theft insurance: the member's document photos (ID card front and back, driving permit), the
 * packages on sale (insurance.json beside this class, with the insurer's claim phones), a policy
 * bought through an order of kind "TI" ({@link RechargeApi}: pending payment until the payment
 * service's notice) or with a code the insurer issued ({@link #issueCode}, good once), the
 * insurer's review ({@link #review}), a resubmission after a refusal and the cancelling of an
 * unpaid policy. Policy status: 1 awaiting payment, 2 under review, 3 refused, 4 insured; payMent
 * 1 Alipay, 2 WeChat Pay, 4 a code.
 */
public class InsuranceApi {

    static final String ID_CARD = "/android/papersapp/idCardInfo/uploadSave";
    static final String PERMIT = "/android/papersapp/drivingPermit/uploadSave";
    static final String ORDER = "/android/insureapp/theft/queryOrderDetail.json";
    static final String CODE = "/android/insureapp/theft/couponPay";
    static final String PACKAGES = "/android/insureapp/theft/list";
    static final String RESUBMIT = "/android/insureapp/theft/resetExamine";
    /** As the app sends it (".jso"). */
    static final String CANCEL = "/android/order/orderHandle/cancelOrder.jso";

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A package on sale; fields as PackageListBean.ObjBean, with the texts a policy shows. */
    static class Package {
        String id;
        String valueSection;
        String validityPeriod;
        String salePrice;
        transient String vehicleValue;
        transient int years;
    }

    /** The photos a member uploaded last: their paths on this server. */
    public static class Documents {
        public String idFrontPath;
        public String idBackPath;
        public String permitPath;
        public final Map<String, byte[]> files = new HashMap<>();

        boolean complete() {
            return idFrontPath != null && idBackPath != null && permitPath != null;
        }
    }

    /** A policy; fields as InsuranceDetailBean.ObjBean.DetailObjBean. */
    public static class Policy {
        public String orderNo;
        public String carNo;
        public String ownerName;
        public String idFrontPath;
        public String idBackPath;
        public String permitPath;
        public String effectiveDate;
        public String terminationDate;
        public String createTime;
        public String validityPeriod;
        public String vehicleValue;
        public String remark;
        public double cost;
        public int status;
        transient Store.Account member;
        transient String carId;
        transient int years;
        transient int payMent;
        transient String couponCode;
        transient boolean cancelled;
    }

    private static final Map<Store, InsuranceApi> BY_STORE = Collections.synchronizedMap(new WeakHashMap<Store, InsuranceApi>());

    private final Store store;
    private final String phone;
    private final List<Package> packages;
    private final Map<Store.Account, Documents> documents = new HashMap<>();
    private final List<Policy> policies = new ArrayList<>();
    /** Issued codes to the package each stands for; a code leaves once used. */
    private final Map<String, String> codes = new LinkedHashMap<>();
    private int lastUpload;
    private int lastPolicy;

    InsuranceApi(Store store) {
        this.store = store;
        JsonObject data = loadData();
        phone = data.get("phone").getAsString();
        packages = new ArrayList<>();
        for (JsonObject o : new Gson().<List<JsonObject>>fromJson(data.get("packages"), new TypeToken<List<JsonObject>>() { }.getType())) {
            Package p = new Gson().fromJson(o, Package.class);
            p.vehicleValue = o.get("vehicleValue").getAsString();
            p.years = o.get("years").getAsInt();
            packages.add(p);
        }
        BY_STORE.put(store, this);
    }

    public static InsuranceApi of(Store store) {
        return BY_STORE.get(store);
    }

    /** After RechargeApi: the policies are orders of kind "TI" there. */
    void register(Map<String, Handler> handlers) {
        handlers.put(ID_CARD, this::idCard);
        handlers.put(PERMIT, this::permit);
        handlers.put(ORDER, this::order);
        handlers.put(CODE, this::code);
        handlers.put(PACKAGES, this::packages);
        handlers.put(RESUBMIT, this::resubmit);
        handlers.put(CANCEL, this::cancel);
        RechargeApi.of(store).kind("TI", new RechargeApi.Kind() {
            @Override
            public String check(Store.Account member, RechargeApi.Order order) {
                Package p = pack(RechargeApi.text(order.extra, "subjectId"));
                if (p == null) {
                    return "套餐不存在";
                }
                if (!RechargeApi.samePrice(order.totalPrice, p.salePrice)) {
                    return "订单金额不正确";
                }
                return canInsure(member, RechargeApi.text(order.extra, "carId"), RechargeApi.text(order.extra, "owner"));
            }

            @Override
            public void created(RechargeApi.Order order) {
                Policy policy = newPolicy(order.member, RechargeApi.text(order.extra, "carId"),
                        RechargeApi.text(order.extra, "carNo"), RechargeApi.text(order.extra, "owner"),
                        pack(RechargeApi.text(order.extra, "subjectId")));
                policy.orderNo = order.orderNo;
                policy.status = 1;
            }

            @Override
            public void paid(RechargeApi.Order order) {
                Policy policy = policy(order.orderNo);
                policy.payMent = Integer.parseInt(order.payType);
                policy.status = 2;
            }
        });
    }

    /** The insurer hands out a code for the package (e.g. "t21"), good for one policy. */
    public String issueCode(String packageId) {
        synchronized (store) {
            String code = String.format("TI%08d", Math.abs((packageId + codes.size() + System.nanoTime()).hashCode()) % 100000000);
            codes.put(code, packageId);
            return code;
        }
    }

    /** The insurer's review of a policy under review: insured from tomorrow, or refused with a remark. */
    public void review(String orderNo, boolean insured, String remark) {
        synchronized (store) {
            Policy p = policy(orderNo);
            if (p == null || p.status != 2) {
                throw new IllegalStateException("no policy under review: " + orderNo);
            }
            if (insured) {
                p.status = 4;
                p.effectiveDate = LocalDate.now().plusDays(1).toString();
                p.terminationDate = LocalDate.now().plusDays(1).plusYears(p.years).toString();
            } else {
                p.status = 3;
                p.remark = remark;
            }
        }
    }

    /** The car's policy (the last one not cancelled), or null. */
    public Policy policyOf(String carId) {
        synchronized (store) {
            Policy found = null;
            for (Policy p : policies) {
                if (p.carId.equals(carId) && !p.cancelled) {
                    found = p;
                }
            }
            return found;
        }
    }

    public Documents documents(Store.Account a) {
        synchronized (store) {
            Documents d = documents.get(a);
            if (d == null) {
                d = new Documents();
                documents.put(a, d);
            }
            return d;
        }
    }

    /** frontImg and/or backImg: the ID card's photos. */
    Answer idCard(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Request.Part front = r.file("frontImg");
        Request.Part back = r.file("backImg");
        if ((front == null || front.bytes.length == 0) && (back == null || back.bytes.length == 0)) {
            return Answer.failed("请上传身份证照片");
        }
        Documents d = documents(a);
        if (front != null && front.bytes.length > 0) {
            d.idFrontPath = keep(d, "idcard", front);
        }
        if (back != null && back.bytes.length > 0) {
            d.idBackPath = keep(d, "idcard", back);
        }
        return Answer.success("上传成功");
    }

    /** carNumber, file: the driving permit's photo. */
    Answer permit(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Request.Part file = r.file("file");
        if (file == null || file.bytes.length == 0) {
            return Answer.failed("请上传行驶证照片");
        }
        Documents d = documents(a);
        d.permitPath = keep(d, "permit", file);
        return Answer.success("上传成功");
    }

    /** carId: the car's policy (obj absent when it has none). */
    Answer order(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Policy p = policyOf(r.text("carId"));
        if (p == null || p.member != a) {
            return Answer.success("暂无保单");
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("payMent", p.payMent);
        obj.put("couponCode", p.couponCode);
        obj.put("phone", phone);
        obj.put("detail", p);
        return Answer.success("查询成功", obj);
    }

    /** carId, carNo, owner, code: a policy paid with the code, straight to review. */
    Answer code(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        String packageId = codes.get(r.text("code"));
        if (packageId == null) {
            return Answer.failed("兑换码无效或已使用");
        }
        String refusal = canInsure(a, r.text("carId"), r.text("owner"));
        if (refusal != null) {
            return Answer.failed(refusal);
        }
        codes.remove(r.text("code"));
        Policy p = newPolicy(a, r.text("carId"), r.text("carNo"), r.text("owner"), pack(packageId));
        p.orderNo = "TI" + LocalDate.now().toString().replace("-", "") + "C" + String.format("%04d", ++lastPolicy);
        p.cost = 0;
        p.couponCode = r.text("code");
        p.payMent = 4;
        p.status = 2;
        return Answer.success("兑换成功");
    }

    /** The packages on sale. */
    Answer packages(Request r) {
        if (store.session(r.param("app_member_sid")) == null) {
            return Answer.noSession();
        }
        return Answer.success("查询成功", packages);
    }

    /** orderNo, carNo, ownerName: a refused policy goes back to review with the latest photos. */
    Answer resubmit(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Policy p = policy(r.text("orderNo"));
        if (p == null || p.member != a || p.cancelled) {
            return Answer.failed("订单不存在");
        }
        if (p.status != 3) {
            return Answer.failed("订单不在审核未通过状态");
        }
        if (r.text("ownerName").trim().isEmpty()) {
            return Answer.failed("请输入您的真实姓名");
        }
        Documents d = documents(a);
        p.ownerName = r.text("ownerName").trim();
        p.idFrontPath = d.idFrontPath != null ? d.idFrontPath : p.idFrontPath;
        p.idBackPath = d.idBackPath != null ? d.idBackPath : p.idBackPath;
        p.permitPath = d.permitPath != null ? d.permitPath : p.permitPath;
        p.remark = null;
        p.status = 2;
        return Answer.success("提交成功");
    }

    /** orderNo: an unpaid policy and its order are cancelled. */
    Answer cancel(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Policy p = policy(r.text("orderNo"));
        if (p == null || p.member != a || p.cancelled) {
            return Answer.failed("订单不存在");
        }
        if (p.status != 1) {
            return Answer.failed("只能取消待付款的订单");
        }
        p.cancelled = true;
        RechargeApi.Order order = RechargeApi.of(store).order(p.orderNo);
        if (order != null) {
            order.cancelled = true;
        }
        return Answer.success("订单已取消");
    }

    /** Null when the member may insure the car: the car is theirs, named, photos complete, no open policy. */
    private String canInsure(Store.Account a, String carId, String owner) {
        StartApi.Car car = null;
        for (StartApi.Car c : StartApi.cars(a)) {
            if (c.id.equals(carId)) {
                car = c;
            }
        }
        if (car == null) {
            return "车辆不存在";
        }
        if (owner.trim().isEmpty()) {
            return "请输入您的真实姓名";
        }
        if (!documents(a).complete()) {
            return "请先完善证件信息";
        }
        if (policyOf(carId) != null) {
            return "该车辆已有保单";
        }
        return null;
    }

    private Policy newPolicy(Store.Account a, String carId, String carNo, String owner, Package pack) {
        Documents d = documents(a);
        Policy p = new Policy();
        p.member = a;
        p.carId = carId;
        p.carNo = carNo;
        p.ownerName = owner.trim();
        p.idFrontPath = d.idFrontPath;
        p.idBackPath = d.idBackPath;
        p.permitPath = d.permitPath;
        p.createTime = LocalDateTime.now().format(TIME);
        p.vehicleValue = pack.vehicleValue;
        p.validityPeriod = pack.years + "年";
        p.years = pack.years;
        p.cost = Double.parseDouble(pack.salePrice);
        policies.add(p);
        return p;
    }

    private Policy policy(String orderNo) {
        for (Policy p : policies) {
            if (p.orderNo != null && p.orderNo.equals(orderNo)) {
                return p;
            }
        }
        return null;
    }

    private Package pack(String id) {
        for (Package p : packages) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    private String keep(Documents d, String kind, Request.Part part) {
        String path = "upload/" + kind + "/" + (++lastUpload) + ".jpg";
        d.files.put(path, part.bytes);
        return path;
    }

    /** insurance.json from the class path, or from its place in the source tree. */
    private static JsonObject loadData() {
        try (InputStream in = InsuranceApi.class.getResourceAsStream("insurance.json")) {
            if (in != null) {
                return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        File file = new File("stubs/server/com/renvadex/stub/server/insurance.json");
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("insurance.json not found (" + file.getAbsolutePath() + ")", e);
        }
    }
}
