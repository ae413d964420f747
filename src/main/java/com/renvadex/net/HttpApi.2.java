package com.renvadex.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvadex.bean.MoblieSystemBean;
import com.renvadex.bean.TimestampResultBean;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.LogUtils;
import com.renvadex.utils.VerifyUtils;

import java.io.File;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * HTTP request methods for car, reminder, contact, fence and account features.
 * Each method builds a form and sends it through OkHttpWrapper.
 */
public class HttpApi {

    /**
     * 车辆操作----添加车辆
     */
    public void addCar(final OkHttpWrapper.HttpResultCallBack httpResultCallBack, String carNum, String carTypeId, String carBrand, String carDeviceId, String serialNo) {
        String url = "https://carservice.example/android/carapp/carInf/addCar";
        FormBody.Builder builder = new FormBody.Builder();
        // Missing session or user values are sent as empty strings, never omitted; the server
        // decides how to reject them.
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("mId", SPAccounts.getString("userId", ""));
        builder.add("carNumber", carNum);
        // The dotted names such as "carModel.id" and "member.id" are the server's nested-field
        // form keys and must be kept exactly.
        builder.add("carModel.id", carTypeId);
        builder.add("model", carBrand); // 品牌
        builder.add("dId", carDeviceId);
        builder.add("serialNo", serialNo);//设备号
        // The last argument is the idTag handed back in the callback so one listener can tell
        // replies apart; it must stay unique per request type the listener handles.
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "添加车辆", httpResultCallBack, 10007);

    }

    /**
     * The user id goes under "memberId" here, not "mId" as in addCar; each endpoint expects its
     * own key.
     */
    public void delCar(final OkHttpWrapper.HttpResultCallBack httpResultCallBack, String carNum) {
        String url = "https://carservice.example/android/carapp/carInf/delCar";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("memberId", SPAccounts.getString("userId", ""));
        builder.add("carNumber", carNum);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "删除车辆", httpResultCallBack, 10008);

    }

    /************************
     * 位置分享
     *****************/

    //设置分享-位置分享
    public void sharePosition(final OkHttpWrapper.HttpResultCallBack httpResultCallBack, String shareTime) {
        String url = "https://carservice.example/android/carh5/carShareLocation/shareLocationSet.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceId", SPAccounts.getString("carDId", "")); //  设备号
        builder.add("time", shareTime);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "分享位置", httpResultCallBack, 10009);

    }

    /***********************
     * 手机信息上传
     ******************/
    public void uploadMobileInfo(final OkHttpWrapper.HttpResultCallBack httpResultCallBack, Context context) {
        String url = "https://carservice.example/android/sysapp/mobile/create.json";
        FormBody.Builder builder = new FormBody.Builder();
        // Each getter's value is added as a form field; FormBody.Builder does not accept null
        // values, so the bean must supply every field.
        MoblieSystemBean moblieSystemBean = AppUtils.getSystemInfo(context);

        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("mId", SPAccounts.getString("userId", ""));
        builder.add("mobileModel", moblieSystemBean.getMobileModel()); //  手机型号
        builder.add("imei", moblieSystemBean.getImei()); // imei号
        builder.add("screenSize", moblieSystemBean.getScreenSize()); //  分辨率 例如：720*1280
        builder.add("pixelDensity", moblieSystemBean.getPixelDensity()); //  像素密度 例如:320dpi
        builder.add("sysVersion", moblieSystemBean.getSysVersion()); //  系统版本
        builder.add("sysSoftVersion", moblieSystemBean.getSysSoftVersion()); //  基带版本
        builder.add("appVersion", moblieSystemBean.getAppVersion()); //  app版本

        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "上传手机系统信息", httpResultCallBack, 30043);
    }

    /***********************     开车助手
     * 获取汽车当前状态
     *****************/
    public void getCarDynamic(final OkHttpWrapper.HttpResultCallBack httpResultCallBack) {

        // The signed status query needs a server timestamp first, so the real request is sent only
        // from inside this callback; callers get their reply asynchronously and possibly on
        // OkHttpWrapper's callback thread.
        getTimestamp(new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int status, String response, int idTag) {
                // 1003001 is the status this code treats as a successful timestamp reply; any
                // other status, or an empty body, is passed to the caller unchanged so it sees the
                // original failure.
                if (status == 1003001 && !TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = null;
                    TimestampResultBean timestampResultBean = null;
                    try {
                        jsonObject = new JSONObject(response);
                        // The body is parsed twice, first by JSONObject to reject malformed JSON,
                        // then by Gson; a JSONException leaves the bean null and falls through to
                        // the -3 reply below.
                        timestampResultBean = new Gson().fromJson(jsonObject.toString(), TimestampResultBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (timestampResultBean != null) {
                        if (!TextUtils.isEmpty(timestampResultBean.getObj())) {
                            String timestamp = timestampResultBean.getObj();
                            // The sign is the MD5 of deviceId + timestamp + the shared sign
                            // string, concatenated in that order with no separators; the server
                            // must rebuild the same string, so changing the order or the device id
                            // source breaks every signed request.
                            StringBuilder sb = new StringBuilder();
                            sb.append(SPAccounts.getString("carDId", ""));
                            sb.append(timestamp);
                            sb.append(EncryptUtil.getHttpSign());
                            String sign = MD5Utils.getMd5String(sb.toString());
                            // This logs the computed sign for each request.
                            LogUtils.showResult("获取车动态,获取sign,MD5加密后:", sign);

                            String url = "https://carservice.example/android/carapp/travel/queryCarCurrentStatus.json";
                            FormBody.Builder builder = new FormBody.Builder();
                            builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
                            builder.add("cpId", SPAccounts.getString("carBrandId", ""));
                            // With no stored device id nothing is sent and the caller's callback
                            // is never invoked, so a caller waiting on it will wait forever.
                            if (!VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
                                builder.add("deviceId", SPAccounts.getString("carDId", ""));
                                // The timestamp sent must be the same one hashed into the sign,
                                // which is why it is reused here instead of being read again.
                                builder.add("timestamp", timestamp);
                                builder.add("sign", sign);
                                OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "获取车动态", httpResultCallBack, 10010);
                            }
                        } else {
                            LogUtils.showResult("获取车动态,获取时间戳,解析时间戳对象失败了", "请求失败");
                            // -3 with an empty body and idTag -1 marks a timestamp that parsed but
                            // carried no value; the same code is used when parsing failed
                            // outright.
                            httpResultCallBack.httpResultCallBack(-3, "", -1);
                        }
                    } else {
                        LogUtils.showResult("获取车动态,获取时间戳,解析时间戳对象失败了", "请求失败");
                        httpResultCallBack.httpResultCallBack(-3, "", -1);
                    }

                } else {
                    LogUtils.showResult("获取车动态,通过接口获取时间戳失败", "请求失败");
                    httpResultCallBack.httpResultCallBack(status, response, idTag);
                }

            }
        });


    }

    /***********************     开车助手
     * 查询空调及门状态
     *****************/
    public void queryAirConditionerStatus(final OkHttpWrapper.HttpResultCallBack httpResultCallBack) {

        // Same timestamp-then-sign sequence as getCarDynamic, without the cpId field; see the
        // notes there.
        getTimestamp(new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int status, String response, int idTag) {
                if (status == 1003001 && !TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = null;
                    TimestampResultBean timestampResultBean = null;
                    try {
                        jsonObject = new JSONObject(response);
                        timestampResultBean = new Gson().fromJson(jsonObject.toString(), TimestampResultBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //  解析返回数据
                    if (timestampResultBean != null) {
                        if (!TextUtils.isEmpty(timestampResultBean.getObj())) {
                            String timestamp = timestampResultBean.getObj();
                            StringBuilder sb = new StringBuilder();
                            sb.append(SPAccounts.getString("carDId", ""));
                            sb.append(timestamp);
                            sb.append(EncryptUtil.getHttpSign());
                            String sign = MD5Utils.getMd5String(sb.toString());
                            LogUtils.showResult("查询空调及门状态，获取sign，MD5加密后：", sign);

                            String url = "https://carservice.example/android/carapp/travel/queryAirconStatus.json";
                            FormBody.Builder builder = new FormBody.Builder();
                            builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
                            // As in getCarDynamic, a missing device id means no request and no
                            // callback.
                            if (!VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
                                builder.add("deviceId", SPAccounts.getString("carDId", ""));
                                builder.add("timestamp", timestamp);
                                builder.add("sign", sign);
                                OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "查询空调及门状态", httpResultCallBack, 30049);
                            }
                        } else {
                            LogUtils.showResult("查询空调及门状态，获取时间戳，解析时间戳对象失败了", "请求失败");
                            httpResultCallBack.httpResultCallBack(-3, "", -1);
                        }
                    } else {
                        LogUtils.showResult("查询空调及门状态，获取时间戳，解析时间戳对象失败了", "请求失败");
                        httpResultCallBack.httpResultCallBack(-3, "", -1);
                    }

                } else {
                    LogUtils.showResult("查询空调及门状态，通过接口获取时间戳失败", "请求失败");
                    httpResultCallBack.httpResultCallBack(status, response, idTag);
                }

            }
        });


    }

    /**************
     * 电子围栏---查询电子围栏
     *******/
    public void getElectronicFence(final OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        String url = "https://carservice.example/android/carapp/electronpen/appShowElectronPen";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceId", SPAccounts.getString("carDId", ""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "获取电子围栏", httpResultCallBack, 10011);

    }

    /***************
     * 设置电子围栏
     *****/
    public void addElectronicFence(final OkHttpWrapper.HttpResultCallBack httpResultCallBack, String name, int rangeOut, int rangeIn, int radius, double mapx, double mapy) {
        String url = "https://carservice.example/android/carapp/electronpen/appAddElectronPen";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceId", SPAccounts.getString("carDId", ""));
        builder.add("authorId", SPAccounts.getString("userId", ""));
        builder.add("name", name);
        // Numbers are sent as decimal strings; mapx is longitude and mapy latitude, and doubles
        // keep Java's default toString form.
        builder.add("rangeOut", "" + rangeOut);
        builder.add("rangeIn", "" + rangeIn);
        builder.add("radius", "" + radius);
        builder.add("lon", "" + mapx);  //  地图上point圈的x
        builder.add("lat", "" + mapy); //  地图上point圈的y
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "添加电子围栏", httpResultCallBack, 10012);

    }

    /***************
     * 电子围栏---删除电子围栏
     *******/
    public void delElectronicFence(final OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        String url = "https://carservice.example/android/carapp/electronpen/appDelElectronPen";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceId", SPAccounts.getString("carDId", ""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "删除电子围栏", httpResultCallBack, 10013);

    }

    /**
     * 查询提醒设置---获取提醒类型
     */
    public void getRemindType(final OkHttpWrapper.HttpResultCallBack httpResultCallBack, String orgId) {
        String url = "https://carservice.example/android/sysapp/appMessage/queryOrgMesCategory.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("orgId", orgId);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "获取提醒类型", httpResultCallBack, 10116);
    }

    /**************
     * 查询提醒设置---获取提醒设置
     ********/
    public void getRemindSetting(final OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        String url = "https://carservice.example/android/sysapp/appMessage/queryMessageSet.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("mId", SPAccounts.getString("userId", ""));
        builder.add("orgId", SPAccounts.getString("orgId", ""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "获取提醒设置", httpResultCallBack, 10014);
    }

    /**
     * 查询紧急联系人
     */
    public void getInquireLinkman(final OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        String url = "https://carservice.example/android/carapp/contact/queryContact.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "查询紧急联系人", httpResultCallBack, 180800);

    }

    /**
     * 查询语音播报开关配置
     */
    public void getInquireVoiceSwith(final OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        String url = "https://carservice.example/android/sysapp/appMessage/querySpeechSet.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "查询语音播报开关配置", httpResultCallBack, 180803);

    }

    /**
     * 紧急联系人添加或修改
     */
    public void getAddLinkman(final OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id, String phone) {
        String url = "https://carservice.example/android/carapp/contact/alarmContactSet.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // With no id the server treats the call as an add; with an id it edits that contact.
        if (!TextUtils.isEmpty(id)) {
            builder.add("id", id);
        }
        builder.add("phone", phone);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "紧急联系人添加或修改", httpResultCallBack, 180801);

    }

    /**
     * 删除或清空紧急联系人
     */
    public void getDeleteLinkman(final OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        String url = "https://carservice.example/android/carapp/contact/deleteContact.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "删除或清空紧急联系人", httpResultCallBack, 180802);

    }

    /**
     * 上传提醒设置（只提交appFlag）
     */
    public void uploadRemindSetting(final OkHttpWrapper.HttpResultCallBack httpResultCallBack, String categoryId, int appFlag, int smsFlag, int wechatFlag) {
        // Only appFlag is submitted; smsFlag and wechatFlag are accepted but not sent.
        String url = "https://carservice.example/android/sysapp/appMessage/messageSet.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("mId", SPAccounts.getString("userId", ""));
        builder.add("type", categoryId);
        builder.add("appFlag", "" + appFlag);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "上传提醒设置", httpResultCallBack, 10015);

    }

    /**
     * 提醒列表
     */
    public void getRemind(final OkHttpWrapper.HttpResultCallBack httpResultCallBack, String categoryId, int pageNum) {
        String url = "https://carservice.example/android/sysapp/appMessage/queryMemMessage.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("memberId", SPAccounts.getString("userId", ""));
        builder.add("categoryId", categoryId);
        builder.add("page", "" + pageNum);
        // Page size is fixed at 20, so callers paging through results should expect at most 20
        // items per page.
        builder.add("pageSize", 20 + "");
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "获取提醒", httpResultCallBack, 10016);
    }

    public void delRemind(final OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id) {
        String url = "https://carservice.example/android/shopapp/member/deleteMessageHistory";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id", id);
        // This idTag is also used by getRemindType, so a listener handling both cannot tell their
        // replies apart by tag alone.
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "删除提醒", httpResultCallBack, 10116);
    }

    /**
     * Unlike addCar, no serialNo is sent and the user id goes under "mId".
     */
    public void editCar(final OkHttpWrapper.HttpResultCallBack httpResultCallBack, String carNum, String carTypeId, String carBrand, String carDeviceId) {
        String url = "https://carservice.example/android/carapp/carInf/updCar";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("mId", SPAccounts.getString("userId", ""));
        builder.add("carNumber", carNum);
        builder.add("carModel.id", carTypeId);
        builder.add("model", carBrand); // 品牌
        builder.add("dId", carDeviceId);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "编辑车辆", httpResultCallBack, 10017);
    }

    /*************
     * 我的--获取找回密码验证码
     ***************/
    public void getVerifyCodeFind(String phoneNum, final OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        // No session id is sent here or in findPassword because the user is not signed in when
        // recovering a password.
        String url = "https://carservice.example/android/sysapp/appRegister/forgetPwd.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("phone", phoneNum);
        // "crj" is a fixed value the server expects for this form.
        builder.add("smsSign","crj");
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "获取找回密码验证码", httpResultCallBack, 10018);

    }

    /*************
     * 找回密码
     ********/
    public void findPassword(final OkHttpWrapper.HttpResultCallBack httpResultCallBack, String phone, String newPassword) {
        String url = "https://carservice.example/android/sysapp/appRegister/updatePwd.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("account", phone);
        builder.add("password", newPassword);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "找回密码", httpResultCallBack, 10019);

    }

    /*************
     * 我的---查询积分
     ******/
    public void queryIntegral(final OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        String url = "https://carservice.example/android/pointapp/pointAccount/selectPointAccount.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("member.id", SPAccounts.getString("userId", ""));
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "查询积分", httpResultCallBack, 10020);

    }

    /**************
     * 获取个人信息
     ***********/
    public void getPersonalInfo(final OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        String url = "https://carservice.example/android/sysapp/member/queryMemberData.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id", SPAccounts.getString("userId", ""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, " 获取个人信息", httpResultCallBack, 10021);

    }

    /***********
     * 修改头像
     *********/
    public void modifyHeader(final OkHttpWrapper.HttpResultCallBack httpResultCallBack, String path) {
        String url = "https://carservice.example/android/sysapp/member/upLoadImg";

        // A missing or unreadable file is not checked here; the failure only shows up when the
        // body is written during upload.
        File file = new File(path);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);  // 这里指定表单模式
        // 参数分别为， 请求key ，文件名称 ， RequestBody

        builder.addFormDataPart("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.addFormDataPart("id", SPAccounts.getString("userId", ""));
        // The part's file name comes from the local path, and its media type is the generic
        // multipart type, not the image type.
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));

        // Uploads go through upLoad, which takes no CacheControl, unlike the form posts above.
        OkHttpWrapper.upLoad(url, builder.build(), "修改头像", httpResultCallBack, 10022);

    }

}
