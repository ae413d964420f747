package com.renvadex.net;

import android.content.Context;
import android.text.TextUtils;
import com.renvadex.bean.social.UploadImage;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.BMapUtil;
import com.renvadex.utils.LogcatUtils;

import java.io.File;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Request methods for the social, information, friend, car and voice features; each one
 * builds its form or multipart body and sends it through OkHttpWrapper.
 */
public class HttpApi {
    //获取评论列表
    public void getCommentList(String topicId, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.example/android/socialApp/topic/topicDetail.json";
        FormBody.Builder params = new FormBody.Builder();

        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("topicId", topicId);
        // FORCE_NETWORK skips any cached response, so every call reaches the server. The label
        // string and request code are passed through, and the code is what callers see in the
        // callback.
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK, "获取评论列表", callBack, 30025);
    }

    //车友圈发帖
    public void doSubmitPost(Context cxt, String topicContent, String lat, String lon, List<UploadImage> imgs, boolean isNoImg, OkHttpWrapper.HttpResultCallBack callBack) {
        // isNoImg only picks the endpoint. The image loop below still runs on imgs either way, so
        // imgs must not be null even when no images are sent.
        String url = "https://app.example/android" + (isNoImg ? "/socialApp/topic/pubTopicNoImg.json" : "/socialApp/topic/pubTopicImgs.json");
        MultipartBody.Builder params = new MultipartBody.Builder();
        // The session id is read from SPAccounts on every call, so a login change applies to the
        // next request. When no session is stored, an empty string is sent.
        params.addFormDataPart("app_member_sid", SPAccounts.getString("appSid", ""));
        params.addFormDataPart("topicContent", topicContent);
        params.addFormDataPart("lat", lat);
        params.addFormDataPart("lon", lon);
        File file;
        // the last list entry is not uploaded
        for (int i = 0; i < imgs.size() - 1; i++) {
            // Each selected path goes through BMapUtil.fileTofile2 first, and the file at the
            // returned path is uploaded, not the original. Parts are named file1, file2 and so on
            // in list order. With an empty or one-entry list no file part is added at all.
            String filePath = BMapUtil.fileTofile2(cxt, imgs.get(i).getImgPath());
            file = new File(filePath);
            // Every file is sent with the generic multipart/form-data type rather than an image
            // type. The server is left to work out the format from the file name or content.
            params.addFormDataPart("file" + (i + 1), file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        OkHttpWrapper.upLoad(url, params.build(), "车友圈发帖", callBack, 30026);
    }

    /**
     * 获取资讯列表
     *
     * @param page
     * @param callBack
     */
    public void getInfomationList(String page, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.example/android/socialApp/information/top.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("deviceId", SPAccounts.getString("carDId", ""));
        params.add("page", page);
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK, "获取资讯列表", callBack, 30027);
    }

    /**
     * 获取全部资讯列表
     *
     * @param page
     * @param callBack
     */
    public void getInfomationListAll(String page, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.example/android/socialApp/information/list.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("deviceId", SPAccounts.getString("carDId", ""));
        params.add("page", page);
        // This call sends the same request code, 30027, as getInfomationList. A callback that
        // tells responses apart only by code cannot distinguish the two.
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK, "获取全部资讯列表", callBack, 30027);
    }

    /**
     * 资讯点赞
     *
     * @param infoId
     * @param type
     * @param callBack
     */
    public void doGoodInfomation(String infoId, String type, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.example/android/socialApp/information/infoLikeOrRead.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("infoId", infoId);
        params.add("type", type);
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK, "资讯点赞", callBack, 30028);
    }

    /**
     * 请求好友圈 基本信息
     *
     * @param memberId
     * @param callBack
     */
    public void getFriendInfo(String memberId, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.example/android/easemobapp/friend/appFriendInfo.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("memberId", memberId);
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK, "获取会员基本信息", callBack, 30029);
    }

    /**
     * 请求好友圈 动态列表
     *
     * @param memberId
     * @param page
     * @param callBack
     */
    public void getFriendDynamic(String memberId, String page, String pageSize, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.example/android/socialApp/topic/queryMemberTopic.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("memberId", memberId);
        params.add("page", page);
        params.add("pageSize", pageSize);
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK, "获取会员的动态", callBack, 30030);
    }


    /**
     * 好友位置
     *
     * @param ids
     * @param callBack
     */
    public void getFriendCircle(String ids, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.example/android/easemobapp/friend/listFriendCarDeviceInfo";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // The ids string goes out under the memberId field name. Any joining of several ids has to
        // be done by the caller.
        params.add("memberId", ids);
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK, "获取好友位置", callBack, 30034);
    }

    /**
     * 好友圈设置
     *
     * @param ids
     * @param callBack
     */
    public void setFriendCirclePermit(String memberId, String ids, String type, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.example/android/easemobapp/friend/saveFriedPostionStatus.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("memberId", memberId);
        // Only the exact string "0" sends ids as hideIds. Any other value, including null, sends
        // them as notHideIds, so only one of the two lists goes out per call.
        if ("0".equals(type)) {
            params.add("hideIds", ids);
        } else {
            params.add("notHideIds", ids);
        }
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK, "好友圈隐藏设置", callBack, 30035);
    }

    /**
     * 查询群通知消息记录
     *
     * @param memberId
     * @param callBack
     */
    public void InquiryCrowdNotice(String memberId, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.example/android/easemobapp/group/queryMemMessage.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("memberId", memberId);
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK, "查询群通知消息记录", callBack, 20046);
    }

    /**
     * 查询救援信息
     *
     * @param lon      经度
     * @param lat      纬度
     * @param callBack IO回调
     */
    public void InquiryJiuyuanList(double lon, double lat, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.example/android/sysapp/apporg/listRescue.json";
        FormBody.Builder params = new FormBody.Builder();
        // Coordinates are turned into text by double-to-string concatenation, for example 116.4
        // becomes "116.4". Very small values would come out in exponent form, such as "1.0E-5".
        params.add("lon", lon + "");
        params.add("lat", lat + "");
        params.add("deviceNo", SPAccounts.getString("carDId", ""));
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK, "查询救援信息", callBack, 30042);
    }

    /**
     * 查询汽车美容店
     *
     * @param lon      经度
     * @param lat      纬度
     * @param callBack IO回调
     */
    public void InquiryMeirongList(double lon, double lat, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.example/android/sysapp/apporg/listCarBeauty.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("lon", lon + "");
        params.add("lat", lat + "");
        params.add("deviceNo", SPAccounts.getString("carDId", ""));
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // This call uses request code 30042, the same as InquiryJiuyuanList, so both responses
        // arrive under the same code.
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK, "查询汽车美容店", callBack, 30042);
    }

    /**
     * 获取 首页广告
     *
     * @param id       广告位id
     * @param callBack IO回调
     */
    public void getBanner(OkHttpWrapper.HttpResultCallBack callBack, String id) {
        String url = "https://app.example/android/shopapp/adPosition/getAdPosition.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("id", id);
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK, " 获取首页广告", callBack, 20047);
    }

    /**
     * 获取 车辆控制H5分享
     *
     * @param callBack IO回调
     */
    public void ControlShare(OkHttpWrapper.HttpResultCallBack callBack, String deviceId, String time) {
        String url = "https://app.example/android/carh5/carShareControlSet/shareControlSetWithPwd";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("deviceId", deviceId);
        params.add("time", time);
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK, " 车辆控制H5分享", callBack, 20048);
    }

    /**
     * 获取 短信分享
     *
     * @param callBack IO回调
     */
    public void ShareMessage(OkHttpWrapper.HttpResultCallBack callBack, String shareId, String deviceId) {
        String url = "https://app.example/android/carh5/carShareControlSet/createShareURL.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("shareId", shareId);
        params.add("deviceId", deviceId);
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK, " 短信分享", callBack, 30052);
    }

    /**
     * 批量删除提醒
     *
     * @param callBack IO回调
     */
    public void delRemindList(OkHttpWrapper.HttpResultCallBack callBack, String remindId) {
        String url = "https://app.example/android/shopapp/member/deleteMessageHistoryList";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("ids", remindId);
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK, "批量删除提醒", callBack, 101161);
    }

    /**
     * 获取 GIF链接
     *
     * @param callBack IO回调
     */
    public void getGifLine(OkHttpWrapper.HttpResultCallBack callBack, String id) {
        String url = "https://app.example/android/carapp/model/downCarSeries.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("id", id);
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK, "获取GIF链接", callBack, 30037);
    }

    /**
     * 下载GIF文件
     *
     * @param filePath
     * @param gifPath
     * @param callBack
     */
    public void downGifFile(String filePath, String gifPath, OkHttpWrapper.HttpResultCallBack callBack) {
        // filePath is appended directly after the base path, so it must start with "/" for the URL
        // to be well formed.
        String url = "https://app.example/android" + filePath;
        LogcatUtils.d("L-WL", "downGifFile: api==> " + url);
        // The response is written to gifPath by the download call instead of being handed back as
        // a form result.
        OkHttpWrapper.download(url, gifPath, "下载GIF文件", callBack, 30038);

    }

    /**
     * 查询加油历史记录
     *
     * @param callBack
     * @param date
     */
    public void getOilHistory(OkHttpWrapper.HttpResultCallBack callBack, String date) {
        String url = "https://app.example/android/carapp/oilHistory/history";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // The car id is read from the stored "carId" key, which is separate from the "carDId"
        // device id that other requests send.
        params.add("cId", SPAccounts.getString("carId", ""));
        params.add("queryDate", date);
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK, "查询加油历史记录", callBack, 30039);
    }




    /**
     * 是否允许被搜索
     * GetSearchFriendStatus
     */
    public void getSearchFriendStatus(OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.example/android/easemobapp/huanxin/appSelectEnableSearch.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK, "获取是否允许被搜索", callBack, 100688888);
    }

    /**
     * 修改是否允许被搜索
     * ModifySearchFriendStatus
     */
    public void modifySearchFriendStatus(OkHttpWrapper.HttpResultCallBack callBack, String enableIt) {
        String url = "https://app.example/android/easemobapp/huanxin/appUpdateEnableSearch.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("enableSearch", enableIt);
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK,
                "修改是否允许被搜索", callBack, 1006999999);
    }

    /**
     * 注册IM用户
     * @param im_account
     * @param callBack
     */
    public void registIm(final String im_account, OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://app.example/android/sysapp/member/registerIM";
        FormBody.Builder params = new FormBody.Builder();
        params.add("account", im_account);
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // orgId is fixed here and cannot be set by the caller.
        params.add("orgId", "crj");
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK,
                "注册Im用户", callBack, 9999999);
    }


    /**发送设备初始化接口
     * @param serialNo
     * @param callBack
     */
    public void setEQUIPMENT_INITIALISE(String serialNo, OkHttpWrapper.HttpResultCallBack callBack){
        String url = "https://app.example/android/carapp/carInf/deviceInit.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("serialNo", serialNo);
        // The device id is taken from storage, not passed in, so it reflects whichever car is
        // currently saved.
        params.add("devId",SPAccounts.getString("carDId",""));
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK,
                "设备初始化", callBack, 20051);
    }

    /**保存蓝牙配对信息
     * @param iem
     * @param callBack
     */
    public void SaveBlePairInformationn(String iem, OkHttpWrapper.HttpResultCallBack callBack){
        String url = "https://app.example/android/carapp/carInf/saveBluetoothPairInfo.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("imei", iem);
        params.add("devId",SPAccounts.getString("carDId",""));
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK,
                "保存蓝牙配对信息", callBack, 20052);
    }

    /**获取蓝牙配对状态
     * @param iem
     * @param callBack
     */
    public void GetBlePairStatus(String iem, OkHttpWrapper.HttpResultCallBack callBack){
        String url = "https://app.example/android/carapp/carInf/getBluetoothPairStatus.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("imei", iem);
        params.add("devId",SPAccounts.getString("carDId",""));
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK,
                "获取蓝牙配对状态", callBack, 20053);
    }

    /**保存或修改语音关键字
     * @param keywords
     * @param type
     * @param callBack
     */
    public void SaveReviseKeywords(String keywords,String type,String id,OkHttpWrapper.HttpResultCallBack callBack){
        String url = "https://app.example/android/car/voice/saveOrUpdate.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // The id field is left out when id is null or empty. The request then carries no id, which
        // the endpoint name suggests means save rather than update. A non-empty id is sent so an
        // existing keyword entry is targeted.
        if(!TextUtils.isEmpty(id)){
            params.add("id", id);
        }
        params.add("keywords", keywords);
        params.add("type",type);
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK,
                "保存或修改语音关键字", callBack, 20054);
    }

    /**查询语音关键字
     * @param type
     * @param callBack
     */
    public void InquiryLanguageKeywords(String type,OkHttpWrapper.HttpResultCallBack callBack){
        String url = "https://app.example/android/car/voice/query.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("type",type);
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK,
                "查询语音关键字", callBack, 20055);
    }

    /**查询所有语音关键字
     * @param callBack
     */
    public void InquiryWholdLanguageKeywords(OkHttpWrapper.HttpResultCallBack callBack){
        String url = "https://app.example/android/car/voice/queryAllKeywords.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK,
                "查询所有语音关键字", callBack, 20056);
    }

    /**获取蓝牙配对状态
     * @param deviceNo
     * @param callBack
     */
    public void GainBlePainInquiry(String deviceNo,OkHttpWrapper.HttpResultCallBack callBack){
        // This method posts to the same endpoint as GetBlePairStatus, with the same three fields.
        // Only the request code differs (20057 against 20053), so callbacks can tell the two
        // callers apart.
        String url = "https://app.example/android/carapp/carInf/getBluetoothPairStatus.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("imei", deviceNo);
        params.add("devId", SPAccounts.getString("carDId",""));
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK,
                "获取蓝牙配对状态", callBack, 20057);
    }

    /**保存蓝牙配对信息
     * @param deviceNo
     * @param callBack
     */
    public void InquiryGainBlePain(String deviceNo,OkHttpWrapper.HttpResultCallBack callBack){
        // This method posts to the same endpoint as SaveBlePairInformationn. It reports under
        // request code 20058 instead of 20052.
        String url = "https://app.example/android/carapp/carInf/saveBluetoothPairInfo.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("imei", deviceNo);
        params.add("devId", SPAccounts.getString("carDId",""));
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK,
                "保存蓝牙配对信息", callBack, 20058);
    }

    /**获取APP定制信息
     * @param callBack
     */
    public void queryAppCustomInfo(OkHttpWrapper.HttpResultCallBack callBack){
        String url = "https://app.example/android/sysapp/appCustom/queryAppCustomInfo.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("deviceId", SPAccounts.getString("carDId",""));
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK,
                "获取APP定制信息", callBack, 20181210);
    }

    /**获取违章查询Url
     * @param callBack
     */
    public void getViolationsInquiryUrl(OkHttpWrapper.HttpResultCallBack callBack){
        String url = "https://app.example/android/carapp/peccancy/aesEncrypt.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // userId comes from SPSettings under the key "accounts", not from SPAccounts like the
        // session id. The two stores must both be filled for this request.
        params.add("userId", SPSettings.getString("accounts",""));
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK,
                "获取违章查询Url", callBack, 20181211);
    }

    /**获取APP动态参数
     * @param callBack
     */
    public void getAppDynamicParameter(OkHttpWrapper.HttpResultCallBack callBack){
        String url = "https://app.example/android/sysapp/appCustom/queryAppCustomParam.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK,
                "获取APP动态参数", callBack, 181211);
    }
}
