package com.renvadex.base;

import android.content.Context;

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
