package com.renvadex.stub.server;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Club certification: a member applies to have their club certified as an organisation (type 1,
 * with its organisation code) or an enterprise (type 2, with its business licence registration
 * code), with the club's name, phone, avatar, description and a photo of the certificate. The
 * application waits for the platform's review ({@link #review}): status 1 under review, 2
 * certified, 3 refused, when it may be sent again. Registered after the self-drive club's paths:
 * a saveClub without "type" (a club's profile edit) and the club picture upload stay theirs.
 */
public class ClueApi {

    static final String CLUB = "/android/selfDrivingapp/club/queryClub.json";
    static final String UPLOAD = "/android/selfDrivingapp/club/uploadClubImg.json";
    static final String SAVE = "/android/selfDrivingapp/club/saveClub.json";

    /** An application; fields as ClueBean.ObjBean. */
    public static class Application {
        public String id;
        public String name;
        public String headPortrait;
        public String telephone;
        public String introduction;
        public int status;
        public int type;
        public String photo;
        public String enterpriseName;
        public String enterpriseCode;
        public String legalPerson;
    }

    private static final Map<Store, ClueApi> BY_STORE = Collections.synchronizedMap(new WeakHashMap<Store, ClueApi>());

    private final Store store;
    private final Map<Store.Account, Application> applications = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int lastId;

    ClueApi(Store store) {
        this.store = store;
        BY_STORE.put(store, this);
    }

    public static ClueApi of(Store store) {
        return BY_STORE.get(store);
    }

    void register(Map<String, Handler> handlers) {
        handlers.put(CLUB, this::club);
        handlers.putIfAbsent(UPLOAD, this::upload);
        final Handler profile = handlers.get(SAVE);
        handlers.put(SAVE, r -> r.param("type") != null ? apply(r)
                : profile != null ? profile.handle(r) : Answer.failed("俱乐部不存在"));
    }

    /** The member's application, or null. */
    public Application application(Store.Account a) {
        synchronized (store) {
            return applications.get(a);
        }
    }

    /** The platform's review of an application under review. */
    public void review(Store.Account a, boolean certified) {
        synchronized (store) {
            Application app = applications.get(a);
            if (app == null || app.status != 1) {
                throw new IllegalStateException("no application under review");
            }
            app.status = certified ? 2 : 3;
        }
    }

    /** obj is the member's application (absent without one). */
    Answer club(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Application app = applications.get(a);
        return app == null ? Answer.success("暂无认证信息") : Answer.success("查询成功", app);
    }

    /** file: a picture; obj is its path. */
    Answer upload(Request r) {
        if (store.session(r.param("app_member_sid")) == null) {
            return Answer.noSession();
        }
        Request.Part file = r.file("file");
        if (file == null || file.bytes.length == 0) {
            return Answer.failed("请选择图片");
        }
        String path = "/upload/club/" + (++lastId) + ".jpg";
        uploads.put(path, file.bytes);
        return Answer.success("上传成功", path);
    }

    /**
     * id (a refused application sent again), name, headPortrait, introduction, telephone, type,
     * enterpriseName, enterpriseCode, legalPerson, photo: the application, under review.
     */
    Answer apply(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        Application app = applications.get(a);
        if (app != null && app.status != 3) {
            return Answer.failed(app.status == 1 ? "认证审核中，请勿重复提交" : "俱乐部已认证");
        }
        if (app != null && !app.id.equals(r.text("id"))) {
            return Answer.failed("认证信息不存在");
        }
        int type = "1".equals(r.text("type")) ? 1 : "2".equals(r.text("type")) ? 2 : 0;
        if (type == 0) {
            return Answer.failed("认证类型不正确");
        }
        String code = r.text("enterpriseCode").trim().toUpperCase();
        if (r.text("name").trim().isEmpty() || r.text("headPortrait").isEmpty()) {
            return Answer.failed("请填写俱乐部名称并上传头像");
        }
        if (!r.text("telephone").matches("1\\d{10}")) {
            return Answer.failed("手机格式不对");
        }
        if (r.text("enterpriseName").trim().isEmpty() || r.text("legalPerson").trim().isEmpty()) {
            return Answer.failed(type == 2 ? "请输入企业名称和法定代表人" : "请输入组织名称和负责人");
        }
        // an organisation code: 8 digits or letters and a check character; a licence: 15 digits
        // or the 18-character unified social credit code
        if (type == 1 ? !code.matches("[0-9A-Z]{8}-?[0-9X]") : !code.matches("\\d{15}|[0-9A-HJ-NPQRTUWXY]{18}")) {
            return Answer.failed(type == 2 ? "工商执照注册码格式不正确" : "组织机构代码格式不正确");
        }
        if (r.text("photo").isEmpty()) {
            return Answer.failed("请上传营业执照照片");
        }
        if (app == null) {
            app = new Application();
            app.id = String.valueOf(++lastId);
            applications.put(a, app);
        }
        app.name = r.text("name").trim();
        app.headPortrait = r.text("headPortrait");
        app.telephone = r.text("telephone");
        app.introduction = r.param("introduction");
        app.type = type;
        app.enterpriseName = r.text("enterpriseName").trim();
        app.enterpriseCode = code;
        app.legalPerson = r.text("legalPerson").trim();
        app.photo = r.text("photo");
        app.status = 1;
        return Answer.success("提交成功");
    }
}
