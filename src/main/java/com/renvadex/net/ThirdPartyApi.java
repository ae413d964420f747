/*
 * Static entry points that build WeChat SDK and QQ requests for sharing links, sharing or
 * launching a mini program, and starting third-party login. Every call goes through the IWXAPI or
 * Tencent instance held by BaseApplication, so those must exist before any method here runs. None
 * of these methods returns a result: WeChat replies arrive in WXEntryActivity.onResp, and QQ
 * replies arrive through the IUiListener that is passed in.
 */
package com.renvadex.net;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.crjzk.main.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.renvadex.base.BaseApplication;
import com.renvadex.utils.ImageUtils;

/**
 * 第三方网络操作的api
 * 包括分享、登录等
 *
 */
public class ThirdPartyApi {

    /**
     * QQ shares take an image URL for their thumbnail, whereas WeChat shares embed a local bitmap.
     */
    private static final String SHARE_LOGO = "https://mmbiz.qlogo.cn/mmbiz_png/UrPHSicIrWnriaTvRlnYY0OALDB2A6bvtL0ODXZqhs41ib7VVr1q1icJYlHLc25S1cbDTcual8J9FdR8rib3nTFGVjQ/0?wx_fmt=png";

    /**
     * The class is used only through its static methods.
     */
    private ThirdPartyApi() {
    }

    /**
     * 分享链接到微信中
     *
     * @param way       分享到朋友:0 / 分享到朋友圈:1
     * @param webUrl    分享的url
     */
    public static void shareToWX(Context context, int way, String title, String content, String webUrl) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_app));
        msg.title = title;
        msg.description = content;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id for matching a response to
        // its request; two shares in the same millisecond would get the same id.
        req.transaction = System.currentTimeMillis() + "";
        req.message = msg;
        // Only way 0 selects a chat session; any other value, for example 1 or 5, selects
        // WXSceneTimeline.
        req.scene = (way == 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        BaseApplication.getIWXAPI().sendReq(req);
    }

    /**
     * 分享链接到QQ中
     *
     * @param way       作为cflag传入
     */
    public static void shareToQQ(Activity activity, int way, String title, String content, String webUrl,
                                 IUiListener iUiListener) {
        Bundle params = new Bundle();
        // way is passed straight through as the cflag value without any check.
        params.putInt("cflag", way);
        params.putString("title", title);
        params.putString("summary", content);
        params.putString("targetUrl", webUrl);
        params.putString("imageUrl", SHARE_LOGO);
        BaseApplication.getTencent().shareToQQ(activity, params, iUiListener);
    }

    /**
     * 分享小程序
     *
     * @param shareId 分享的id
     */
    public static void shareApplets(Context context, String code, int isMap, String shareId) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "https://www.mob.com/";
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "SHARE_MINI_PROGRAM_ID_PLACEHOLDER";     // 小程序原始id
        // Values are appended as given; for example isMap 1, shareId "a" and code "b" give
        // /pages/index/index?isMap=1&shareId=a&code=b.
        miniProgramObj.path = "/pages/index/index?isMap=" + isMap + "&shareId=" + shareId +  "&code=" + code;//小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "小程序分享";                    // 小程序消息title
        msg.description = "";                       // 小程序消息desc
        // The applets_icon bitmap is turned into bytes by ImageUtils.Bitmap2Bytes and sent as
        // thumbData.
        msg.thumbData = ImageUtils.Bitmap2Bytes(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.applets_icon));
        // Unlike shareToWX, no transaction is set here, and the scene is always a chat session.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        BaseApplication.getIWXAPI().sendReq(req);
    }


    /**
     * qq第三方登陆
     * @param iUiListener 返回事件
     */
    public static void qqLogin(Activity activity, String scope, IUiListener iUiListener) {
        // scope is passed unchanged, and the login result comes back only through iUiListener.
        BaseApplication.getTencent().login(activity, scope, iUiListener);
    }

    /**
     * 微信第三方登陆
     */
    public static void wxLogin(String scope, String state) {
        // The auth code does not come back here; it arrives later as the ACTION_WXLOGIN_SUCCESS
        // broadcast sent by WXEntryActivity.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = scope;
        req.state = state;
        BaseApplication.getIWXAPI().sendReq(req);
    }

    /**
     * Opens the release build of the configured mini program at its home page; the context
     * argument is not used.
     */
    public static void gotoSmallProgram(Context context){
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "LAUNCH_MINI_PROGRAM_ID_PLACEHOLDER"; // 小程序原始id
        req.path = "";                  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
        BaseApplication.getIWXAPI().sendReq(req);
    }
}
