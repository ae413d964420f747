package com.renvadex.stub.server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The social part of the backend: finding members by their account, friend requests and their
 * answers, friends (each friendship is two links, one per side, each with its own id and the
 * "hide my position from this friend" flag), friends' car positions, whether a member may be found
 * by search, and groups with their join requests. A member is known by the session it sends; the
 * ids it sends for others are the ones this class handed out in its answers.
 */
public class SocialApi {

    static final String FIND_MEMBER = "/android/easemobapp/huanxin/appFindIMAll.json";
    static final String FIND_MEMBER_PLAIN = "/android/easemobapp/huanxin/appFindHXAll.json";
    static final String MEMBER_INFO = "/android/easemobapp/friend/appFriendInfo.json";
    static final String FRIEND_APPLY = "/android/easemobapp/friendApply/appFriendApply";
    static final String FRIEND_APPLY_LIST = "/android/easemobapp/friendApply/appFriendApplyList";
    static final String FRIEND_LIST = "/android/easemobapp/friend/appFriendList";
    static final String FRIEND_DELETE = "/android/easemobapp/friend/appDeleteFriend";
    static final String FRIEND_POSITIONS = "/android/easemobapp/friend/listFriendCarDeviceInfo";
    static final String FRIEND_POSITION_HIDE = "/android/easemobapp/friend/saveFriedPostionStatus.json";
    static final String SEARCHABLE = "/android/easemobapp/huanxin/appSelectEnableSearch.json";
    static final String SET_SEARCHABLE = "/android/easemobapp/huanxin/appUpdateEnableSearch.json";
    static final String GROUP_CREATE = "/android/easemobapp/group/appCreateGroup";
    static final String GROUP_LIST = "/android/easemobapp/groupMember/appSelectGroupList";
    static final String GROUP_SEARCH = "/android/easemobapp/group/appSelectGroup";
    static final String GROUP_APPLY = "/android/easemobapp/groupApply/appGroupFriendApply";
    static final String GROUP_NOTICES = "/android/easemobapp/group/queryMemMessage.json";
    /** A member's posts: the feed's (FeedApi); answered here only when no class before owns it. */
    static final String MEMBER_POSTS = "/android/socialApp/topic/queryMemberTopic.json";

    /** One side of a friendship; fields as MyFriendInfo. */
    static class Link {
        String id;
        String createTime;
        /** "1": self hides its car's position from friend; "0": friend may see it. */
        String positionStatus = "0";
        transient Store.Account self;
        transient Store.Account friend;
    }

    static class FriendRequest {
        Store.Account from;
        Store.Account to;
        String remark;
        /** "1" waiting, "2" accepted, "3" refused. */
        String status = "1";
    }

    /** A group; the creator owns it and answers its join requests. */
    public static class Group {
        public String id;
        public String name;
        public String remark;
        public String imgPath = "";
        public byte[] img;
        public Store.Account owner;
        public final List<Store.Account> members = new ArrayList<>();
    }

    static class GroupApply {
        Group group;
        Store.Account member;
        /** 1 waiting, 2 accepted, 3 refused. */
        int status = 1;
    }

    private static final Map<Store, SocialApi> BY_STORE = Collections.synchronizedMap(new WeakHashMap<Store, SocialApi>());

    private final Store store;
    private final Map<String, Store.Account> known = new LinkedHashMap<>();
    /** Members who turned search off (enableSearch 1); everyone else may be found. */
    private final Map<Store.Account, Integer> searchable = new WeakHashMap<>();
    private final List<Link> links = new ArrayList<>();
    private final List<FriendRequest> requests = new ArrayList<>();
    private final List<Group> groups = new ArrayList<>();
    private final List<GroupApply> applies = new ArrayList<>();
    private int lastId;

    SocialApi(Store store) {
        this.store = store;
        BY_STORE.put(store, this);
    }

    /** The social part of the server that keeps this store. */
    public static SocialApi of(Store store) {
        return BY_STORE.get(store);
    }

    void register(Map<String, Handler> handlers) {
        handlers.put(FIND_MEMBER, this::findMember);
        handlers.put(FIND_MEMBER_PLAIN, this::findMemberPlain);
        handlers.put(MEMBER_INFO, this::memberInfo);
        handlers.put(FRIEND_APPLY, this::friendApply);
        handlers.put(FRIEND_APPLY_LIST, this::friendApplyList);
        handlers.put(FRIEND_LIST, this::friendList);
        handlers.put(FRIEND_DELETE, this::friendDelete);
        handlers.put(FRIEND_POSITIONS, this::friendPositions);
        handlers.put(FRIEND_POSITION_HIDE, this::friendPositionHide);
        handlers.put(SEARCHABLE, this::searchable);
        handlers.put(SET_SEARCHABLE, this::setSearchable);
        handlers.put(GROUP_CREATE, this::groupCreate);
        handlers.put(GROUP_LIST, this::groupList);
        handlers.put(GROUP_SEARCH, this::groupSearch);
        handlers.put(GROUP_APPLY, this::groupApply);
        handlers.put(GROUP_NOTICES, this::groupNotices);
        handlers.putIfAbsent(MEMBER_POSTS, this::memberPosts);
    }

    // ---- what a test may set up or read (as other members would have done) ----

    /** from asks to be to's friend (what from would do with the app). */
    public void requestFriend(Store.Account from, Store.Account to, String remark) {
        synchronized (store) {
            FriendRequest q = new FriendRequest();
            q.from = know(from);
            q.to = know(to);
            q.remark = remark;
            requests.add(q);
        }
    }

    /** Makes a and b friends. */
    public void befriend(Store.Account a, Store.Account b) {
        synchronized (store) {
            link(know(a), know(b));
            link(b, a);
        }
    }

    /** Whether a and b are friends. */
    public boolean friends(Store.Account a, Store.Account b) {
        synchronized (store) {
            return linkOf(a, b) != null;
        }
    }

    /** Whether self hides its position from friend. */
    public boolean hidesPosition(Store.Account self, Store.Account friend) {
        synchronized (store) {
            Link l = linkOf(self, friend);
            return l != null && "1".equals(l.positionStatus);
        }
    }

    /** owner creates a group (what owner would do with the app); gives it. */
    public Group createGroup(Store.Account owner, String name) {
        synchronized (store) {
            Group g = new Group();
            g.id = String.valueOf(100000 + (++lastId));
            g.name = name;
            g.remark = "";
            g.owner = know(owner);
            g.members.add(owner);
            groups.add(g);
            return g;
        }
    }

    /** The groups, first created first. */
    public List<Group> groups() {
        synchronized (store) {
            return new ArrayList<>(groups);
        }
    }

    /** Lets others find the member by search, or not (what the member would set with the app). */
    public void setSearchable(Store.Account a, boolean on) {
        synchronized (store) {
            searchable.put(a, on ? 0 : 1);
        }
    }

    /** Whether the member may be found by search. */
    public boolean findable(Store.Account a) {
        synchronized (store) {
            return searchable.getOrDefault(a, 0) == 0;
        }
    }

    // ---- handlers ----

    /** id, account: the member with that account (findable ones, and oneself), with cars. */
    Answer findMember(Request r) {
        Store.Account me = me(r);
        if (me == null) {
            return Answer.noSession();
        }
        List<Map<String, Object>> found = new ArrayList<>();
        Store.Account a = store.account(r.text("account").trim());
        if (a != null && (a == me || findable(a))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", know(a).id);
            m.put("account", a.account);
            m.put("nickName", a.nickName);
            m.put("imgPath", a.imgPath);
            m.put("sex", a.sex);
            List<Map<String, Object>> cars = new ArrayList<>();
            for (StartApi.Car car : StartApi.cars(a)) {
                CarControlApi.CarState s = CarControlApi.state(car);
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("carNumber", car.carNumber);
                c.put("defaultCar", cars.isEmpty() ? 1 : 0);
                Map<String, Object> pos = new LinkedHashMap<>();
                pos.put("lat", s.lat);
                pos.put("lon", s.lon);
                c.put("deviceStatus", pos);
                cars.add(c);
            }
            m.put("carList", cars);
            found.add(m);
        }
        return Answer.success("查询成功", found);
    }

    /** account: as findMember, as FriendInfo rows. */
    Answer findMemberPlain(Request r) {
        Store.Account me = me(r);
        if (me == null) {
            return Answer.noSession();
        }
        List<Map<String, Object>> found = new ArrayList<>();
        Store.Account a = store.account(r.text("account").trim());
        if (a != null && (a == me || findable(a))) {
            found.add(info(a));
        }
        return Answer.success("查询成功", found);
    }

    /** memberId: the member's profile (FriendInfo). */
    Answer memberInfo(Request r) {
        if (me(r) == null) {
            return Answer.noSession();
        }
        Store.Account a = byId(r.text("memberId"));
        if (a == null) {
            return Answer.failed("该会员不存在");
        }
        return Answer.success("查询成功", info(a));
    }

    /**
     * memberId (who asks), friendId (who is asked), status: 1 sends a request (remark); 2 accepts
     * and 3 refuses the waiting one, which only the one asked may do.
     */
    Answer friendApply(Request r) {
        Store.Account me = me(r);
        if (me == null) {
            return Answer.noSession();
        }
        Store.Account from = byId(r.text("memberId"));
        Store.Account to = byId(r.text("friendId"));
        if (from == null || to == null) {
            return Answer.failed("该会员不存在");
        }
        String status = r.text("status");
        if ("1".equals(status)) {
            if (from != me) {
                return Answer.failed("无权操作");
            }
            if (from == to) {
                return Answer.failed("不允许添加自己为好友");
            }
            if (linkOf(from, to) != null) {
                return Answer.failed("对方已是您的好友");
            }
            if (waiting(from, to) != null) {
                return Answer.failed("已发送过好友申请，请等待对方验证");
            }
            requestFriend(from, to, r.text("remark"));
            return Answer.success("申请成功");
        }
        if (!"2".equals(status) && !"3".equals(status)) {
            return Answer.failed("状态错误");
        }
        if (to != me) {
            return Answer.failed("无权操作");
        }
        FriendRequest q = waiting(from, to);
        if (q == null) {
            return Answer.failed("没有待处理的好友申请");
        }
        q.status = status;
        if ("2".equals(status)) {
            befriend(from, to);
        }
        return Answer.success("操作成功");
    }

    /** memberId: the requests sent to the session member, newest first (NewFriendInfo). */
    Answer friendApplyList(Request r) {
        Store.Account me = me(r);
        if (me == null) {
            return Answer.noSession();
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = requests.size() - 1; i >= 0; i--) {
            FriendRequest q = requests.get(i);
            if (q.to == me) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("friend", info(q.from));
                m.put("self", info(me));
                m.put("remark", q.remark);
                m.put("tipMessage", "请求添加你为好友");
                m.put("applyStatus", q.status);
                out.add(m);
            }
        }
        return Answer.success("查询成功", out);
    }

    /** memberId: the session member's friends (MyFriendInfo), with their first car. */
    Answer friendList(Request r) {
        Store.Account me = me(r);
        if (me == null) {
            return Answer.noSession();
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Link l : links) {
            if (l.self == me) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", l.id);
                m.put("createTime", l.createTime);
                m.put("positionStatus", l.positionStatus);
                List<StartApi.Car> cars = StartApi.cars(l.friend);
                m.put("carNumber", cars.isEmpty() ? "" : cars.get(0).carNumber);
                m.put("logoPath", cars.isEmpty() ? "" : cars.get(0).logoPath);
                m.put("self", info(me));
                m.put("friend", info(l.friend));
                out.add(m);
            }
        }
        return Answer.success("查询成功", out);
    }

    /** memberId, friendId: ends the friendship on both sides. */
    Answer friendDelete(Request r) {
        Store.Account me = me(r);
        if (me == null) {
            return Answer.noSession();
        }
        Store.Account friend = byId(r.text("friendId"));
        if (friend == null || linkOf(me, friend) == null) {
            return Answer.failed("对方不是您的好友");
        }
        links.remove(linkOf(me, friend));
        links.remove(linkOf(friend, me));
        return Answer.success("删除成功");
    }

    /**
     * memberId: the positions of the session member's cars and of the friends' cars, but for the
     * friends who hide theirs from this member; cars without a position are left out.
     */
    Answer friendPositions(Request r) {
        Store.Account me = me(r);
        if (me == null) {
            return Answer.noSession();
        }
        List<Map<String, Object>> out = new ArrayList<>();
        addPositions(out, me);
        for (Link l : links) {
            if (l.self == me) {
                Link back = linkOf(l.friend, me);
                if (back == null || !"1".equals(back.positionStatus)) {
                    addPositions(out, l.friend);
                }
            }
        }
        return Answer.success("查询成功", out);
    }

    /** memberId, hideIds or notHideIds: the session member's links (by id) that hide or show its position. */
    Answer friendPositionHide(Request r) {
        Store.Account me = me(r);
        if (me == null) {
            return Answer.noSession();
        }
        boolean hide = r.param("hideIds") != null;
        String ids = hide ? r.text("hideIds") : r.text("notHideIds");
        int changed = 0;
        for (String id : ids.split(",")) {
            for (Link l : links) {
                if (l.self == me && l.id.equals(id.trim())) {
                    l.positionStatus = hide ? "1" : "0";
                    changed++;
                }
            }
        }
        return changed > 0 ? Answer.success("设置成功") : Answer.failed("好友不存在");
    }

    /** obj: 0 when the session member may be found by search, 1 when not. */
    Answer searchable(Request r) {
        Store.Account me = me(r);
        if (me == null) {
            return Answer.noSession();
        }
        return Answer.success("查询成功", searchable.getOrDefault(me, 0));
    }

    /** enableSearch: 0 lets others find the session member, 1 does not. */
    Answer setSearchable(Request r) {
        Store.Account me = me(r);
        if (me == null) {
            return Answer.noSession();
        }
        String value = r.text("enableSearch");
        if (!"0".equals(value) && !"1".equals(value)) {
            return Answer.failed("参数错误");
        }
        searchable.put(me, Integer.parseInt(value));
        return Answer.success("修改成功");
    }

    /**
     * memberId, name, remark, notice, friends (ids, each followed by a comma), type, imgFile
     * (multipart): the session member's new group, with those of the friends who are its friends; obj its id.
     */
    Answer groupCreate(Request r) {
        Store.Account me = me(r);
        if (me == null) {
            return Answer.noSession();
        }
        String name = r.text("name").trim();
        if (name.isEmpty()) {
            return Answer.failed("请填写群名称");
        }
        for (Group g : groups) {
            if (g.owner == me && g.name.equals(name)) {
                return Answer.failed("您已创建过同名的群");
            }
        }
        Group g = createGroup(me, name);
        g.remark = r.text("remark");
        for (String id : r.text("friends").split(",")) {
            Store.Account friend = byId(id);
            if (friend != null && linkOf(me, friend) != null && !g.members.contains(friend)) {
                g.members.add(friend);
            }
        }
        Request.Part img = r.file("imgFile");
        if (img != null) {
            g.img = img.bytes;
            g.imgPath = "upload/group/" + g.id + ".jpg";
        }
        return Answer.success("创建成功", g.id);
    }

    /** memberId: the groups the session member is in (GroupInfo). */
    Answer groupList(Request r) {
        Store.Account me = me(r);
        if (me == null) {
            return Answer.noSession();
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Group g : groups) {
            if (g.members.contains(me)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("member", info(me));
                m.put("group", group(g));
                out.add(m);
            }
        }
        return Answer.success("查询成功", out);
    }

    /** id, name, type: the groups whose number is name or whose name holds it (GroupSearchBean). */
    Answer groupSearch(Request r) {
        if (me(r) == null) {
            return Answer.noSession();
        }
        String key = r.text("name").trim();
        List<Map<String, Object>> out = new ArrayList<>();
        if (!key.isEmpty()) {
            for (Group g : groups) {
                if (g.id.equals(key) || g.name.contains(key)) {
                    out.add(group(g));
                }
            }
        }
        return Answer.success("查询成功", out);
    }

    /**
     * groupId, memberId, applyStatus: 1 the session member asks to join; 2 accepts and 3 refuses
     * memberId's waiting request, which only the group's owner may do.
     */
    Answer groupApply(Request r) {
        Store.Account me = me(r);
        if (me == null) {
            return Answer.noSession();
        }
        Group g = null;
        for (Group x : groups) {
            if (x.id.equals(r.text("groupId"))) {
                g = x;
            }
        }
        Store.Account member = byId(r.text("memberId"));
        if (g == null || member == null) {
            return Answer.failed("群组不存在");
        }
        String status = r.text("applyStatus");
        if ("1".equals(status)) {
            if (member != me) {
                return Answer.failed("无权操作");
            }
            if (g.members.contains(me)) {
                return Answer.failed("您已在该群中");
            }
            if (waiting(g, me) != null) {
                return Answer.failed("已申请，请等待群主审核");
            }
            GroupApply a = new GroupApply();
            a.group = g;
            a.member = me;
            applies.add(a);
            return Answer.success("申请成功");
        }
        if (!"2".equals(status) && !"3".equals(status)) {
            return Answer.failed("状态错误");
        }
        if (g.owner != me) {
            return Answer.failed("只有群主可以审核");
        }
        GroupApply a = waiting(g, member);
        if (a == null) {
            return Answer.failed("没有待审核的申请");
        }
        a.status = Integer.parseInt(status);
        if (a.status == 2) {
            g.members.add(member);
        }
        return Answer.success("操作成功");
    }

    /** memberId: the join requests of the session member's groups, newest first (CrowdNoticeBean). */
    Answer groupNotices(Request r) {
        Store.Account me = me(r);
        if (me == null) {
            return Answer.noSession();
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = applies.size() - 1; i >= 0; i--) {
            GroupApply a = applies.get(i);
            if (a.group.owner == me) {
                Map<String, Object> apply = new LinkedHashMap<>();
                apply.put("applyType", 1);
                apply.put("applyStatus", a.status);
                apply.put("member", info(a.member));
                apply.put("group", group(a.group));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("type", 2);
                m.put("groupApply", apply);
                out.add(m);
            }
        }
        return Answer.success("查询成功", out);
    }

    /** A member's posts, when no feed is served: none. */
    Answer memberPosts(Request r) {
        if (me(r) == null) {
            return Answer.noSession();
        }
        String body = "{\"status\":\"success\",\"message\":\"查询成功\",\"total\":0,\"obj\":[]}";
        return Answer.raw(body.getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    // ---- helpers ----

    private Store.Account me(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        return a == null ? null : know(a);
    }

    private Store.Account know(Store.Account a) {
        known.put(a.id, a);
        return a;
    }

    /**
     * The member with that id: one this class saw, or else any account of the store (a post's
     * author, say, whose space is opened from the feed). Store lists accounts by phone only, so its
     * map is read as it is.
     */
    private Store.Account byId(String id) {
        Store.Account a = known.get(id);
        if (a == null) {
            try {
                java.lang.reflect.Field accounts = Store.class.getDeclaredField("accounts");
                accounts.setAccessible(true);
                for (Object o : ((Map<?, ?>) accounts.get(store)).values()) {
                    if (((Store.Account) o).id.equals(id)) {
                        return know((Store.Account) o);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return a;
    }

    private Link linkOf(Store.Account self, Store.Account friend) {
        for (Link l : links) {
            if (l.self == self && l.friend == friend) {
                return l;
            }
        }
        return null;
    }

    private void link(Store.Account self, Store.Account friend) {
        if (linkOf(self, friend) == null) {
            Link l = new Link();
            l.id = String.valueOf(++lastId);
            l.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
            l.self = self;
            l.friend = friend;
            links.add(l);
        }
    }

    private FriendRequest waiting(Store.Account from, Store.Account to) {
        for (FriendRequest q : requests) {
            if (q.from == from && q.to == to && "1".equals(q.status)) {
                return q;
            }
        }
        return null;
    }

    private GroupApply waiting(Group g, Store.Account member) {
        for (GroupApply a : applies) {
            if (a.group == g && a.member == member && a.status == 1) {
                return a;
            }
        }
        return null;
    }

    /** A member as FriendInfo. */
    private Map<String, Object> info(Store.Account a) {
        know(a);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("name", a.name.isEmpty() ? a.nickName : a.name);
        m.put("nickName", a.nickName);
        m.put("account", a.account);
        m.put("imgPath", a.imgPath);
        m.put("sex", String.valueOf(a.sex));
        m.put("huanxin", a.huanxin);
        return m;
    }

    private static Map<String, Object> group(Group g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", g.id);
        m.put("name", g.name);
        m.put("imgPath", g.imgPath);
        return m;
    }

    private static void addPositions(List<Map<String, Object>> out, Store.Account a) {
        for (StartApi.Car car : StartApi.cars(a)) {
            CarControlApi.CarState s = CarControlApi.state(car);
            if (s.lat == 0 && s.lon == 0) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("account", a.account);
            m.put("carNumber", car.carNumber);
            m.put("logoPath", car.logoPath);
            m.put("lat", s.lat);
            m.put("lon", s.lon);
            m.put("acc", String.valueOf(s.acc));
            m.put("speed", String.valueOf((int) s.speed));
            out.add(m);
        }
    }
}
