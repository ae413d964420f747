package com.renvadex.net;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;

import okhttp3.CacheControl;
import okhttp3.FormBody;

/**
 * Holds the request methods for the app's backend. Each method posts a form to a fixed path and
 * passes a TAG constant, which comes back with the result so one callback can tell the requests
 * apart.
 */
public class HttpApi {


    /**
     * Base URL that every backend request method appends its path to. The other base URLs below
     * are not read by any method here, so changing them has no effect on these requests.
     */
    public static final String MAIN_API = "https://app.vendor.example/android";
    public static final String MAIN_API_EXT = "https://app.vendor.example";

    public static final String DEBUG_API = "http://203.0.113.10:16081";
    public static final String RELEASE_API = "https://app.vendor.example/android";
    public static final String RELEASE_API_EXT = "https://app.vendor.example";

    private static HttpApi sHttpApi;

    private HttpApi() {

    }

    /**
     * Creates the instance lazily on first call. There is no locking, so it relies on being called
     * from one thread, or on two instances being harmless because the class holds no state.
     */
    public static HttpApi getInstance() {
        if (sHttpApi == null) {
            sHttpApi = new HttpApi();
        }
        return sHttpApi;
    }

    /**
     * 获取验证码
     *
     * @param tele
     */
    public void getVerifyCode(String tele, OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        String api = MAIN_API + "/sysapp/appRegister/smsValdate.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("tele", tele);
        //短信签名
        builder.add("smsSign", "zk");
        // FORCE_NETWORK skips the OkHttp cache, so every call really sends a new SMS request. It
        // reuses TAG_GET_VERIFY_CODE, which the reset-password variant shares.
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "获取验证码", httpResultCallBack, TAG_GET_VERIFY_CODE);
    }
    
    /**
     * 重置安全密码获取验证码
     *
     * @param tele
     */
    public void getVerifyCode_resetSecret(String tele, OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        String api = MAIN_API +  "/shopapp/member/smsModifySecurityPwd";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("tele", tele);
        //短信签名
        builder.add("smsSign", "crj");
        builder.add("app_member_sid",SPAccounts.getString("appSid",""));
        // Uses the same tag as getVerifyCode, so a shared callback cannot tell the two
        // verification-code requests apart by tag alone.
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "获取验证码", httpResultCallBack, TAG_GET_VERIFY_CODE);
    }

    /**
     * 验证手机号
     *
     * @param account
     * @param httpResultCallBack
     */
    public void verifyCellPhone(String account, OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        String api = MAIN_API + "/sysapp/appRegister/checkAccount.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("account", account);
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "验证手机", httpResultCallBack, TAG_VERIFY_CELL_PHONE);
    }

    /**
     * 注册
     *
     * @param accoun
     * @param password
     * @param httpResultCallBack
     */
    public void regist(String accoun, String password, OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        String api = MAIN_API + "/sysapp/appRegister/insert.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("account", accoun);
        builder.add("password", password);
        // The organisation value is sent under the key "org.id", while login sends it under
        // "orgId". Keep each key as the server expects it for that endpoint.
        builder.add("org.id", "crj");
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "注册", httpResultCallBack, TAG_REGIST);
    }

    /**
     * 登录
     *
     * @param account         账号
     * @param password        密码
     * @param deviceID        设备唯一标识码
     * @param httpResultCallBack
     */
    public void login(String account, String password, String deviceID, OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        String api = MAIN_API + "/sysapp/applogin/memberByAppType.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("account", account);
        builder.add("password", password);
        // Prefixing with "" turns a null deviceID into the text "null". This means a null never
        // reaches FormBody.Builder.add, which does not accept null values.
        builder.add("deviceID", "" + deviceID);
        builder.add("orgId", "crj");
        //appType1	车登
        //appType2	OBD
        builder.add("appType", "2");
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "登录", httpResultCallBack, TAG_LOGIN);
    }



    /**
     * 获取我的车辆列表
     */
    public void getCarList(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        String api = MAIN_API + "/carapp/carInf/queryCarInf";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("mId", SPAccounts.getString("userId", ""));
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "获取我的车辆", httpResultCallBack, TAG_GET_MY_CAR);
    }



    /**
     * 获取蓝牙种子
     */
    public void queryBluetoothSeed(OkHttpWrapper.HttpResultCallBack httpResultCallBack,String deviceId,String deviceCategory) {
        String api = MAIN_API + "/carapp/command/queryBluetoothSeed.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("mId", SPAccounts.getString("userId", ""));
        builder.add("deviceId", deviceId);
        builder.add("deviceCategory", "" + deviceCategory);
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "获取蓝牙种子", httpResultCallBack, TAG_GET_BLUETOOTH_SEED);
    }



    /**
     * 获取汽车省份
     */
    public void getCarProvince(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        // The only request that does not use MAIN_API. It is a GET with no session parameters, so
        // it works without login.
        String api = "http://plates.example/loadChePaiCodeList.do";
        OkHttpWrapper.get(api, CacheControl.FORCE_NETWORK, "获取汽车省份", httpResultCallBack, TAG_GET_CAR_PROVINCE);
    }

    /**
     * 获取品牌列表，车系列表和车型列表都用这个
     *
     * @param id
     * @param type 1为品牌，2为车系，3为车型
     */
    public void getCarBrand(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id, String type) {
        String api = MAIN_API + "/carapp/carModel/queryCarModel";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id", id);
        builder.add("type", type);
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "获取汽车品牌", httpResultCallBack, TAG_GET_CAR_BRAND);
    }
    /**
     * 发送蓝牙指令
     */
    public static final int ADD_COMMAND_BLETOOTH_HIS = 201895;



    /**
     * 所在地区地址
     */
    public static final int TAG_GET_AREA = 10035;
 
  
    /**
     * Request tags are plain ints that the callback matches on. Each value must stay unique among
     * tags that can reach the same callback; otherwise responses are routed to the wrong handler.
     * Note that the values below are not in numeric order.
     */
    public static final int TAG_GET_VERIFY_CODE = 10000;//获取验证码
    public static final int TAG_VERIFY_CELL_PHONE = 10001;//验证手机号
    public static final int TAG_REGIST = 10002;//注册
    public static final int TAG_LOGIN = 10003;//登录
    public static final int TAG_GET_MY_CAR = 10004;//获取我的车辆
    public static final int TAG_GET_CAR_PROVINCE = 10005;//获取省份
    public static final int TAG_GET_CAR_BRAND = 10006;//获取品牌
    public static final int TAG_ADD_CAR = 10007;//添加车辆
    public static final int TAG_DEL_CAR = 10008;//删除车辆
    public static final int TAG_SHARE_POSITION = 10009;//上报消息
    public static final int TAG_GET_CAR_DYNAMIC = 10010;//获取车辆动态
    public static final int TAG_GET_ELECTRONIC_FENCE = 10011;//获取电子围栏
    public static final int TAG_ADD_ELECTRONIC_FENCE = 10012;//添加电子围栏
    public static final int TAG_DEL_ELECTRONIC_FENCE = 10013;//删除电子围栏
    public static final int TAG_GET_REMIND_SETTING = 10014;//获取提醒设置
    public static final int TAG_UPLOAD_REMIND_SETTING = 10015;//上传提醒设置
    public static final int TAG_GET_REMIND = 10016;//获取提醒
    public static final int TAG_EDIT_CAR = 10017;//编辑车辆
    public static final int TAG_GET_VERIFY_CODE_FIND = 10018;//找回密码获取验证码
    public static final int TAG_FIND_PASSWORD = 10019;//找回密码
    public static final int TAG_QUERY_INTEGRAL = 10020;//获取积分
    public static final int TAG_GET_PERSONAL_INFO = 10021;//获取个人信息
    public static final int TAG_MODIFY_HEADER = 10022;//修改头像
    public static final int TAG_MODIFY_PERSONAl_INFO = 10023;//修改个人信息
    public static final int TAG_GET_CAR_CHECK = 10024;//上传车检
    public static final int TAG_GET_INSURANCE_DATA = 10025;//获取保险数据
    public static final int TAG_GET_TRAVEL_DATA = 10027;//获取行程数据
    public static final int TAG_GET_DRIVE_DATA = 10026;//获取驾驶事件
    public static final int TAG_GET_MAINTAIN_DATA = 10028;//获取保养信息
    public static final int TAG_GET_CAR_STATE = 10029;//获取车辆状态
    public static final int TAG_SEND_OBD_COMMAND = 10030;//下发OBD命令
    public static final int TAG_GET_BATTERY = 10031;//获取电瓶信息
    public static final int TAG_GET_SECURITY_DRIVE_DATA = 10032;//获取安全驾驶
    public static final int TAG_GET_PROVINCE = 10033;//获取省
    public static final int TAG_GET_CITY = 10034;//获取市
    public static final int TAG_SET_INSURANCE_DATA = 10036;//设置保险数据
    public static final int TAG_SET_TRAVEL_DATA = 10038;//设置行程数据小助手
    public static final int TAG_SET_DRIVE_DATA = 10037;//设置驾驶事件 小助手
    public static final int TAG_GET_MAINTAIN_SET = 10039;//保养设置
    public static final int TAG_UPLOAD_MAINTAIN_SET = 10040;//上传保养设置
    public static final int TAG_SET_MAINTAIN_MANUAL = 10041;//设置保养手册项
    public static final int TAG_GET_MAINTAIN_TYPE = 10042;//获取保养类型
    public static final int TAG_SET_MAINTAIN_TYPE = 10043;//保养手册DIY
    public static final int TAG_GET_MAINTAIN_RECORD = 10044;//获取保养记录
    public static final int TAG_ADD_MAINTAIN_RECORD = 10045;//添加保养记录
    public static final int TAG_DEL_MAINTAIN_RECORD = 10046;//删除保养记录
    public static final int TAG_EDIT_MAINTAIN_RECORD = 10047;//编辑保养记录
    public static final int TAG_SET_DEFAULT_CAR = 10048;//设置默认车
    public static final int TAG_GET_FAULT_CODE = 10049;//读取故障码
    public static final int TAG_GET_APP_VERSION = 10050;//获取后端版本信息
    public static final int TAG_UPDATE_APP_VERSION = 10051;//开始升级App
    public static final int TAG_GET_INTEGRAL_DETAILS = 10052;//获取积分详情
    public static final int TAG_GET_SHARE_RECORD = 10053;//获取共享记录
    public static final int TAG_CLOSE_SHARE = 10054;//共享开关
    public static final int TAG_GET_INTEGRAL_TASK_STATUS = 10055;//获取悬浮窗信息
    public static final int TAG_SIGN = 10056;//签到领积分
    public static final int TAG_GET_FINAL_DRIVING = 10057;//获取最后一次行驶数据
    public static final int TAG_GET_DELIVERY_ADDRESS = 10058;//获取收货地址
    public static final int TAG_ADD_DELIVERY_ADDRESS = 10059;//添加收货地址
    public static final int TAG_DEL_DELIVERY_ADDRESS = 10060;//删除收货地址
    public static final int TAG_EDIT_DELIVERY_ADDRESS = 10061;//编辑收货地址
    public static final int TAG_SET_DEFAULT_DELIVERY_ADDRESS = 10062;//设置默认收货地址
    public static final int TAG_UPGRADE_DEVICE = 10063;//升级设备
    public static final int TAG_SET_MILEAGE = 10064;//设置里程路程
    /**
     * Values from here on are not sequential. Check the whole list before picking a new number.
     */
    public static final int TAG_DEl_REMIND = 10116;
    public static final int TAG_DEL_REMIND_LIST = 101161;
    public static final int TAG_GET_REMIND_TYPE = 10116;
    public static final int TAG_BIND_THIRD_LOGIN = 10072;//绑定第三方
    public static final int TAG_CHECK_THIRD_LOGIN = 10071;//验证第三方登录
    public static final int TAG_THIRD_LOGIN = 10073;//第三方登录
    public static final int TAG_GET_WX_LOGIN_RESULT = 10074;//获取微信授权结果
    public static final int TAG_GET_WX_USER_INFO = 10075;//获取微信登录信息
    public static final int TAG_QUERY_BIND_THRID_BY_MEMBER = 10076;//查询用户绑定关系


    //==================================================社交=============================
    public static final int TAG_SOCIAL_FRIEND_REQUESTS = 30001;//好友请求列表
    public static final int TAG_SOCIAL_FRIEND_REQUESTS_AGREE = 30002;//好友请求同意
    public static final int TAG_SOCIAL_FRIEND_REQUESTS_REFUSE = 30003;//好友请求拒绝
    public static final int TAG_SOCIAL_ADD_FRIEND_SEARCH = 30004;//搜索用户
    public static final int TAG_SOCIAL_NEW_FRIENDS = 30005;//新朋友邀请
    public static final int TAG_SOCIAL_MY_FRIENDS_LIST = 30006;//我的好友列表
    public static final int TAG_SOCIAL_CREATE_GROUP = 30007;//创建群组
    public static final int TAG_SOCIAL_GET_GROUP_LIST = 30008;//获取群组列表
    public static final int TAG_SOCIAL_GET_GROUP_MEMBER = 30009;//获取群成员列表
    public static final int TAG_SOCIAL_ADD_GROUP_SEARCH = 30010;//搜索哈友圈
    public static final int TAG_SOCIAL_APPLY_GROUP = 30011;//申请加入群组
    public static final int TAG_SOCIAL_ADD_GROUP_MEMBER = 30012;//邀请群成员
    public static final int TAG_SOCIAL_REMOVE_GROUP_MEMBER = 30013;//移除群成员/退群
    public static final int TAG_SOCIAL_SET_GROUP_ADMIN = 30014;//设置管理员
    public static final int TAG_SOCIAL_EXIT_GROUP = 30015;//退群
    public static final int TAG_SOCIAL_REMOVE_GROUP = 30016;//踢人
    public static final int TAG_SOCIAL_CAR_FRIEND_LIST = 30020;//周边车友列表
    public static final int TAG_SOCIAL_CAR_FRIEND_DEL = 30021;//删除车友
    public static final int TAG_SOCIAL_CAR_FRIEND_GOOD = 30022;//对车友点赞
    public static final int TAG_SOCIAL_COMMENT = 30023;//好友圈评论
    public static final int TAG_SOCIAL_COMMENT_DEL = 30024;//好友圈删除评论
    public static final int TAG_SOCIAL_COMMENT_LIST = 30025;//好友圈评论列表
    public static final int TAG_SOCIAL_ADD_NEW_POST = 30026;//添加新帖子
    public static final int TAG_SOCIAL_INFOMATION_LIST = 30027;//资讯列表
    public static final int TAG_SOCIAL_INFOMATION_GOOD = 30028;//资讯点赞
    public static final int TAG_SOCIAL_FRIEND_INFO = 30029;//好友信息
    public static final int TAG_SOCIAL_FRIEND_DYNAMIC = 30030;//好友动态
    public static final int TAG_SOCIAL_FRIEND_DELETE = 30031;//删除好友
    public static final int TAG_SOCIAL_EDIT_GROUP = 30032;//修改群组
    public static final int TAG_SOCIAL_QUERY_GROUP = 30033;//查询群信息
    public static final int TAG_SOCIAL_FRIEND_CIRCLE = 30034;
    public static final int TAG_SOCIAL_FRIEND_CIRCLE_SET = 30035;
    public static final int TAG_SOCIAL_FRIEND_CIRCLE_STATUS = 30036;

    //==================================================防盗器=============================
    public static final int TAG_GIF_LINE = 30037;//上线
    public static final int TAG_GIF_FILE = 30038;//下线

    //==================================================油耗=============================
    public static final int TAG_OIL_HISTORY = 30039;//油耗

    //==================================================修改蓝牙密码=============================
    public static final int TAG_UPDATE_BTPWD = 30041;//修改蓝牙密码
    public static final int TAG_GET_BTPWD = 30040;


    public static final int TAG_GET_JIUYUAN_LIST = 30042;//获取救援网点列表
    public static final int TAG_UPLOAD_MOBILE_INFO = 30043;//上传手机信息接口（ GetBluetoothSeed_GCGPS方式调用）
    public static final int TAG_GET_BLUETOOTH_SEED = 30044;//获取蓝牙种子

    //==================================================空调=============================
    public static final int TAG_GET_BLUETOOTH_SEED_FAIL = 30045;//获取蓝牙种子
    public static final int TAG_PUBLIC_HTTP_FAIL = 30047;
    public static final int TAG_GIF_LINE_FAIL = 30048;
    public static final int TAG_GET_BLUETOOTH_SEED_ACTION = 30046;//获取蓝牙种子再次蓝牙
    public static final int TAG_AIR_CONDITIONER_SEND_COMMAND = 30050;//给空调发送指令
    public static final int TAG_SHARE_MESSAGE = 30052;// 分享指令
    public static final int TAG_QUERY_CONTENT = 30050;//获取空调状态
    public static final int TAG_QUERY_AIR_CONDITIONER_STATUS = 30049;//获取空调状态
    public static final int TAG_AIRCLEANER_SETTING_LIST = 30053;//空气净化器设置指令
    public static final int TAG_AIRCLEANER_ON_OFF = 30054;//空气净化器开关状态
    public static final int TAG_CUSTOM_SETTING = 30051;
    public static final int TAG_HELP_CENTER = 30062;//帮助中心
    public static final int TAG_BOOKOPEN_SETTING = 30055;//预约发动机设置
    public static final int TAG_OPEN_HISTORY_RECORD = 30056;//查询发动机预约记录
    public static final int TAG_QUERY_AIR_ORDER = 30057;//查询空调预约
    public static final int AIR_ORDER_ONOFF = 30058;//空调预约开关
    public static final int AIR_ORDER_SET = 30059;//空调预约新增或者编辑
    public static final int DELETE_AIR_ORDER = 30060;//空调预约删除
    public static final int TAG_GET_AIR_LEVEL = 30061;//获取净化器档位
    public static final int TAG_SET_AIR_WORK_TIME = 30063;//设置净化器工作时间
    public static final int TAG_EXCHANGE_POINTS = 30064;//积分兑换充电器
    public static final int TAG_UPD_RECEIVE = 30065;//进行积分兑换更新收货信息
    public static final int TAG_QUERY_AIR_DURATION = 30066;//查询持续时间
    public static final int TAG_SET_AIR_DURATION = 30067;//设置持续时间
    public static final int TAG_AIR_REAL_TIME_ON = 30068;//启动实时空气质量
    public static final int TAG_SET_LANG = 30068;//国际化
    public static final int TAG_UPLOAD_IDCARD = 30070;
    public static final int TAG_INSURANCE_ORDER_DETAIL = 30071;//保险订单详情
    public static final int TAG_CODE_EXCHANGE = 30072;//兑换码兑换
    public static final int TAG_QUERY_PACKAGE_LIST = 30073;//取得流量套餐列表
    public static final int TAG_RESUBMIT_AUDIT_DATA = 30074;//重新提交审核资料
    public static final int TAG_CANCEL_ORDER = 30075;//取消空调订单
    public static final int TAG_QUERY_AIR_REALTIME_STATUS = 30076;//空调实时查询
    public static final int TAG_APP_SET_CAR_INF = 30077;//绑定换车
    public static final int TAG_LAST_INSTALLER_CAR_MODEL = 30078;//上一次使用施工工具的车型款式
    public static final int TAG_CONTACT_CUSTOMER_SUBMIT = 30079;//联系客服
    
     //==================================================车辆控制=============================
    public static final int CONTROL_SHARE = 20048;
    public static final int TAG_CLOSE_CONTROL_SHARE = 20050;
    public static final int TAG_CONTROL_GET_SHARE_RECORD = 20049;
    public static final int TAG_EQUIPMENT_INITIALISE = 20051;


    //==================================================用车统计=============================
    public static final int SAVE_BLE_PAIR_INFORMATION = 20052;
    public static final int GET_BLE_PAIR_STATUS = 20053;
    public static final int NQUIRY_GAIN_BLE_PAIN_INQUIRY = 20058;
    public static final int GAIN_BLE_PAIN_INQUIRY = 20057;

    //==================================================个人密码=============================
    public static final int CHECKUP_SEFE_PASSWORD = 20032;
    
    public static final int DIRECT_GO_CROWD = 20040;
    public static final int JOIN_ACTIVITY = 20011;
    public static final int RATEOF_BIG_LIST = 20041;
    public static final int RATEOF_PAY_ORDER = 20042;
    public static final int NEW_RATEOF_PAY_ORDER = 20142;
    public static final int PAY = 20143;
    public static final int ZFB_PAY = 20043;
    public static final int WX_PAY = 20044;
    public static final int ORDER_LIST = 20045;

    public static final int TAG_GET_BANNER = 20047;
    public static final int SET_MEMDER_SEFE_INFORMATION = 20031;
    /**
     * These values are not in the 20000 sequence. They only need to be distinct from the other
     * tags a callback handles.
     */
    public static final int QUERY_APP_CUSTOM_INFO = 20181210;
    public static final int GET_VIOLATIONS_INQUIRY_URI = 20181211;
    public static final int GET_APP_DYNAMIC_PARAMETER = 181211;

    public static final int ADD_AND_DETELE_MAGER = 20023;
    public static final int ADD_CLUE = 20007;
    public static final int ADD_CLUE_ACTIVITY = 20008;
    public static final int CLUE_ACTIVITY_MAP = 20006;
    public static final int CLUE_CERTIFICATION_BODY = 20003;
    public static final int CLUE_CERTIFICATION_BODY2 = 20010;
    public static final int CLUE_INQUIRY_ACTIVITY = 20017;
    public static final int CLUE_UPLIAD_MAP = 20001;
    public static final int CLUE_USER = 20002;
    public static final int CROWD_ANNOUNCEMENT = 20010;
    public static final int DELETE_ACTIVITY = 20028;
    public static final int DELETE_COMMENT_ON = 20021;
    public static final int DELETE_CROWD = 20016;
    public static final int DELETE_CROWD_MEMBER = 20019;
    public static final int FUNCTION_JURISDICTION = 2003419;
    public static final int INQUIPY_CROWD_NOTICE = 20046;
    public static final int INQUIPY_SAVE_MEMDER_HEAD_TAKE_NOTES_LIST = 20038;
    public static final int INQUIPY_SAVE_MEMDER_QUANTITY = 20039;
    public static final int INQUIRY_ACTIVITY_INFORMATION = 20012;
    public static final int INQUIRY_BLOCK_FUNCTION = 20035;
    public static final int INQUIRY_CLUE_LIST = 20026;
    public static final int INQUIRY_CLUE_STATUS = 20009;
    public static final int INQUIRY_COMMENTON_LIST = 20014;
    public static final int INQUIRY_CROWD_LIST = 20015;
    public static final int INQUIRY_LANGUAGE_KEYWORDS = 20055;
    public static final int INQUIRY_MEMDER_HEAD = 20013;
    public static final int INQUIRY_MEMDER_HEAD_LIST = 20036;
    public static final int INQUIRY_MEMDER_SEFE_INFORMATION = 20030;
    public static final int INQUIRY_WHOLD_LANGUAGE_KEYWORDS = 20056;
    public static final int INQURIT_CLUE = 20004;
    public static final int PUBLISH_COMMENT_ON = 20022;
    public static final int RATEOFFLOW_INFORMATION = 20034;
    public static final int REGIST_IM = 9999999;
    public static final int RESET_MEMDER_SEFE_INFORMATION = 20059;
    public static final int REVISE_CAR_NUMBER = 20024;
    public static final int REVISE_CLUE_ACTIVITY = 20027;
    public static final int SAVE_AND_REVISE_LANGUAGE_KEYWORDS = 20054;
    public static final int SAVE_MEMDER_HEAD_TAKE_NOTES = 20037;
    public static final int SEEK_USER_CLUE = 20005;
    public static final int SET_LEADINGOUT_NAME = 20025;
    public static final int SET_SHARE_TIME = 20020;
    public static final int SET_WIFI_PASSWORD = 20033;
    public static final int SHARE_ACTIVITY = 20029;
    public static final int WITHDEAW_FROM_ACTIVITY = 20018;

    public static final int TAG_GET_INQURE_LINKMAN = 180800;
    public static final int TAG_GET_Add_LINKMAN = 180801;
    public static final int TAG_GET_DELETE_LINKMAN = 180802;
    public static final int TAG_GET_INQURE_VOICE_SWITH = 180803;
    public static final int TAG_GET_SEARCH_FRIEND_STATUS = 100688888;
    /**
     * Still within int range (at most 2147483647), so it fits the int tag parameter.
     */
    public static final int TAG_MODIFY_SEARCH_FRIEND_STATUS = 1006999999;
    public static final int TAG_SEARCH_FRIEND = 1006777777;
    public static final int TAG_GET_TIMESTAMP = 1003001;

    // 错误标识
    public static final int TAG_NET_ERR = -1;
    public static final int TAG_LOGIN_ERR = -2;
    public static final int TAG_REQ_ERR = -3;

}
