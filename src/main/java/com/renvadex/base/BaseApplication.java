package com.renvadex.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.renvadex.activity.accounts.LoginActivity;
import com.renvadex.sharedPreferences.SPAccounts;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.zs.mobile.xmly.app.XmlyApplication;

/**
 * The app's Application: keeps the application context for the layers that have none, and the
 * WeChat and QQ entry points that ThirdPartyApi uses. It extends XmlyApplication so that the
 * audio part's xUtils start-up runs too.
 */
public class BaseApplication extends XmlyApplication {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /** The server's refusal of a request whose session it no longer knows. */
    public static final String SESSION_ENDED = "登录已失效，请重新登录";

    private static Context sContext;
    private static IWXAPI sIWXAPI;
    private static Tencent sTencent;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        sIWXAPI = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        sIWXAPI.registerApp(WX_APP_ID);
        sTencent = Tencent.createInstance(QQ_APP_ID, this);
        PushServiceFactory.init(this);
        YWAPI.init(this);
    }

    /** Signs out: forgets the session and opens the login screen as a new task, closing the others. */
    public static void logout(Context context) {
        SPAccounts.clearLoginInfo();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * The server no longer knows the session: says so (a plain toast, which outlives the screen
     * being closed), then signs out as logout does.
     */
    public static void sidInvalid(Context context) {
        Toast.makeText(context.getApplicationContext(), SESSION_ENDED, Toast.LENGTH_LONG).show();
        logout(context);
    }

    /**
     * Whether a request's refusal is the server's no-session answer. The first one, while a session
     * is still saved, signs out through sidInvalid; the answers after it find none and do nothing.
     */
    public static boolean sessionEnded(Context context, String refusal) {
        if (!SESSION_ENDED.equals(refusal)) {
            return false;
        }
        if (!TextUtils.isEmpty(SPAccounts.getString("appSid", ""))) {
            sidInvalid(context);
        }
        return true;
    }

    public static Context getContext() {
        return sContext;
    }

    public static IWXAPI getIWXAPI() {
        return sIWXAPI;
    }

    public static Tencent getTencent() {
        return sTencent;
    }
}
