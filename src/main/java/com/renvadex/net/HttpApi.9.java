package com.renvadex.net;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;

import java.io.File;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds form or multipart requests for the app's HTTP endpoints and hands them to OkHttpWrapper.
 * Each call passes a label string and an int code along with the callback; the callback is the
 * only way results come back. Almost every request sends the session id read from SPAccounts under
 * "appSid", with "" when it is absent.
 */
public class HttpApi {
    public void queryContent(OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "http://203.0.113.10:16081/sysapp/appIntroduce/queryContent";
        // This address uses plain http with an explicit port, while the other endpoints use https.
        OkHttpWrapper.get(url, CacheControl.FORCE_NETWORK, "查询内容", callBack, 30050);
    }
    /**
     * type and settingValue are sent as their decimal strings, for example 3 becomes "3".
     */
    public void customSetting(OkHttpWrapper.HttpResultCallBack callBack,int type,int settingValue) {
        String url = "https://api.vendor.example/android/sysapp/member/customSetting";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("type", "" + type);
        builder.add("settingValue", "" + settingValue);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "会员自定义设置", callBack, 30051);
    }
    public void getAirCleanerSettingList(OkHttpWrapper.HttpResultCallBack callBack,String did) {
        String url = "https://api.vendor.example/android/carapp/air/queryAirSet.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // did goes out as "dId". FormBody.Builder rejects a null value, so did must be non-null.
        builder.add("dId", did);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "空气净化器设置列表", callBack, 30053);
    }

    public void queryAirDuration(OkHttpWrapper.HttpResultCallBack callBack,String did) {
        String url = "https://api.vendor.example/android/carapp/air/queryAirDuration.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("dId", did);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "查询臭氧、负离子工作时长设定值", callBack, 30066);
    }
    public void queryAirRealTimeStatus(OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://api.vendor.example/android/carapp/air/queryAirRealTimeStatus.json";
        FormBody.Builder builder = new FormBody.Builder();
        // When "appSid" is not stored, the session id falls back to the stored "carDId" value, and
        // then to "". Every other method here falls back straight to "".
        builder.add("app_member_sid", SPAccounts.getString("appSid", SPAccounts.getString("carDId","")));
        // Unlike the methods that take a did argument, this one reads the device id from the
        // stored "carDId" value.
        builder.add("dId", SPAccounts.getString("carDId",""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "查询空气净化器实时状态", callBack, 30076);
    }
    public void setAirCleanerSetting(OkHttpWrapper.HttpResultCallBack callBack,String did,int type,int status) {
        String url = "https://api.vendor.example/android/carapp/air/airSetOnOff";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("dId", did);
        builder.add("type", ""+type);
        builder.add("status", "" + status);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "设置空气净化器开关设置", callBack, 30054);
    }
    public void getOpenHistoryRecord(OkHttpWrapper.HttpResultCallBack callBack,String did,int page) {
        String url = "https://api.vendor.example/android/carapp/air/listPageAirHistory.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("dId", did);
        // page is sent as its decimal string. The shown code does not fix whether paging starts at
        // 0 or 1.
        builder.add("page", ""+ page);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "空气净化器开启设历史记录", callBack, 30056);
    }
    public void queryAirOrder(OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://api.vendor.example/android/carapp/air/queryAirOrder.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("dId",  SPAccounts.getString("carDId",""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "空气净化器预约开启设置列表", callBack, 30057);
    }
    /**
     * id and status are sent as given strings and are not converted here.
     */
    public void airOrderOnOff(OkHttpWrapper.HttpResultCallBack callBack,String id,String status) {
        String url = "https://api.vendor.example/android/carapp/air/airOrderOnOff.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id", id);
        builder.add("status",  status);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "空气净化器预约开关", callBack, 30058);
    }
    public void airOrderSet(OkHttpWrapper.HttpResultCallBack callBack,String id,String type,String time) {
        String url = "https://api.vendor.example/android/carapp/air/airOrderSet.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // A null id leaves the "id" field out entirely, not sent as an empty value. The other
        // arguments are added unchecked, and FormBody.Builder throws on a null value, so type and
        // time must be non-null.
        if(id != null)
            builder.add("id", id);
        builder.add("type", type);
        builder.add("time",  time);
        builder.add("dId",  SPAccounts.getString("carDId",""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "空气净化器预约开启设置", callBack, 30059);
    }
    public void deleteAirOrder(OkHttpWrapper.HttpResultCallBack callBack, String id) {
        String url = "https://api.vendor.example/android/carapp/air/deleteAirOrder.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id", id);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "删除空气净化器预约开启设置", callBack, 30060);
    }
    /**
     * The argument called id is sent under the "dId" field.
     */
    public void getAirLevel(OkHttpWrapper.HttpResultCallBack callBack, String id) {
        String url = "https://api.vendor.example/android/carapp/air/queryAirGrade.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("dId", id);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "获取空气等级", callBack, 30061);
    }
    public void setAirWorkTime(OkHttpWrapper.HttpResultCallBack callBack, String id,String duration) {
        String url = "https://api.vendor.example/android/carapp/air/setAirOnDuration";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("dId", id);
        builder.add("duration", duration);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "设置净化器工作时长", callBack, 30063);
    }
    /**
     * The order is type then id. This differs from setAirWorkTime, which takes id then duration,
     * so check the argument order when calling.
     */
    public void setAirDuration(OkHttpWrapper.HttpResultCallBack callBack, int type,String id, String duration){
        String url2="https://api.vendor.example/android/carapp/air/setAirDuration";
        FormBody.Builder builder2=new FormBody.Builder();
        builder2.add("app_member_sid",SPAccounts.getString("appSid",""));
        builder2.add("dId", id);
        builder2.add("type",""+type);
        builder2.add("duration",duration);
        OkHttpWrapper.post(url2,builder2.build(),CacheControl.FORCE_NETWORK,"臭氧、负离子工作时长设定",callBack,30067);
    }
    public void airRealTimeOn(OkHttpWrapper.HttpResultCallBack callBack){
        String url="https://api.vendor.example/android/carapp/air/airRealTimeOn";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid",SPAccounts.getString("appSid",""));
        builder.add("dId", SPAccounts.getString("carDId",""));
        // This sends the same label as setAirDuration but a different code (30068 against 30067).
        // Going by the label alone would mix up the two replies.
        OkHttpWrapper.post(url,builder.build(),CacheControl.FORCE_NETWORK,"臭氧、负离子工作时长设定",callBack,30068);
    }
    public void setTagHelpCenter(OkHttpWrapper.HttpResultCallBack callBack, String name) {
        String url = "https://api.vendor.example/android/helpapp/problem/getList.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("problemCategory.name", name);
        // This label is a numeric string and not text like the other labels, so anything that
        // reads the label gets those digits.
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "2131362089", callBack, 30062);
    }
    /**
     * This sends the stored "userId" as "memberId" and the stored "carNum" as "carNumber", each
     * falling back to "" when it is absent.
     */
    public void getIntegralTaskStatus(OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://api.vendor.example/android/papersapp/idCardInfo/checkAll.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("memberId",  SPAccounts.getString("userId", ""));
        builder.add("carNumber", SPAccounts.getString("carNum", ""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "获取积分任务状态", callBack, 10055);
    }
    public void sign(OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://api.vendor.example/android/pointapp/point/dailyAttendance.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // Here the stored user id goes out under "id" and not "memberId".
        builder.add("id",  SPAccounts.getString("userId", ""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "签到", callBack, 10056);
    }
    public void ExchangePoints(OkHttpWrapper.HttpResultCallBack callBack,int point) {
        String url = "https://api.vendor.example/android/sysapp/wxusr/exchangePoint";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("point",  "" + point);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "兑换", callBack, 30064);
    }
    /**
     * receive is sent as its decimal string under "receive", and id is sent as given.
     */
    public void updReceive(OkHttpWrapper.HttpResultCallBack callBack,int receive,String id) {
        String url = "https://api.vendor.example/android/carapp/carInf/updReceive";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id", id);
        builder.add("receive",  receive + "");
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "推送设置", callBack, 30065);
    }
    public void setLang(OkHttpWrapper.HttpResultCallBack callBack,int lang) {
        String url = "https://api.vendor.example/android/sysapp/member/setLang";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("lang",  "" + lang);
        // The code 30068 is also used by airRealTimeOn. A callback that tells replies apart only
        // by this code cannot separate the two requests.
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "设置会员语言", callBack, 30068);
    }
    public void upLoadIDCard(OkHttpWrapper.HttpResultCallBack callBack,String frontImg,String backImg) {
        String url="https://api.vendor.example/android/papersapp/idCardInfo/uploadSave";
        MultipartBody.Builder builder=new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("app_member_sid",SPAccounts.getString("appSid",""));
        // The front and back images are each optional. When both are null, only the session id is
        // sent. Each file is read through a File built from the path, so the path has to point to
        // a readable file.
        if (frontImg != null) {
            File file = new File(frontImg);
            builder.addFormDataPart("frontImg", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        if (backImg != null) {
            File file = new File(backImg);
            builder.addFormDataPart("backImg", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        // Both uploads use code 30070, so a shared callback cannot tell an ID card upload from a
        // driving permit upload by code.
        OkHttpWrapper.upLoad(url,builder.build(), "上传身份证", callBack, 30070);
    }

    public void upLoadDrivingPermit(OkHttpWrapper.HttpResultCallBack callBack,String img) {
        String url = "https://api.vendor.example/android/papersapp/drivingPermit/uploadSave";
        MultipartBody.Builder builder=new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("app_member_sid",SPAccounts.getString("appSid",""));
        builder.addFormDataPart("carNumber",SPAccounts.getString("carNum",""));
        // Unlike upLoadIDCard, there is no null check here. A null img reaches the File
        // constructor, which throws NullPointerException.
        File file = new File(img);
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        OkHttpWrapper.upLoad(url,builder.build(), "上传行驶证", callBack, 30070);
    }
    /**
     * The stored user id is sent as "id" and the caller's carId as "carId". The insurance methods
     * below all follow this pattern.
     */
    public void queryInsuranceOrder(OkHttpWrapper.HttpResultCallBack callBack, String carId) {
        String url = "https://api.vendor.example/android/insureapp/theft/queryOrderDetail.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id",  SPAccounts.getString("userId", ""));
        builder.add("carId", carId);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "保险订单详情", callBack, 30071);
    }
    /**
     * All four caller strings go into FormBody.Builder, so none of them may be null.
     */
    public void CodeExchange(OkHttpWrapper.HttpResultCallBack callBack,String carId,String carNo,String owner,String code) {
        String url = "https://api.vendor.example/android/insureapp/theft/couponPay";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id",  SPAccounts.getString("userId", ""));
        builder.add("carId",  carId);
        builder.add("carNo",  carNo);
        builder.add("owner",  owner);
        builder.add("code",  code);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "券码兑换", callBack, 30072);
    }
    public void queryPackageList(OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://api.vendor.example/android/insureapp/theft/list";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id",  SPAccounts.getString("userId", ""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "盗抢险套餐列表", callBack, 30073);
    }
    /**
     * The plate number comes from the stored "carNum" value and not from an argument.
     */
    public void resubmitAuditData(OkHttpWrapper.HttpResultCallBack callBack,String orderNo,String ownerName) {
        String url = "https://api.vendor.example/android/insureapp/theft/resetExamine";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id",  SPAccounts.getString("userId", ""));
        builder.add("orderNo",  orderNo);
        builder.add("carNo",  SPAccounts.getString("carNum", ""));
        builder.add("ownerName",  ownerName);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "重新提交审核资料", callBack, 30074);
    }
    public void cancelOrder(OkHttpWrapper.HttpResultCallBack callBack, String orderNo) {
        // This path ends in ".jso" where the other endpoints end in ".json" or have no extension.
        String url = "https://api.vendor.example/android/order/orderHandle/cancelOrder.jso";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id",  SPAccounts.getString("userId", ""));
        builder.add("orderNo",  orderNo);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "取消订单", callBack, 30075);
    }
    public void setPushDeviceID(String deviceID,OkHttpWrapper.HttpResultCallBack callBack) {
        // A null or empty device id returns at once. No request is sent and the callback is never
        // called, so callers cannot wait on it.
        if(deviceID == null || "".equals(deviceID)){
            return;
        }
        String url = "https://api.vendor.example/android/sysapp/appPushSet/setPushDeviceID";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceID",  deviceID);
        // "orgId" is a fixed literal and not read from stored settings.
        builder.add("orgId",  "crj");
        // This is the only request that passes code 1 and not a five-digit code.
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "重置别名绑定APP设备", callBack, 1);
    }
    /**
     * carId is sent under "id" and not "carId".
     */
    public void appSetCarInf(OkHttpWrapper.HttpResultCallBack callBack, String carNumber, String carId) {
        String url = "https://api.vendor.example/android/insureapp/carInf/appSetCarInf.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("carNumber",  carNumber);
        builder.add("id",  carId);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "修改车牌", callBack, 30077);
    }

    public void lastInstallerCarModel(OkHttpWrapper.HttpResultCallBack callBack, String deviceId) {
        // This request goes to a different host and path prefix than the other endpoints, but
        // still sends the same session id.
        String url = "https://gapi.vendor.example/gapi/installer/lastInstallerCarModel";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceId", deviceId);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "查询最新安装的车型", callBack, 30078);
    }
    /**
     * brand, series and model are sent as given and must be non-null.
     */
    public void contactCustomerSubmit(OkHttpWrapper.HttpResultCallBack callBack, String brand,String series,String model) {
        String url = "https://api.vendor.example/android/sysapp/appContactCustomer/insert";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("brand",  brand);
        builder.add("series",  series);
        builder.add("model",  model);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "客服联系客户", callBack, 30079);
    }
}
