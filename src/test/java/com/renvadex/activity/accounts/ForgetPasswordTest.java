package com.renvadex.activity.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.crjzk.main.R;
import com.renvadex.activity.main.MainActivity;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;

import org.junit.Test;

/** A4: a forgotten password is reset with an SMS code; the new one logs in, the old one no longer. */
public class ForgetPasswordTest extends AccountsTestBase {

    private static final String PHONE = "13800000006";

    @Test
    public void passwordIsResetAndOnlyTheNewOneLogsIn() throws Exception {
        server.store().addAccount(PHONE, "oldpass1", "crj");
        SPSettings.put("IsNoticeToUser", true);
        SPSettings.put("accounts", PHONE);
        host.launch();
        LoginActivity login = host.waitForScreen(LoginActivity.class);
        login.findViewById(R.id.tv_forget).performClick();
        ForgetPasswordActivity forget = host.waitForScreen(ForgetPasswordActivity.class);
        type(forget, R.id.et_cellPhone, PHONE);
        forget.findViewById(R.id.bt_get).performClick();
        assertTrue(waitShown("发送成功"));
        type(forget, R.id.et_verifyCode, server.store().lastCode(PHONE));
        forget.findViewById(R.id.bt_next).performClick();

        ResettingPasswordActivity resetting = host.waitForScreen(ResettingPasswordActivity.class);
        type(resetting, R.id.et_password, "newpass1");
        type(resetting, R.id.et_password2, "newpass1");
        resetting.findViewById(R.id.bt_ok).performClick();
        host.waitFor(resetting::isFinishing);
        returnResult(resetting, forget);
        assertTrue(forget.isFinishing());
        returnResult(forget, login);
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_cellPhone)).getText().toString());
        assertEquals("newpass1", ((EditText) login.findViewById(R.id.et_password)).getText().toString());

        type(login, R.id.et_password, "oldpass1");
        login.findViewById(R.id.bt_login).performClick();
        assertTrue("the old password is refused", waitShown("密码错误"));
        assertEquals("", SPAccounts.getString("appSid", ""));
        type(login, R.id.et_password, "newpass1");
        login.findViewById(R.id.bt_login).performClick();
        assertTrue(host.waitForScreen(MainActivity.class) != null);
        assertEquals(server.store().account(PHONE), server.store().session(SPAccounts.getString("appSid", "")));
    }

    @Test
    public void resettingChecksThePhoneTheCodeAndTheNewPassword() throws Exception {
        server.store().addAccount(PHONE, "oldpass1", "crj");
        SPSettings.put("IsNoticeToUser", true);
        SPSettings.put("accounts", PHONE);
        host.launch();
        host.waitForScreen(LoginActivity.class).findViewById(R.id.tv_forget).performClick();
        ForgetPasswordActivity forget = host.waitForScreen(ForgetPasswordActivity.class);

        forget.findViewById(R.id.bt_get).performClick();
        assertTrue(waitShown(forget.getString(R.string.tips_input_phone)));
        type(forget, R.id.et_cellPhone, "138000000");
        forget.findViewById(R.id.bt_get).performClick();
        assertTrue(waitShown("手机号格式错误"));
        type(forget, R.id.et_cellPhone, "13800000007");
        forget.findViewById(R.id.bt_get).performClick();
        assertTrue("the server sends codes to registered phones only", waitShown("该手机号未注册"));
        assertEquals(null, server.store().lastCode("13800000007"));

        type(forget, R.id.et_cellPhone, PHONE);
        forget.findViewById(R.id.bt_get).performClick();
        assertTrue(waitShown("发送成功"));
        String code = server.store().lastCode(PHONE);
        type(forget, R.id.et_verifyCode, code.equals("000000") ? "111111" : "000000");
        forget.findViewById(R.id.bt_next).performClick();
        assertTrue(waitShown("请输入正确验证码"));
        type(forget, R.id.et_verifyCode, code);
        type(forget, R.id.et_cellPhone, "13800000008");
        forget.findViewById(R.id.bt_next).performClick();
        assertTrue("the code belongs to the phone it was sent to", shown("请输入正确验证码"));
        type(forget, R.id.et_cellPhone, PHONE);
        forget.findViewById(R.id.bt_next).performClick();

        ResettingPasswordActivity resetting = host.waitForScreen(ResettingPasswordActivity.class);
        resetting.findViewById(R.id.bt_ok).performClick();
        assertTrue(waitShown("请输入新密码"));
        type(resetting, R.id.et_password, "12345");
        resetting.findViewById(R.id.bt_ok).performClick();
        assertTrue(waitShown("新密码须为6-20位字符"));
        type(resetting, R.id.et_password, "newpass1");
        resetting.findViewById(R.id.bt_ok).performClick();
        assertTrue(waitShown("请再次输入新密码"));
        type(resetting, R.id.et_password2, "newpass2");
        resetting.findViewById(R.id.bt_ok).performClick();
        assertTrue(waitShown("两次输入的密码不一致"));
        assertEquals("oldpass1", server.store().account(PHONE).password);
    }
}
