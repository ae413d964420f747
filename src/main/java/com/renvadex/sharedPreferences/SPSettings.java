/*
 * Keeps app settings in the private SharedPreferences file "settings", reached through static
 * methods that share one preferences instance and one editor created when the class loads. Scalar
 * values go through put, which commits each write at once, and are read back with the typed
 * getters. Bean lists are turned into JSON strings with Gson and stored under a key the caller
 * gives, then parsed back with a TypeToken of the same element type. Toggle switches are stored
 * per account by prefixing the key with the value saved under KEY_ACCOUNTS.
 */
package com.renvadex.sharedPreferences;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.BleAndPsdBean;
import com.renvadex.bean.BleMacBean;
import com.renvadex.bean.CarIdBean;
import com.renvadex.bean.PsdBean;
import com.renvadex.bean.UploadingBleRecordBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SharedPreference工具类
 */

public class SPSettings {

    /**
     * Name of the preferences file; every key below lives in this one file, so clearAll wipes all
     * of them together.
     */
    private static final String FILE_SETTINGS = "settings";

    public static final String TEMPERATURE = "TEMPERATURE";
    /**
     * The key of the current car's last temperature time: its carDId, read at each call, so it
     * follows a change of car or account.
     */
    public static String getTemperatureTime() {
        return SPAccounts.getString("carDId","");
    }
    /**
     * Also read at each call: the concatenation of carDId and carId, for example "D1" and "7" give
     * "D17".
     */
    public static String getTemperatureC() {
        return SPAccounts.getString("carDId","")+SPAccounts.getString("carId","");
    }

    public static final String UPLOADING_BLE_HIS_LIST = "UploadingBluetoothHIsList";

    public static final String KEY_KONGTIAO_ONOFF = "kongtiao_onoff";//控制界面空调开关
    public static final String KEY_DAOHANG_XUANFU = "kongtiao_xuanfu";
    public static final String KEY_SET_WIND_SPEED = "KEY_SET_WIND_SPEED"; //设置界面空调风速
    public static final String KEY_SET_TEMPERATURE = "KEY_SET_TEMPERATURE"; //设置界面空调温度

    public static final String KEY_PASSWORD = "password";
    /**
     * The value stored under this key is the prefix for the per-account toggle keys in setNoOff,
     * setNoOff2 and getNoOff, and also the prefix of the database file name in MySQLiteOpenHelper.
     */
    public static final String KEY_ACCOUNTS = "accounts";

    public static final String KEY_SECRET_GUIDE1 = "secret_guide1";
    public static final String KEY_SECRET_GUIDE2 = "secret_guide2";

    public static final String KEY_OBD_YL = "youliang";
    public static final String KEY_OBD_LC = "licheng";
    public static final String KEY_OBD_GM = "guangmeng";
    public static final String KEY_OBD_GUIDE = "guide";
    public static final String KEY_OBD_GUIDE_TWO = "guide2";



    public static final String CAR_ID_LIST = "CarIDList";
    public static final String RZ_SHOW_PSD = "RZ_SHOW_PSD";
    public static final String YYY_KS_NO_OFF = "YYY_KS_NO_OFF";
    public static final String KEY_COUNT_DOWN = "countDown";

    public static final String ZDKS_NO_OFF = "ZDKS_NO_OFF";
    public static final String ZDGS_NO_OFF = "ZDGS_NO_OFF";
    public static final String BLE_NO_OFF = "blenooff";
    public static final String PSD_NO_OFF = "psdnooff";
    public static final String SMART_OPEN_ON_OFF = "SMART_OPEN_ON_OFF";//智能预启动
    public static final String OVER_AUTO_OPEN_ON_OFF = "OVER_AUTO_OPEN_ON_OFF";//自动熄火点火


    public static final String PSD_TEST = "typepsd";
    public static final String NO_SELF_PSD_TEST = "NOseletest";
    //提示更新时长
    public static final String KEY_HINT_UPDATE_TIME_Millis = "hintUpdateTimeMillis";
    public static final String KEY_ZDKS_DB_NUM = "KEY_ZDKS_DB_NUM";

    public static final String IsNoticeToUser = "IsNoticeToUser";

    public static  final String KEY_SIGN_TIME = "signTime";
    public static final String KEY_MORE_FUNCTION = "moreFunction";


    /**
     * Built when the class first loads, so BaseApplication.getContext() must already return a
     * context by then; mode 0 is the private mode.
     */
    private static SharedPreferences sSharedPreference = BaseApplication.getContext()
                                                                        .getSharedPreferences(FILE_SETTINGS, 0);
    /**
     * One editor shared by every writer; each put stages a single value and commits it, so writes
     * are never batched.
     */
    private static SharedPreferences.Editor mEditor = sSharedPreference.edit();

    /**
     * Picks the editor method from the runtime type of value. A null value becomes an empty
     * string, so put(key, null) stores "" rather than removing the key. Values of other types,
     * such as Double, are not staged, but commit still runs. commit writes synchronously, so a
     * call on the main thread waits until the file is written.
     */
    public static void put(String key, Object value) {
        value = value == null ? "" : value;
        if (value instanceof String) {
            mEditor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            mEditor.putInt(key, (int) value);
        } else if (value instanceof Boolean) {
            mEditor.putBoolean(key, (boolean) value);
        } else if (value instanceof Float) {
            mEditor.putFloat(key, (float) value);
        } else if (value instanceof Long) {
            mEditor.putLong(key, (long) value);
        }
        mEditor.commit();
    }

    public static String getString(String key, String defaultValue) {
        // A null default is replaced by "", so a missing key never yields null from this method.
        defaultValue = defaultValue == null ? "" : defaultValue;
        return sSharedPreference.getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return sSharedPreference.getInt(key, defaultValue);
    }
    public static boolean getBoolean(String key, boolean defaultValue) {
        return sSharedPreference.getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return sSharedPreference.getFloat(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return sSharedPreference.getLong(key, defaultValue);
    }
    public static void setDataList(String tag, List<HashMap<String,Object>> datalist) {
        // A null or empty list returns before writing, so whatever was saved earlier under tag
        // stays in place; the other list setters behave the same, except
        // setUploadingBluetoothHIsList.
        if (null == datalist || datalist.size() <= 0)
            return;
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        put(tag,strJson);
    }

    public static List<HashMap<String,Object>> getDataList(String tag) {
        List<HashMap<String,Object>> datalist=new ArrayList<HashMap<String,Object>>();
        // null means the key was never written; an empty mutable list is then returned without
        // parsing.
        String strJson = sSharedPreference.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass carries the full generic type to Gson; because the map
        // values are typed Object, a stored integer such as 3 comes back as the Double 3.0.
        datalist = gson.fromJson(strJson, new TypeToken<List<HashMap<String,Object>>>(){}.getType());

        return datalist;
    }

    public static Map<String, ?> getAll(){
        return sSharedPreference.getAll();
    }

    public static void clearAll(){
        // Removes every key in the file, KEY_ACCOUNTS included, so per-account keys built
        // afterwards use an empty prefix until an account is saved again.
        mEditor.clear();
        mEditor.commit();
    }

    /**
     * 保存mac地址ID集合
     */
    public static void setBleMacList(String tag, List<BleMacBean> datalist) {
        if (null == datalist || datalist.size() <= 0)
            return;
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        put(tag,strJson);
    }

    /**
     * 获取mac地址ID集合
     */
    public static List<BleMacBean> getBleMacList(String tag) {
        List<BleMacBean> datalist=new ArrayList<BleMacBean>();
        String strJson = sSharedPreference.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, new TypeToken<List<BleMacBean>>(){}.getType());

        return datalist;
    }

    /**
     * 保存CarID地址ID集合
     */
    public static void setCarIDList(String tag, List<CarIdBean> datalist) {
        if (null == datalist || datalist.size() <= 0)
            return;
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        put(tag,strJson);
    }

    /**
     * 获取CarID集合
     */
    public static List<CarIdBean> getCarIDList(String tag) {
        List<CarIdBean> datalist=new ArrayList<CarIdBean>();
        String strJson = sSharedPreference.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, new TypeToken<List<CarIdBean>>(){}.getType());

        return datalist;
    }


    /**
     * 保存来储存did集合
     */
    public static void setBleAndpsdList(String tag, List<BleAndPsdBean> datalist) {
        if (null == datalist || datalist.size() <= 0)
            return;
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        put(tag,strJson);
    }

    /**
     * 获取did集合
     */
    public static List<BleAndPsdBean> getBleAndpsdList(String tag) {
        List<BleAndPsdBean> datalist=new ArrayList<BleAndPsdBean>();
        String strJson = sSharedPreference.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, new TypeToken<List<BleAndPsdBean>>(){}.getType());
        return datalist;
    }
    public static List<PsdBean> getpsdList(String tag) {
        List<PsdBean> datalist=new ArrayList<PsdBean>();
        // Parses the same JSON layout that setpsdList writes, so both calls must use the same tag.
        String strJson = sSharedPreference.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, new TypeToken<List<PsdBean>>(){}.getType());
        return datalist;
    }

    public static void setpsdList(String tag, List<PsdBean> datalist) {
        if (null == datalist || datalist.size() <= 0)
            return;
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        put(tag,strJson);
    }

    /**
     *
     * 保存需要上传至服务器的蓝牙操作记录
     */
    public static void setUploadingBluetoothHIsList(String tag, List<UploadingBleRecordBean> dataList){
        // Unlike the other list setters, a null or empty list is written as put(tag, null), which
        // stores "", so clearing the pending records really replaces the old ones.
        if (null == dataList || dataList.size() <= 0) {
            put(tag, null);
            return;
        }
        Gson gson = new Gson();
        String strJson = gson.toJson(dataList);
        put(tag, strJson);
    }

    /**
     *获取需要上传至服务器的蓝牙操作记录
     */
    public static List<UploadingBleRecordBean> getUploadingBluetoothHIsList(String tag) {
        List<UploadingBleRecordBean> dataList = new ArrayList<>();
        String strJson = sSharedPreference.getString(tag, null);
        // 清空时保存的是空字符串
        if (null == strJson || strJson.isEmpty()) {
            return dataList;
        }
        Gson gson = new Gson();
        dataList = gson.fromJson(strJson, new TypeToken<List<UploadingBleRecordBean>>(){}.getType());
        return dataList;
    }

    //默认值为false，点一次变成true，第二次变成false…………
    public static void setNoOff(String tag) {
        // The toggle lives under account plus tag: with account "user1" and tag ZDKS_NO_OFF the
        // key is "user1ZDKS_NO_OFF".
        String accounts = getString(KEY_ACCOUNTS,"");
        boolean zdks_no_off = getBoolean(accounts+tag,false);
        if(zdks_no_off){
            put(accounts+tag,false);
        }else {
            put(accounts+tag,true);
        }
    }
    //默认值为true，点一次变成false，第二次变成true…………
    public static void setNoOff2(String tag) {
        String accounts = getString(KEY_ACCOUNTS,"");
        // Same account-plus-tag key as setNoOff; only the default for an absent key differs.
        boolean zdks_no_off = getBoolean(accounts+tag,true);
        if(zdks_no_off){
            put(accounts+tag,false);
        }else {
            put(accounts+tag,true);
        }
    }

    public static boolean getNoOff(String tag) {
        String accounts = getString(KEY_ACCOUNTS,"");
        // A key never written reads as true, the same default that setNoOff2 starts from.
        boolean no_off = getBoolean(accounts+tag,true);
        return no_off;
    }
    public static boolean getNoOff(String tag,boolean DefaultValue) {
        String accounts = getString(KEY_ACCOUNTS,"");
        // Same key, with the caller choosing the default, for example false to match setNoOff.
        boolean no_off = getBoolean(accounts+tag,DefaultValue);
        return no_off;
    }
    //纪录自动开启按钮被点击的次数
    public static int getZDKS_DB_NUM() {
        // Not account-scoped, unlike the toggles: one counter for the whole file, reading 1 while
        // it has never been saved.
        int zdks_db_num = getInt(KEY_ZDKS_DB_NUM,1);
        return zdks_db_num;
    }
    public static void setZDKS_DB_NUM(int number) {
        put(KEY_ZDKS_DB_NUM,number);
    }
}
