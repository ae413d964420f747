package com.renvadex.activity.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.activity.main.MainActivity;
import com.renvadex.activity.main.WebActivity;
import com.renvadex.host.AppHost;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.stub.server.Store;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** A3: registering with a phone, an SMS code and a password; the agreement opens in WebActivity. */
public class RegistTest extends AccountsTestBase {

    private static final String PHONE = "13800000004";

    @Test
    public void newMemberRegistersReadsTheAgreementAndLogsIn() throws Exception {
        SPSettings.put("IsNoticeToUser", true);
        host.launch();
        FirstActivity first = host.waitForScreen(FirstActivity.class);
        first.findViewById(R.id.bt_regist).performClick();
        RegistActivity regist = host.waitForScreen(RegistActivity.class);

        regist.findViewById(R.id.tv_protocol).performClick();
        WebActivity agreement = host.waitForScreen(WebActivity.class);
        assertEquals("协议内容", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(WebActivity.URL_REGIST_PROTOCOL,
                shadowOf((WebView) agreement.findViewById(R.id.wv_content)).getLastLoadedUrl());
        agreement.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(host.top() == regist);

        type(regist, R.id.et_cellPhone, PHONE);
        regist.findViewById(R.id.bt_get).performClick();
        assertTrue("the server's notice comes before the code", waitShown("继续注册"));
        AppHost.dialog().findViewById(R.id.bt_hintRight).performClick();
        assertTrue(waitShown("发送成功"));
        assertFalse(regist.findViewById(R.id.et_cellPhone).isEnabled());
        type(regist, R.id.et_verifyCode, server.store().lastCode(PHONE));
        type(regist, R.id.et_password, "secret1");
        type(regist, R.id.et_password_confirm, "secret1");
        ((CheckBox) regist.findViewById(R.id.cb_agree)).setChecked(true);
        regist.findViewById(R.id.bt_regist).performClick();
        host.waitFor(regist::isFinishing);
        returnResult(regist, first);

        LoginActivity login = host.waitForScreen(LoginActivity.class);
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_cellPhone)).getText().toString());
        assertEquals("secret1", ((EditText) login.findViewById(R.id.et_password)).getText().toString());
        Store.Account account = server.store().account(PHONE);
        assertEquals("secret1", account.password);
        assertEquals("crj", account.orgId);
        login.findViewById(R.id.bt_login).performClick();
        assertTrue(host.waitForScreen(MainActivity.class) != null);
    }

    @Test
    public void registeringChecksThePhoneTheCodeThePasswordsAndTheAgreement() throws Exception {
        server.store().addAccount(PHONE, "secret1", "crj");
        SPSettings.put("IsNoticeToUser", true);
        SPSettings.put("accounts", PHONE);
        host.launch();
        LoginActivity login = host.waitForScreen(LoginActivity.class);
        login.findViewById(R.id.tv_regist).performClick();
        RegistActivity regist = host.waitForScreen(RegistActivity.class);

        regist.findViewById(R.id.bt_get).performClick();
        assertTrue(waitShown(regist.getString(R.string.tips_input_phone)));
        type(regist, R.id.et_cellPhone, "2380000000");
        regist.findViewById(R.id.bt_get).performClick();
        assertTrue(waitShown("手机号格式错误"));
        type(regist, R.id.et_cellPhone, PHONE);
        regist.findViewById(R.id.bt_get).performClick();
        assertTrue("a registered phone", waitShown("该账号已存在! 不能重复注册!"));
        AppHost.dialog().findViewById(R.id.bt_hintRight).performClick(); // "change the password"
        returnResult(regist, login);
        assertTrue(host.follow() instanceof ForgetPasswordActivity);
        host.top().finish();

        login.findViewById(R.id.tv_regist).performClick();
        regist = host.waitForScreen(RegistActivity.class);
        // the tip to show comes in an answer of its own, which the phone check's can overtake
        RegistActivity tipped = regist;
        assertTrue(host.waitFor(() -> ReflectionHelpers.getField(tipped, "customContent") != null));
        String phone = "13800000005";
        type(regist, R.id.et_cellPhone, phone);
        regist.findViewById(R.id.bt_get).performClick();
        assertTrue(waitShown("继续注册"));
        AppHost.dialog().findViewById(R.id.bt_hintRight).performClick();
        assertTrue(waitShown("发送成功"));
        String code = server.store().lastCode(phone);
        type(regist, R.id.et_verifyCode, code.equals("000000") ? "111111" : "000000");
        regist.findViewById(R.id.bt_regist).performClick();
        assertTrue(waitShown("请输入正确验证码"));
        type(regist, R.id.et_verifyCode, code);
        regist.findViewById(R.id.bt_regist).performClick();
        assertTrue(waitShown(regist.getString(R.string.hint_password)));
        type(regist, R.id.et_password, "secret1");
        type(regist, R.id.et_password_confirm, "secret2");
        regist.findViewById(R.id.bt_regist).performClick();
        assertTrue(waitShown(regist.getString(R.string.hint_password_confirm)));
        type(regist, R.id.et_password_confirm, "secret1");
        regist.findViewById(R.id.bt_regist).performClick();
        assertTrue(waitShown("请同意协议"));
        assertTrue(server.store().account(phone) == null);
        assertTrue(host.top() == regist);
    }
}
