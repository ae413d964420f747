package com.renvadex.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Accounts: SMS codes, phone check, register, log in, password reset, the member's profile, and
 * third-party (WeChat/QQ) logins bound to an account. The app checks SMS codes itself (it compares
 * what the member typed with the code the answer carried), so the server only sends them.
 * <p>
 * It also stands in for WeChat's sign-in server (api.weixin.qq.com), whose requests the app sends
 * through the same setting: a WeChat user's consent (what the WeChat app does, see
 * {@link #wxAuthorize}) gives a one-time code, the code an access token and openid, the token the
 * user's profile, answered in WeChat's own JSON. The notice shown before registering is the
 * server's setting in accounts.json beside this class.
 */
public class AccountsApi {

    static final String SMS_REGISTER = "/android/sysapp/appRegister/smsValdate.json";
    static final String SMS_FORGET_PASSWORD = "/android/sysapp/appRegister/forgetPwd.json";
    static final String CHECK_ACCOUNT = "/android/sysapp/appRegister/checkAccount.json";
    static final String REGISTER = "/android/sysapp/appRegister/insert.json";
    static final String LOGIN = "/android/sysapp/applogin/memberByAppType.json";
    static final String UPDATE_PASSWORD = "/android/sysapp/appRegister/updatePwd.json";
    static final String MEMBER_DATA = "/android/sysapp/member/queryMemberData.json";
    static final String LOGIN_BY_THIRD = "/android/sysapp/appRegister/queryMemberByThird.json";
    static final String THIRD_OF_ACCOUNT = "/android/sysapp/appRegister/queryBindThridByMember.json";
    static final String BIND_THIRD = "/android/sysapp/appRegister/bindingThird.json";
    static final String REGISTER_IM = "/android/sysapp/member/registerIM";
    static final String REGISTER_NOTICE = "/sysapp/appIntroduce/queryContent";
    static final String WX_ACCESS_TOKEN = "/sns/oauth2/access_token";
    static final String WX_USER_INFO = "/sns/userinfo";

    /** The obj of a login answer; fields as the app's LoginBean. */
    static class LoginObj {
        String id;
        String appSid;
        String account;
        String huanxin;
        String nickName;
        String phone;
        String imgPath;
        int lang;
        int sTravel;
        Org org;
    }

    static class Org {
        String id;
    }

    /** The obj of the profile answer; fields as the app's PersonalInfoBean. */
    static class MemberObj {
        String name;
        String nickName;
        String phone;
        String imgPath;
        String email;
        int sex;
        int clubStatus;
        int sTravel;
    }

    /** A WeChat user who agreed to sign in to an app; fields as WeChat's user-info answer. */
    static class WxUser {
        String openid;
        String nickname;
        String headimgurl;
    }

    /** The token answer of WeChat's sign-in server. */
    static class WxToken {
        String access_token;
        int expires_in = 7200;
        String refresh_token;
        String openid;
        String scope;
    }

    /** WeChat's refusal. */
    static class WxError {
        int errcode;
        String errmsg;

        WxError(int errcode, String errmsg) {
            this.errcode = errcode;
            this.errmsg = errmsg;
        }
    }

    private static final Map<Store, AccountsApi> BY_STORE = Collections.synchronizedMap(new WeakHashMap<Store, AccountsApi>());

    private final Store store;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    /** WeChat: the consent codes not used yet, and the tokens given, to their user. */
    private final Map<String, WxUser> wxCodes = new HashMap<>();
    private final Map<String, WxUser> wxTokens = new HashMap<>();

    AccountsApi(Store store) {
        this.store = store;
        BY_STORE.put(store, this);
    }

    /** The accounts part of the server that keeps this store (a test plays the WeChat app with it). */
    public static AccountsApi of(Store store) {
        return BY_STORE.get(store);
    }

    /**
     * A WeChat user agrees in the WeChat app to sign in to the app with its WeChat app id: gives the
     * one-time code the WeChat app hands back to the app (SendAuth.Resp.code).
     */
    public String wxAuthorize(String openid, String nickname, String headimgurl) {
        synchronized (store) {
            WxUser user = new WxUser();
            user.openid = openid;
            user.nickname = nickname;
            user.headimgurl = headimgurl;
            String code = randomHex(16);
            wxCodes.put(code, user);
            return code;
        }
    }

    void register(Map<String, Handler> handlers) {
        handlers.put(SMS_REGISTER, this::smsRegister);
        handlers.put(SMS_FORGET_PASSWORD, this::smsForgetPassword);
        handlers.put(CHECK_ACCOUNT, this::checkAccount);
        handlers.put(REGISTER, this::register);
        handlers.put(LOGIN, this::login);
        handlers.put(UPDATE_PASSWORD, this::updatePassword);
        handlers.put(MEMBER_DATA, this::memberData);
        handlers.put(LOGIN_BY_THIRD, this::loginByThird);
        handlers.put(THIRD_OF_ACCOUNT, this::thirdOfAccount);
        handlers.put(BIND_THIRD, this::bindThird);
        handlers.put(REGISTER_IM, this::registerIm);
        handlers.put(REGISTER_NOTICE, this::registerNotice);
        handlers.put(WX_ACCESS_TOKEN, this::wxAccessToken);
        handlers.put(WX_USER_INFO, this::wxUserInfo);
    }

    /** tele: sends a code for registering (or binding a third-party login). */
    Answer smsRegister(Request r) {
        return sendCode(r.text("tele"), "register");
    }

    /** phone: sends a code for a forgotten password, to a registered phone only. */
    Answer smsForgetPassword(Request r) {
        String phone = r.text("phone");
        if (!phone.isEmpty() && store.account(phone) == null) {
            return Answer.failed("该手机号未注册");
        }
        return sendCode(phone, "forgetPwd");
    }

    /** The code goes in "result" (read as ResultBean) and in "obj" (read as SmsBean). */
    private Answer sendCode(String phone, String purpose) {
        if (phone.isEmpty()) {
            return Answer.failed("请输入手机号");
        }
        String code = store.sendCode(phone, purpose);
        if (code == null) {
            return Answer.failed("验证码申请次数过多");
        }
        return Answer.success("发送成功", code).result(code);
    }

    /** account: success when it is free to register, failed when already registered. */
    Answer checkAccount(Request r) {
        String account = r.text("account");
        if (account.isEmpty()) {
            return Answer.failed("请输入手机号");
        }
        if (store.account(account) != null) {
            return Answer.failed("该账号已存在");
        }
        return Answer.success("该账号可以注册");
    }

    /** account, password, org.id: creates the account. */
    Answer register(Request r) {
        String account = r.text("account");
        String password = r.text("password");
        if (account.isEmpty() || password.isEmpty()) {
            return Answer.failed("账号和密码不能为空");
        }
        if (store.account(account) != null) {
            return Answer.failed("该账号已存在");
        }
        Store.Account a = store.addAccount(account, password, r.param("org.id"));
        return Answer.success("注册成功", a.id);
    }

    /** account, password, deviceID (orgId, appType): opens a session, obj is the LoginBean. */
    Answer login(Request r) {
        Store.Account a = store.account(r.text("account"));
        if (a == null) {
            return Answer.failed("账号不存在");
        }
        if (!a.password.equals(r.text("password"))) {
            return Answer.failed("密码错误");
        }
        return loggedIn(a, r);
    }

    /** account, password: sets the new password and ends the member's sessions. */
    Answer updatePassword(Request r) {
        Store.Account a = store.account(r.text("account"));
        if (a == null) {
            return Answer.failed("该手机号未注册");
        }
        String password = r.text("password");
        if (password.isEmpty()) {
            return Answer.failed("密码不能为空");
        }
        a.password = password;
        store.endSessions(a);
        // the change-password screen compares the message with this text
        return Answer.success("成功！");
    }

    /** app_member_sid (id): obj is the session member's PersonalInfoBean. */
    Answer memberData(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        MemberObj m = new MemberObj();
        m.name = a.name;
        m.nickName = a.nickName;
        m.phone = a.phone;
        m.imgPath = a.imgPath;
        m.email = a.email;
        m.sex = a.sex;
        m.clubStatus = a.clubStatus;
        m.sTravel = a.sTravel;
        return Answer.success("查询成功", m);
    }

    /**
     * thirdpartyId, thirdpartyType, deviceID: logs in the account bound to it; when none is, a
     * success whose member has no appSid (the app then asks for a phone to bind it to).
     */
    Answer loginByThird(Request r) {
        if (r.text("thirdpartyId").isEmpty() || r.text("thirdpartyType").isEmpty()) {
            return Answer.failed("缺少第三方账号");
        }
        Store.Account a = store.accountByThirdparty(r.text("thirdpartyType"), r.param("thirdpartyId"));
        if (a == null) {
            return Answer.success("该第三方账号未绑定", new LoginObj());
        }
        return loggedIn(a, r);
    }

    /** account: success when the account has no third-party login bound, failed when it has one. */
    Answer thirdOfAccount(Request r) {
        Store.Account a = store.account(r.text("account"));
        if (a != null && !a.thirdparty.isEmpty()) {
            return Answer.failed("此账号已绑定其他第三方账号");
        }
        return Answer.success("未绑定");
    }

    /** thirdpartyId, thirdpartyType, account, password, deviceID: binds and logs in, obj is the LoginBean. */
    Answer bindThird(Request r) {
        Store.Account a = store.account(r.text("account"));
        if (a == null || !a.password.equals(r.text("password"))) {
            return Answer.failed("账号或密码错误");
        }
        String type = r.text("thirdpartyType");
        String id = r.text("thirdpartyId");
        if (type.isEmpty() || id.isEmpty()) {
            return Answer.failed("缺少第三方账号");
        }
        String bound = a.thirdparty.get(type);
        Store.Account other = store.accountByThirdparty(type, id);
        if ((bound != null && !bound.equals(id)) || (other != null && other != a)) {
            return Answer.failed("此账号已绑定其他第三方账号");
        }
        a.thirdparty.put(type, id);
        return loggedIn(a, r);
    }

    /** account, app_member_sid: opens the session member's IM account under its login name. */
    Answer registerIm(Request r) {
        Store.Account a = store.session(r.param("app_member_sid"));
        if (a == null) {
            return Answer.noSession();
        }
        if (!a.account.equals(r.text("account"))) {
            return Answer.failed("IM账号与登录账号不符");
        }
        a.huanxin = a.account;
        return Answer.success("注册成功");
    }

    /** The notice the registering screen shows before sending a code (accounts.json). */
    Answer registerNotice(Request r) {
        return Answer.success("查询成功", loadData().get("registerNotice"));
    }

    /** appid, secret, code, grant_type: trades a consent code (once) for a token and the openid. */
    Answer wxAccessToken(Request r) {
        WxUser user = wxCodes.remove(r.text("code"));
        if (user == null || !"authorization_code".equals(r.text("grant_type"))) {
            return wx(new WxError(40029, "invalid code"));
        }
        WxToken token = new WxToken();
        token.access_token = randomHex(16);
        token.refresh_token = randomHex(16);
        token.openid = user.openid;
        token.scope = "snsapi_userinfo";
        wxTokens.put(token.access_token, user);
        return wx(token);
    }

    /** access_token, openid: the WeChat user's profile. */
    Answer wxUserInfo(Request r) {
        WxUser user = wxTokens.get(r.text("access_token"));
        if (user == null || !user.openid.equals(r.text("openid"))) {
            return wx(new WxError(40001, "invalid credential, access_token is invalid or not latest"));
        }
        return wx(user);
    }

    private Answer wx(Object body) {
        return Answer.raw(gson.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    /** accounts.json from the class path, or from its place in the source tree. */
    private static JsonObject loadData() {
        try (InputStream in = AccountsApi.class.getResourceAsStream("accounts.json")) {
            if (in != null) {
                return parse(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        File file = new File("stubs/server/com/renvadex/stub/server/accounts.json");
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return parse(in);
        } catch (IOException e) {
            throw new IllegalStateException("accounts.json not found (" + file.getAbsolutePath() + ")", e);
        }
    }

    private static JsonObject parse(Reader in) {
        return new Gson().fromJson(in, JsonObject.class);
    }

    private Answer loggedIn(Store.Account a, Request r) {
        if (r.param("deviceID") != null) {
            a.deviceId = r.param("deviceID");
        }
        LoginObj o = new LoginObj();
        o.id = a.id;
        o.appSid = store.openSession(a);
        o.account = a.account;
        o.huanxin = a.huanxin;
        o.nickName = a.nickName;
        o.phone = a.phone;
        o.imgPath = a.imgPath;
        o.lang = a.lang;
        o.sTravel = a.sTravel;
        if (a.orgId != null) {
            o.org = new Org();
            o.org.id = a.orgId;
        }
        return Answer.success("登录成功", o);
    }
}
