/*
 * Stand-in for the Alibaba OpenIM UI demo module's login helper (com.taobao.openimui.sample), which
 * the app used as source and which is absent; it drives the in-memory IM stand-in
 * (com.alibaba.mobileim). It keeps the current account's kit; login and logout need no server.
 * Only what the app's callers use.
 */
package com.taobao.openimui.sample;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;

public class LoginSampleHelper {

    private static final LoginSampleHelper INSTANCE = new LoginSampleHelper();

    private YWIMKit mIMKit;

    public static LoginSampleHelper getInstance() {
        return INSTANCE;
    }

    /** Makes the account's kit the current one. */
    public synchronized void initIMKit(String userId, String appKey) {
        mIMKit = YWAPI.getIMKitInstance(userId, appKey);
    }

    /** the current kit, or null before initIMKit or login_Sample */
    public synchronized YWIMKit getIMKit() {
        return mIMKit;
    }

    /**
     * Logs the account in, making its kit the current one; the callback hears success, or
     * YWIMKit.CODE_NO_ACCOUNT when the account is empty.
     */
    public void login_Sample(String userId, String password, String appKey, IWxCallback callback) {
        YWIMKit kit;
        synchronized (this) {
            if (mIMKit == null || !mIMKit.getUserId().equals(userId == null ? "" : userId)) {
                initIMKit(userId, appKey);
            }
            kit = mIMKit;
        }
        kit.login(password, callback);
    }

    /** Logs the current account out; its kit stays current and keeps its data. */
    public void loginOut_Sample() {
        YWIMKit kit = getIMKit();
        if (kit != null) {
            kit.logout(null);
        }
    }
}
