package com.renvadex.activity.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.activity.main.MainActivity;
import com.renvadex.main.wxapi.WXEntryActivity;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.stub.server.AccountsApi;
import com.renvadex.stub.server.Store;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A2: signing in with WeChat or QQ, and binding that sign-in to a phone (LoginThirdActivity). */
public class ThirdLoginTest extends AccountsTestBase {

    private static final String PHONE = "13800000002";

    @Test
    public void weChatSignInIsBoundToANewPhone() throws Exception {
        SPSettings.put("IsNoticeToUser", true);
        host.launch();
        host.waitForScreen(FirstActivity.class).findViewById(R.id.bt_login).performClick();
        LoginActivity login = host.waitForScreen(LoginActivity.class);
        login.findViewById(R.id.img_wx).performClick();
        weChatAnswers(0, AccountsApi.of(server.store()).wxAuthorize("wx-open-1", "微信用户", ""));

        LoginThirdActivity third = host.waitForScreen(LoginThirdActivity.class);
        assertEquals("微信用户", ((TextView) third.findViewById(R.id.tv_name)).getText().toString());
        type(third, R.id.et_cellPhone, PHONE);
        third.findViewById(R.id.bt_get).performClick();
        assertTrue("a new phone is asked for a new password", waitShown("请在下方密码输入框输入6-20位新密码"));
        assertTrue("an unbound sign-in logs in to no IM", requests("/android/sysapp/member/registerIM").isEmpty());
        type(third, R.id.et_verifyCode, server.store().lastCode(PHONE));
        type(third, R.id.et_password, "secret1");
        ((CheckBox) third.findViewById(R.id.cb_agree)).setChecked(true);
        third.findViewById(R.id.bt_ok).performClick();
        host.waitFor(third::isFinishing);
        returnResult(third, login);

        assertTrue(host.waitForScreen(MainActivity.class) != null);
        Store.Account account = server.store().account(PHONE);
        assertEquals("secret1", account.password);
        assertEquals("wx-open-1", account.thirdparty.get("wx"));
        assertEquals(account, server.store().session(SPAccounts.getString("appSid", "")));
    }

    @Test
    public void boundWeChatLogsInAtOnceWhileQqAndACancelledWeChatSendNothing() throws Exception {
        Store.Account account = server.store().addAccount(PHONE, "secret1", "crj");
        account.thirdparty.put("wx", "wx-open-1");
        SPSettings.put("IsNoticeToUser", true);
        SPSettings.put("accounts", PHONE);
        host.launch();
        LoginActivity login = host.waitForScreen(LoginActivity.class);

        login.findViewById(R.id.img_qq).performClick(); // the QQ stand-in: QQ is not installed
        weChatAnswers(-2, null);                        // the member cancels in WeChat
        host.idle(500);
        assertTrue(server.requests().isEmpty());
        assertTrue(host.top() == login);

        login.findViewById(R.id.img_wx).performClick();
        weChatAnswers(0, AccountsApi.of(server.store()).wxAuthorize("wx-open-1", "微信用户", ""));
        assertTrue(host.waitForScreen(MainActivity.class) != null);
        assertEquals(account, server.store().session(SPAccounts.getString("appSid", "")));
        assertEquals(PHONE, SPSettings.getString("accounts", ""));
    }

    @Test
    public void bindingChecksThePhoneTheCodeThePasswordAndTheAgreement() throws Exception {
        server.store().addAccount(PHONE, "secret1", "crj");
        server.store().addAccount("13800000003", "other1", "crj").thirdparty.put("qq", "qq-open-9");
        LoginThirdActivity third = (LoginThirdActivity) host.start(new Intent(RuntimeEnvironment.getApplication(),
                LoginThirdActivity.class).putExtra("thirdpartyId", "wx-open-1").putExtra("thirdpartyType", "wx")
                .putExtra("thirdpartyNickname", "微信用户"));

        third.findViewById(R.id.bt_get).performClick();
        assertTrue(waitShown("请输入手机号"));
        type(third, R.id.et_cellPhone, "1380000");
        third.findViewById(R.id.bt_get).performClick();
        assertTrue(waitShown("手机号格式错误"));
        type(third, R.id.et_cellPhone, "13800000003");
        third.findViewById(R.id.bt_get).performClick();
        assertTrue("a phone bound to another sign-in", waitShown("此账号已绑定其他第三方账号，请返回登录页面进行登录"));

        third = (LoginThirdActivity) host.start(third.getIntent());
        type(third, R.id.et_cellPhone, PHONE);
        third.findViewById(R.id.bt_get).performClick();
        assertTrue("a registered phone binds with its password", waitShown("请在下方密码输入框输入一号保镖app登录密码"));
        final LoginThirdActivity binding = third; // the code's answer, which may come after the phone's, is in
        assertTrue(host.waitFor(() -> !binding.findViewById(R.id.et_cellPhone).isEnabled()));
        String code = server.store().lastCode(PHONE);
        type(third, R.id.et_verifyCode, code.equals("000000") ? "111111" : "000000");
        third.findViewById(R.id.bt_ok).performClick();
        assertTrue(waitShown("验证码错误"));
        type(third, R.id.et_verifyCode, code);
        type(third, R.id.et_password, "12345");
        third.findViewById(R.id.bt_ok).performClick();
        assertTrue(waitShown("密码至少6位"));
        type(third, R.id.et_password, "wrong-one");
        third.findViewById(R.id.bt_ok).performClick();
        assertTrue(waitShown("请同意协议"));
        ((CheckBox) third.findViewById(R.id.cb_agree)).setChecked(true);
        third.findViewById(R.id.bt_ok).performClick();
        assertTrue("the server refuses a wrong password", waitShown("账号或密码错误"));
        assertTrue(server.store().account(PHONE).thirdparty.isEmpty());

        type(third, R.id.et_password, "secret1");
        third.findViewById(R.id.bt_ok).performClick();
        LoginThirdActivity bound = third;
        host.waitFor(bound::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(third).getResultCode());
        assertEquals(PHONE, shadowOf(third).getResultIntent().getStringExtra("accounts"));
        assertEquals("wx-open-1", server.store().account(PHONE).thirdparty.get("wx"));
    }

    /**
     * What the WeChat app does once the member has answered: it opens the app's
     * &lt;package&gt;.wxapi.WXEntryActivity with the SDK's answer (Android resolves the alias).
     */
    private void weChatAnswers(int errCode, String code) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "snsapi_userinfo";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);

        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityInfo entry = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(sent.getComponent(), 0);
        assertEquals(WXEntryActivity.class.getName(), entry.targetActivity);
        host.start(new Intent(sent).setClassName(entry.packageName, entry.targetActivity));
    }
}
