package com.renvadex.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvadex.bean.TimestampResultBean;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.LogUtils;
import com.renvadex.utils.VerifyUtils;

import okhttp3.CacheControl;
import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the app's server calls. Every method sends a form-encoded POST, except updateAppVersion,
 * which downloads. Each request is built with CacheControl.FORCE_NETWORK, so a cached response is
 * never returned. The final int passed to OkHttpWrapper is the tag that the callback receives, and
 * callers use it to tell responses apart, so each tag must stay distinct. The Chinese string is a
 * label for logging.
 */
public class HttpApi {
    /**
     * Sends its request to the same endpoint as getArea and sends the same fields. The server
     * resolves city or district from the id alone, so the two calls can only be told apart by
     * their tags, 10034 and 10035.
     */
    public void getCity(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id) {
        final String api = "https://api.example/android/shopapp/area/cityList.json";
        FormBody.Builder builder = new FormBody.Builder();
        // Reads the session id from preferences, falling back to an empty string. The request goes
        // out even when no session is stored.
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id", id);
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, " 获取市", httpResultCallBack, 10034);
    }

    public void getArea(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id) {
        final String api = "https://api.example/android/shopapp/area/cityList.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id", id);
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, " 获取区", httpResultCallBack, 10035);
    }

    /**
     * A blank id leaves the field out entirely, so the server receives no id at all rather than an
     * empty one. The same rule applies in setDriveData and setTravelData.
     */
    public void setInsuranceData(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id, String insuranceOverdue, String insuranceCompany, String insuranceCity, String insuranceBuyDate) {
        final String api = "https://api.example/android/carapp/carInf/udInsurance";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        if (!VerifyUtils.isNull(id)) {
            builder.add("id", id);
        }
        builder.add("insuranceOverdue", insuranceOverdue);
        builder.add("insuranceCompany", insuranceCompany);
        builder.add("insuranceCity", insuranceCity);
        builder.add("insuranceBuyDate", insuranceBuyDate);
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, " 设置保险数据", httpResultCallBack, 10036);
    }

    /**
     * Builds the same kind of request as setInsuranceData, with the id sent only when it is
     * present.
     */
    public void setDriveData(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id, String name, String firstLicensingDate, String expiryDateEnd) {
        final String api = "https://api.example/android/papersapp/drivingLicence/addOrUpdate.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        if (!VerifyUtils.isNull(id)) {
            builder.add("id", id);
        }
        builder.add("name", name);
        builder.add("firstLicensingDate", firstLicensingDate);
        builder.add("expiryDateEnd", expiryDateEnd);
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, " 设置驾驶数据", httpResultCallBack, 10037);
    }

    /**
     * The car number comes from stored preferences, not from a parameter, so it always describes
     * the currently saved car.
     */
    public void setTravelData(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id, String carOwner, String carIdentificationNum, String engineNumber, String registerDate, String examineDate, String expireDate) {
        final String api = "https://api.example/android/papersapp/drivingPermit/addOrUpdate.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // When no car number is stored, an empty carNumber is sent.
        builder.add("carNumber", SPAccounts.getString("carNum", ""));
        if (!VerifyUtils.isNull(id)) {
            builder.add("id", id);
        }
        builder.add("carOwner", carOwner);
        builder.add("carIdentificationNum", carIdentificationNum);
        builder.add("engineNumber", engineNumber);
        builder.add("registerDate", registerDate);
        builder.add("examineDate", examineDate);
        builder.add("expireDate", expireDate);
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, " 设置行驶数据", httpResultCallBack, 10038);
    }

    public void getMaintainSet(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        final String api = "https://api.example/android/carapp/maintainManual/appLoadMaintainSet";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("carId", SPAccounts.getString("carId", ""));
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, " 获取保养设置", httpResultCallBack, 10039);
    }

    /**
     * The ints and the double are sent as their Java string forms. For example, obdmileage 1234.0
     * becomes "1234.0", and 1.0E7 prints in exponent form.
     */
    public void uploadMaintainSet(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id, int intervalMil, int intervalMonth, int frontMil, int tipsValue, int periodSum, double obdmileage) {
        final String api = "https://api.example/android/carapp/maintainManual/appSaveMaintainSet";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("carId", SPAccounts.getString("carId", ""));
        builder.add("id", id);
        builder.add("intervalMil", intervalMil + "");
        builder.add("intervalMonth", intervalMonth + "");
        builder.add("frontMil", frontMil + "");
        builder.add("tipsValue", tipsValue + "");
        builder.add("periodSum", periodSum + "");
        // Concatenating a double with "" uses Double.toString, so a whole value still keeps its
        // ".0".
        builder.add("obdmileage", obdmileage + "");
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, " 上传保养设置", httpResultCallBack, 10040);
    }

    public void setMaintainManual(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String maintainId, String periodNo, String flag) {
        final String api = "https://api.example/android/carapp/maintainManual/appPeriodCheck";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("carId", SPAccounts.getString("carId", ""));
        builder.add("maintainId", maintainId);
        builder.add("periodNo", periodNo);
        builder.add("flag", flag);
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "设置保养手册", httpResultCallBack, 10041);
    }

    public void getMaintainType(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        final String api = "https://api.example/android/carapp/maintainManual/appLoadMaintain";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("carId", SPAccounts.getString("carId", ""));
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "获取保养项目", httpResultCallBack, 10042);
    }

    public void setMaintainType(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String maintainId) {
        final String api = "https://api.example/android/carapp/maintainManual/appSaveOption";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("carId", SPAccounts.getString("carId", ""));
        builder.add("maintainId", maintainId);
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "设置保养项目", httpResultCallBack, 10043);
    }

    public void getMaintainRecord(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        final String api = "https://api.example/android/carapp/maintainManual/appHistoryList";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("carId", SPAccounts.getString("carId", ""));
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "获取保养记录", httpResultCallBack, 10044);
    }

    /**
     * The form fields go in a different order here than in editMaintainRecord. Form fields are
     * matched by name, so the order makes no difference to the request.
     */
    public void addMaintainRecord(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String maintainTime, String maintainMil, String money, String mIds, String remark) {
        final String api = "https://api.example/android/carapp/maintainManual/appAddHistory";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("carId", SPAccounts.getString("carId", ""));
        builder.add("mIds", mIds);
        builder.add("maintainMil", maintainMil);
        builder.add("maintainTime", maintainTime);
        builder.add("money", money);
        builder.add("remark", remark);
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "添加保养记录", httpResultCallBack, 10045);
    }

    public void delMaintainRecord(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id) {
        final String api = "https://api.example/android/carapp/maintainManual/appDelHistory";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id", id);
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "删除保养记录", httpResultCallBack, 10046);
    }

    /**
     * Reuses the log label of addMaintainRecord, but the tag 10047 keeps this response distinct
     * from that call.
     */
    public void editMaintainRecord(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id, String maintainTime, String maintainMil, String money, String mIds, String remark) {
        final String api = "https://api.example/android/carapp/maintainManual/appUpdateHistory";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("carId", SPAccounts.getString("carId", ""));
        builder.add("id", id);
        builder.add("maintainTime", maintainTime);
        builder.add("maintainMil", maintainMil);
        builder.add("money", money);
        builder.add("mIds", mIds);
        builder.add("remark", remark);
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "添加保养记录", httpResultCallBack, 10047);
    }

    public void setDefaultCar(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id) {
        final String api = "https://api.example/android/insureapp/carInf/appUpdateDefaultCar";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id", id);
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "设置默认车辆", httpResultCallBack, 10048);
    }

    public void getFaultCode(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        final String api = "https://api.example/android/carapp/travel/getFaultCode.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // The device id is read from the "carDId" preference key, as in the other calls that send
        // a deviceId.
        builder.add("deviceId", SPAccounts.getString("carDId", ""));
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "获取故障码", httpResultCallBack, 10049);
    }

    public void getAppVersion(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        final String api = "https://download.example/download/crj/appversions.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "获取app最新版本", httpResultCallBack, 10050);
    }

    /**
     * Both the URL and the target path come from the caller, typically from the result of
     * getAppVersion. Progress is reported through the callback's progress argument.
     */
    public void updateAppVersion(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String api, String path) {
        OkHttpWrapper.download(api, path, "更新app最新版本", httpResultCallBack, 10051);
    }

    /**
     * The member id is sent under the dotted field name "member.id".
     */
    public void getIntegralDetails(OkHttpWrapper.HttpResultCallBack httpResultCallBack, int page, int pointType) {
        final String api = "https://api.example/android/pointapp/pointRecord/listPointRecord.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // The page and pointType ints are converted to their decimal strings.
        builder.add("member.id", SPAccounts.getString("userId", ""));
        builder.add("page", page + "");
        builder.add("pointType", pointType + "");
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "获取积分详情", httpResultCallBack, 10052);
    }

    public void getShareRecord(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        final String api = "https://api.example/android/carh5/carShareLocation/appSelectShareList";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceId", SPAccounts.getString("carDId", ""));
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "获取分享记录", httpResultCallBack, 10053);
    }

    /**
     * Two-step request. It first fetches a server timestamp, then signs the request with it. The
     * final result, or any failure, is delivered through the caller's callback.
     */
    public void getControlShareRecord(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        getTimestamp(new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int tag, String result, int progress) {
                // 1003001 is the tag of the timestamp response. Any other tag, or an empty body,
                // is treated as a failure and passed through unchanged.
                if (tag == 1003001 && !TextUtils.isEmpty(result)) {
                    TimestampResultBean timestampResultBean = null;
                    try {
                        JSONObject resultData = new JSONObject(result);
                        // The response is parsed into a JSONObject and then serialized back before
                        // Gson reads it. Only the JSONObject step throws JSONException, which
                        // leaves timestampResultBean null.
                        timestampResultBean = new Gson().fromJson(resultData.toString(), TimestampResultBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //防止空指针异常，要判断返回对象是否为空
                    if (timestampResultBean != null && !TextUtils.isEmpty(timestampResultBean.getObj())) {
                        String timestamp = timestampResultBean.getObj();
                        StringBuilder sb = new StringBuilder();
                        // The signature input is the device id, then the timestamp, then the
                        // shared sign value, joined with no separators. The server must rebuild
                        // the string in the same order, so reordering these parts breaks
                        // verification.
                        sb.append(SPAccounts.getString("carDId", "")).append(timestamp).append(EncryptUtil.getHttpSign());
                        // The MD5 digest of that concatenated string is sent as "sign".
                        String sign = MD5Utils.getMd5String(sb.toString());
                        LogUtils.showResult("获取分享记录,获取sign,MD5加密后:", sign);
                        final String api = "https://api.example/android/carh5/carShareControlSet/appShareList.json";
                        FormBody.Builder builder = new FormBody.Builder();
                        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
                        // When no device id is stored, only a log line is written. The caller's
                        // callback is never invoked, so a caller waiting for a result gets no
                        // answer.
                        if (VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
                            LogUtils.showResult("获取分享记录", "carid为空");
                        } else {
                            builder.add("deviceId", SPAccounts.getString("carDId", ""));
                            builder.add("timestamp", timestamp);
                            builder.add("sign", sign);
                            OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "获取控制分享记录", httpResultCallBack, 20049);
                        }
                    } else {
                        LogUtils.showResult("获取分享记录,获取时间戳,解析时间戳对象失败了", "请求失败");
                        // -3 with an empty body and progress -1 reports that the timestamp
                        // response could not be parsed or had no value.
                        httpResultCallBack.httpResultCallBack(-3, "", -1);
                    }
                } else {
                    LogUtils.showResult("获取分享记录,通过接口获取时间戳失败", "请求失败");
                    // Forwards the timestamp call's own tag and result, so the caller may see tag
                    // values other than 20049.
                    httpResultCallBack.httpResultCallBack(tag, result, progress);
                }
            }
        });
    }

    public void closeShare(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id) {
        final String api = "https://api.example/android/carh5/carShareLocation/appCloseShareTime";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id", id);
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "关闭分享", httpResultCallBack, 10054);
    }

    public void AddCommandBluetoothHis(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String cmdHis) {
        final String api = "https://api.example/android/carapp/commandHistory/appAddCommandBluetoothHis";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("cmdHis", cmdHis);
        // This tag, 201895, is numbered outside the 100xx and 200xx sequences used elsewhere.
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "添加设备发送蓝牙命令执行历史", httpResultCallBack, 201895);
    }

    public void closeControlShare(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id) {
        final String api = "https://api.example/android/carh5/carShareControlSet/appShutShareControl.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        // The id parameter is sent under the field name "code", not "id".
        builder.add("code", id);
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "关闭控制分享", httpResultCallBack, 20050);
    }

    public void getFinalDriving(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        final String api = "https://api.example/android/carapp/travel/getLatelyTravel.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceId", SPAccounts.getString("carDId", ""));
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "获取最后一条行车轨迹", httpResultCallBack, 10057);
    }

    public void getDeliveryAddress(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        // The trailing "?" leaves an empty query string on the URL. The fields themselves travel
        // in the POST body.
        final String api = "https://api.example/android/shopapp/address/getlist.json?";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("mId", SPAccounts.getString("userId", ""));
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "获取收货地址", httpResultCallBack, 10058);
    }

    /**
     * isDef is sent as its decimal string.
     */
    public void addDeliveryAddress(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String name, String phone, String province, String city, String region, String address, int isDef) {
        final String api = "https://api.example/android/shopapp/address/insert.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("mId", SPAccounts.getString("userId", ""));
        builder.add("name", name);
        builder.add("phone", phone);
        builder.add("province", province);
        builder.add("city", city);
        builder.add("region", region);
        builder.add("address", address);
        builder.add("isDef", isDef + "");
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "添加收货地址", httpResultCallBack, 10059);
    }

}
