/*
 * Keeps account, selected-vehicle and device settings in the private "accounts" SharedPreferences
 * file behind static methods. A static initializer opens the file and one shared editor. put
 * writes one typed value and commits at once, and the typed getters read values back with caller
 * defaults. The login, personal-info, chosen-car and BLE-key helpers copy bean fields into fixed
 * keys one put at a time, so each field is committed on its own. Car and control lists are stored
 * as Gson JSON strings under a caller-given tag and parsed back into lists. putChooseCar also
 * formats the Bluetooth MAC, writes a one-element ID list through SPSettings and may post an
 * EventBus event.
 */
package com.renvadex.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.BleInfoBean;
import com.renvadex.bean.CarBean;
import com.renvadex.bean.CarIdBean;
import com.renvadex.bean.ControlListBean;
import com.renvadex.bean.LoginBean;
import com.renvadex.bean.OrgBean;
import com.renvadex.bean.PersonalInfoBean;
import com.renvadex.bean.eventbus.EventBleConnectBean;
import com.renvadex.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SPAccounts {
  private static final String FILE_SETTINGS = "accounts";
  private static SharedPreferences sSharedPreference;
  /**
   * Created once in the static block; every write in this class goes through this single shared
   * editor.
   */
  private static SharedPreferences.Editor mEditor;
  public final static String QUERY_APP_CUSTOM_INFO = "QUERY_APP_CUSTOM_INFO";

  public final static String KEY_ORG_ID = "orgId";//归属机构id
  public final static String KEY_USER_ID = "userId";//用户id
  public final static String KEY_NICK_NAME = "nickName";//用户nickName
  public final static String KEY_HUAN_XIN = "huanxin";//环信账号id
  public final static String KEY_APP_SID = "appSid";//app服务端秘钥
  public static final String KEY_NAME = "name";// 用户名
  public static final String KEY_CELL_PHONE = "cellPhone"; // 手机号
  public final static String KEY_HEADER = "header";//头像
  public final static String KEY_QQ = "qq";//qq
  public static final String KEY_CAR_WHOLD = "carall"; //当前绑定车辆的信息

  public static final String KEY_CAR_ID = "carId"; //车辆id
  public static final String KEY_CAR_NUM = "carNum"; //车牌号
  public static final String KEY_CAR_DID = "carDId";//设备did
  public static final String KEY_CAR_BRAND = "carBrand"; //品牌
  public static final String KEY_CAR_BRAND_ID = "carBrandId";
  public static final String KEY_CAR_SERIES = "carSeries"; //车系
  public static final String KEY_CAR_SERIES_ID = "carSeriesId";
  public static final String KEY_CAR_TYPE = "carType"; //车型
  public static final String KEY_CAR_TYPE_ID = "carTypeId";
  public static final String KEY_CAR_LOGO = "carLogo"; //车logo
  public static final String KEY_CAR_MAC = "carmac"; //车mac
  public static final String KEY_CAR_VOLTAGE = "BatteryVoltage";//电池电压
  public static final String KEY_CAR_CONTROL_LIST = "controllist"; //车控列表
  public static final String KEY_CAR_BINDING_TIME = "carBindingTime";
  public static final String KEY_FUNCTION_JURISDICTION = "functionjurisdiction"; //功能集合
  public static final String KEY_BLE_MACADDR = "bleMacAddr"; // 保存从车辆传过来的蓝牙地址,用来连接蓝牙钥匙
  //V-OBD设备共用
  public final static String KEY_LAT = "locationLat";// 纬度
  public final static String KEY_LON = "locationLon";// 经度
  public final static String KEY_HOME_LAT = " homeLat";// 家的纬度
  public final static String KEY_HOME_LON = "homeLon";// 家的经度
  public final static String KEY_HOME_ADDR = "homeAddr";// 家的地址
  public final static String KEY_COMPANY_LAT = "companyLat";// 公司的纬度
  public final static String KEY_COMPANY_LON = "companyLon";// 公司的经度
  public final static String KEY_COMPANY_ADDR = "companyAddr";// 公司的地址
  public static final String KEY_SIM_NUMBER = "simon"; // sim卡
  public static final String KEY_CLUB_STATUS = "clubStatus"; // 车主俱乐部状态
  /**
   * NP码存放字段
   */
  public final static String KEY_NP = "NP";
  /**
   * OBD设备类型
   */
  public static final String KEY_OBD_TYPE = "obdType";
  /**
   * OBD设备操作类型
   */
  public static final String KEY_OBD_OPERATE = "obdOperate";
  /**
   * OBD设备是否在线
   */
  public static final String KEY_LINK_STATE = "LinkState";

  /**
   * 最近出行记录
   */
  public static final String KEY_STRAVEL = "KEY_STRAVEL";
  // V-OBD设备独有的字段
  /**
   * NP码,是否存在值来判断是否存在NP码
   */
  public final static String KEY_Y_OBD = "Y-OBD";
  public final static String KEY_Y_OBD_NP_SEED = "__SEED";
  public final static String V_OBD_AIR = "V-OBD-AIR";
  public static final String KEY_BLUETOOTH_NAME = "bluetoothName";//蓝牙名称
  public static final String KEY_BLE_PWD = "_blePwd"; //y-obd蓝牙连接密码
  public static final String KEY_SAFE_PWD = "_safePwd";//云系统安防密码
  public static final String KEY_SAFE_QUT = "_safequt";//云系统安防安防问题
  public static final String KEY_BOND_DEVICE = "bond_phone_device";//手机绑定设备类型
  public static final String KEY_SHARE_COUNT = "control_share_count";//控车授权次数
  // 通知内容
  public final static String KEY_NEW_NOTIFY_CONTENT = "newNotifyContent";
  // 通知时间
  public final static String KEY_NEW_NOTIFY_TIME = "newNotifyTime";
  // 消息类型
  public final static String KEY_NEW_NOTIFY_TYPE = "newNotifyType";
  //预设挡位
  public final static String KEY_BLE_CAR_LIST = "bleCarList";

  public final static String self_type = "self_type";//汽车，空调
  public final static String AIR = "AIR";
  public final static String ANION = "ANION";

  static {
    // Runs on first use of the class, so BaseApplication.getContext() must already return a
    // context by then; MODE_PRIVATE keeps the file to this app.
    sSharedPreference = BaseApplication.getContext()
        .getSharedPreferences(FILE_SETTINGS, Context.MODE_PRIVATE);
    mEditor = sSharedPreference.edit();
  }

  /**
   * put string preferences
   *
   * @param key The key of string preferences
   * @param value The string of sharedpreferences
   */
  public static void put(String key, Object value) {
    // Null is stored as an empty string, so reading that key with getString gives "" and not the
    // caller's default.
    if (value == null) {
      value = "";
    }
    // Only String, Integer, Boolean, Float and Long are written; any other type adds nothing to
    // the editor, but commit below still runs.
    if (value instanceof String) {
      mEditor.putString(key, (String) value);
    } else if (value instanceof Integer) {
      mEditor.putInt(key, (Integer) value);
    } else if (value instanceof Boolean) {
      mEditor.putBoolean(key, (Boolean) value);
    } else if (value instanceof Float) {
      mEditor.putFloat(key, (Float) value);
    } else if (value instanceof Long) {
      mEditor.putLong(key, (Long) value);
    }
    // commit writes synchronously on the calling thread before it returns, so each put is
    // persisted on its own.
    mEditor.commit();
  }

  /**
   * get string preferences
   *
   * @param key The key of string preferences
   * @param defaultValue The defaultValue of string preferences
   * @return The value from the preferences
   */
  public static String getString(String key, String defaultValue) {
    try {
      // A null default becomes "", so a missing key yields an empty string.
      if (defaultValue == null) {
        defaultValue = "";
      }
      return sSharedPreference.getString(key, defaultValue);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * get int preferences
   *
   * @param key The key of preferences
   * @param defaultValue The defaultValue of int preferences
   * @return The value from the preferences
   */
  public static int getInt(String key, int defaultValue) {
    // Unlike getString, these typed getters have no try block, so a key holding another type
    // throws ClassCastException to the caller.
    return sSharedPreference.getInt(key, defaultValue);
  }

  /**
   * get boolean preferences
   *
   * @param key The key of boolean preferences
   * @param defaultValue The defaultValue of boolean preferences
   * @return The value from the preferences
   */
  public static boolean getBoolean(String key, boolean defaultValue) {
    return sSharedPreference.getBoolean(key, defaultValue);
  }

  /**
   * get float preferences
   *
   * @param key The key of float preferences
   * @param defaultValue The defaultValue of float preferences
   * @return The value from the preferences
   */
  public static float getFloat(String key, float defaultValue) {
    return sSharedPreference.getFloat(key, defaultValue);
  }

  /**
   * get long preferences
   *
   * @param key The key of long preferences
   * @param defaultValue The defaultValue of long preferences
   * @return The value from the preferences
   */
  public static long getLong(String key, long defaultValue) {
    return sSharedPreference.getLong(key, defaultValue);
  }

  /**
   * get all preferences
   */
  public static Map<String, ?> getAll() {
    return sSharedPreference.getAll();
  }

  public static void clear() {
    // Removes every key in the file, not just the login data, and commits right away.
    mEditor.clear();
    mEditor.commit();
  }

  /**************
   * 登录的时候存入用户信息
   *
   * @param loginBean
   */
  public static void putLoginInfo(LoginBean loginBean) {
    // A null bean writes nothing; a null org skips only the org id, so any earlier org id stays.
    if (loginBean != null) {
      OrgBean org = loginBean.getOrg();
      if (org != null) {
        put(KEY_ORG_ID, org.getId());
      }
      put(KEY_USER_ID, loginBean.getId());
      put(KEY_APP_SID, loginBean.getAppSid());
      put(KEY_HUAN_XIN, loginBean.getHuanxin());
      put(KEY_NICK_NAME, loginBean.getNickName());
      put(KEY_CELL_PHONE, loginBean.getPhone());
      put(KEY_HEADER, loginBean.getImgPath());
      put(KEY_STRAVEL, loginBean.getsTravel());
    }
  }

  /**************
   * 退出登录的时候,清除信息
   *
   * @param
   */
  public static void clearLoginInfo() {
    // Login keys are overwritten with empty strings rather than removed, so getString returns ""
    // instead of a caller default; KEY_STRAVEL is reset to the integer 0.
    put(KEY_ORG_ID, "");
    put(KEY_USER_ID, "");
    put(KEY_APP_SID, "");
    put(KEY_HUAN_XIN, "");
    put(KEY_NICK_NAME, "");
    put(KEY_CELL_PHONE, "");
    put(KEY_HEADER, "");
    put(KEY_STRAVEL, 0);
  }

  /**************
   * 读取车主信息后,更新本地
   *
   * @param personalInfoBean
   */
  public static void putPersonalInfo(PersonalInfoBean personalInfoBean) {
    if (personalInfoBean != null) {
      // Overwrites the nickname, phone and header written at login with the profile values; the
      // email field is stored under KEY_QQ.
      put(KEY_NAME, personalInfoBean.getName());
      put(KEY_NICK_NAME, personalInfoBean.getNickName());
      put(KEY_CELL_PHONE, personalInfoBean.getPhone());
      put(KEY_HEADER, personalInfoBean.getImgPath());
      put(KEY_QQ, personalInfoBean.getEmail());
      put(KEY_CLUB_STATUS, personalInfoBean.getClubStatus());
    }
  }

  /**
   * 存入车辆列表
   *
   * @param tag
   * @param datalist
   */

  public static void setDataList(String tag, List<CarBean> datalist) {
    // A null list is serialized by Gson as the text null and stored like any other string.
    Gson gson = new Gson();
    //转换成json数据，再保存
    String strJson = gson.toJson(datalist);
    put(tag, strJson);
  }

  /**
   * 取车辆列表
   *
   * @param tag
   * @return
   */
  public static List<CarBean> getDataList(String tag) {
    List<CarBean> datalist = new ArrayList<CarBean>();
    // Reading with a null default tells a missing key apart from stored text; when the key is
    // absent, an empty mutable list is returned.
    String strJson = sSharedPreference.getString(tag, null);
    if (null == strJson) {
      return datalist;
    }
    Gson gson = new Gson();
    // The anonymous TypeToken subclass keeps the generic type List<CarBean>, so Gson builds
    // CarBean elements instead of maps.
    datalist = gson.fromJson(strJson, new TypeToken<List<CarBean>>() {
    }.getType());

    return datalist;

  }

  /**************
   * 存入用户选中的车辆
   *
   * @param
   */
  public static void putChooseCar(CarBean carBean) {
    if (carBean != null) {
      put(KEY_CAR_ID, carBean.getId());
      put(KEY_CAR_NUM, carBean.getCarNumber());
      put(KEY_CAR_DID, carBean.getdId());
      put(KEY_CAR_BRAND, carBean.getCpName());
      put(KEY_CAR_BRAND_ID, carBean.getCpId());
      put(KEY_CAR_SERIES, carBean.getCxName());
      put(KEY_CAR_SERIES_ID, carBean.getCxId());
      // With no device, the binding time is passed as null, which put stores as an empty string;
      // KEY_BLUETOOTH_NAME below follows the same rule.
      put(KEY_CAR_BINDING_TIME, carBean.getDevice() == null ? null : carBean.getDevice().getBindTime());
      CarIdBean mBean = new CarIdBean();
      // String concatenation turns a null series id or plate into the text null.
      mBean.setId(carBean.getCxId() + "");
      mBean.setCarNum(carBean.getCarNumber() + "");
      List<CarIdBean> mList = new ArrayList<>();
      mList.add(mBean);
      // Replaces the CarIDList in SPSettings with a list holding only this car.
      SPSettings.setCarIDList("CarIDList", mList);
      put(KEY_CAR_TYPE, carBean.getCxgName());
      put(KEY_CAR_TYPE_ID, carBean.getCxgId());
      put(KEY_CAR_LOGO, carBean.getLogoPath());
      put(KEY_BLUETOOTH_NAME, carBean.getDevice() == null ? null : carBean.getDevice().getBluetoothName());
      String mac = carBean.getBluetoothMac();

      if (!VerifyUtils.isNull(mac)) {
        // Upper-cases the MAC, adds a colon after every two characters and drops the trailing one:
        // a1b2c3d4e5f6 becomes A1B2C3D4E5F6, then A1:B2:C3:D4:E5:F6:, then A1:B2:C3:D4:E5:F6.
        String upStr = mac.toUpperCase();
        upStr = upStr.replaceAll("(.{2})", "$1:");
        upStr = upStr.substring(0, upStr.length() - 1);
        put(SPAccounts.KEY_CAR_MAC, upStr);
      } else {
        // An empty MAC clears any earlier one; the empty mac also feeds the event check below.
        put(SPAccounts.KEY_CAR_MAC, "");

      }
      CarBean.Device device = carBean.getDevice();
      // Without a device, both OBD keys keep their earlier values, and the check below reads
      // whatever is already stored.
      if (device != null) {
        SPAccounts.put(SPAccounts.KEY_OBD_TYPE, device.getCategoryId());
        SPAccounts.put(SPAccounts.KEY_OBD_OPERATE, device.getController());
      }
      //不是v-obd设备才进行发送蓝牙信息
      if (!"Y-OBD-AIR-COBD2-RK".equals(getString(KEY_OBD_TYPE, "")) &&
          getString(KEY_OBD_TYPE, "").contains(KEY_Y_OBD) &&
          VerifyUtils.isNull(mac) &&
          !getString(KEY_OBD_TYPE, "").contains(KEY_NP)) {
        // Posted only when the stored OBD type contains Y-OBD, is not exactly Y-OBD-AIR-COBD2-RK
        // and does not contain NP, and the car has no MAC; the event carries two nulls and -1.
        EventBus.getDefault().post(new EventBleConnectBean(null, null, -1));
      }
    }
  }

  /**************
   * 存入 车牌号,菠萝4码
   *
   * @param bleInfoBean
   */
  public static void putBleKey(BleInfoBean bleInfoBean) {
    if (bleInfoBean != null) {
      // Overwrites the plate and device id that putChooseCar also writes, so whichever call runs
      // last wins.
      put(KEY_CAR_NUM, bleInfoBean.getCarNumber());
      put(KEY_CAR_DID, bleInfoBean.getdId());
      put(KEY_BLE_MACADDR, bleInfoBean.getBleMacAddr());
    }
  }

  /**
   * 存入授权列表
   */
  public static void setControlList(String tag, List<ControlListBean> datalist) {
    // A null or empty list returns without writing, so any earlier stored list stays in place.
    if (null == datalist || datalist.size() <= 0)
      return;

    Gson gson = new Gson();
    //转换成json数据，再保存
    String strJson = gson.toJson(datalist);
    put(tag, strJson);
  }

  public static List<ControlListBean> getControlList(String tag) {
    List<ControlListBean> datalist = new ArrayList<ControlListBean>();
    // Same read-and-parse path as getDataList, with ControlListBean as the element type; a missing
    // key gives an empty list.
    String strJson = sSharedPreference.getString(tag, null);
    if (null == strJson) {
      return datalist;
    }
    Gson gson = new Gson();
    datalist = gson.fromJson(strJson, new TypeToken<List<ControlListBean>>() {
    }.getType());

    return datalist;
  }
}
