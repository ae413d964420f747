package com.renvadex.net;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvadex.bean.TimestampResultBean;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.LogUtils;
import com.renvadex.utils.TimeUtils;

import okhttp3.CacheControl;
import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpApi {
    /**
     * 修改个人信息
     */
    public void modifyPersonalInfo(OkHttpWrapper.HttpResultCallBack httpResultCallBack,
                                   String name, String nickName, String sex, String phone, String email) {
        String url = "https://app-server.example/android/sysapp/member/updMember.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id", SPAccounts.getString("userId", ""));
        builder.add("name", name);
        builder.add("nickName", nickName);
        builder.add("sex", sex);
        builder.add("phone", phone);
        builder.add("email", email);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "修改个人信息",
                httpResultCallBack, 10023);
    }


    /**
     * 获取车辆检测
     */
    public void getCarCheck(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        String url = "https://app-server.example/android/carapp/travel/getScanScore";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceId", SPAccounts.getString("carDId", ""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "获取车辆检测",
                httpResultCallBack, 10024);
    }

    /**
     * 获取保险数据
     */
    public void getInsuranceData(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        String url = "https://app-server.example/android/carapp/carInf/appLoadInsurance";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id", SPAccounts.getString("carId", ""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "获取保险数据",
                httpResultCallBack, 10025);
    }

    /**
     * 获取驾驶数据
     */
    public void getDriveData(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        String url = "https://app-server.example/android/papersapp/drivingLicence/select.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("memberId", SPAccounts.getString("userId", ""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                " 驾驶数据",
                httpResultCallBack, 10026);
    }

    /**
     * 获取行驶数据
     */
    public void getTravelData(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        String url = "https://app-server.example/android/papersapp/drivingPermit/select.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("memberId", SPAccounts.getString("userId", ""));
        builder.add("carNumber", SPAccounts.getString("carNum", ""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "  获取行驶数据",
                httpResultCallBack, 10027);
    }

    /**
     * 获取保养数据
     */
    public void getMaintainData(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        String url = "https://app-server.example/android/carapp/maintainManual/appLoadMaintainManual";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("carId", SPAccounts.getString("carId", ""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "获取保养数据",
                httpResultCallBack, 10028);
    }

    /**
     * 获取车辆状态
     */
    public void getCarState(final OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        getTimestamp(new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int code, String msg, int statusCode) {
                if (code == 1003001 && !TextUtils.isEmpty(msg)) {
                    TimestampResultBean timestampResultBean = null;
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        timestampResultBean
                                = new Gson().fromJson(jsonObject.toString(), TimestampResultBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (timestampResultBean != null && !TextUtils.isEmpty(timestampResultBean.getObj())) {
                        String timestamp = timestampResultBean.getObj();
                        String sign = SPAccounts.getString("carDId", "") + timestamp + EncryptUtil.getHttpSign();
                        sign = MD5Utils.getMd5String(sign);
                        LogUtils.showResult("获取车辆状态,获取sign,MD5加密后:", sign);
                        String url = "https://app-server.example/android/carapp/travel/queryCarCurrentStatus.json";
                        FormBody.Builder builder = new FormBody.Builder();
                        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
                        builder.add("deviceId", SPAccounts.getString("carDId", ""));
                        builder.add("timestamp", timestamp);
                        builder.add("sign", sign);
                        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                                "获取车辆状态",
                                httpResultCallBack, 10029);
                    } else {
                        LogUtils.showResult("获取车辆状态,获取时间戳,解析时间戳对象失败了", "请求失败");
                        httpResultCallBack.httpResultCallBack(-3, "", -1);
                    }
                } else {
                    LogUtils.showResult("获取车辆状态,通过接口获取时间戳失败", "请求失败");
                    httpResultCallBack.httpResultCallBack(code, msg, statusCode);
                }
            }
        });
    }

    /**
     * 下发obd获取蓝牙密码命令
     */
    public void sendGetBtPwd(OkHttpWrapper.HttpResultCallBack httpResultCallBack,
                             String commandCategory) {
        String url = "https://app-server.example/android/carapp/command/queryBluetoothPwd.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceId", SPAccounts.getString("carDId", ""));
        builder.add("commandCategory", commandCategory);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "获取蓝牙密码",
                httpResultCallBack, 30040);
    }

    /**
     * 下发obd更新蓝牙密码命令
     */
    public void sendUpdateBtPwd(OkHttpWrapper.HttpResultCallBack httpResultCallBack,
                                String commandCategory) {
        String url = "https://app-server.example/android/carapp/command/updateBluetoothPwd.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceId", SPAccounts.getString("carDId", ""));
        builder.add("commandCategory", commandCategory);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "更新蓝牙密码",
                httpResultCallBack, 30040);
    }

    /**
     * 下发obd命令
     */
    public void sendObdCommand(OkHttpWrapper.HttpResultCallBack httpResultCallBack,
                               String commandCode, String commandCategory, String args) {
        String url = "https://app-server.example/android/carapp/command/sendCommonCommand.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceId", SPAccounts.getString("carDId", ""));
        builder.add("commandCode", commandCode);
        builder.add("commandCategory", commandCategory);
        if (!TextUtils.isEmpty(args)) {
            builder.add("args", args);
        }
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "下发Obd命令",
                httpResultCallBack, 10030);
    }

    /**
     * 下发obd命令
     */
    public void sendObdCommand2(OkHttpWrapper.HttpResultCallBack httpResultCallBack,
                                String commandCode, String commandCategory, String carD_Id) {
        String url = "https://app-server.example/android/carapp/command/sendCommonCommand.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceId", carD_Id);
        builder.add("commandCode", commandCode);
        builder.add("commandCategory", commandCategory);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "下发Obd命令",
                httpResultCallBack, 20045);
    }


    /**
     * 车辆的控制
     */
    public void sendCommand(final OkHttpWrapper.HttpResultCallBack httpResultCallBack, final String deviceId,
                            final String deviceCategory, final String commandCode, final int commandCategory,
                            final String args) {
        if (deviceId == null || deviceCategory == null || commandCode == null) {
            return;
        }
        LogUtils.showResult("下发Obd命令:", commandCode);
        LogUtils.showResult("下发Obd命令,deviceCategory:", deviceCategory);
        LogUtils.showResult("下发Obd命令,commandCategory:", String.valueOf(commandCategory));
        LogUtils.showResult("下发Obd命令,deviceId:", deviceId);
        getTimestamp(new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int code, String msg, int statusCode) {
                if (code == 1003001 && !TextUtils.isEmpty(msg)) {
                    TimestampResultBean timestampResultBean = null;
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        timestampResultBean
                                = new Gson().fromJson(jsonObject.toString(), TimestampResultBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (timestampResultBean != null && !TextUtils.isEmpty(timestampResultBean.getObj())) {
                        String timestamp = timestampResultBean.getObj();

                        String sign = deviceId + commandCode + timestamp + EncryptUtil.getHttpSign();
                        sign = MD5Utils.getMd5String(sign);
                        LogUtils.showResult("下发Obd命令前,获取sign,MD5加密后:", sign);
                        String url = "https://app-server.example/android/carapp/command/sendObdCommand.json";
                        FormBody.Builder builder = new FormBody.Builder();
                        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
                        builder.add("deviceId", deviceId);
                        builder.add("deviceCategory", "" + deviceCategory);
                        builder.add("commandCode", commandCode);
                        builder.add("commandCategory", "" + commandCategory);
                        if (!TextUtils.isEmpty(args)) {
                            builder.add("args", args);
                        }
                        builder.add("timestamp", timestamp);
                        builder.add("sign", sign);
                        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                                "下发Obd命令",
                                httpResultCallBack, 10030);
                    } else {
                        LogUtils.showResult("下发Obd命令前,获取时间戳,解析时间戳对象失败了", "请求失败");
                        httpResultCallBack.httpResultCallBack(-3, "", -1);
                    }
                } else {
                    LogUtils.showResult("下发Obd命令前,通过接口获取时间戳失败", "请求失败");
                    httpResultCallBack.httpResultCallBack(code, msg, statusCode);
                }
            }
        });
    }


    /**
     * 空调控制的调用
     */
    public void airConditionerSendCommand(final OkHttpWrapper.HttpResultCallBack httpResultCallBack, final String deviceId,
                                          final String commandCode, final String commandCategory, final String args) {
        if (deviceId == null || commandCategory == null || commandCode == null) {
            return;
        }
        getTimestamp(new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int code, String msg, int statusCode) {
                if (code == 1003001 && !TextUtils.isEmpty(msg)) {
                    TimestampResultBean timestampResultBean = null;
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        timestampResultBean
                                = new Gson().fromJson(jsonObject.toString(), TimestampResultBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (timestampResultBean != null && !TextUtils.isEmpty(timestampResultBean.getObj())) {
                        String timestamp = timestampResultBean.getObj();
                        String sign = deviceId + commandCode + timestamp + EncryptUtil.getHttpSign();
                        sign = MD5Utils.getMd5String(sign);
                        LogUtils.showResult("下发Obd命令前,获取sign,MD5加密后:", sign);
                        String url = "https://app-server.example/android/carapp/command/sendCommonCommand.json";
                        FormBody.Builder builder = new FormBody.Builder();
                        builder.add("deviceId", deviceId);
                        builder.add("commandCode", commandCode);
                        builder.add("commandCategory", "" + commandCategory);
                        builder.add("commandOption", "0");
                        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
                        if (!TextUtils.isEmpty(args)) {
                            builder.add("args", args);
                        }
                        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                                "下发Obd命令",
                                httpResultCallBack, 30050);
                    } else {
                        httpResultCallBack.httpResultCallBack(-3, "", -1);
                    }
                } else {
                    httpResultCallBack.httpResultCallBack(code, msg, statusCode);
                }
            }
        });
    }


    /**
     * 获得时间戳
     */
    public void getTimestamp(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        String url = "https://app-server.example/android/carapp/command/getTimestamp.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "获取时间戳",
                httpResultCallBack, 1003001);
    }


    /**
     * obd历史命令表
     */
    public void OrderList(final OkHttpWrapper.HttpResultCallBack httpResultCallBack,
                          final String memberId, final String deviceId, final int page,
                          final String commandCodes) {
        getTimestamp(new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int code, String msg, int statusCode) {
                if (code == 1003001 && !TextUtils.isEmpty(msg)) {
                    TimestampResultBean timestampResultBean = null;
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        timestampResultBean
                                = new Gson().fromJson(jsonObject.toString(), TimestampResultBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (timestampResultBean != null && !TextUtils.isEmpty(timestampResultBean.getObj())) {
                        String timestamp = timestampResultBean.getObj();
                        String sign = memberId + deviceId + timestamp + EncryptUtil.getHttpSign();
                        sign = MD5Utils.getMd5String(sign);
                        LogUtils.showResult("下发Obd命令列表,获取sign,MD5加密后:", sign);

                        String url = "https://app-server.example/android/carapp/commandHistory/appQueryCommandHistoryList.json";
                        FormBody.Builder builder = new FormBody.Builder();
                        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
                        builder.add("memberId", memberId);
                        builder.add("deviceId", deviceId);
                        builder.add("page", "" + page);
                        builder.add("commandCodes", commandCodes);
                        builder.add("timestamp", timestamp);
                        builder.add("sign", sign);
                        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                                "下发Obd命令列表",
                                httpResultCallBack, 20045);
                    } else {
                        LogUtils.showResult("下发Obd命令列表,获取时间戳,解析时间戳对象失败了", "请求失败");
                        httpResultCallBack.httpResultCallBack(-3, "", -1);
                    }
                } else {
                    LogUtils.showResult("下发Obd命令列表,通过接口获取时间戳失败", "请求失败");
                    httpResultCallBack.httpResultCallBack(code, msg, statusCode);
                }
            }
        });
    }

    /**
     * 获取电瓶电压
     */
    public void getBattery(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        String url = "https://app-server.example/android/carapp/obdHistory/getMonthObdBvHistory";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceId", SPAccounts.getString("carDId", ""));
        builder.add("queryDate", TimeUtils.getCurrentDataTime("yyyy-MM"));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "获取电瓶电压",
                httpResultCallBack, 10031);
    }

    /**
     * 获取安全驾驶
     */
    public void getSecurityDriveData(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        String url = "https://app-server.example/android/carapp/travel/getDayTotelTravel.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceId", SPAccounts.getString("carDId", ""));
        builder.add("dayTime", TimeUtils.getCurrentDataTime("yyyy-MM-dd"));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "获取安全驾驶数据",
                httpResultCallBack, 10032);
    }

    /**
     * 获取 省
     */
    public void getProvince(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        String url = "https://app-server.example/android/shopapp/area/provinceList.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                " 获取省",
                httpResultCallBack, 10033);
    }

}
