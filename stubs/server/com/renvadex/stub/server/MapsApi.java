package com.renvadex.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps, navigation and voice: the car's electronic fence, the running shares of the car's
 * position, the service points near a place, and the member's voice keywords.
 * <ul>
 * <li>Where the car is and sharing its position are CarControlApi's (the car's state, and
 * shareLocationSet); the shares it keeps are listed and closed here.</li>
 * <li>Fences are kept per car (deviceId, one of the member's cars); keywords per member and
 * type.</li>
 * <li>The service points (rescue stations, car-beauty shops) are the server's own list, in
 * maps.json beside this class on the class path: {"rescue"|"carBeauty": {"baiduFlag", "list":
 * [{name, address, phone, latitude, longitude}]}}; a query answers those within 5 km, nearest
 * first.</li>
 * </ul>
 */
public class MapsApi {

    static final String FENCE_SHOW = "/android/carapp/electronpen/appShowElectronPen";
    static final String FENCE_ADD = "/android/carapp/electronpen/appAddElectronPen";
    static final String FENCE_DELETE = "/android/carapp/electronpen/appDelElectronPen";
    static final String SHARE_LIST = "/android/carh5/carShareLocation/appSelectShareList";
    static final String SHARE_CLOSE = "/android/carh5/carShareLocation/appCloseShareTime";
    static final String RESCUE = "/android/sysapp/apporg/listRescue.json";
    static final String CAR_BEAUTY = "/android/sysapp/apporg/listCarBeauty.json";
    static final String KEYWORDS_SAVE = "/android/car/voice/saveOrUpdate.json";
    static final String KEYWORDS_QUERY = "/android/car/voice/query.json";
    static final String KEYWORDS_ALL = "/android/car/voice/queryAllKeywords.json";

    /** A fence's radius in metres: the app offers 1 to 1000 km. */
    static final int MIN_RADIUS = 1000;
    static final int MAX_RADIUS = 1000 * 1000;
    /** How far from the asked point a service point may lie. */
    static final double NEAR_METRES = 5000;

    /** A fence; fields as the app's ElectronicFenceBean (plus what the app sends). */
    static class Fence {
        String name;
        double lat;
        double lon;
        int radius;
        int rangeIn;
        int rangeOut;
    }

    /** A keyword group; fields as KeywordsBean.ObjBean. */
    static class Keywords {
        String id;
        String keywords;
        int type;
    }

    /** A service point list; fields as NewJiuYuanBean.ObjBean. */
    static class ServicePoints {
        int baiduFlag;
        List<ServicePoint> list = new ArrayList<>();
    }

    static class ServicePoint {
        String name;
        String address;
        String phone;
        double latitude;
        double longitude;
    }

    private final Store store;
    /** deviceId to the car's fence */
    private final Map<String, Fence> fences = new LinkedHashMap<>();
    /** member id + "/" + type to the member's group of that type */
    private final Map<String, Keywords> keywords = new LinkedHashMap<>();
    private int lastId;

    MapsApi(Store store) {
        this.store = store;
    }

    void register(Map<String, Handler> handlers) {
        handlers.put(FENCE_SHOW, this::fenceShow);
        handlers.put(FENCE_ADD, this::fenceAdd);
        handlers.put(FENCE_DELETE, this::fenceDelete);
        handlers.put(SHARE_LIST, this::shareList);
        handlers.put(SHARE_CLOSE, this::shareClose);
        handlers.put(RESCUE, r -> servicePoints(r, "rescue"));
        handlers.put(CAR_BEAUTY, r -> servicePoints(r, "carBeauty"));
        handlers.put(KEYWORDS_SAVE, this::keywordsSave);
        handlers.put(KEYWORDS_QUERY, this::keywordsQuery);
        handlers.put(KEYWORDS_ALL, this::keywordsAll);
    }

    /** deviceId: obj is the car's fence; with none set, a fence without a name. */
    Answer fenceShow(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        if (car(a, r.text("deviceId")) == null) {
            return Answer.failed("设备不存在");
        }
        // no fence: an empty one, without a name
        return Answer.success("查询成功", fences.getOrDefault(r.text("deviceId"), new Fence()));
    }

    /** deviceId, name, rangeOut, rangeIn, radius (m), lon, lat: sets the car's fence. */
    Answer fenceAdd(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        String deviceId = r.text("deviceId");
        if (car(a, deviceId) == null) {
            return Answer.failed("设备不存在");
        }
        Fence f = new Fence();
        f.name = r.text("name").trim();
        f.radius = (int) parse(r.text("radius"));
        f.lat = parse(r.text("lat"));
        f.lon = parse(r.text("lon"));
        f.rangeIn = (int) parse(r.text("rangeIn"));
        f.rangeOut = (int) parse(r.text("rangeOut"));
        if (f.name.isEmpty()) {
            return Answer.failed("请输入围栏名称");
        }
        if (!(f.radius >= MIN_RADIUS && f.radius <= MAX_RADIUS)) {
            return Answer.failed("围栏半径超出范围");
        }
        if (Double.isNaN(f.lat) || Double.isNaN(f.lon) || Math.abs(f.lat) > 90 || Math.abs(f.lon) > 180
                || (f.lat == 0 && f.lon == 0)) {
            return Answer.failed("围栏位置无效");
        }
        fences.put(deviceId, f);
        return Answer.success("添加成功");
    }

    /** deviceId: removes the car's fence. */
    Answer fenceDelete(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        if (car(a, r.text("deviceId")) == null || fences.remove(r.text("deviceId")) == null) {
            return Answer.failed("没有电子围栏");
        }
        return Answer.success("删除成功");
    }

    /** deviceId: obj lists the car's position shares still running, soonest end first. */
    Answer shareList(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        StartApi.Car car = car(a, r.text("deviceId"));
        if (car == null) {
            return Answer.failed("设备不存在");
        }
        LocalDateTime now = LocalDateTime.now();
        List<CarControlApi.Share> running = new ArrayList<>();
        for (CarControlApi.Share s : CarControlApi.state(car).positionShares) {
            if (s.end.isAfter(now)) {
                running.add(s);
            }
        }
        running.sort(Comparator.comparing(s -> s.end));
        return Answer.success("查询成功", running);
    }

    /** id: ends one of the member's position shares at once. */
    Answer shareClose(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        for (StartApi.Car car : StartApi.cars(a)) {
            if (CarControlApi.state(car).positionShares.removeIf(s -> s.id.equals(r.text("id")))) {
                return Answer.success("关闭成功");
            }
        }
        return Answer.failed("分享不存在");
    }

    /** lon, lat, deviceNo: obj is the list's baiduFlag and its points within 5 km, nearest first. */
    Answer servicePoints(Request r, String kind) {
        if (store.session(r.param("app_member_sid")) == null) {
            return Answer.noSession();
        }
        final double lat = parse(r.text("lat"));
        final double lon = parse(r.text("lon"));
        if (Double.isNaN(lat) || Double.isNaN(lon)) {
            return Answer.failed("缺少位置");
        }
        ServicePoints all = loadServicePoints().get(kind);
        ServicePoints near = new ServicePoints();
        if (all != null) {
            near.baiduFlag = all.baiduFlag;
            for (ServicePoint p : all.list) {
                if (metres(lat, lon, p.latitude, p.longitude) <= NEAR_METRES) {
                    near.list.add(p);
                }
            }
        }
        near.list.sort(Comparator.comparingDouble(p -> metres(lat, lon, p.latitude, p.longitude)));
        return Answer.success("查询成功", near);
    }

    /** type (1-10), keywords ("-" between words), id when changing the member's group. */
    Answer keywordsSave(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        int type = (int) parse(r.text("type"));
        String words = r.text("keywords").trim();
        if (type < 1 || type > 10) {
            return Answer.failed("类型无效");
        }
        if (words.isEmpty()) {
            return Answer.failed("关键字不能为空");
        }
        Keywords k = keywords.get(a.id + "/" + type);
        String id = r.param("id");
        if (id != null && (k == null || !k.id.equals(id))) {
            return Answer.failed("关键字不存在");
        }
        if (k == null) {
            k = new Keywords();
            k.id = String.valueOf(++lastId);
            k.type = type;
            keywords.put(a.id + "/" + type, k);
        }
        k.keywords = words;
        // the app reads this answer as PublishBean, whose obj is a string
        return Answer.success("保存成功", k.id);
    }

    /** type: obj is the member's group of that type; none answers without obj. */
    Answer keywordsQuery(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        return Answer.success("查询成功", keywords.get(a.id + "/" + r.text("type")));
    }

    /** obj lists the member's groups. */
    Answer keywordsAll(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        List<Keywords> mine = new ArrayList<>();
        for (Map.Entry<String, Keywords> e : keywords.entrySet()) {
            if (e.getKey().startsWith(a.id + "/")) {
                mine.add(e.getValue());
            }
        }
        return Answer.success("查询成功", mine);
    }

    /** The member's car whose box is deviceId, or null. */
    private static StartApi.Car car(Store.Account a, String deviceId) {
        for (StartApi.Car car : StartApi.cars(a)) {
            if (!deviceId.isEmpty() && deviceId.equals(car.dId)) {
                return car;
            }
        }
        return null;
    }

    private static Map<String, ServicePoints> loadServicePoints() {
        try (InputStream in = MapsApi.class.getResourceAsStream("maps.json")) {
            if (in == null) {
                return new LinkedHashMap<>();
            }
            Gson gson = new Gson();
            JsonObject o = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            Map<String, ServicePoints> lists = new LinkedHashMap<>();
            for (String kind : o.keySet()) {
                lists.put(kind, gson.fromJson(o.get(kind), ServicePoints.class));
            }
            return lists;
        } catch (IOException e) {
            throw new IllegalStateException("maps.json unreadable", e);
        }
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static double parse(String value) {
        if (value == null) {
            return Double.NaN;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
