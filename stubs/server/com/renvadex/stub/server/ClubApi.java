package com.renvadex.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The self-drive club: clubs and their members (a member joins by the club id its QR code holds),
 * the club's events with their route, gathering point and sign-up rules, the sign-ups, the
 * comments, and the event's trip group (its members and admins, its announcements and who read
 * them). An event's status comes from the clock: 0 while sign-ups are open (before the cut-off),
 * 1 after the cut-off, 2 from its start, 3 from its end. The server refuses a sign-up after the
 * cut-off or beyond the group's size (club.json "groupLimit", counted in people); when the
 * organiser (group role 1) leaves the trip group before the trip starts, the group is dissolved and
 * the event called off.
 * <p>
 * Which organisations' apps show the club entry, with their names, is in club.json; the app reads
 * the name from the custom-info answer, whose handler (StartApi's) this class wraps. A club is
 * added by a test with {@code ClubApi.of(server.store()).addClub(owner, name)}: the club's
 * certification is outside this area.
 */
public class ClubApi {

    static final String CUSTOM_INFO = "/android/sysapp/appCustom/queryAppCustomInfo.json";
    static final String JOIN_STATUS = "/android/selfDrivingapp/clubMember/queryJoinClubStatus.json";
    static final String JOIN_CLUB = "/android/selfDrivingapp/clubMember/joinClub.json";
    static final String CLUB_MEMBERS = "/android/selfDrivingapp/clubMember/appListPage.json";
    static final String SAVE_CLUB = "/android/selfDrivingapp/club/saveClub.json";
    static final String CLUB_IMAGE = "/android/selfDrivingapp/club/uploadClubImg.json";
    static final String EVENTS = "/android/selfDrivingapp/clubActivity/appListPage.json";
    static final String ADD_EVENT = "/android/selfDrivingapp/clubActivity/addClubActivity.json";
    static final String EDIT_EVENT = "/android/selfDrivingapp/clubActivity/updClubActivity.json";
    static final String DELETE_EVENT = "/android/selfDrivingapp/clubActivity/delClubActivity.json";
    static final String EVENT = "/android/selfDrivingapp/clubActivity/getClubActivityInfo.json";
    static final String EVENT_IMAGES = "/android/selfDrivingapp/clubActivity/uploadClubActivityImg.json";
    static final String EXPORT = "/android/selfDrivingapp/clubActivity/exportActivityMember.json";
    static final String EXPORT_FILE = "/android/selfDrivingapp/clubActivity/exportFile";
    static final String SIGN_UP = "/android/selfDrivingapp/activityMember/addActivityMember.json";
    static final String QUIT = "/android/selfDrivingapp/activityMember/delActivityMember.json";
    static final String SIGN_UPS = "/android/selfDrivingapp/activityMember/appListPage.json";
    static final String EDIT_SIGN_UP = "/android/selfDrivingapp/activityMember/updActivityMember.json";
    static final String GROUP_MEMBERS = "/android/easemobapp/groupMember/appSelectGroupMemberList.json";
    static final String SET_ADMINS = "/android/easemobapp/groupMember/appSetAdmin";
    static final String COMMENTS = "/android/selfDrivingapp/activityComment/appListPage.json";
    static final String COMMENT = "/android/selfDrivingapp/activityComment/saveComment.json";
    static final String DELETE_COMMENT = "/android/selfDrivingapp/activityComment/deleteComment.json";
    static final String SAVE_NOTICE = "/android/selfDrivingapp/groupNotice/saveGroupNotice.json";
    static final String DELETE_NOTICE = "/android/selfDrivingapp/groupNotice/deleteGroupNotice.json";
    static final String NOTICES = "/android/selfDrivingapp/groupNoticeRead/appListPage.json";
    static final String NOTICE_READERS = "/android/selfDrivingapp/groupNoticeRead/getNoticeReadMemberMap.json";
    static final String UNREAD = "/android/selfDrivingapp/groupNoticeRead/countNoRead.json";
    static final String READ_NOTICE = "/android/selfDrivingapp/groupNoticeRead/saveGroupNoticeRead.json";

    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static final Map<Store, ClubApi> INSTANCES = Collections.synchronizedMap(new WeakHashMap<Store, ClubApi>());

    /** A club. */
    public static class Club {
        public String id;
        public String enterpriseName;
        public String telephone = "";
        public String introduction = "";
        public String headPortrait = "";
        public Store.Account owner;
        /** Members (the owner not among them) with the time they joined. */
        public final Map<Store.Account, String> members = new LinkedHashMap<>();
    }

    /** One place of a route or a gathering point. */
    public static class Place {
        public String address;
        public double latitude;
        public double longitude;
    }

    /** A club's event, with its trip group (groupNo). */
    public static class Event {
        public String id;
        public Club club;
        public long groupNo;
        public String title;
        public String subject = "";
        public String image = "";
        public String detail = "";
        public String startTime;
        public String endTime;
        public String cutoffTime;
        public String stopTime = "";
        public String frequency = "";
        public String telephone = "";
        public String cost = "0";
        public String idCard = "0";
        public String remark = "";
        /** How often members opened the event's page. */
        public int browseCount;
        public Place gather;
        public List<Place> approachList = new ArrayList<>();
        public final List<SignUp> signUps = new ArrayList<>();
        public final List<Comment> comments = new ArrayList<>();
        public final List<Notice> notices = new ArrayList<>();
    }

    /** A member of an event's trip group: the organiser (role 1) and everyone who signed up. */
    public static class SignUp {
        public String id;
        public Store.Account member;
        /** 1 organiser, 2 admin, 3 member. */
        public int memberRole = 3;
        public int joinNum = 1;
        public String userName = "";
        public String userPhone = "";
        public String idCard = "";
        public String fleetNo = "";
        /** 1 sharing the car's position, 2 not. */
        public int shareStatus = 1;
        public int msgDisturb = 2;
        public String createTime;
    }

    public static class Comment {
        public String id;
        public Store.Account member;
        public Store.Account replyTo;
        public int type;
        public String content;
        public String modifyTime;
    }

    public static class Notice {
        public String id;
        public Store.Account author;
        public String title;
        public String content;
        public String modifyTime;
        /** Who read it, with when. */
        public final Map<Store.Account, String> readers = new LinkedHashMap<>();
    }

    private final Store store;
    private final Gson gson = new Gson();
    private final Map<String, String> orgNames = new LinkedHashMap<>();
    private final int groupLimit;
    private final Map<String, Club> clubs = new LinkedHashMap<>();
    private final Map<String, Event> events = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private int lastId;
    private long lastGroupNo = 80000;
    private Handler customInfo;

    ClubApi(Store store) {
        this.store = store;
        JsonObject data = loadData();
        for (JsonElement org : data.getAsJsonArray("orgs")) {
            orgNames.put(org.getAsJsonObject().get("id").getAsString(), org.getAsJsonObject().get("name").getAsString());
        }
        groupLimit = data.get("groupLimit").getAsInt();
        INSTANCES.put(store, this);
    }

    public static ClubApi of(Store store) {
        return INSTANCES.get(store);
    }

    void register(Map<String, Handler> handlers) {
        customInfo = handlers.get(CUSTOM_INFO);
        handlers.put(CUSTOM_INFO, this::customInfo);
        handlers.put(JOIN_STATUS, this::joinStatus);
        handlers.put(JOIN_CLUB, this::joinClub);
        handlers.put(CLUB_MEMBERS, this::clubMembers);
        handlers.put(SAVE_CLUB, this::saveClub);
        handlers.put(CLUB_IMAGE, this::upload);
        handlers.put(EVENT_IMAGES, this::upload);
        handlers.put(EVENTS, this::events);
        handlers.put(ADD_EVENT, this::addEvent);
        handlers.put(EDIT_EVENT, this::editEvent);
        handlers.put(DELETE_EVENT, this::deleteEvent);
        handlers.put(EVENT, this::event);
        handlers.put(EXPORT, this::export);
        handlers.put(EXPORT_FILE, this::exportFile);
        handlers.put(SIGN_UP, this::signUp);
        handlers.put(QUIT, this::quit);
        handlers.put(SIGN_UPS, this::signUps);
        handlers.put(EDIT_SIGN_UP, this::editSignUp);
        handlers.put(GROUP_MEMBERS, this::groupMembers);
        handlers.put(SET_ADMINS, this::setAdmins);
        handlers.put(COMMENTS, this::comments);
        handlers.put(COMMENT, this::comment);
        handlers.put(DELETE_COMMENT, this::deleteComment);
        handlers.put(SAVE_NOTICE, this::saveNotice);
        handlers.put(DELETE_NOTICE, this::deleteNotice);
        handlers.put(NOTICES, this::notices);
        handlers.put(NOTICE_READERS, this::noticeReaders);
        handlers.put(UNREAD, this::unread);
        handlers.put(READ_NOTICE, this::readNotice);
    }

    // ---- what a test sets up --------------------------------------------------------------------

    /** A certified club owned by the member. */
    public synchronized Club addClub(Store.Account owner, String name) {
        Club c = new Club();
        c.id = "club" + (++lastId);
        c.enterpriseName = name;
        c.owner = owner;
        clubs.put(c.id, c);
        return c;
    }

    /** The member joins the club (as scanning its code does). */
    public synchronized void join(Club club, Store.Account member) {
        if (club.owner != member && !club.members.containsKey(member)) {
            club.members.put(member, now());
        }
    }

    /** An event of the club created by its owner, from the given times, with a gathering point and a destination. */
    public synchronized Event addEvent(Club club, String title, LocalDateTime cutoff, LocalDateTime start, LocalDateTime end) {
        Event e = new Event();
        e.club = club;
        e.title = title;
        e.cutoffTime = cutoff.format(TIME);
        e.startTime = start.format(TIME);
        e.endTime = end.format(TIME);
        e.gather = place("Gathering point", 22.54, 114.05);
        e.approachList.add(place("Destination", 22.70, 114.30));
        create(e, club.owner);
        return e;
    }

    /** The member signs up for the event, for this many people. */
    public synchronized SignUp signUp(Event e, Store.Account member, int people) {
        SignUp s = new SignUp();
        s.id = "am" + (++lastId);
        s.member = member;
        s.joinNum = people;
        s.userName = member.nickName;
        s.userPhone = member.phone;
        s.createTime = now();
        e.signUps.add(s);
        return s;
    }

    public synchronized Club club(String id) {
        return clubs.get(id);
    }

    public synchronized Event event(String id) {
        return events.get(id);
    }

    /** The club's events, oldest first. */
    public synchronized List<Event> events(Club club) {
        List<Event> of = new ArrayList<>();
        for (Event e : events.values()) {
            if (e.club == club) {
                of.add(e);
            }
        }
        return of;
    }

    public static Place place(String address, double lat, double lon) {
        Place p = new Place();
        p.address = address;
        p.latitude = lat;
        p.longitude = lon;
        return p;
    }

    // ---- clubs --------------------------------------------------------------------------------------

    /** StartApi's answer, with the member organisation's name where club.json knows it. */
    Answer customInfo(Request r) {
        Answer answer = customInfo.handle(r);
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a != null && orgNames.containsKey(a.orgId) && answer.getObj() instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> obj = (Map<String, Object>) answer.getObj();
            Map<String, Object> org = new LinkedHashMap<>();
            org.put("name", orgNames.get(a.orgId));
            Map<String, Object> custom = new LinkedHashMap<>();
            custom.put("org", org);
            obj.put("appCustom", custom);
        }
        return answer;
    }

    /** status 0: in no club; 1: a member of club; 2: the owner of club. */
    Answer joinStatus(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        Club club = clubOf(a);
        obj.put("status", club == null ? 0 : club.owner == a ? 2 : 1);
        if (club != null) {
            obj.put("club", clubJson(club));
        }
        return Answer.success("查询成功", obj);
    }

    /** id: the club of the scanned code. A member belongs to one club. */
    Answer joinClub(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Club club = clubs.get(r.text("id"));
        if (club == null) {
            return Answer.failed("无效的俱乐部二维码");
        }
        Club mine = clubOf(a);
        if (mine != null && mine != club) {
            return Answer.failed("您已加入其他俱乐部");
        }
        join(club, a);
        return Answer.success("加入成功");
    }

    /** club.id: the club's members with how many of its events each signed up for. */
    Answer clubMembers(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Club club = clubs.get(r.text("club.id"));
        if (club == null) {
            return Answer.failed("俱乐部不存在");
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<Store.Account, String> m : club.members.entrySet()) {
            int count = 0;
            for (Event e : events(club)) {
                if (signUpOf(e, m.getKey()) != null) {
                    count++;
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("joinActivityCount", count);
            row.put("createTime", m.getValue());
            row.put("member", memberJson(m.getKey()));
            rows.add(row);
        }
        return page(rows);
    }

    /** id, name, headPortrait, introduction, telephone: the owner edits the club's profile. */
    Answer saveClub(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Club club = clubs.get(r.text("id"));
        if (club == null || club.owner != a) {
            return Answer.failed("只有俱乐部会长可以修改资料");
        }
        if (r.text("name").trim().isEmpty()) {
            return Answer.failed("请输入俱乐部名称");
        }
        club.enterpriseName = r.text("name");
        club.headPortrait = r.text("headPortrait");
        club.introduction = r.text("introduction");
        club.telephone = r.text("telephone");
        return Answer.success("保存成功");
    }

    /** file (one or more): keeps the pictures; obj is their paths, comma-separated. */
    Answer upload(Request r) {
        if (store.session(r.param("app_member_sid")) == null) {
            return Answer.noSession();
        }
        StringBuilder paths = new StringBuilder();
        for (Request.Part p : r.files().values()) {
            String path = "/upload/club/" + (++lastId) + "-" + p.fileName;
            uploads.put(path, p.bytes);
            paths.append(paths.length() == 0 ? "" : ",").append(path);
        }
        if (paths.length() == 0) {
            return Answer.failed("请选择图片");
        }
        return Answer.success("上传成功", paths.toString());
    }

    // ---- events ---------------------------------------------------------------------------------------

    /** club.id, status (1-3, optional), activityMemberId (optional: the member's own sign-ups). */
    Answer events(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        List<Object> rows = new ArrayList<>();
        List<Event> list = new ArrayList<>(events.values());
        Collections.reverse(list);
        for (Event e : list) {
            if (r.param("club.id") != null && !e.club.id.equals(r.param("club.id"))) {
                continue;
            }
            if (r.param("status") != null && !r.param("status").equals(String.valueOf(status(e)))) {
                continue;
            }
            if (r.param("activityMemberId") != null && signUpOf(e, a) == null) {
                continue;
            }
            Map<String, Object> row = eventJson(e, a);
            row.put("groupNo", e.groupNo);
            row.put("cost", parseCost(e.cost));
            row.put("idCard", "1".equals(e.idCard) ? 1 : 0);
            row.put("applyStatus", status(e) == 0 ? 0 : 1);
            Map<String, Object> club = new LinkedHashMap<>();
            club.put("id", e.club.id);
            row.put("club", club);
            rows.add(row);
        }
        return page(rows);
    }

    /** id: the event as the detail screen shows it, with the member's sign-up. */
    Answer event(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Event e = events.get(r.text("id"));
        if (e == null) {
            return Answer.failed("活动不存在");
        }
        e.browseCount++;
        Map<String, Object> obj = eventJson(e, a);
        obj.put("browseCount", e.browseCount);
        obj.put("shareCount", 0);
        obj.put("groupNo", String.valueOf(e.groupNo));
        obj.put("cost", e.cost);
        obj.put("idCard", e.idCard);
        obj.put("memberCount", people(e));
        return Answer.success("查询成功", obj);
    }

    /** The event form (FoundNewBean's fields, imageFile the cover): the club's owner creates it. */
    Answer addEvent(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Club club = clubs.get(r.text("club.id"));
        if (club == null || club.owner != a) {
            return Answer.failed("只有俱乐部会长可以创建活动");
        }
        Event e = new Event();
        e.club = club;
        String refused = fill(e, r);
        if (refused != null) {
            return Answer.failed(refused);
        }
        create(e, a);
        return Answer.success("发布成功", e.id);
    }

    /**
     * id plus the fields changed: the whole form (the edit screen), or only the walkie-talkie
     * frequency or the position-sharing stop time (the trip group's settings). The organiser and
     * the group's admins may change an event.
     */
    Answer editEvent(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Event e = events.get(r.text("id"));
        if (e == null) {
            return Answer.failed("活动不存在");
        }
        SignUp s = signUpOf(e, a);
        if (s == null || s.memberRole > 2) {
            return Answer.failed("只有活动发起人和管理员可以修改活动");
        }
        if (r.param("title") != null || r.param("startTime") != null) {
            Event copy = gson.fromJson(gson.toJson(fields(e)), Event.class);
            String refused = fill(copy, r);
            if (refused != null) {
                return Answer.failed(refused);
            }
            fill(e, r);
            return Answer.success("修改成功");
        }
        if (r.param("frequency") != null) {
            e.frequency = r.text("frequency");
        }
        if (r.param("stopTime") != null) {
            e.stopTime = r.text("stopTime");
        }
        return Answer.success("修改成功");
    }

    /** ids: the organiser deletes events. */
    Answer deleteEvent(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        for (String id : r.text("ids").split(",")) {
            Event e = events.get(id.trim());
            if (e == null) {
                return Answer.failed("活动不存在");
            }
            SignUp s = signUpOf(e, a);
            if (s == null || s.memberRole != 1) {
                return Answer.failed("只有活动发起人可以删除活动");
            }
        }
        for (String id : r.text("ids").split(",")) {
            events.remove(id.trim());
        }
        return Answer.success("删除成功");
    }

    /** clubActivity.id: writes the sign-up list as a CSV file; obj is its path on the server. */
    Answer export(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Event e = events.get(r.text("clubActivity.id"));
        if (e == null) {
            return Answer.failed("活动不存在");
        }
        SignUp s = signUpOf(e, a);
        if (s == null || s.memberRole > 2) {
            return Answer.failed("只有活动发起人和管理员可以导出报名");
        }
        return Answer.success("导出成功", EXPORT_FILE.substring("/android".length()) + "?activityId=" + e.id);
    }

    /** activityId: the exported sign-up list. */
    Answer exportFile(Request r) {
        Event e = events.get(r.text("activityId"));
        if (e == null) {
            return Answer.failed("活动不存在");
        }
        return Answer.raw(csv(e).getBytes(StandardCharsets.UTF_8), "text/csv;charset=UTF-8");
    }

    /** The sign-up list of an event as the export writes it: one line per sign-up. */
    public synchronized String csv(Event e) {
        StringBuilder out = new StringBuilder("姓名,手机号,人数,身份证号,车队编号\n");
        for (SignUp s : e.signUps) {
            if (s.memberRole == 1) {
                continue;
            }
            out.append(s.userName).append(',').append(s.userPhone).append(',').append(s.joinNum).append(',')
                    .append(s.idCard).append(',').append(s.fleetNo).append('\n');
        }
        return out.toString();
    }

    // ---- sign-ups and the trip group -----------------------------------------------------------------

    /** clubActivity.id, clubActivity.groupNo, joinNum, userName, userPhone, idCard. */
    Answer signUp(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Event e = events.get(r.text("clubActivity.id"));
        if (e == null) {
            return Answer.failed("活动不存在");
        }
        if (e.club.owner != a && !e.club.members.containsKey(a)) {
            return Answer.failed("请先加入俱乐部");
        }
        if (signUpOf(e, a) != null) {
            return Answer.failed("您已报名该活动");
        }
        if (status(e) != 0) {
            return Answer.failed("报名已截止");
        }
        int people;
        try {
            people = Integer.parseInt(r.text("joinNum"));
        } catch (NumberFormatException ex) {
            people = 0;
        }
        if (people < 1) {
            return Answer.failed("请输入参加活动人数");
        }
        if ("1".equals(e.idCard) && r.text("idCard").trim().isEmpty()) {
            return Answer.failed("请输入身份证号");
        }
        if (people(e) + people > groupLimit) {
            return Answer.failed("活动人数已满，还可报名" + (groupLimit - people(e)) + "人");
        }
        SignUp s = signUp(e, a, people);
        s.userName = r.text("userName");
        s.userPhone = r.text("userPhone");
        s.idCard = r.text("idCard");
        return Answer.success("报名成功");
    }

    /** ids: sign-ups that leave the event (one's own; the organiser and admins may remove others). */
    Answer quit(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        List<SignUp> leaving = new ArrayList<>();
        for (String id : r.text("ids").split(",")) {
            Event e = eventOfSignUp(id.trim());
            if (e == null) {
                return Answer.failed("报名记录不存在");
            }
            SignUp s = signUpById(e, id.trim());
            SignUp me = signUpOf(e, a);
            if (s.memberRole == 1) {
                // the organiser leaving dissolves the trip group: the event is called off
                if (s.member != a) {
                    return Answer.failed("不能移除群主");
                }
                if (status(e) >= 2) {
                    return Answer.failed("活动已开始，不能解散群组");
                }
                events.remove(e.id);
                return Answer.success("群组已解散");
            }
            if (s.member != a && (me == null || me.memberRole > 2)) {
                return Answer.failed("只能退出自己的报名");
            }
            if (status(e) >= 2) {
                return Answer.failed("活动已开始，不能退出");
            }
            leaving.add(s);
        }
        for (SignUp s : leaving) {
            eventOfSignUp(s.id).signUps.remove(s);
        }
        return Answer.success("退出成功");
    }

    /** clubActivity.id: the trip group's sign-ups with their settings. */
    Answer signUps(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        List<Object> rows = new ArrayList<>();
        for (Event e : events.values()) {
            if (r.param("clubActivity.id") != null && !e.id.equals(r.param("clubActivity.id"))) {
                continue;
            }
            if (r.param("clubActivity.id") == null && signUpOf(e, a) == null) {
                continue;
            }
            for (SignUp s : e.signUps) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", s.id);
                row.put("joinNum", s.joinNum);
                row.put("fleetNo", s.fleetNo.isEmpty() ? 0 : Integer.parseInt(s.fleetNo));
                row.put("shareStatus", s.shareStatus);
                row.put("msgDisturb", s.msgDisturb);
                row.put("exportFields", "");
                Map<String, Object> member = new LinkedHashMap<>();
                member.put("id", s.member.id);
                row.put("member", member);
                Map<String, Object> act = new LinkedHashMap<>();
                act.put("id", e.id);
                act.put("title", e.title);
                act.put("stopTime", e.stopTime);
                act.put("frequency", e.frequency);
                row.put("clubActivity", act);
                rows.add(row);
            }
        }
        return page(rows);
    }

    /**
     * activityMembers: a JSON object or list of sign-ups ({id, joinNum, fleetNo, shareStatus,
     * msgDisturb}); a member changes their own, the organiser and admins any of the group's.
     */
    Answer editSignUp(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        JsonElement json;
        try {
            json = gson.fromJson(r.text("activityMembers"), JsonElement.class);
        } catch (RuntimeException ex) {
            return Answer.failed("参数错误");
        }
        JsonArray list = new JsonArray();
        if (json != null && json.isJsonArray()) {
            list = json.getAsJsonArray();
        } else if (json != null && json.isJsonObject()) {
            list.add(json);
        }
        if (list.size() == 0) {
            return Answer.failed("参数错误");
        }
        for (JsonElement item : list) {
            JsonObject o = item.getAsJsonObject();
            String id = o.has("id") ? o.get("id").getAsString() : "";
            Event e = eventOfSignUp(id);
            if (e == null) {
                return Answer.failed("报名记录不存在");
            }
            SignUp s = signUpById(e, id);
            SignUp me = signUpOf(e, a);
            if (s.member != a && (me == null || me.memberRole > 2)) {
                return Answer.failed("无权修改");
            }
            if (o.has("joinNum")) {
                s.joinNum = o.get("joinNum").getAsInt();
            }
            if (o.has("fleetNo")) {
                s.fleetNo = o.get("fleetNo").getAsString();
            }
            if (o.has("shareStatus")) {
                s.shareStatus = o.get("shareStatus").getAsInt();
            }
            if (o.has("msgDisturb")) {
                s.msgDisturb = o.get("msgDisturb").getAsInt();
            }
        }
        return Answer.success("修改成功");
    }

    /** groupId: the trip group's members, organiser first, with where their cars are. */
    Answer groupMembers(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Event e = eventOfGroup(r.text("groupId"));
        if (e == null) {
            return Answer.failed("群组不存在");
        }
        List<Object> list = new ArrayList<>();
        for (SignUp s : e.signUps) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", "gm-" + s.id);
            row.put("memberRole", s.memberRole);
            row.put("createTime", s.createTime);
            row.put("member", memberJson(s.member));
            Map<String, Object> am = new LinkedHashMap<>();
            am.put("id", s.id);
            am.put("fleetNo", s.fleetNo);
            row.put("activityMember", am);
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("id", String.valueOf(e.groupNo));
            group.put("name", e.title);
            row.put("group", group);
            Map<String, Object> car = new LinkedHashMap<>();
            List<StartApi.Car> cars = StartApi.cars(s.member);
            car.put("carNumber", cars.isEmpty() ? "" : cars.get(0).carNumber);
            row.put("memberCar", car);
            double[] where = position(s.member);
            row.put("online", where == null || s.shareStatus != 1 ? 0 : 1);
            row.put("acc", where == null ? 0 : 1);
            if (where != null && s.shareStatus == 1) {
                row.put("latitude", where[0]);
                row.put("longitude", where[1]);
            }
            row.put("time", now());
            list.add(row);
        }
        return Answer.success("查询成功", list);
    }

    /** admin, groupId, addList / delList (member ids): the organiser names or removes admins. */
    Answer setAdmins(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Event e = eventOfGroup(r.text("groupId"));
        if (e == null) {
            return Answer.failed("群组不存在");
        }
        SignUp me = signUpOf(e, a);
        if (me == null || me.memberRole != 1) {
            return Answer.failed("只有群主可以设置管理员");
        }
        for (String[] change : new String[][]{{r.text("addList"), "2"}, {r.text("delList"), "3"}}) {
            for (String id : change[0].split(",")) {
                for (SignUp s : e.signUps) {
                    if (!id.trim().isEmpty() && (s.member.id.equals(id.trim()) || s.id.equals(id.trim())) && s.memberRole != 1) {
                        s.memberRole = Integer.parseInt(change[1]);
                    }
                }
            }
        }
        return Answer.success("设置成功");
    }

    // ---- comments -----------------------------------------------------------------------------------

    /** clubActivity.id: the event's comments, newest first. */
    Answer comments(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Event e = events.get(r.text("clubActivity.id"));
        if (e == null) {
            return Answer.failed("活动不存在");
        }
        List<Object> list = new ArrayList<>();
        for (int i = e.comments.size() - 1; i >= 0; i--) {
            Comment c = e.comments.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", c.id);
            row.put("content", c.content);
            row.put("modifyTime", c.modifyTime);
            row.put("type", c.type);
            row.put("member", memberJson(c.member));
            if (c.replyTo != null) {
                row.put("replyMember", memberJson(c.replyTo));
            }
            list.add(row);
        }
        return Answer.success("查询成功", list);
    }

    /** clubActivity.id, type (1 comment, 2 reply), content, replyId (the comment replied to). */
    Answer comment(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Event e = events.get(r.text("clubActivity.id"));
        if (e == null) {
            return Answer.failed("活动不存在");
        }
        if (r.text("content").trim().isEmpty()) {
            return Answer.failed("请输入评论内容");
        }
        Comment c = new Comment();
        c.id = "cm" + (++lastId);
        c.member = a;
        c.type = "2".equals(r.text("type")) ? 2 : 1;
        c.content = r.text("content");
        c.modifyTime = now();
        if (c.type == 2) {
            Comment to = null;
            for (Comment x : e.comments) {
                if (x.id.equals(r.text("replyId"))) {
                    to = x;
                }
            }
            if (to == null) {
                return Answer.failed("评论不存在");
            }
            c.replyTo = to.member;
        }
        e.comments.add(c);
        return Answer.success("评论成功");
    }

    /** id: the author, or the event's organiser, deletes a comment. */
    Answer deleteComment(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        for (Event e : events.values()) {
            for (Comment c : e.comments) {
                if (c.id.equals(r.text("id"))) {
                    SignUp me = signUpOf(e, a);
                    if (c.member != a && (me == null || me.memberRole != 1)) {
                        return Answer.failed("只能删除自己的评论");
                    }
                    e.comments.remove(c);
                    return Answer.success("删除成功");
                }
            }
        }
        return Answer.failed("评论不存在");
    }

    // ---- announcements ------------------------------------------------------------------------------

    /** groupNo, title, content, id (to edit): the organiser and admins publish announcements. */
    Answer saveNotice(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Event e = eventOfGroup(r.text("groupNo"));
        if (e == null) {
            return Answer.failed("群组不存在");
        }
        SignUp me = signUpOf(e, a);
        if (me == null || me.memberRole > 2) {
            return Answer.failed("只有群主和管理员可以发布公告");
        }
        if (r.text("title").trim().isEmpty() || r.text("content").trim().isEmpty()) {
            return Answer.failed("请输入公告标题和内容");
        }
        Notice n = null;
        if (r.param("id") != null) {
            n = noticeOf(e, r.text("id"));
            if (n == null) {
                return Answer.failed("公告不存在");
            }
        } else {
            n = new Notice();
            n.id = "nt" + (++lastId);
            n.author = a;
            e.notices.add(n);
        }
        n.title = r.text("title");
        n.content = r.text("content");
        n.modifyTime = now();
        n.readers.clear();
        n.readers.put(a, n.modifyTime);
        return Answer.success("发布成功");
    }

    /** id: the organiser and admins delete an announcement. */
    Answer deleteNotice(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        for (Event e : events.values()) {
            Notice n = noticeOf(e, r.text("id"));
            if (n != null) {
                SignUp me = signUpOf(e, a);
                if (me == null || me.memberRole > 2) {
                    return Answer.failed("只有群主和管理员可以删除公告");
                }
                e.notices.remove(n);
                return Answer.success("删除成功");
            }
        }
        return Answer.failed("公告不存在");
    }

    /** groupNo: the group's announcements, newest first, each with whether the member read it. */
    Answer notices(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Event e = eventOfGroup(r.text("groupNo"));
        if (e == null) {
            return Answer.failed("群组不存在");
        }
        List<Object> list = new ArrayList<>();
        for (int i = e.notices.size() - 1; i >= 0; i--) {
            Notice n = e.notices.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", n.id);
            row.put("groupNo", String.valueOf(e.groupNo));
            row.put("title", n.title);
            row.put("content", n.content);
            row.put("modifyTime", n.modifyTime);
            row.put("isRead", n.readers.containsKey(a) ? "1" : "0");
            row.put("readCount", n.readers.size());
            row.put("member", memberJson(n.author));
            list.add(row);
        }
        return Answer.success("查询成功", list);
    }

    /** noticeId, groupNo: the group's members who read the announcement and who did not. */
    Answer noticeReaders(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Event e = eventOfGroup(r.text("groupNo"));
        Notice n = e == null ? null : noticeOf(e, r.text("noticeId"));
        if (n == null) {
            return Answer.failed("公告不存在");
        }
        List<Object> read = new ArrayList<>();
        List<Object> unread = new ArrayList<>();
        for (SignUp s : e.signUps) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("member", memberJson(s.member));
            row.put("memberRole", s.memberRole);
            if (n.readers.containsKey(s.member)) {
                row.put("createTime", n.readers.get(s.member));
            }
            (n.readers.containsKey(s.member) ? read : unread).add(row);
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("lstRead", read);
        obj.put("lstNoRead", unread);
        return Answer.success("查询成功", obj);
    }

    /** groupNo: how many of the group's announcements the member has not read. */
    Answer unread(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Event e = eventOfGroup(r.text("groupNo"));
        if (e == null) {
            return Answer.failed("群组不存在");
        }
        int n = 0;
        for (Notice x : e.notices) {
            if (!x.readers.containsKey(a)) {
                n++;
            }
        }
        return Answer.success("查询成功", String.valueOf(n));
    }

    /** noticeId, groupNo: the member has read the announcement. */
    Answer readNotice(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Event e = eventOfGroup(r.text("groupNo"));
        Notice n = e == null ? null : noticeOf(e, r.text("noticeId"));
        if (n == null) {
            return Answer.failed("公告不存在");
        }
        if (!n.readers.containsKey(a)) {
            n.readers.put(a, now());
        }
        return Answer.success("已读");
    }

    // ---- helpers ------------------------------------------------------------------------------------

    /** 0 sign-ups open, 1 sign-ups closed, 2 under way, 3 over. */
    public static int status(Event e) {
        String now = now();
        if (now.compareTo(e.endTime) >= 0) {
            return 3;
        }
        if (now.compareTo(e.startTime) >= 0) {
            return 2;
        }
        return e.cutoffTime != null && now.compareTo(e.cutoffTime) >= 0 ? 1 : 0;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** People signed up, the organiser counted. */
    private static int people(Event e) {
        int n = 0;
        for (SignUp s : e.signUps) {
            n += s.joinNum;
        }
        return n;
    }

    private void create(Event e, Store.Account organiser) {
        e.id = "act" + (++lastId);
        e.groupNo = ++lastGroupNo;
        events.put(e.id, e);
        SignUp s = signUp(e, organiser, 1);
        s.memberRole = 1;
    }

    /** Takes the form's fields into the event; the reason when the form can't be taken. */
    private String fill(Event e, Request r) {
        for (String f : new String[]{"title", "startTime", "endTime", "cutoffTime", "telephone", "detail",
                "image", "remark", "frequency", "cost", "idCard"}) {
            if (r.param(f) != null) {
                String value = r.text(f);
                switch (f) {
                    case "title": e.title = value; break;
                    case "startTime": e.startTime = value; break;
                    case "endTime": e.endTime = value; break;
                    case "cutoffTime": e.cutoffTime = value; break;
                    case "telephone": e.telephone = value; break;
                    case "detail": e.detail = value; break;
                    case "image": e.image = value; break;
                    case "remark": e.remark = value; break;
                    case "frequency": e.frequency = value; break;
                    case "cost": e.cost = value; break;
                    default: e.idCard = value; break;
                }
            }
        }
        Request.Part cover = r.file("imageFile");
        if (cover != null) {
            e.subject = "/upload/club/" + (++lastId) + "-" + cover.fileName;
            uploads.put(e.subject, cover.bytes);
        }
        if (r.param("gather.address") != null) {
            e.gather = place(r.text("gather.address"), number(r.text("gather.latitude")), number(r.text("gather.longitude")));
        }
        if (r.param("approachList[0].address") != null) {
            e.approachList = new ArrayList<>();
            for (int i = 0; r.param("approachList[" + i + "].address") != null; i++) {
                String at = "approachList[" + i + "].";
                e.approachList.add(place(r.text(at + "address"), number(r.text(at + "latitude")), number(r.text(at + "longitude"))));
            }
        }
        if (e.title == null || e.title.trim().isEmpty()) {
            return "请输入活动标题";
        }
        if (e.startTime == null || e.endTime == null || e.endTime.compareTo(e.startTime) <= 0) {
            return "结束时间要晚于开始时间";
        }
        if (e.cutoffTime == null || e.cutoffTime.compareTo(e.startTime) > 0) {
            return "报名截止时间不能晚于开始时间";
        }
        if (e.gather == null || e.approachList.isEmpty()) {
            return "请选择集合地点和目的地";
        }
        return null;
    }

    /** The event's fields that an edit may change, to check an edit on a copy first. */
    private static Map<String, Object> fields(Event e) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", e.title);
        m.put("startTime", e.startTime);
        m.put("endTime", e.endTime);
        m.put("cutoffTime", e.cutoffTime);
        m.put("gather", e.gather);
        m.put("approachList", e.approachList);
        return m;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double parseCost(String cost) {
        return number(cost);
    }

    /** The fields the list row and the detail share; the member's own sign-up as activityMember. */
    private Map<String, Object> eventJson(Event e, Store.Account a) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", e.id);
        o.put("title", e.title);
        o.put("subject", e.subject);
        o.put("image", e.image);
        o.put("detail", e.detail);
        o.put("startTime", e.startTime);
        o.put("endTime", e.endTime);
        o.put("stopTime", e.stopTime);
        o.put("cutoffTime", e.cutoffTime);
        o.put("frequency", e.frequency);
        o.put("telephone", e.telephone);
        o.put("remark", e.remark);
        o.put("status", status(e));
        SignUp mine = signUpOf(e, a);
        o.put("joinStatus", mine == null ? 0 : 1);
        if (mine != null) {
            Map<String, Object> am = new LinkedHashMap<>();
            am.put("id", mine.id);
            o.put("activityMember", am);
        }
        o.put("gather", e.gather);
        o.put("approachList", e.approachList);
        return o;
    }

    private Map<String, Object> clubJson(Club c) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", c.id);
        o.put("enterpriseName", c.enterpriseName);
        o.put("telephone", c.telephone);
        o.put("introduction", c.introduction);
        o.put("headPortrait", c.headPortrait);
        o.put("qrCodeUrl", "/selfDrivingapp/club/qrCode?clubId=" + c.id);
        o.put("status", 2);
        int count = 0;
        int people = 0;
        for (Event e : events(c)) {
            count++;
            people += people(e);
        }
        o.put("activityCount", count);
        o.put("activityMemberCount", people);
        return o;
    }

    private static Map<String, Object> memberJson(Store.Account a) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", a.id);
        o.put("account", a.account);
        o.put("name", a.name);
        o.put("nickName", a.nickName);
        o.put("imgPath", a.imgPath);
        return o;
    }

    private static Answer page(List<Object> rows) {
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("rows", rows);
        obj.put("total", rows.size());
        return Answer.success("查询成功", obj);
    }

    /** Where the member's first car is, as its box reports it; null without a car or position. */
    private double[] position(Store.Account a) {
        List<StartApi.Car> cars = StartApi.cars(a);
        if (cars.isEmpty()) {
            return null;
        }
        CarControlApi.CarState state = CarControlApi.state(cars.get(0));
        if (state == null || (state.lat == 0 && state.lon == 0)) {
            return null;
        }
        return new double[]{state.lat, state.lon};
    }

    private Club clubOf(Store.Account a) {
        for (Club c : clubs.values()) {
            if (c.owner == a || c.members.containsKey(a)) {
                return c;
            }
        }
        return null;
    }

    private static SignUp signUpOf(Event e, Store.Account a) {
        for (SignUp s : e.signUps) {
            if (s.member == a) {
                return s;
            }
        }
        return null;
    }

    private static SignUp signUpById(Event e, String id) {
        for (SignUp s : e.signUps) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    private Event eventOfSignUp(String id) {
        for (Event e : events.values()) {
            if (signUpById(e, id) != null) {
                return e;
            }
        }
        return null;
    }

    private Event eventOfGroup(String groupNo) {
        for (Event e : events.values()) {
            if (String.valueOf(e.groupNo).equals(groupNo)) {
                return e;
            }
        }
        return null;
    }

    private static Notice noticeOf(Event e, String id) {
        for (Notice n : e.notices) {
            if (n.id.equals(id)) {
                return n;
            }
        }
        return null;
    }

    /** club.json from the test class path. */
    private static JsonObject loadData() {
        InputStream in = ClubApi.class.getResourceAsStream("club.json");
        if (in == null) {
            throw new IllegalStateException("club.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, JsonObject.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("club.json unreadable", e);
        }
    }
}
