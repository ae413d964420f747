package com.renvadex.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The me tab: the member's profile and avatar, delivery addresses with the province/city/area
 * lists, messages by category, which reminders the member gets, emergency contacts, the daily
 * sign-in and the points tasks, and the app language. The reference lists (areas, message
 * categories, reminder types, in Chinese and English) come from me.json beside this class. Names
 * the app compares with its own strings are sent in the member's language (Store.Account.lang:
 * 0 Chinese, 1 English).
 */
public class MeApi {

    static final String UPDATE_MEMBER = "/android/sysapp/member/updMember.json";
    static final String UPLOAD_HEADER = "/android/sysapp/member/upLoadImg";
    static final String SET_LANG = "/android/sysapp/member/setLang";
    static final String ADDRESSES = "/android/shopapp/address/getlist.json";
    static final String ADD_ADDRESS = "/android/shopapp/address/insert.json";
    static final String EDIT_ADDRESS = "/android/shopapp/address/update.json";
    static final String DELETE_ADDRESSES = "/android/shopapp/address/delete.json";
    static final String DEFAULT_ADDRESS = "/android/shopapp/address/updateIsdef.json";
    static final String PROVINCES = "/android/shopapp/area/provinceList.json";
    static final String CITIES_OR_AREAS = "/android/shopapp/area/cityList.json";
    static final String MESSAGE_CATEGORIES = "/android/sysapp/appMessage/queryOrgMesCategory.json";
    static final String MESSAGES = "/android/sysapp/appMessage/queryMemMessage.json";
    static final String DELETE_MESSAGE = "/android/shopapp/member/deleteMessageHistory";
    static final String DELETE_MESSAGES = "/android/shopapp/member/deleteMessageHistoryList";
    static final String REMIND_SETTINGS = "/android/sysapp/appMessage/queryMessageSet.json";
    static final String SET_REMIND = "/android/sysapp/appMessage/messageSet.json";
    static final String SPEECH_SETTING = "/android/sysapp/appMessage/querySpeechSet.json";
    static final String CONTACTS = "/android/carapp/contact/queryContact.json";
    static final String SET_CONTACT = "/android/carapp/contact/alarmContactSet.json";
    static final String DELETE_CONTACTS = "/android/carapp/contact/deleteContact.json";
    static final String SIGN_IN = "/android/pointapp/point/dailyAttendance.json";
    static final String POINT_TASKS = "/android/papersapp/idCardInfo/checkAll.json";

    /** The reminder type the app gives its local voice-announcement switch; querySpeechSet reads it. */
    static final String SPEECH_TYPE = "1999999";
    /** How many emergency contacts a member may keep (the screen has two slots). */
    static final int MAX_CONTACTS = 2;
    /** Points a daily sign-in earns. */
    static final int SIGN_IN_POINTS = 2;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Map<Store, MeApi> INSTANCES = Collections.synchronizedMap(new WeakHashMap<Store, MeApi>());

    /** One delivery address; fields as the app's DeliveryAddressBean. */
    static class Address {
        String id;
        String name;
        String phone;
        String province;
        String city;
        String region;
        String address;
        int isDef;
    }

    /** A message the backend sent the member; fields as RemindBean.Row. */
    static class Row {
        String id;
        String createTime;
        String content;
        transient String categoryId;
    }

    static class Contact {
        String id;
        String phone;
    }

    /** What the me tab keeps per member. */
    private static class Member {
        final List<Address> addresses = new ArrayList<>();
        final List<Row> messages = new ArrayList<>();
        final Map<String, Integer> appFlags = new LinkedHashMap<>();
        final List<Contact> contacts = new ArrayList<>();
        /** The uploaded avatar, by its imgPath. */
        final Map<String, byte[]> headers = new LinkedHashMap<>();
        LocalDate signedIn;
    }

    private final Store store;
    private final JsonObject data;
    private final Map<Store.Account, Member> members = new IdentityHashMap<>();
    private int lastId;

    MeApi(Store store) {
        this.store = store;
        this.data = loadData();
        INSTANCES.put(store, this);
    }

    /** The me-tab part of the backend that serves this store. */
    public static MeApi of(Store store) {
        return INSTANCES.get(store);
    }

    void register(Map<String, Handler> handlers) {
        handlers.put(UPDATE_MEMBER, this::updateMember);
        handlers.put(UPLOAD_HEADER, this::uploadHeader);
        handlers.put(SET_LANG, this::setLang);
        handlers.put(ADDRESSES, this::addresses);
        handlers.put(ADD_ADDRESS, this::addAddress);
        handlers.put(EDIT_ADDRESS, this::editAddress);
        handlers.put(DELETE_ADDRESSES, this::deleteAddresses);
        handlers.put(DEFAULT_ADDRESS, this::defaultAddress);
        handlers.put(PROVINCES, this::provinces);
        handlers.put(CITIES_OR_AREAS, this::citiesOrAreas);
        handlers.put(MESSAGE_CATEGORIES, this::messageCategories);
        handlers.put(MESSAGES, this::messages);
        handlers.put(DELETE_MESSAGE, this::deleteMessage);
        handlers.put(DELETE_MESSAGES, this::deleteMessages);
        handlers.put(REMIND_SETTINGS, this::remindSettings);
        handlers.put(SET_REMIND, this::setRemind);
        handlers.put(SPEECH_SETTING, this::speechSetting);
        handlers.put(CONTACTS, this::contacts);
        handlers.put(SET_CONTACT, this::setContact);
        handlers.put(DELETE_CONTACTS, this::deleteContacts);
        handlers.put(SIGN_IN, this::signIn);
        handlers.put(POINT_TASKS, this::pointTasks);
    }

    // ---- what the backend does on its own (a car event, an alarm): the messages it sends ----

    /** Sends the member a message of the category ("0" other, "1" geofence, "2" vehicle, "3" alarm); gives its id. */
    public String sendMessage(Store.Account account, String categoryId, String content) {
        synchronized (store) {
            Row row = new Row();
            row.id = nextId();
            row.categoryId = categoryId;
            row.content = content;
            row.createTime = LocalDateTime.now().format(TIME);
            member(account).messages.add(0, row);
            return row.id;
        }
    }

    /** The member's messages of a category, newest first. */
    public List<String> messages(Store.Account account, String categoryId) {
        synchronized (store) {
            List<String> contents = new ArrayList<>();
            for (Row row : member(account).messages) {
                if (row.categoryId.equals(categoryId)) {
                    contents.add(row.content);
                }
            }
            return contents;
        }
    }

    /** The avatar the member uploaded last, or null. */
    public byte[] header(Store.Account account) {
        synchronized (store) {
            return member(account).headers.get(account.imgPath);
        }
    }

    /** The member's emergency contact numbers. */
    public List<String> contacts(Store.Account account) {
        synchronized (store) {
            List<String> phones = new ArrayList<>();
            for (Contact c : member(account).contacts) {
                phones.add(c.phone);
            }
            return phones;
        }
    }

    /** The app flag of a reminder type (1 on, 0 off); types never set are on. */
    public int appFlag(Store.Account account, String type) {
        synchronized (store) {
            Integer flag = member(account).appFlags.get(type);
            return flag == null ? 1 : flag;
        }
    }

    // ---- profile and language ----

    /** name, nickName, sex (0/1), phone, email. */
    Answer updateMember(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        if (r.text("name").isEmpty() || r.text("nickName").isEmpty()) {
            return Answer.failed("姓名和昵称不能为空");
        }
        if (!r.text("phone").matches("1\\d{10}")) {
            return Answer.failed("手机号格式错误");
        }
        a.name = r.text("name");
        a.nickName = r.text("nickName");
        a.phone = r.text("phone");
        a.email = r.text("email");
        if (r.text("sex").matches("[01]")) {
            a.sex = Integer.parseInt(r.text("sex"));
        }
        return Answer.success("修改成功");
    }

    /** file (multipart): the new avatar; the profile's imgPath then names it. */
    Answer uploadHeader(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Request.Part file = r.file("file");
        if (file == null || file.bytes.length == 0) {
            return Answer.failed("请选择图片");
        }
        String path = "upload/header/" + a.id + "_" + nextId() + ".jpg";
        member(a).headers.put(path, file.bytes);
        a.imgPath = path;
        return Answer.success("上传成功", path);
    }

    /** lang: 0 Chinese, 1 English. */
    Answer setLang(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        if (!r.text("lang").matches("[01]")) {
            return Answer.failed("不支持的语言");
        }
        a.lang = Integer.parseInt(r.text("lang"));
        return Answer.success("设置成功");
    }

    // ---- delivery addresses ----

    Answer addresses(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        return Answer.success("查询成功", member(a).addresses);
    }

    /** name, phone, province, city, region, address, isDef. */
    Answer addAddress(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Address address = new Address();
        String refusal = fill(address, r);
        if (refusal != null) {
            return Answer.failed(refusal);
        }
        address.id = nextId();
        member(a).addresses.add(address);
        keepOneDefault(member(a), address);
        return Answer.success("添加成功", address.id);
    }

    /** id and the fields of insert. */
    Answer editAddress(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Address address = address(member(a), r.text("id"));
        if (address == null) {
            return Answer.failed("地址不存在");
        }
        Address edited = new Address();
        String refusal = fill(edited, r);
        if (refusal != null) {
            return Answer.failed(refusal);
        }
        edited.id = address.id;
        List<Address> list = member(a).addresses;
        list.set(list.indexOf(address), edited);
        keepOneDefault(member(a), edited);
        return Answer.success("修改成功");
    }

    /** ids: comma-separated. */
    Answer deleteAddresses(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        int removed = 0;
        for (String id : r.text("ids").split(",")) {
            Address address = address(member(a), id.trim());
            if (address != null) {
                member(a).addresses.remove(address);
                removed++;
            }
        }
        return removed == 0 ? Answer.failed("地址不存在") : Answer.success("删除成功");
    }

    /** id: becomes the only default address. */
    Answer defaultAddress(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Address address = address(member(a), r.text("id"));
        if (address == null) {
            return Answer.failed("地址不存在");
        }
        address.isDef = 1;
        keepOneDefault(member(a), address);
        return Answer.success("设置成功");
    }

    private static String fill(Address address, Request r) {
        address.name = r.text("name");
        address.phone = r.text("phone");
        address.province = r.text("province");
        address.city = r.text("city");
        address.region = r.text("region");
        address.address = r.text("address");
        address.isDef = "1".equals(r.text("isDef")) ? 1 : 0;
        if (address.name.isEmpty()) {
            return "请输入姓名";
        }
        if (!address.phone.matches("1\\d{10}")) {
            return "手机号格式错误";
        }
        if (address.province.isEmpty() || address.city.isEmpty() || address.region.isEmpty()) {
            return "请选择省市区";
        }
        if (address.address.isEmpty()) {
            return "请输入详细地址";
        }
        return null;
    }

    private static void keepOneDefault(Member m, Address chosen) {
        if (chosen.isDef == 1) {
            for (Address other : m.addresses) {
                if (other != chosen) {
                    other.isDef = 0;
                }
            }
        }
    }

    private static Address address(Member m, String id) {
        for (Address address : m.addresses) {
            if (address.id.equals(id)) {
                return address;
            }
        }
        return null;
    }

    // ---- provinces, cities, areas ----

    Answer provinces(Request r) {
        return Answer.success("查询成功", places(data.getAsJsonArray("areas")));
    }

    /** id: a province's id gives its cities, a city's id its areas. */
    Answer citiesOrAreas(Request r) {
        JsonObject place = find(data.getAsJsonArray("areas"), r.text("id"));
        if (place == null || !place.has("children")) {
            return Answer.failed("没有下级地区");
        }
        return Answer.success("查询成功", places(place.getAsJsonArray("children")));
    }

    private static JsonObject find(JsonArray places, String id) {
        for (JsonElement e : places) {
            JsonObject place = e.getAsJsonObject();
            if (place.get("id").getAsString().equals(id)) {
                return place;
            }
            if (place.has("children")) {
                JsonObject found = find(place.getAsJsonArray("children"), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The places with id and name only. */
    private static List<Map<String, String>> places(JsonArray array) {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement e : array) {
            Map<String, String> place = new LinkedHashMap<>();
            place.put("id", e.getAsJsonObject().get("id").getAsString());
            place.put("name", e.getAsJsonObject().get("name").getAsString());
            list.add(place);
        }
        return list;
    }

    // ---- messages ----

    /** orgId: the message categories, each with its newest message. */
    Answer messageCategories(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        List<Map<String, Object>> categories = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("messageCategories")) {
            JsonObject c = e.getAsJsonObject();
            Map<String, Object> category = new LinkedHashMap<>();
            String id = c.get("id").getAsString();
            category.put("id", id);
            category.put("name", name(c, a));
            List<Row> newest = new ArrayList<>();
            for (Row row : member(a).messages) {
                if (row.categoryId.equals(id)) {
                    newest.add(row);
                    break;
                }
            }
            category.put("messages", newest);
            categories.add(category);
        }
        return Answer.success("查询成功", categories);
    }

    /** categoryId, page (from 1), pageSize: obj.rows, newest first. */
    Answer messages(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        int page = number(r.text("page"), 1);
        int size = number(r.text("pageSize"), 20);
        List<Row> of = new ArrayList<>();
        for (Row row : member(a).messages) {
            if (row.categoryId.equals(r.text("categoryId"))) {
                of.add(row);
            }
        }
        int from = Math.min(of.size(), Math.max(0, (page - 1) * size));
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("rows", new ArrayList<>(of.subList(from, Math.min(of.size(), from + size))));
        obj.put("total", of.size());
        return Answer.success("查询成功", obj);
    }

    /** id. */
    Answer deleteMessage(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        return removeMessages(member(a), r.text("id"));
    }

    /** ids: comma-separated (with a trailing comma). */
    Answer deleteMessages(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        return removeMessages(member(a), r.text("ids"));
    }

    private static Answer removeMessages(Member m, String ids) {
        int removed = 0;
        for (String id : ids.split(",")) {
            for (Row row : new ArrayList<>(m.messages)) {
                if (row.id.equals(id.trim())) {
                    m.messages.remove(row);
                    removed++;
                }
            }
        }
        return removed == 0 ? Answer.failed("消息不存在") : Answer.success("删除成功");
    }

    // ---- which reminders the member gets ----

    /** The reminder groups with their types and the member's flags. */
    Answer remindSettings(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("reminderGroups")) {
            JsonObject g = e.getAsJsonObject();
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("id", g.get("id").getAsString());
            group.put("name", name(g, a));
            List<Map<String, Object>> types = new ArrayList<>();
            for (JsonElement t : g.getAsJsonArray("types")) {
                String type = t.getAsJsonObject().get("type").getAsString();
                Map<String, Object> flags = new LinkedHashMap<>();
                flags.put("appFlag", appFlag(a, type));
                flags.put("smsFlag", 0);
                flags.put("wxFlag", 0);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", name(t.getAsJsonObject(), a));
                item.put("type", type);
                item.put("memberMsgSet", flags);
                types.add(item);
            }
            group.put("messageCategoryTypes", types);
            groups.add(group);
        }
        return Answer.success("查询成功", groups);
    }

    /** type, appFlag (0/1). */
    Answer setRemind(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        String type = r.text("type");
        if (!SPEECH_TYPE.equals(type) && !knownType(type)) {
            return Answer.failed("提醒类型不存在");
        }
        if (!r.text("appFlag").matches("[01]")) {
            return Answer.failed("参数错误");
        }
        member(a).appFlags.put(type, Integer.parseInt(r.text("appFlag")));
        return Answer.success("设置成功");
    }

    /** obj: the voice-announcement flag as text. */
    Answer speechSetting(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        return Answer.success("查询成功", String.valueOf(appFlag(a, SPEECH_TYPE)));
    }

    private boolean knownType(String type) {
        for (JsonElement g : data.getAsJsonArray("reminderGroups")) {
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("types")) {
                if (t.getAsJsonObject().get("type").getAsString().equals(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- emergency contacts ----

    Answer contacts(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        return Answer.success("查询成功", member(a).contacts);
    }

    /** phone, and id to change that contact (without it a contact is added). */
    Answer setContact(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        String phone = r.text("phone");
        if (!phone.matches("1\\d{10}")) {
            return Answer.failed("请输入正确的手机号码");
        }
        List<Contact> contacts = member(a).contacts;
        String id = r.param("id");
        if (id != null) {
            for (Contact c : contacts) {
                if (c.id.equals(id)) {
                    c.phone = phone;
                    return Answer.success("修改成功");
                }
            }
            return Answer.failed("联系人不存在");
        }
        if (contacts.size() >= MAX_CONTACTS) {
            return Answer.failed("最多设置" + MAX_CONTACTS + "位紧急联系人");
        }
        Contact c = new Contact();
        c.id = nextId();
        c.phone = phone;
        contacts.add(c);
        return Answer.success("添加成功");
    }

    /** Clears the member's contacts. */
    Answer deleteContacts(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        member(a).contacts.clear();
        return Answer.success("清空成功");
    }

    // ---- points ----

    /** Once a day: adds the sign-in points to the member's points (StartApi answers the total). */
    Answer signIn(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Member m = member(a);
        if (LocalDate.now().equals(m.signedIn)) {
            return Answer.failed("今天已经签到过了");
        }
        m.signedIn = LocalDate.now();
        StartApi.member(a).totalPoint += SIGN_IN_POINTS;
        return Answer.success("签到成功");
    }

    /**
     * The profile tasks (driving licence, vehicle licence, insurance, maintenance period): 1 when the
     * member has filled it in. Those documents are kept by another part of the backend, which this one
     * does not see, so every task reads as not done.
     */
    Answer pointTasks(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("drivingLicence", 0);
        obj.put("drivingPermit", 0);
        obj.put("insuranceNo", 0);
        obj.put("maintainPeriodSet", 0);
        obj.put("jqxNo", 0);
        obj.put("idCardInfo", 0);
        return Answer.success("查询成功", obj);
    }

    // ---- helpers ----

    private Member member(Store.Account a) {
        Member m = members.get(a);
        if (m == null) {
            m = new Member();
            members.put(a, m);
        }
        return m;
    }

    private String nextId() {
        return String.valueOf(++lastId);
    }

    /** The name of an entry of me.json in the member's language. */
    private static String name(JsonObject entry, Store.Account a) {
        JsonArray names = entry.getAsJsonArray("name");
        return names.get(a.lang == 1 ? 1 : 0).getAsString();
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** me.json from the class path, or from its place in the source tree. */
    private static JsonObject loadData() {
        try (InputStream in = MeApi.class.getResourceAsStream("me.json")) {
            if (in != null) {
                return parse(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        File file = new File("stubs/server/com/renvadex/stub/server/me.json");
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return parse(in);
        } catch (IOException e) {
            throw new IllegalStateException("me.json not found (" + file.getAbsolutePath() + ")", e);
        }
    }

    private static JsonObject parse(Reader in) {
        return new Gson().fromJson(in, JsonObject.class);
    }
}
