/*
 * Receives the WeChat SDK callback after an auth request. onCreate hands the launching intent to
 * the shared IWXAPI, which calls back into onResp. A successful login becomes a package-limited
 * broadcast carrying the auth code, and the activity always closes itself afterwards.
 */
package com.renvadex.main.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseApplication;

/**
 * 微信登陆的返回页面
 */

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Receivers must match this action and read the code under EXTRA_CODE.
     */
    public final static String ACTION_WXLOGIN_SUCCESS = "ACTION_WXLOGIN_SUCCESS";
    public final static String EXTRA_CODE = "EXTRA_CODE";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getIWXAPI().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("resp.errCode", baseResp.errCode + "");
        // Only error code 0 on a SendAuth response yields a code; cancelled or other responses
        // send no broadcast.
        if (baseResp.errCode == 0 && baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            String code = ((SendAuth.Resp) baseResp).code;
            sendBroadcast(new Intent().setAction(ACTION_WXLOGIN_SUCCESS).setPackage(getPackageName())
                    .putExtra(EXTRA_CODE, code));
        }
        // Runs for every response, so this screen never stays open.
        finish();
    }
}
