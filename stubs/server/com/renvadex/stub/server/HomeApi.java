package com.renvadex.stub.server;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The home tab's backend: the banner, car news with likes and reads, the member's points (account,
 * history, exchange), the car's last trip, the violation-query page, customer-service call backs,
 * the app versions on offer with their download, and the audio service (tags, albums, tracks and
 * their audio) that the Ximalaya stand-in asks. Reference lists (banners, news, audio, car models)
 * come from home.json on the test class path; the rest is kept from what was posted, or, for what
 * the car box and the operator would send (trips, points earned, a new release), from the methods
 * a test calls.
 */
public class HomeApi {

    static final String BANNER = "/android/shopapp/adPosition/getAdPosition.json";
    static final String NEWS = "/android/socialApp/information/list.json";
    static final String NEWS_TOP = "/android/socialApp/information/top.json";
    static final String NEWS_LIKE_OR_READ = "/android/socialApp/information/infoLikeOrRead.json";
    static final String POINTS = "/android/pointapp/pointAccount/selectPointAccount.json";
    static final String POINT_RECORDS = "/android/pointapp/pointRecord/listPointRecord.json";
    static final String EXCHANGE_POINTS = "/android/sysapp/wxusr/exchangePoint";
    static final String LAST_TRIP = "/android/carapp/travel/getLatelyTravel.json";
    static final String VIOLATION_URL = "/android/carapp/peccancy/aesEncrypt.json";
    static final String CONTACT_CUSTOMER = "/android/sysapp/appContactCustomer/insert";
    static final String APP_VERSION = "/download/crj/appversions.json";
    static final String APK = "/download/crj/app.apk";
    static final String XMLY_TAGS = "/xmly/tags";
    static final String XMLY_ALBUMS = "/xmly/albums";
    static final String XMLY_TRACKS = "/xmly/tracks";
    static final String XMLY_AUDIO = "/xmly/audio.wav";

    /** News rows per page, and point records per page. */
    static final int PAGE_SIZE = 10;
    /** How many news the top list (the older home screen) holds. */
    static final int TOP_NEWS = 6;

    /** home.json. */
    static class Data {
        Map<String, List<Ad>> banners = new HashMap<>();
        List<News> news = new ArrayList<>();
        String violationQueryUrl;
        Audio xmly = new Audio();
    }

    /** An ad of a banner position; fields as BannerBean.ObjBean.AdListBean. */
    static class Ad {
        String name;
        String path;
        String url;
        int type;
    }

    /** A news article; fields as InfoMationInfo. likeState is per member, filled in each answer. */
    static class News {
        String id;
        String infName;
        String infImageOne = "";
        String infImageTwo = "";
        String infImageThree = "";
        String infContentUrl;
        String infType;
        String penName;
        String pubTime;
        int likeNum;
        String readNum;
        String likeState;
    }

    static class Audio {
        List<String> tags = new ArrayList<>();
        List<AudioAlbum> albums = new ArrayList<>();
        List<AudioTrack> tracks = new ArrayList<>();
    }

    static class AudioAlbum {
        long id;
        @SerializedName("tag_name")
        String tagName;
        String title;
    }

    /** A track as home.json lists it; the answer adds its play URLs. */
    static class AudioTrack {
        long id;
        @SerializedName("album_id")
        long albumId;
        @SerializedName("track_title")
        String trackTitle;
        int seconds;
    }

    /** A track as the Ximalaya stand-in reads it. */
    static class PlayTrack {
        long id;
        @SerializedName("track_title")
        String trackTitle;
        @SerializedName("play_url_32")
        String playUrl32;
        @SerializedName("play_url_64")
        String playUrl64;
        int duration;
    }

    /** A line of a member's points history; fields as IntegralDetailsBean, plus its type. */
    public static class PointRecord {
        public final String createTime;
        /** Positive for points earned, negative for points spent. */
        public final int pointNum;
        public final String remarkFrom;
        /** 1 earned, 2 spent: the pointType the history is asked by. */
        final transient int pointType;

        PointRecord(int pointNum, String remarkFrom) {
            this.createTime = now();
            this.pointNum = pointNum;
            this.remarkFrom = remarkFrom;
            this.pointType = pointNum > 0 ? 1 : 2;
        }
    }

    /** A trip the car box reported; fields as FinalDrivingBean. */
    public static class Trip {
        String id;
        String accOnTime;
        String accOffTime;
        double accOnMileage;
        double accOffMileage;
        double accOnGpsMileage;
        double accOffGpsMileage;
        double mileage;
        double oil;
        double averageOil;
        int score;
    }

    /** A release of the app on offer; fields as AppVersionBean. */
    static class Release {
        int versionCode;
        String versionName;
        String content;
        String versionUpdate;
        String downloadUrl;
        transient byte[] apk;
    }

    /** A call back customer service was asked for. */
    public static class CallBack {
        public final String phone;
        public final String brand;
        public final String series;
        public final String model;
        public final String time;

        CallBack(String phone, String brand, String series, String model) {
            this.phone = phone;
            this.brand = brand;
            this.series = series;
            this.model = model;
            this.time = now();
        }
    }

    private final Store store;
    private final Supplier<String> serverUrl;
    private final Data data;
    private final Gson gson = new Gson();
    private final Map<Store.Account, List<PointRecord>> points = new HashMap<>();
    private final Map<String, Set<String>> likes = new HashMap<>();
    private final Map<String, List<Trip>> trips = new HashMap<>();
    private final List<Release> releases = new ArrayList<>();
    private final List<CallBack> callBacks = new ArrayList<>();
    private int lastTripId;

    HomeApi(Store store, Supplier<String> serverUrl) {
        this.store = store;
        this.serverUrl = serverUrl;
        this.data = load();
    }

    /**
     * Registered after StartApi: the points, banner, news and version paths here replace the start's
     * (which has no points history, ads, news or releases).
     */
    void register(Map<String, Handler> handlers) {
        handlers.put(BANNER, this::banner);
        handlers.put(NEWS, this::news);
        handlers.put(NEWS_TOP, this::newsTop);
        handlers.put(NEWS_LIKE_OR_READ, this::likeOrRead);
        handlers.put(POINTS, this::points);
        handlers.put(POINT_RECORDS, this::pointRecords);
        handlers.put(EXCHANGE_POINTS, this::exchangePoints);
        handlers.put(LAST_TRIP, this::lastTrip);
        handlers.put(VIOLATION_URL, this::violationUrl);
        handlers.put(CONTACT_CUSTOMER, this::contactCustomer);
        handlers.put(APP_VERSION, this::appVersion);
        handlers.put(APK, this::apk);
        handlers.put(XMLY_TAGS, this::xmlyTags);
        handlers.put(XMLY_ALBUMS, this::xmlyAlbums);
        handlers.put(XMLY_TRACKS, this::xmlyTracks);
        handlers.put(XMLY_AUDIO, this::xmlyAudio);
    }

    // ---- what the car box, the operator and the points tasks send (called by tests) ----

    /**
     * The member earns points (a task, a sign-in): a line of the history, and the points added to
     * the member's total (StartApi's member state, which the start's paths share).
     */
    public synchronized void earnPoints(Store.Account member, int pointNum, String remarkFrom) {
        if (pointNum <= 0) {
            throw new IllegalArgumentException("points earned must be positive");
        }
        records(member).add(new PointRecord(pointNum, remarkFrom));
        StartApi.member(member).totalPoint += pointNum;
    }

    /** The member's points. */
    public synchronized int totalPoints(Store.Account member) {
        return StartApi.member(member).totalPoint;
    }

    /** The member's points history, oldest first. */
    public synchronized List<PointRecord> pointRecords(Store.Account member) {
        return new ArrayList<>(records(member));
    }

    /**
     * The car box with this device id reports a trip: its start and end ("yyyy-MM-dd HH:mm:ss"),
     * the odometer at both, the fuel used in litres and the driving score.
     */
    public synchronized void reportTrip(String deviceId, String accOnTime, String accOffTime, double accOnMileage,
                                        double accOffMileage, double oil, int score) {
        Trip t = new Trip();
        t.id = String.valueOf(++lastTripId);
        t.accOnTime = accOnTime;
        t.accOffTime = accOffTime;
        t.accOnMileage = t.accOnGpsMileage = accOnMileage;
        t.accOffMileage = t.accOffGpsMileage = accOffMileage;
        t.mileage = round(accOffMileage - accOnMileage);
        if (parse(accOffTime).before(parse(accOnTime))) {
            throw new IllegalArgumentException("a trip ends after it starts");
        }
        t.oil = oil;
        t.averageOil = t.mileage > 0 ? round(oil * 100 / t.mileage) : 0;
        t.score = score;
        List<Trip> list = trips.get(deviceId);
        if (list == null) {
            list = new ArrayList<>();
            trips.put(deviceId, list);
        }
        list.add(t);
    }

    /**
     * The operator publishes a release: the version check offers it from now on, and its APK (a
     * small zip naming the version) is served at its download URL. forced: the member may not put
     * the update off.
     */
    public synchronized void publishVersion(int versionCode, String versionName, String content, boolean forced) {
        Release r = new Release();
        r.versionCode = versionCode;
        r.versionName = versionName;
        r.content = content;
        r.versionUpdate = forced ? "1" : "0";
        r.downloadUrl = "https://download.example" + APK + "?versionCode=" + versionCode;
        r.apk = apk(versionName);
        releases.add(r);
    }

    /** The APK of the release with this version code, or null. */
    public synchronized byte[] apkOf(int versionCode) {
        Release r = release(versionCode);
        return r == null ? null : r.apk.clone();
    }

    /** The call backs customer service was asked for, oldest first. */
    public synchronized List<CallBack> callBacks() {
        return new ArrayList<>(callBacks);
    }

    // ---- handlers ----

    /** id: the ads of that banner position (none for an unknown one). */
    Answer banner(Request r) {
        List<Ad> ads = data.banners.get(r.text("id"));
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("adList", ads == null ? new ArrayList<Ad>() : ads);
        return Answer.success("查询成功", obj);
    }

    /** page (from 1): the news, newest first, with the member's like state; obj {rows, tatolPage}. */
    synchronized Answer news(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        int page = Math.max(1, number(r.text("page"), 1));
        List<News> all = data.news;
        int pages = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        List<News> rows = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            rows.add(forMember(all.get(i), a));
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("rows", rows);
        obj.put("tatolPage", pages);
        return Answer.success("查询成功", obj);
    }

    /** The newest few news; obj {rows}. */
    synchronized Answer newsTop(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        List<News> rows = new ArrayList<>();
        for (int i = 0; i < Math.min(TOP_NEWS, data.news.size()); i++) {
            rows.add(forMember(data.news.get(i), a));
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("rows", rows);
        obj.put("tatolPage", 1);
        return Answer.success("查询成功", obj);
    }

    /** infoId, type 1 (like, once per member) or 2 (read): obj is the article's new like or read count. */
    synchronized Answer likeOrRead(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        News news = news(r.text("infoId"));
        if (news == null) {
            return Answer.failed("资讯不存在");
        }
        if ("1".equals(r.text("type"))) {
            Set<String> members = likes.get(news.id);
            if (members == null) {
                members = new HashSet<>();
                likes.put(news.id, members);
            }
            if (members.add(a.id)) {
                news.likeNum++;
            }
            return Answer.success("点赞成功", String.valueOf(news.likeNum));
        } else if ("2".equals(r.text("type"))) {
            news.readNum = String.valueOf(number(news.readNum, 0) + 1);
            return Answer.success("阅读成功", news.readNum);
        }
        return Answer.failed("未知操作");
    }

    /** obj {totalPoint} of the session's member. */
    synchronized Answer points(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("totalPoint", totalPoints(a));
        return Answer.success("查询成功", obj);
    }

    /** page, pointType (1 earned, 2 spent): obj {rows}, newest first. */
    synchronized Answer pointRecords(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        int type = number(r.text("pointType"), 0);
        int page = Math.max(1, number(r.text("page"), 1));
        List<PointRecord> ofType = new ArrayList<>();
        List<PointRecord> all = records(a);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).pointType == type) {
                ofType.add(all.get(i));
            }
        }
        List<PointRecord> rows = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(ofType.size(), page * PAGE_SIZE); i++) {
            rows.add(ofType.get(i));
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("rows", rows);
        return Answer.success("查询成功", obj);
    }

    /** point: spends that many points; refused when the member has fewer. */
    synchronized Answer exchangePoints(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        int point = number(r.text("point"), 0);
        if (point <= 0) {
            return Answer.failed("请输入要兑换的积分");
        }
        if (point > totalPoints(a)) {
            return Answer.failed("积分不足");
        }
        records(a).add(new PointRecord(-point, "积分兑换"));
        StartApi.member(a).totalPoint -= point;
        return Answer.success("兑换成功");
    }

    /** deviceId: the last trip its car box reported; failed when it reported none. */
    synchronized Answer lastTrip(Request r) {
        if (store.session(r.param("app_member_sid")) == null) {
            return Answer.noSession();
        }
        List<Trip> list = trips.get(r.text("deviceId"));
        if (list == null || list.isEmpty()) {
            return Answer.failed("暂无行程");
        }
        return Answer.success("查询成功", list.get(list.size() - 1));
    }

    /** obj: the violation-query page's URL for the session's member. */
    Answer violationUrl(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        if (data.violationQueryUrl == null) {
            return Answer.failed("违章查询暂不可用");
        }
        return Answer.success("查询成功", data.violationQueryUrl + "?user_id=" + encode(a.phone));
    }

    /** brand, series, model: customer service will call the member back about that car. */
    synchronized Answer contactCustomer(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        if (r.text("brand").isEmpty() || r.text("series").isEmpty() || r.text("model").isEmpty()) {
            return Answer.failed("请选择品牌、车系和车型");
        }
        callBacks.add(new CallBack(a.phone, r.text("brand"), r.text("series"), r.text("model")));
        return Answer.success("提交成功");
    }

    /** obj: the newest release published; before any, the version the app was built as (StartApi). */
    synchronized Answer appVersion(Request r) {
        Release newest = null;
        for (Release release : releases) {
            if (newest == null || release.versionCode > newest.versionCode) {
                newest = release;
            }
        }
        return newest == null ? Answer.success("查询成功", StartApi.builtVersion()) : Answer.success("查询成功", newest);
    }

    /** versionCode: that release's APK. */
    synchronized Answer apk(Request r) {
        Release release = release(number(r.text("versionCode"), -1));
        if (release == null) {
            return Answer.failed("no such version");
        }
        return Answer.raw(release.apk.clone(), "application/vnd.android.package-archive");
    }

    /** {"tags": [{"tag_name"}]}. */
    Answer xmlyTags(Request r) {
        List<Map<String, String>> tags = new ArrayList<>();
        for (String name : data.xmly.tags) {
            Map<String, String> tag = new LinkedHashMap<>();
            tag.put("tag_name", name);
            tags.add(tag);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("tags", tags);
        return json(answer);
    }

    /** tag_name, count: {"albums": [...]} of that tag. */
    Answer xmlyAlbums(Request r) {
        List<AudioAlbum> albums = new ArrayList<>();
        int count = number(r.text("count"), Integer.MAX_VALUE);
        for (AudioAlbum album : data.xmly.albums) {
            if (album.tagName.equals(r.text("tag_name")) && albums.size() < count) {
                albums.add(album);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("albums", albums);
        return json(answer);
    }

    /** album_id, count: {"tracks": [...]} of that album, each played from this server. */
    Answer xmlyTracks(Request r) {
        List<PlayTrack> tracks = new ArrayList<>();
        int count = number(r.text("count"), Integer.MAX_VALUE);
        for (AudioTrack track : data.xmly.tracks) {
            if (String.valueOf(track.albumId).equals(r.text("album_id")) && tracks.size() < count) {
                PlayTrack t = new PlayTrack();
                t.id = track.id;
                t.trackTitle = track.trackTitle;
                t.duration = track.seconds;
                t.playUrl32 = t.playUrl64 = serverUrl.get() + XMLY_AUDIO + "?track=" + track.id;
                tracks.add(t);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("tracks", tracks);
        return json(answer);
    }

    /** track: the track's audio, a tone as long as the track (WAV, 8 kHz, 8 bit, mono). */
    Answer xmlyAudio(Request r) {
        for (AudioTrack track : data.xmly.tracks) {
            if (String.valueOf(track.id).equals(r.text("track"))) {
                return Answer.raw(tone(track.seconds), "audio/wav");
            }
        }
        return Answer.failed("no such track");
    }

    // ---- helpers ----

    private List<PointRecord> records(Store.Account member) {
        List<PointRecord> list = points.get(member);
        if (list == null) {
            list = new ArrayList<>();
            points.put(member, list);
        }
        return list;
    }

    private News news(String id) {
        for (News n : data.news) {
            if (n.id.equals(id)) {
                return n;
            }
        }
        return null;
    }

    private News forMember(News n, Store.Account member) {
        News copy = gson.fromJson(gson.toJson(n), News.class);
        Set<String> members = likes.get(n.id);
        copy.likeState = member != null && members != null && members.contains(member.id) ? "1" : "0";
        return copy;
    }

    private Release release(int versionCode) {
        for (Release release : releases) {
            if (release.versionCode == versionCode) {
                return release;
            }
        }
        return null;
    }

    private Answer json(Object answer) {
        return Answer.raw(gson.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    private static Data load() {
        InputStream in = HomeApi.class.getResourceAsStream("home.json");
        if (in == null) {
            throw new IllegalStateException("home.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Data.class);
        } catch (IOException e) {
            throw new IllegalStateException("home.json unreadable", e);
        }
    }

    /** A WAV file of a 440 Hz tone: 8000 samples a second, 8 bit unsigned, mono. */
    static byte[] tone(int seconds) {
        int rate = 8000;
        int samples = rate * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples);
        writeAscii(out, "RIFF");
        writeInt(out, 36 + samples);
        writeAscii(out, "WAVE");
        writeAscii(out, "fmt ");
        writeInt(out, 16);
        writeShort(out, 1); // PCM
        writeShort(out, 1); // mono
        writeInt(out, rate);
        writeInt(out, rate); // bytes a second
        writeShort(out, 1); // bytes a frame
        writeShort(out, 8); // bits a sample
        writeAscii(out, "data");
        writeInt(out, samples);
        for (int i = 0; i < samples; i++) {
            out.write(128 + (int) (100 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return out.toByteArray();
    }

    /** A small zip standing for the APK: it names the version it holds. */
    private static byte[] apk(String versionName) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(String.valueOf(versionName).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(time);
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException("time as yyyy-MM-dd HH:mm:ss: " + time, e);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
