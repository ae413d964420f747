/*
 * Builds the HTTP requests the app sends to its back ends. Each public method fills an OkHttp form
 * or multipart body and hands it to OkHttpWrapper together with a log label and an integer tag.
 * Most forms start with the session id stored under appSid and add user, car or device ids that
 * SPAccounts holds at call time. No method returns a result: replies reach the caller's
 * HttpResultCallBack. Device-facing calls such as getCarDynamic, getCarState, sendCommand and
 * OrderList first call getTimestamp, parse its reply with Gson and build a sign digest, then post
 * the real request from inside that callback. The login flow must store appSid and the current-car
 * fields before these forms carry meaningful values.
 */
package com.renvadex.net;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvadex.bean.FoundNewBean;
import com.renvadex.bean.MoblieSystemBean;
import com.renvadex.bean.TimestampResultBean;
import com.renvadex.bean.social.UploadImage;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.BMapUtil;
import com.renvadex.utils.LogUtils;
import com.renvadex.utils.LogcatUtils;
import com.renvadex.utils.TimeUtils;
import com.renvadex.utils.VerifyUtils;

import java.io.File;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpApi {


    /**
     * Base prefix that only the first block of methods (verify code, register, login, car list,
     * bluetooth seed and car brand) appends paths to. Every later method writes its full address
     * inline, so changing this constant moves only those eight requests.
     */
    public static final String MAIN_API = "https://app.vendor.example/android";
    public static final String MAIN_API_EXT = "https://app.vendor.example";

    public static final String DEBUG_API = "http://203.0.113.10:16081";
    public static final String RELEASE_API = "https://app.vendor.example/android";
    public static final String RELEASE_API_EXT = "https://app.vendor.example";

    /**
     * Holds the one object handed out by getInstance. The class has no instance fields, so every
     * request reads its state from SPAccounts, SPSettings or its own arguments; sharing one object
     * therefore carries no per-request data between calls.
     */
    private static HttpApi sHttpApi;

    /**
     * Private, so getInstance is the only way to obtain an object; nothing runs at construction.
     */
    private HttpApi() {

    }

    /**
     * Creates the object on the first call and returns that same reference on every later call, so
     * callers may store it or call getInstance each time.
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
        // Sends only the phone number and a fixed SMS-signature value. No SPAccounts value is
        // read, so this works before any session exists. FORCE_NETWORK makes OkHttp skip its
        // response cache, as most requests in this class do, so a code request is never answered
        // from a stored reply.
        String api = MAIN_API + "/sysapp/appRegister/smsValdate.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("tele", tele);
        //短信签名
        builder.add("smsSign", "zk");
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "获取验证码", httpResultCallBack, TAG_GET_VERIFY_CODE);
    }
    
    /**
     * 重置安全密码获取验证码
     *
     * @param tele
     */
    public void getVerifyCode_resetSecret(String tele, OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        // Differs from getVerifyCode in its path, its SMS-signature literal and the stored session
        // id it adds, so the user must already be logged in. It posts with TAG_GET_VERIFY_CODE as
        // well, so a callback that serves both cannot tell the two replies apart by tag.
        String api = MAIN_API +  "/shopapp/member/smsModifySecurityPwd";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("tele", tele);
        //短信签名
        builder.add("smsSign", "crj");
        builder.add("app_member_sid",SPAccounts.getString("appSid",""));
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "获取验证码", httpResultCallBack, TAG_GET_VERIFY_CODE);
    }

    /**
     * 验证手机号
     *
     * @param account
     * @param httpResultCallBack
     */
    public void verifyCellPhone(String account, OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        // Checks an account before registration. Only the account field is sent, with no session
        // id, and the reply is tagged TAG_VERIFY_CELL_PHONE.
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
        // The form holds the account, the password as plain text (any hashing must happen before
        // this call) and a fixed org.id literal. No session id is sent.
        String api = MAIN_API + "/sysapp/appRegister/insert.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("account", accoun);
        builder.add("password", password);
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
        // Login form. The "" + deviceID concatenation turns a null id into the four-letter text
        // "null", so the deviceID field always has a value. orgId and appType are fixed literals,
        // and the reply is tagged TAG_LOGIN.
        String api = MAIN_API + "/sysapp/applogin/memberByAppType.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("account", account);
        builder.add("password", password);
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
        // Sends the stored session id and user id. Both default to "" when the preferences have no
        // value, so a call made before login posts empty fields instead of omitting them.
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
        // Reads the session and user ids from preferences and takes the device id and category
        // from the caller. "" + deviceCategory turns a null category into "null", while deviceId
        // is added as given. The reply is tagged TAG_GET_BLUETOOTH_SEED.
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
        // A plain GET to a fixed host outside MAIN_API. It sends no form and no session id, so it
        // can run at any time.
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
        // One endpoint serves all three lookup levels, chosen by the type text, and every reply
        // carries TAG_GET_CAR_BRAND. A callback handling more than one level must therefore
        // remember which type it asked for.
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
     * Request tags. Most methods below pass the bare number, such as 10007 in addCar, instead of
     * the constant's name. Changing a value here therefore leaves the request sending the old
     * number until the matching literal is changed too.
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
    /**
     * The numbers for travel data (10027) and drive data (10026) are the reverse of their
     * declaration order; getDriveData posts 10026 and getTravelData posts 10027.
     */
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
    /**
     * As with the get pair above, setTravelData posts 10038 and setDriveData posts 10037.
     */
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
     * Holds the same value as TAG_GET_REMIND_TYPE: delRemind and getRemindType both post with
     * 10116. A callback that handles both has to tell them apart from its own state, not from the
     * tag.
     */
    public static final int TAG_DEl_REMIND = 10116;
    /**
     * Matches the literal tag used by delRemindList, which deletes several messages in one
     * request.
     */
    public static final int TAG_DEL_REMIND_LIST = 101161;
    public static final int TAG_GET_REMIND_TYPE = 10116;
    /**
     * checkThirdLogin posts 10071, bindThirdLogin 10072 and thirdLogin 10073, each as a literal
     * with the same value as these constants.
     */
    public static final int TAG_BIND_THIRD_LOGIN = 10072;//绑定第三方
    public static final int TAG_CHECK_THIRD_LOGIN = 10071;//验证第三方登录
    public static final int TAG_THIRD_LOGIN = 10073;//第三方登录
    /**
     * getWxLoginResult and getWxUserInfo post 10074 and 10075. These are the only tags in the
     * block whose requests go to the WeChat API instead of the app's own hosts.
     */
    public static final int TAG_GET_WX_LOGIN_RESULT = 10074;//获取微信授权结果
    public static final int TAG_GET_WX_USER_INFO = 10075;//获取微信登录信息
    public static final int TAG_QUERY_BIND_THRID_BY_MEMBER = 10076;//查询用户绑定关系


    //==================================================社交=============================
    public static final int TAG_SOCIAL_FRIEND_REQUESTS = 30001;//好友请求列表
    /**
     * doFriendRequests and deleteFriend take their tag as an argument, so the caller chooses which
     * of these numbers labels the reply. The other social methods hard-code theirs, for example
     * 30005 in getNewFriendsList.
     */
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
    /**
     * removeGroupMember posts 30013 while exitGroup posts 30015 and removeGroup posts 30016, so
     * the three membership actions arrive under separate tags.
     */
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
    /**
     * getFriendCircle posts 30034 and setFriendCirclePermit posts 30035. No method in this class
     * posts 30036.
     */
    public static final int TAG_SOCIAL_FRIEND_CIRCLE = 30034;
    public static final int TAG_SOCIAL_FRIEND_CIRCLE_SET = 30035;
    public static final int TAG_SOCIAL_FRIEND_CIRCLE_STATUS = 30036;

    //==================================================防盗器=============================
    public static final int TAG_GIF_LINE = 30037;//上线
    /**
     * downGifFile posts 30038 for the download, and getGifLine posts TAG_GIF_LINE's 30037 for the
     * address lookup that comes before it.
     */
    public static final int TAG_GIF_FILE = 30038;//下线

    //==================================================油耗=============================
    public static final int TAG_OIL_HISTORY = 30039;//油耗

    //==================================================修改蓝牙密码=============================
    public static final int TAG_UPDATE_BTPWD = 30041;//修改蓝牙密码
    /**
     * sendGetBtPwd and sendUpdateBtPwd both post 30040, this constant's value. A reply to the
     * update call therefore carries 30040, not TAG_UPDATE_BTPWD's 30041.
     */
    public static final int TAG_GET_BTPWD = 30040;


    /**
     * InquiryJiuyuanList and InquiryMeirongList both post 30042, so the rescue and beauty-shop
     * lists share this tag.
     */
    public static final int TAG_GET_JIUYUAN_LIST = 30042;//获取救援网点列表
    /**
     * Matches the literal in uploadMobileInfo.
     */
    public static final int TAG_UPLOAD_MOBILE_INFO = 30043;//上传手机信息接口（ GetBluetoothSeed_GCGPS方式调用）
    /**
     * queryBluetoothSeed posts this constant by name.
     */
    public static final int TAG_GET_BLUETOOTH_SEED = 30044;//获取蓝牙种子

    //==================================================空调=============================
    public static final int TAG_GET_BLUETOOTH_SEED_FAIL = 30045;//获取蓝牙种子
    public static final int TAG_PUBLIC_HTTP_FAIL = 30047;
    public static final int TAG_GIF_LINE_FAIL = 30048;
    public static final int TAG_GET_BLUETOOTH_SEED_ACTION = 30046;//获取蓝牙种子再次蓝牙
    /**
     * Holds the same value as TAG_QUERY_CONTENT: airConditionerSendCommand and queryContent both
     * post 30050.
     */
    public static final int TAG_AIR_CONDITIONER_SEND_COMMAND = 30050;//给空调发送指令
    public static final int TAG_SHARE_MESSAGE = 30052;// 分享指令
    /**
     * Equal to TAG_AIR_CONDITIONER_SEND_COMMAND, see above. Despite its comment, queryContent is
     * the method that posts it.
     */
    public static final int TAG_QUERY_CONTENT = 30050;//获取空调状态
    public static final int TAG_QUERY_AIR_CONDITIONER_STATUS = 30049;//获取空调状态
    public static final int TAG_AIRCLEANER_SETTING_LIST = 30053;//空气净化器设置指令
    public static final int TAG_AIRCLEANER_ON_OFF = 30054;//空气净化器开关状态
    /**
     * customSetting posts this value.
     */
    public static final int TAG_CUSTOM_SETTING = 30051;
    public static final int TAG_HELP_CENTER = 30062;//帮助中心
    public static final int TAG_BOOKOPEN_SETTING = 30055;//预约发动机设置
    public static final int TAG_OPEN_HISTORY_RECORD = 30056;//查询发动机预约记录
    /**
     * queryAirOrder, airOrderOnOff, airOrderSet and deleteAirOrder post 30057 to 30060, the four
     * values declared from here down.
     */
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
    /**
     * Holds the same value as TAG_SET_LANG: airRealTimeOn and setLang both post 30068.
     */
    public static final int TAG_AIR_REAL_TIME_ON = 30068;//启动实时空气质量
    public static final int TAG_SET_LANG = 30068;//国际化
    /**
     * upLoadIDCard and upLoadDrivingPermit both post 30070, so the two document uploads share one
     * tag.
     */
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
    /**
     * closeControlShare posts 20050, getControlShareRecord posts 20049 and setEQUIPMENT_INITIALISE
     * posts 20051.
     */
    public static final int TAG_CLOSE_CONTROL_SHARE = 20050;
    public static final int TAG_CONTROL_GET_SHARE_RECORD = 20049;
    public static final int TAG_EQUIPMENT_INITIALISE = 20051;


    //==================================================用车统计=============================
    public static final int SAVE_BLE_PAIR_INFORMATION = 20052;
    /**
     * GetBlePairStatus posts 20053 and GainBlePainInquiry posts 20057. They hit the same endpoint
     * with the same fields, and only the tag separates their replies.
     */
    public static final int GET_BLE_PAIR_STATUS = 20053;
    /**
     * InquiryGainBlePain posts 20058, and SaveBlePairInformationn posts
     * SAVE_BLE_PAIR_INFORMATION's 20052 to the same endpoint.
     */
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
    /**
     * sendObdCommand2 and OrderList both post 20045, so OBD command replies and the command
     * history list share this tag.
     */
    public static final int ORDER_LIST = 20045;

    /**
     * getBanner posts this value.
     */
    public static final int TAG_GET_BANNER = 20047;
    public static final int SET_MEMDER_SEFE_INFORMATION = 20031;
    /**
     * queryAppCustomInfo, getViolationsInquiryUrl and getAppDynamicParameter post these three
     * values as literals.
     */
    public static final int QUERY_APP_CUSTOM_INFO = 20181210;
    public static final int GET_VIOLATIONS_INQUIRY_URI = 20181211;
    public static final int GET_APP_DYNAMIC_PARAMETER = 181211;

    public static final int ADD_AND_DETELE_MAGER = 20023;
    public static final int ADD_CLUE = 20007;
    public static final int ADD_CLUE_ACTIVITY = 20008;
    public static final int CLUE_ACTIVITY_MAP = 20006;
    public static final int CLUE_CERTIFICATION_BODY = 20003;
    /**
     * Holds the same value as CROWD_ANNOUNCEMENT: CertificationBody2 and CrowdAnnouncement both
     * post 20010.
     */
    public static final int CLUE_CERTIFICATION_BODY2 = 20010;
    public static final int CLUE_INQUIRY_ACTIVITY = 20017;
    public static final int CLUE_UPLIAD_MAP = 20001;
    public static final int CLUE_USER = 20002;
    public static final int CROWD_ANNOUNCEMENT = 20010;
    public static final int DELETE_ACTIVITY = 20028;
    public static final int DELETE_COMMENT_ON = 20021;
    public static final int DELETE_CROWD = 20016;
    public static final int DELETE_CROWD_MEMBER = 20019;
    /**
     * onFunctionJurisdiction posts this value. InquiryBlockFunction calls the same endpoint with
     * INQUIRY_BLOCK_FUNCTION's 20035.
     */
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
    /**
     * registIm posts this value.
     */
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

    /**
     * getInquireLinkman, getAddLinkman, getDeleteLinkman and getInquireVoiceSwith post 180800 to
     * 180803 in that order.
     */
    public static final int TAG_GET_INQURE_LINKMAN = 180800;
    public static final int TAG_GET_Add_LINKMAN = 180801;
    public static final int TAG_GET_DELETE_LINKMAN = 180802;
    public static final int TAG_GET_INQURE_VOICE_SWITH = 180803;
    /**
     * getSearchFriendStatus, modifySearchFriendStatus and searchFriend1 post these three values.
     */
    public static final int TAG_GET_SEARCH_FRIEND_STATUS = 100688888;
    public static final int TAG_MODIFY_SEARCH_FRIEND_STATUS = 1006999999;
    public static final int TAG_SEARCH_FRIEND = 1006777777;
    /**
     * getTimestamp posts this value. Every signed-request chain compares the callback's first
     * argument with the same literal 1003001 to decide that the timestamp arrived, so changing one
     * without the other breaks all of those chains.
     */
    public static final int TAG_GET_TIMESTAMP = 1003001;

    // 错误标识
    public static final int TAG_NET_ERR = -1;
    /**
     * Error codes passed to callbacks instead of request tags.
     */
    public static final int TAG_LOGIN_ERR = -2;
    /**
     * When the timestamp reply parses to nothing, the signed requests report status -3 (this
     * value) with -1 (TAG_NET_ERR) in the tag position and an empty body.
     */
    public static final int TAG_REQ_ERR = -3;

/*
 * HTTP request methods for car, reminder, contact, fence and account features.
 * Each method builds a form and sends it through OkHttpWrapper.
 */
    /**
     * 车辆操作----添加车辆
     */
    public void addCar(final OkHttpWrapper.HttpResultCallBack httpResultCallBack, String carNum, String carTypeId, String carBrand, String carDeviceId, String serialNo) {
        // Posts the plate, model id, brand text, device id and serial number along with the stored
        // session and user ids. The literal tag 10007 matches TAG_ADD_CAR. Every argument is added
        // without a check, unlike the optional fields in setInsuranceData.
        String url = "https://carservice.example/android/carapp/carInf/addCar";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("mId", SPAccounts.getString("userId", ""));
        builder.add("carNumber", carNum);
        builder.add("carModel.id", carTypeId);
        builder.add("model", carBrand); // 品牌
        builder.add("dId", carDeviceId);
        builder.add("serialNo", serialNo);//设备号
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "添加车辆", httpResultCallBack, 10007);

    }

    /**
     * Identifies the car by plate alone. The stored user id goes under memberId here, while addCar
     * and editCar send it as mId.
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
        // The device id comes from carDId, so the share applies to whichever car the app last
        // stored as current. shareTime is passed through as text.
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
        // Gathers device facts with AppUtils.getSystemInfo and copies each getter into its own
        // field. The literal tag 30043 matches TAG_UPLOAD_MOBILE_INFO.
        String url = "https://carservice.example/android/sysapp/mobile/create.json";
        FormBody.Builder builder = new FormBody.Builder();
        // Read once before the builder is filled, so all seven device fields below come from the
        // same snapshot. The context is only handed to AppUtils.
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

        // Two-step request. getTimestamp runs first and the status query is posted from inside its
        // callback, so the caller's callback gets either the final status reply or a single
        // failure report.
        getTimestamp(new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int status, String response, int idTag) {
                // Success is recognised only when the first argument equals 1003001, the tag
                // getTimestamp registers, and the body is not empty. Any other combination is
                // passed to the caller unchanged in the else branch.
                if (status == 1003001 && !TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = null;
                    TimestampResultBean timestampResultBean = null;
                    try {
                        // The body is parsed into a JSONObject and then turned back into text for
                        // Gson. Malformed JSON raises JSONException, the stack trace is printed,
                        // and the bean stays null.
                        jsonObject = new JSONObject(response);
                        timestampResultBean = new Gson().fromJson(jsonObject.toString(), TimestampResultBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A null bean means the JSONObject step failed. An empty obj field means the
                    // reply parsed but carried no timestamp. Both cases report -3 to the caller.
                    if (timestampResultBean != null) {
                        if (!TextUtils.isEmpty(timestampResultBean.getObj())) {
                            String timestamp = timestampResultBean.getObj();
                            // Sign input is the stored device id, the timestamp and
                            // EncryptUtil.getHttpSign() joined with no separator. For device D1
                            // and timestamp 12345 the text begins D112345 before the shared
                            // suffix, and MD5Utils.getMd5String turns the whole text into the sign
                            // field.
                            StringBuilder sb = new StringBuilder();
                            sb.append(SPAccounts.getString("carDId", ""));
                            sb.append(timestamp);
                            sb.append(EncryptUtil.getHttpSign());
                            String sign = MD5Utils.getMd5String(sb.toString());
                            LogUtils.showResult("获取车动态,获取sign,MD5加密后:", sign);

                            String url = "https://carservice.example/android/carapp/travel/queryCarCurrentStatus.json";
                            FormBody.Builder builder = new FormBody.Builder();
                            builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
                            // cpId is read from the carBrandId preference, a field that
                            // getCarState's otherwise similar request does not send.
                            builder.add("cpId", SPAccounts.getString("carBrandId", ""));
                            // The device id, timestamp, sign and the post itself are all inside
                            // this check. The sign above was built from the same carDId value, so
                            // the server can rebuild it from the fields it receives.
                            if (!VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
                                builder.add("deviceId", SPAccounts.getString("carDId", ""));
                                builder.add("timestamp", timestamp);
                                builder.add("sign", sign);
                                // The signed query reuses the caller's callback, so its reply
                                // arrives tagged 10010 (TAG_GET_CAR_DYNAMIC) directly, without
                                // passing through the timestamp handler.
                                OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "获取车动态", httpResultCallBack, 10010);
                            }
                        } else {
                            LogUtils.showResult("获取车动态,获取时间戳,解析时间戳对象失败了", "请求失败");
                            httpResultCallBack.httpResultCallBack(-3, "", -1);
                        }
                    } else {
                        LogUtils.showResult("获取车动态,获取时间戳,解析时间戳对象失败了", "请求失败");
                        httpResultCallBack.httpResultCallBack(-3, "", -1);
                    }

                } else {
                    LogUtils.showResult("获取车动态,通过接口获取时间戳失败", "请求失败");
                    // Forwards the timestamp call's own status, body and tag, so the caller sees
                    // the failure exactly as getTimestamp reported it.
                    httpResultCallBack.httpResultCallBack(status, response, idTag);
                }

            }
        });


    }

    /***********************     开车助手
     * 查询空调及门状态
     *****************/
    public void queryAirConditionerStatus(final OkHttpWrapper.HttpResultCallBack httpResultCallBack) {

        // Same timestamp-and-sign flow as getCarDynamic, applied to the air-conditioner and door
        // status query. The final reply is tagged 30049, TAG_QUERY_AIR_CONDITIONER_STATUS.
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
                            // The sign is built from the device id, the timestamp and
                            // EncryptUtil.getHttpSign(), the same recipe as getCarDynamic, so both
                            // endpoints check one scheme.
                            StringBuilder sb = new StringBuilder();
                            sb.append(SPAccounts.getString("carDId", ""));
                            sb.append(timestamp);
                            sb.append(EncryptUtil.getHttpSign());
                            String sign = MD5Utils.getMd5String(sb.toString());
                            LogUtils.showResult("查询空调及门状态，获取sign，MD5加密后：", sign);

                            String url = "https://carservice.example/android/carapp/travel/queryAirconStatus.json";
                            FormBody.Builder builder = new FormBody.Builder();
                            builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
                            // The post happens only inside this check. Unlike getCarDynamic, no
                            // cpId field is added before it.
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
        // Reads the fence for the current device, using only the session id and the stored carDId.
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
        // Numbers are turned into text with "" +. The doubles use Java's Double.toString, so 116.4
        // becomes "116.4" and a tiny value such as 0.0001 becomes "1.0E-4". mapx is sent as lon
        // and mapy as lat.
        String url = "https://carservice.example/android/carapp/electronpen/appAddElectronPen";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceId", SPAccounts.getString("carDId", ""));
        // The creator is recorded from the stored user id under the key authorId.
        builder.add("authorId", SPAccounts.getString("userId", ""));
        builder.add("name", name);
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
        // Sends no fence id, only the session id and the current device id, so the request
        // addresses the fence by device.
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
        // orgId comes from the caller, while getRemindSetting reads it from preferences. The reply
        // is tagged 10116, the number delRemind also uses.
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
        // Sends the stored session id, user id and orgId, each defaulting to "" when absent.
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
        // The form carries nothing but the session id.
        String url = "https://carservice.example/android/carapp/contact/queryContact.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "查询紧急联系人", httpResultCallBack, 180800);

    }

    /**
     * 查询语音播报开关配置
     */
    public void getInquireVoiceSwith(final OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        // Like getInquireLinkman, only the session id is sent; the reply is tagged 180803.
        String url = "https://carservice.example/android/sysapp/appMessage/querySpeechSet.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "查询语音播报开关配置", httpResultCallBack, 180803);

    }

    /**
     * 紧急联系人添加或修改
     */
    public void getAddLinkman(final OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id, String phone) {
        // TextUtils.isEmpty is true for both null and "", so either value leaves the id key out
        // entirely. A non-empty id is sent along with the phone number.
        String url = "https://carservice.example/android/carapp/contact/alarmContactSet.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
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
        // Only the session id is sent; no contact id is included.
        String url = "https://carservice.example/android/carapp/contact/deleteContact.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "删除或清空紧急联系人", httpResultCallBack, 180802);

    }

    /**
     * 上传提醒设置（只提交appFlag）
     */
    public void uploadRemindSetting(final OkHttpWrapper.HttpResultCallBack httpResultCallBack, String categoryId, int appFlag, int smsFlag, int wechatFlag) {
        // categoryId is sent under the key type, and appFlag is turned into text, so 1 becomes
        // "1".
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
        // The page number comes from the caller while the page size is fixed at 20. The user id
        // goes under memberId, not the mId key used by getRemindSetting.
        String url = "https://carservice.example/android/sysapp/appMessage/queryMemMessage.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("memberId", SPAccounts.getString("userId", ""));
        builder.add("categoryId", categoryId);
        builder.add("page", "" + pageNum);
        builder.add("pageSize", 20 + "");
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "获取提醒", httpResultCallBack, 10016);
    }

    /**
     * Deletes a single message by id and posts 10116. getRemindType uses the same number, and
     * delRemindList covers deleting several at once.
     */
    public void delRemind(final OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id) {
        String url = "https://carservice.example/android/shopapp/member/deleteMessageHistory";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id", id);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "删除提醒", httpResultCallBack, 10116);
    }

    /**
     * Same fields as addCar except serialNo, sent to the update path with tag 10017.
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
        // The number goes under the key phone, not the tele key getVerifyCode uses, along with a
        // fixed SMS-signature literal. No session id is sent, so this works while logged out.
        String url = "https://carservice.example/android/sysapp/appRegister/forgetPwd.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("phone", phoneNum);
        builder.add("smsSign","crj");
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "获取找回密码验证码", httpResultCallBack, 10018);

    }

    /*************
     * 找回密码
     ********/
    public void findPassword(final OkHttpWrapper.HttpResultCallBack httpResultCallBack, String phone, String newPassword) {
        // Sends the account and the new password with no session id and no code field. Any code
        // check has to happen before this call.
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
        // The stored user id goes under the dotted key member.id, as in getIntegralDetails.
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
        // The stored user id is sent under id; the label begins with a space, which only shows in
        // the log text.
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
        // Avatar upload as a multipart form, sent through upLoad, which takes no CacheControl
        // argument.
        String url = "https://carservice.example/android/sysapp/member/upLoadImg";

        // The path is not checked here. RequestBody.create with a File reads the file only when
        // OkHttp writes the body, so a missing file surfaces during the upload.
        File file = new File(path);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);  // 这里指定表单模式
        // 参数分别为， 请求key ，文件名称 ， RequestBody

        builder.addFormDataPart("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.addFormDataPart("id", SPAccounts.getString("userId", ""));
        // The part name is file and the filename is the last segment of the path, for example
        // photo.jpg for a path ending in photo.jpg.
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));

        OkHttpWrapper.upLoad(url, builder.build(), "修改头像", httpResultCallBack, 10022);

    }

    /**
     * 修改个人信息
     */
    public void modifyPersonalInfo(OkHttpWrapper.HttpResultCallBack httpResultCallBack,
                                   String name, String nickName, String sex, String phone, String email) {
        // All five profile fields are always added, with none of the empty-value skipping used
        // elsewhere, so each one the caller passes reaches the server as given.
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
        // Scan score request keyed by the session id and the stored device id.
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
        // Sends the stored carId under the key id, so the reply concerns the current car and not
        // the member.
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
        // Driving licence lookup keyed by member id. Nothing car-specific is sent.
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
        // Vehicle permit lookup. Adds the stored plate carNum, so the reply follows whichever car
        // was last stored.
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
        // Maintenance manual for the stored carId.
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
        // Same timestamp-and-sign flow as getCarDynamic. Here the device id, timestamp and sign
        // are added without first testing that a device id is stored, and no cpId is sent.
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
                    // Both the null bean and the empty timestamp go to the same else branch, which
                    // reports -3 with tag -1.
                    if (timestampResultBean != null && !TextUtils.isEmpty(timestampResultBean.getObj())) {
                        String timestamp = timestampResultBean.getObj();
                        // Built with plain string concatenation; the input order device id,
                        // timestamp, key suffix matches getCarDynamic.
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
        // commandCategory is the only value from the caller; the device id comes from carDId.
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
        // Same form and same tag 30040 as sendGetBtPwd. Only the path differs, so a callback
        // cannot tell a read reply from an update reply by tag.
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
        // Common command without timestamp or sign, unlike sendCommand. args is added only when
        // TextUtils.isEmpty is false, so null and "" both omit it.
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
        // Takes the device id from the caller instead of preferences and never sends args. The
        // reply is tagged 20045, the number OrderList uses.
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
        // Returns at once when any of these three is null, without calling the callback, so the
        // caller gets no reply at all. args and the int commandCategory are not checked.
        if (deviceId == null || deviceCategory == null || commandCode == null) {
            return;
        }
        // These log lines run before the timestamp request, so they appear even when the timestamp
        // step later fails.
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

                        // Sign input here also includes the command code: device id, command code,
                        // timestamp, then EncryptUtil.getHttpSign(). For device D1, command X and
                        // timestamp 12345 the text begins D1X12345.
                        String sign = deviceId + commandCode + timestamp + EncryptUtil.getHttpSign();
                        sign = MD5Utils.getMd5String(sign);
                        LogUtils.showResult("下发Obd命令前,获取sign,MD5加密后:", sign);
                        String url = "https://app-server.example/android/carapp/command/sendObdCommand.json";
                        FormBody.Builder builder = new FormBody.Builder();
                        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
                        builder.add("deviceId", deviceId);
                        // deviceCategory is already a String, so "" + only turns null into "null".
                        // commandCategory below is an int and is turned into its decimal text.
                        builder.add("deviceCategory", "" + deviceCategory);
                        builder.add("commandCode", commandCode);
                        builder.add("commandCategory", "" + commandCategory);
                        // Optional arguments follow the same rule as sendObdCommand: empty or null
                        // leaves the key out.
                        if (!TextUtils.isEmpty(args)) {
                            builder.add("args", args);
                        }
                        builder.add("timestamp", timestamp);
                        builder.add("sign", sign);
                        // The signed command posts 10030 through the caller's callback, the same
                        // tag sendObdCommand uses.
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
        // Same null guard as sendCommand: a null device id, category or code returns with no
        // callback. commandCategory is a String here, unlike sendCommand.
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
                        // Fixed option value "0", the same literal setWifiPassword sends to this
                        // endpoint.
                        builder.add("commandOption", "0");
                        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
                        if (!TextUtils.isEmpty(args)) {
                            builder.add("args", args);
                        }
                        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                                "下发Obd命令",
                                httpResultCallBack, 30050);
                    } else {
                        // Timestamp parse failures report -3 with tag -1 as in the other chains,
                        // but without a log line.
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
        // Shared first step of every signed request. It sends only the session id and posts with
        // the literal 1003001, which each chained callback compares against; callers can also use
        // it directly.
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
        // Signed history query. Both ids come from the caller, not from preferences, and the sign
        // covers memberId, deviceId and the timestamp in that order.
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
                        // For member M1, device D1 and timestamp 12345 the input text begins
                        // M1D112345, followed by EncryptUtil.getHttpSign().
                        String sign = memberId + deviceId + timestamp + EncryptUtil.getHttpSign();
                        sign = MD5Utils.getMd5String(sign);
                        LogUtils.showResult("下发Obd命令列表,获取sign,MD5加密后:", sign);

                        String url = "https://app-server.example/android/carapp/commandHistory/appQueryCommandHistoryList.json";
                        FormBody.Builder builder = new FormBody.Builder();
                        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
                        builder.add("memberId", memberId);
                        builder.add("deviceId", deviceId);
                        // page is turned into decimal text, and commandCodes is sent unchanged, so
                        // the caller formats any list of codes.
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
        // Battery voltage history keyed by device and month.
        String url = "https://app-server.example/android/carapp/obdHistory/getMonthObdBvHistory";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceId", SPAccounts.getString("carDId", ""));
        // The pattern yields year and month from the device clock, with no day, so the request
        // always covers the current calendar month.
        builder.add("queryDate", TimeUtils.getCurrentDataTime("yyyy-MM"));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "获取电瓶电压",
                httpResultCallBack, 10031);
    }

    /**
     * 获取安全驾驶
     */
    public void getSecurityDriveData(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        // Same shape as getBattery, but the pattern adds the day, so the request covers today
        // only.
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
        // Province list. Only the session id is sent.
        String url = "https://app-server.example/android/shopapp/area/provinceList.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                " 获取省",
                httpResultCallBack, 10033);
    }

    /**
     * City list for the given province id.
     */
    public void getCity(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id) {
        final String api = "https://api.example/android/shopapp/area/cityList.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id", id);
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, " 获取市", httpResultCallBack, 10034);
    }

    /**
     * Same endpoint and fields as getCity; only the label and tag 10035 (TAG_GET_AREA) differ. The
     * level returned depends only on which id the caller passes.
     */
    public void getArea(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id) {
        final String api = "https://api.example/android/shopapp/area/cityList.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id", id);
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, " 获取区", httpResultCallBack, 10035);
    }

    /**
     * id is added only when VerifyUtils.isNull says it is present, so one method serves both the
     * first save and later updates. The four insurance fields are always sent.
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
     * Same optional-id rule as setInsuranceData, for the driving licence fields.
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
     * The plate comes from carNum in preferences. id is optional as in the other set methods; the
     * six permit fields are always sent.
     */
    public void setTravelData(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id, String carOwner, String carIdentificationNum, String engineNumber, String registerDate, String examineDate, String expireDate) {
        final String api = "https://api.example/android/papersapp/drivingPermit/addOrUpdate.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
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

    /**
     * Reads the maintenance settings for the stored carId.
     */
    public void getMaintainSet(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        final String api = "https://api.example/android/carapp/maintainManual/appLoadMaintainSet";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("carId", SPAccounts.getString("carId", ""));
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, " 获取保养设置", httpResultCallBack, 10039);
    }

    /**
     * The ints are turned into text with + "". obdmileage is a double, so 20000 becomes "20000.0"
     * and 12345.6 becomes "12345.6"; the caller must round it first if the server expects whole
     * numbers.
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
        builder.add("obdmileage", obdmileage + "");
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, " 上传保养设置", httpResultCallBack, 10040);
    }

    /**
     * All three values are passed through as given, together with the stored carId.
     */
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

    /**
     * Loads the maintenance items for the stored carId.
     */
    public void getMaintainType(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        final String api = "https://api.example/android/carapp/maintainManual/appLoadMaintain";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("carId", SPAccounts.getString("carId", ""));
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "获取保养项目", httpResultCallBack, 10042);
    }

    /**
     * Sends one maintainId for the stored carId.
     */
    public void setMaintainType(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String maintainId) {
        final String api = "https://api.example/android/carapp/maintainManual/appSaveOption";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("carId", SPAccounts.getString("carId", ""));
        builder.add("maintainId", maintainId);
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "设置保养项目", httpResultCallBack, 10043);
    }

    /**
     * History list for the stored carId, with no paging fields.
     */
    public void getMaintainRecord(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        final String api = "https://api.example/android/carapp/maintainManual/appHistoryList";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("carId", SPAccounts.getString("carId", ""));
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "获取保养记录", httpResultCallBack, 10044);
    }

    /**
     * Every value is already text, so the caller formats the date, mileage and money. mIds carries
     * the chosen item ids in one field.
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

    /**
     * Deletes one record by id; no carId is sent.
     */
    public void delMaintainRecord(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id) {
        final String api = "https://api.example/android/carapp/maintainManual/appDelHistory";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id", id);
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "删除保养记录", httpResultCallBack, 10046);
    }

    /**
     * Same fields as addMaintainRecord plus the record id. The log label is the same as the add
     * label, so log lines are separated only by tag 10047 against 10045.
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

    /**
     * id is the car record to mark as default; the path sits under the insurance module.
     */
    public void setDefaultCar(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id) {
        final String api = "https://api.example/android/insureapp/carInf/appUpdateDefaultCar";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id", id);
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "设置默认车辆", httpResultCallBack, 10048);
    }

    /**
     * Fault codes for the stored device.
     */
    public void getFaultCode(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        final String api = "https://api.example/android/carapp/travel/getFaultCode.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceId", SPAccounts.getString("carDId", ""));
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "获取故障码", httpResultCallBack, 10049);
    }

    /**
     * Posts the session id to the download host; the reply holds the version data.
     */
    public void getAppVersion(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        final String api = "https://download.example/download/crj/appversions.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "获取app最新版本", httpResultCallBack, 10050);
    }

    /**
     * Downloads from the full address the caller passes to the local path, with no form and no
     * session id. Progress and results go to the callback under tag 10051.
     */
    public void updateAppVersion(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String api, String path) {
        OkHttpWrapper.download(api, path, "更新app最新版本", httpResultCallBack, 10051);
    }

    /**
     * page and pointType are turned into decimal text, and the member id goes under member.id.
     */
    public void getIntegralDetails(OkHttpWrapper.HttpResultCallBack httpResultCallBack, int page, int pointType) {
        final String api = "https://api.example/android/pointapp/pointRecord/listPointRecord.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("member.id", SPAccounts.getString("userId", ""));
        builder.add("page", page + "");
        builder.add("pointType", pointType + "");
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "获取积分详情", httpResultCallBack, 10052);
    }

    /**
     * Location-share history for the stored device; the control-share list comes from
     * getControlShareRecord.
     */
    public void getShareRecord(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        final String api = "https://api.example/android/carh5/carShareLocation/appSelectShareList";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceId", SPAccounts.getString("carDId", ""));
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "获取分享记录", httpResultCallBack, 10053);
    }

    /**
     * Signed like getCarDynamic, using device id, timestamp and key. The reply is tagged 20049
     * (TAG_CONTROL_GET_SHARE_RECORD).
     */
    public void getControlShareRecord(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        getTimestamp(new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int tag, String result, int progress) {
                if (tag == 1003001 && !TextUtils.isEmpty(result)) {
                    TimestampResultBean timestampResultBean = null;
                    try {
                        JSONObject resultData = new JSONObject(result);
                        timestampResultBean = new Gson().fromJson(resultData.toString(), TimestampResultBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //防止空指针异常，要判断返回对象是否为空
                    if (timestampResultBean != null && !TextUtils.isEmpty(timestampResultBean.getObj())) {
                        String timestamp = timestampResultBean.getObj();
                        StringBuilder sb = new StringBuilder();
                        sb.append(SPAccounts.getString("carDId", "")).append(timestamp).append(EncryptUtil.getHttpSign());
                        String sign = MD5Utils.getMd5String(sb.toString());
                        LogUtils.showResult("获取分享记录,获取sign,MD5加密后:", sign);
                        final String api = "https://api.example/android/carh5/carShareControlSet/appShareList.json";
                        FormBody.Builder builder = new FormBody.Builder();
                        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
                        // When no device id is stored, this branch only logs and nothing is
                        // posted. The sign above has already been computed from the empty value.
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
                        httpResultCallBack.httpResultCallBack(-3, "", -1);
                    }
                } else {
                    LogUtils.showResult("获取分享记录,通过接口获取时间戳失败", "请求失败");
                    httpResultCallBack.httpResultCallBack(tag, result, progress);
                }
            }
        });
    }

    /**
     * Closes one location share by its id.
     */
    public void closeShare(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id) {
        final String api = "https://api.example/android/carh5/carShareLocation/appCloseShareTime";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id", id);
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "关闭分享", httpResultCallBack, 10054);
    }

    /**
     * cmdHis is sent as one text field. The literal tag 201895 matches ADD_COMMAND_BLETOOTH_HIS.
     */
    public void AddCommandBluetoothHis(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String cmdHis) {
        final String api = "https://api.example/android/carapp/commandHistory/appAddCommandBluetoothHis";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("cmdHis", cmdHis);
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "添加设备发送蓝牙命令执行历史", httpResultCallBack, 201895);
    }

    /**
     * The id argument goes under the key code, not id.
     */
    public void closeControlShare(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id) {
        final String api = "https://api.example/android/carh5/carShareControlSet/appShutShareControl.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("code", id);
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "关闭控制分享", httpResultCallBack, 20050);
    }

    /**
     * Most recent trip for the stored device.
     */
    public void getFinalDriving(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        final String api = "https://api.example/android/carapp/travel/getLatelyTravel.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceId", SPAccounts.getString("carDId", ""));
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "获取最后一条行车轨迹", httpResultCallBack, 10057);
    }

    public void getDeliveryAddress(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        // Lists addresses for the stored user id.
        final String api = "https://api.example/android/shopapp/address/getlist.json?";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("mId", SPAccounts.getString("userId", ""));
        OkHttpWrapper.post(api, builder.build(), CacheControl.FORCE_NETWORK, "获取收货地址", httpResultCallBack, 10058);
    }

    /**
     * isDef is turned into text, so 1 becomes "1". The other address parts go out as given.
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

/**
 * Builds and sends requests for delivery addresses, devices, third-party login, WeChat login and club
 * (activity and member) features.
 */
    /**
     * 删除地址
     */
    public void delDeliveryAddress(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String ids) {
        // ids is a single field, so several addresses must be joined into one string by the
        // caller.
        String URL = "https://app.carservice.example/android/shopapp/address/delete.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBodyBuilder.add("mId", SPAccounts.getString("userId", ""));
        formBodyBuilder.add("ids", ids);
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "删除收货地址", httpResultCallBack, 10060);
    }

    /**
     * 编辑收货地址
     */
    public void editDeliveryAddress(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String name, String phone, String province, String city, String region, String address, int isdef, String id) {
        // Same fields as addDeliveryAddress plus the address id, sent to the update path.
        String URL = "https://app.carservice.example/android/shopapp/address/update.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBodyBuilder.add("mId", SPAccounts.getString("userId", ""));
        formBodyBuilder.add("name", name);
        formBodyBuilder.add("phone", phone);
        formBodyBuilder.add("province", province);
        formBodyBuilder.add("city", city);
        formBodyBuilder.add("region", region);
        formBodyBuilder.add("address", address);
        formBodyBuilder.add("isDef", isdef + "");
        formBodyBuilder.add("id", id);
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "编辑收货地址", httpResultCallBack, 10061);
    }

    /**
     * 设置默认
     */
    public void setdefaultDeliveryDddress(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id) {
        // Marks one address as default for the stored user.
        String URL = "https://app.carservice.example/android/shopapp/address/updateIsdef.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBodyBuilder.add("mId", SPAccounts.getString("userId", ""));
        formBodyBuilder.add("id", id);
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "设置默认收货地址", httpResultCallBack, 10062);
    }

    /**
     * 设备升级
     */
    public void upgradeDevice(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String deviceId, String categoryId, String versionNo) {
        // All three upgrade values come from the caller; no preference other than the session id
        // is read.
        String URL = "https://app.carservice.example/android/carapp/command/appUpgrade";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBodyBuilder.add("deviceId", deviceId);
        formBodyBuilder.add("categoryId", categoryId);
        formBodyBuilder.add("versionNo", versionNo);
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "升级设备", httpResultCallBack, 10063);
    }

    /**
     * 设置里程
     */
    public void setMileage(OkHttpWrapper.HttpResultCallBack httpResultCallBack, int milaeage) {
        // The int mileage is turned into decimal text and sent under the key mile for the stored
        // device.
        String URL = "https://app.carservice.example/android/carapp/activity/setMileage.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBodyBuilder.add("deviceId", SPAccounts.getString("carDId", ""));
        formBodyBuilder.add("mile", milaeage + "");
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "设置里程", httpResultCallBack, 10064);
    }


    /**
     * 校验第三方登录
     */
    public void checkThirdLogin(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String openId, String third_type, String deviceID) {
        // Each of the three optional values is skipped only when it is null; an empty string is
        // still sent. This differs from the TextUtils.isEmpty checks elsewhere in the class.
        String URL = "https://app.carservice.example/android/sysapp/appRegister/queryMemberByThird.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        if (openId != null) {
            formBodyBuilder.add("thirdpartyId", openId);
        }
        if (third_type != null) {
            formBodyBuilder.add("thirdpartyType", third_type);
        }
        if (deviceID != null) {
            formBodyBuilder.add("deviceID", deviceID);
        }
        formBodyBuilder.add("orgId", "crj");
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "查询第三方登录", httpResultCallBack, 10071);
    }

    /**
     * 绑定第三方登录
     */
    public void bindThirdLogin(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String openId, String third_type, String account, String password, String deviceID) {
        // Unlike checkThirdLogin, none of these fields is guarded, so every value is added as
        // given. orgId is the same fixed literal.
        String URL = "https://app.carservice.example/android/sysapp/appRegister/bindingThird.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBodyBuilder.add("thirdpartyId", openId);
        formBodyBuilder.add("thirdpartyType", third_type);
        formBodyBuilder.add("account", account);
        formBodyBuilder.add("password", password);
        formBodyBuilder.add("deviceID", deviceID);
        formBodyBuilder.add("orgId", "crj");
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "绑定第三方登录", httpResultCallBack, 10072);
    }

    /**
     * 第三方登录
     */
    public void thirdLogin(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String openId, String acc) {
        // Sends the third-party id and account with the session id.
        String URL = "https://app.carservice.example/android/sysapp/applogin/memberThird.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBodyBuilder.add("thirdpartyId", openId);
        formBodyBuilder.add("account", acc);
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "第三方登录", httpResultCallBack, 10073);
    }

    /**
     * 获取微信登录成功后第三方登录结果
     */
    public void getWxLoginResult(OkHttpWrapper.HttpResultCallBack httpResultCallBack, final String code, final String appId, final String appsecret) {
        // The query string is built by plain concatenation with no URL encoding, so code, appId
        // and appsecret must already be URL-safe. The GET goes directly to the WeChat API.
        String URL = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + appId + "&secret=" + appsecret + "&code=" + code + "&grant_type=authorization_code";
        OkHttpWrapper.get(URL, CacheControl.FORCE_NETWORK, " 获取微信第三方登录结果", httpResultCallBack, 10074);
    }

    /**
     * 获取微信用户信息
     */
    public void getWxUserInfo(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String access_token, String openid) {
        // Same concatenation as getWxLoginResult, using the token and openid from its reply.
        String URL = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid;
        OkHttpWrapper.get(URL, CacheControl.FORCE_NETWORK, " 获取微信用户信息", httpResultCallBack, 10075);
    }

    /**
     * 根据账号查是否绑定第三方
     *
     * @param userName
     */
    public void queryBindThridByMember(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String userName) {
        // The account name from the caller is sent under the key account.
        String URL = "https://app.carservice.example/android/sysapp/appRegister/queryBindThridByMember.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBodyBuilder.add("account", userName);
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "根据帐号查询是否绑定第三方", httpResultCallBack, 10076);
    }

    /**
     * 修改头像
     */
    public void UpliadMap(OkHttpWrapper.HttpResultCallBack httpResultCallBack, File file) {
        // Uploads one club image as a multipart form under the part name file. The reply is tagged
        // 20001 (CLUE_UPLIAD_MAP).
        String URL = "https://app.carservice.example/android/selfDrivingapp/club/uploadClubImg.json";
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
        requestBodyBuilder.setType(MultipartBody.FORM);
        requestBodyBuilder.addFormDataPart("app_member_sid", SPAccounts.getString("appSid", ""));
        requestBodyBuilder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        OkHttpWrapper.upLoad(URL, requestBodyBuilder.build(), "修改头像", httpResultCallBack, 20001);
    }


    /**
     * 俱乐部活动图片上传
     */
    public void ClueActivityMap(OkHttpWrapper.HttpResultCallBack httpResultCallBack, File[] file) {
        // Every file is added under the same part name file, in array order. An empty array sends
        // only the session id, and a null array fails at file.length.
        String URL = "https://app.carservice.example/android/selfDrivingapp/clubActivity/uploadClubActivityImg.json";
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
        requestBodyBuilder.setType(MultipartBody.FORM);
        requestBodyBuilder.addFormDataPart("app_member_sid", SPAccounts.getString("appSid", ""));
        for (int i = 0; i < file.length; i++) {
            // The media type for each part is multipart/form-data, the same as the single-file
            // uploads.
            requestBodyBuilder.addFormDataPart("file", file[i].getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file[i]));
        }
        OkHttpWrapper.upLoad(URL, requestBodyBuilder.build(), "俱乐部活动图片上传", httpResultCallBack, 20006);
    }

    /**
     * 获取俱乐部信息
     */
    public void getClue(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        // Club lookup with only the session id.
        String URL = "https://app.carservice.example/android/selfDrivingapp/club/queryClub.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "获取俱乐部信息", httpResultCallBack, 20002);
    }


    /**
     * 俱乐部上传认证
     */
    public void CertificationBody(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id, String name, String headPortrait, String introduction, String telephone
            , String type, String enterpriseName, String enterpriseCode, String legalPerson, String photo) {
        // All the certification fields are always added. Only the club id is optional, as the
        // inline comment says.
        String URL = "https://app.carservice.example/android/selfDrivingapp/club/saveClub.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBodyBuilder.add("name", name);
        formBodyBuilder.add("headPortrait", headPortrait);
        formBodyBuilder.add("introduction", introduction);
        formBodyBuilder.add("telephone", telephone);
        formBodyBuilder.add("memberId", SPAccounts.getString("userId", ""));
        formBodyBuilder.add("type", type);
        formBodyBuilder.add("enterpriseName", enterpriseName);
        formBodyBuilder.add("enterpriseCode", enterpriseCode);
        formBodyBuilder.add("legalPerson", legalPerson);
        formBodyBuilder.add("photo", photo);
        if (!VerifyUtils.isNull(id)) {//有就传，没有就不传
            formBodyBuilder.add("id", id);
        }
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "俱乐部上传认证", httpResultCallBack, 20003);
    }


    /**
     * 俱乐部上传认证
     */
    public void CertificationBody2(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id, String name, String headPortrait, String introduction, String telephone) {
        // A shorter form for the same save endpoint, without the enterprise fields. Its tag 20010
        // is also used by CrowdAnnouncement.
        String URL = "https://app.carservice.example/android/selfDrivingapp/club/saveClub.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBodyBuilder.add("name", name);
        formBodyBuilder.add("headPortrait", headPortrait);
        formBodyBuilder.add("introduction", introduction);
        formBodyBuilder.add("telephone", telephone);
        formBodyBuilder.add("memberId", SPAccounts.getString("userId", ""));
        if (!VerifyUtils.isNull(id)) {//有就传，没有就不传
            formBodyBuilder.add("id", id);
        }
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "俱乐部上传认证", httpResultCallBack, 20010);
    }


    /**
     * 查询俱乐部活动
     */
    public void InquiryClue(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String id, String counterpartID, int type) {
        // status is sent only for type 1, 2 or 3, so any other value such as 0 queries without a
        // status filter.
        String URL = "https://app.carservice.example/android/selfDrivingapp/clubActivity/appListPage.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        if (type == 1 || type == 2 || type == 3) {
            formBodyBuilder.add("status", type + "");
        }
        if (!VerifyUtils.isNull(id)) {
            formBodyBuilder.add("club.id", id);
        }//俱乐部id 如果有就传，没有就不传
        if (!VerifyUtils.isNull(counterpartID)) {
            formBodyBuilder.add("activityMemberId", counterpartID);
        }//活动会员id 如果有就传，没有就不传
        // A single page of up to 10000 rows, so callers get the whole list in one reply instead of
        // paging.
        formBodyBuilder.add("page", "1");
        formBodyBuilder.add("pageSize", 10000 + "");
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "查询俱乐部活动", httpResultCallBack, 20004);
    }

    /**
     * 查找用户的俱乐部
     */

    public void SeekUserClue(OkHttpWrapper.HttpResultCallBack httpResultCallBack) {
        // Same endpoint and form as getClue; only the label and tag 20005 differ.
        String URL = "https://app.carservice.example/android/selfDrivingapp/club/queryClub.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "查找用户的俱乐部", httpResultCallBack, 20005);
    }


    /**
     * 加入俱乐部
     */

    public void AddClue(OkHttpWrapper.HttpResultCallBack httpResultCallBack, String clubsid) {
        // The club id argument goes under the key id.
        String URL = "https://app.carservice.example/android/selfDrivingapp/clubMember/joinClub.json";
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBodyBuilder.add("id", clubsid);
        RequestBody body = formBodyBuilder.build();
        OkHttpWrapper.post(URL, body, CacheControl.FORCE_NETWORK, "加入俱乐部", httpResultCallBack, 20007);
    }


    /**
     * 添加俱乐部活动
     */

    public void AddClueActivity(OkHttpWrapper.HttpResultCallBack httpResultCallBack, FoundNewBean foundB) {
        // Builds a multipart form. With a null bean only the session id is sent. Each text field
        // is added only when VerifyUtils.isNull reports a value, so blank fields never reach the
        // server.
        String URL = "https://app.carservice.example/android/selfDrivingapp/clubActivity/addClubActivity.json";
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
        requestBodyBuilder.setType(MultipartBody.FORM);
        requestBodyBuilder.addFormDataPart("app_member_sid", SPAccounts.getString("appSid", ""));
        if (foundB != null) {
            if (!VerifyUtils.isNull(foundB.getClub_id())) {
                requestBodyBuilder.addFormDataPart("club.id", foundB.getClub_id());
            }
            if (!VerifyUtils.isNull(foundB.getClub_name())) {
                requestBodyBuilder.addFormDataPart("club.name", foundB.getClub_name());
            }
            if (!VerifyUtils.isNull(foundB.getTelephone())) {
                requestBodyBuilder.addFormDataPart("telephone", foundB.getTelephone());
            }
            if (!VerifyUtils.isNull(foundB.getEndTime())) {
                requestBodyBuilder.addFormDataPart("endTime", foundB.getEndTime());
            }
            if (!VerifyUtils.isNull(foundB.getStartTime())) {
                requestBodyBuilder.addFormDataPart("startTime", foundB.getStartTime());
            }
            if (!VerifyUtils.isNull(foundB.getTitle())) {
                requestBodyBuilder.addFormDataPart("title", foundB.getTitle());
            }
            if (!VerifyUtils.isNull(foundB.getIdCard())) {
                requestBodyBuilder.addFormDataPart("idCard", foundB.getIdCard());
            }
            if (!VerifyUtils.isNull(foundB.getImage())) {
                requestBodyBuilder.addFormDataPart("image", foundB.getImage());
            }
            if (!VerifyUtils.isNull(foundB.getDetail())) {
                requestBodyBuilder.addFormDataPart("detail", foundB.getDetail());
            }
            if (!VerifyUtils.isNull(foundB.getCutoffTime())) {
                requestBodyBuilder.addFormDataPart("cutoffTime", foundB.getCutoffTime());
            }
            if (!VerifyUtils.isNull(foundB.getRemark())) {
                requestBodyBuilder.addFormDataPart("remark", foundB.getRemark());
            }
            if (!VerifyUtils.isNull(foundB.getFrequency())) {
                requestBodyBuilder.addFormDataPart("frequency", foundB.getFrequency());
            }
            if (!VerifyUtils.isNull(foundB.getCost())) {
                requestBodyBuilder.addFormDataPart("cost", foundB.getCost());
            }
            // The image file is optional. When present it is streamed with its own filename under
            // the part imageFile.
            if (foundB.getImageFile() != null) {
                requestBodyBuilder.addFormDataPart("imageFile", foundB.getImageFile().getName(), RequestBody.create(MediaType.parse("multipart/form-data"), foundB.getImageFile()));
            }

            if (!VerifyUtils.isNull(foundB.getGather_address())) {
                requestBodyBuilder.addFormDataPart("gather.address", foundB.getGather_address());
            }
            if (!VerifyUtils.isNull(foundB.getGather_latitude())) {
                requestBodyBuilder.addFormDataPart("gather.latitude", foundB.getGather_latitude());
            }
            if (!VerifyUtils.isNull(foundB.getGather_longitude())) {
                requestBodyBuilder.addFormDataPart("gather.longitude", foundB.getGather_longitude());
            }

            // Route points are sent as indexed fields. For two points the parts are
            // approachList[0].sequence=0 through approachList[1].address, so each sequence always
            // equals the point's position in the list.
            List<FoundNewBean.ApproachList> mList = foundB.getmList();
            if (mList != null && mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    FoundNewBean.ApproachList approachList = mList.get(i);
                    requestBodyBuilder.addFormDataPart("approachList[" + i + "].sequence", i + "");
                    // Longitude and latitude are turned into text with + "", while address is
                    // added unchanged.
                    requestBodyBuilder.addFormDataPart("approachList[" + i + "].longitude", approachList.getLongitude() + "");
                    requestBodyBuilder.addFormDataPart("approachList[" + i + "].latitude", approachList.getLatitude() + "");
                    requestBodyBuilder.addFormDataPart("approachList[" + i + "].address", approachList.getAddress());
                }
            }
        }
        OkHttpWrapper.upLoad(URL, requestBodyBuilder.build(), "新增俱乐部活动", httpResultCallBack, 20008);
    }

    /**
     * 修改俱乐部活动
     */

    public void ReviseClueActivity(OkHttpWrapper.HttpResultCallBack httpResultCallBack, FoundNewBean foundB) {
        // Same field rules as AddClueActivity, but it sends the activity id instead of the club id
        // and name. The reply is tagged 20027.
        String URL = "https://app.carservice.example/android/selfDrivingapp/clubActivity/updClubActivity.json";
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
        requestBodyBuilder.setType(MultipartBody.FORM);
        requestBodyBuilder.addFormDataPart("app_member_sid", SPAccounts.getString("appSid", ""));
        if (foundB != null) {
            if (!VerifyUtils.isNull(foundB.getId())) {
                requestBodyBuilder.addFormDataPart("id", foundB.getId());
            }
            if (!VerifyUtils.isNull(foundB.getTelephone())) {
                requestBodyBuilder.addFormDataPart("telephone", foundB.getTelephone());
            }
            if (!VerifyUtils.isNull(foundB.getEndTime())) {
                requestBodyBuilder.addFormDataPart("endTime", foundB.getEndTime());
            }
            if (!VerifyUtils.isNull(foundB.getStartTime())) {
                requestBodyBuilder.addFormDataPart("startTime", foundB.getStartTime());
            }
            if (!VerifyUtils.isNull(foundB.getTitle())) {
                requestBodyBuilder.addFormDataPart("title", foundB.getTitle());
            }
            if (!VerifyUtils.isNull(foundB.getIdCard())) {
                requestBodyBuilder.addFormDataPart("idCard", foundB.getIdCard());
            }
            if (!VerifyUtils.isNull(foundB.getImage())) {
                requestBodyBuilder.addFormDataPart("image", foundB.getImage());
            }
            if (!VerifyUtils.isNull(foundB.getDetail())) {
                requestBodyBuilder.addFormDataPart("detail", foundB.getDetail());
            }
            if (!VerifyUtils.isNull(foundB.getCutoffTime())) {
                requestBodyBuilder.addFormDataPart("cutoffTime", foundB.getCutoffTime());
            }
            if (!VerifyUtils.isNull(foundB.getRemark())) {
                requestBodyBuilder.addFormDataPart("remark", foundB.getRemark());
            }
            if (!VerifyUtils.isNull(foundB.getFrequency())) {
                requestBodyBuilder.addFormDataPart("frequency", foundB.getFrequency());
            }
            if (!VerifyUtils.isNull(foundB.getCost())) {
                requestBodyBuilder.addFormDataPart("cost", foundB.getCost());
            }
            if (foundB.getImageFile() != null) {
                requestBodyBuilder.addFormDataPart("imageFile", foundB.getImageFile().getName(), RequestBody.create(MediaType.parse("multipart/form-data"), foundB.getImageFile()));
            }

            if (!VerifyUtils.isNull(foundB.getGather_address())) {
                requestBodyBuilder.addFormDataPart("gather.address", foundB.getGather_address());
            }
            if (!VerifyUtils.isNull(foundB.getGather_latitude())) {
                requestBodyBuilder.addFormDataPart("gather.latitude", foundB.getGather_latitude());
            }
            if (!VerifyUtils.isNull(foundB.getGather_longitude())) {
                requestBodyBuilder.addFormDataPart("gather.longitude", foundB.getGather_longitude());
            }

            // The route list is rebuilt from index 0, so the whole list is sent again, not only
            // the changed points.
            List<FoundNewBean.ApproachList> mList = foundB.getmList();
            if (mList != null && mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    FoundNewBean.ApproachList approachList = mList.get(i);
                    requestBodyBuilder.addFormDataPart("approachList[" + i + "].sequence", i + "");
                    requestBodyBuilder.addFormDataPart("approachList[" + i + "].longitude", approachList.getLongitude() + "");
                    requestBodyBuilder.addFormDataPart("approachList[" + i + "].latitude", approachList.getLatitude() + "");
                    requestBodyBuilder.addFormDataPart("approachList[" + i + "].address", approachList.getAddress());
                }
            }
        }
        OkHttpWrapper.upLoad(URL, requestBodyBuilder.build(), "修改俱乐部活动", httpResultCallBack, 20027);
    }

/**
 * 网络请求
 */
    /**
     * 查询加入俱乐部的状态
     */
    public void InquiryClueStatus(OkHttpWrapper.HttpResultCallBack requestCallBack) {
        // Only the session id is sent.
        String url = "https://service.example/android/selfDrivingapp/clubMember/queryJoinClubStatus.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "查询加入俱乐部状态", requestCallBack, 20009);
    }

    /**
     * 查询俱乐部活动信息
     */
    public void InquiryActivityInformation(OkHttpWrapper.HttpResultCallBack requestCallBack, String id) {
        // Activity details for one id.
        String url = "https://service.example/android/selfDrivingapp/clubActivity/getClubActivityInfo.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("id", id);
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "查询俱乐部活动信息", requestCallBack, 20012);
    }

    /**
     * 查询参加活动的全部会员
     */
    public void InquiryMemderHead(OkHttpWrapper.HttpResultCallBack requestCallBack, String id) {
        // Fetches group members by groupId in one 10000-row page, unlike getGroupMemberList, which
        // sends no paging fields.
        String url = "https://service.example/android/easemobapp/groupMember/appSelectGroupMemberList.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("groupId", id);
        formBody.add("page", "1");
        formBody.add("pageSize", "10000");
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "查询查询参加活动全部会员", requestCallBack, 20013);
    }
    /**
     * 查询群公告及阅读列表
     */
    public void InquiryMemderHeadList(OkHttpWrapper.HttpResultCallBack requestCallBack, String id) {
        // The notices and their read list come in one page of up to 10000 rows.
        String url = "https://service.example/android/selfDrivingapp/groupNoticeRead/appListPage.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("groupNo", id);
        formBody.add("page", "1");
        formBody.add("pageSize", "10000");
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "查询群公告及阅读列表", requestCallBack, 20036);
    }

    /**
     * 保存群公告阅读记录
     */
    public void SaveMemderHeadTakeNotes(OkHttpWrapper.HttpResultCallBack requestCallBack, String id,String groupNo) {
        // Records one read of noticeId within groupNo.
        String url = "https://service.example/android/selfDrivingapp/groupNoticeRead/saveGroupNoticeRead.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("noticeId", id);
        formBody.add("groupNo", groupNo);
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "保存群公告阅读记录", requestCallBack, 20037);
    }

    /**
     * 查询群公告会员阅读情况
     */
    public void InquirySaveMemderHeadTakeList(OkHttpWrapper.HttpResultCallBack requestCallBack, String id,String groupNo) {
        // Same page-1, 10000-row rule, scoped to one notice.
        String url = "https://service.example/android/selfDrivingapp/groupNoticeRead/getNoticeReadMemberMap.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("noticeId", id);
        formBody.add("groupNo", groupNo);
        formBody.add("page", "1");
        formBody.add("pageSize", "10000");
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "查询群公告会员阅读列表", requestCallBack, 20038);
    }


    /**
     * 查询群公告未读数量
     */
    public void InquirySaveMemderQuantity(OkHttpWrapper.HttpResultCallBack requestCallBack,String groupNo) {
        // Unread count for one group.
        String url = "https://service.example/android/selfDrivingapp/groupNoticeRead/countNoRead.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("groupNo", groupNo);
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, ".查询群公告未读数量", requestCallBack, 20039);
    }


    /**
     * 查询会员最近参与的活动信息
     */
    public void DirectGoCrowd(OkHttpWrapper.HttpResultCallBack requestCallBack) {
        // Member's latest activities, keyed by the stored user id.
        String url = "https://service.example/android/selfDrivingapp/clubActivity/listByMIdForJoinGroup.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("memberId",  SPAccounts.getString("userId", ""));
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, ".首页直接获取会员最近参与的活动信息", requestCallBack, 20040);
    }


    /**
     * 设置WIFI密码
     */
    public void setWifiPassword(OkHttpWrapper.HttpResultCallBack requestCallBack, String commandCode,String psd) {
        // Sends through the common command endpoint. commandCategory comes from the stored
        // obdType, the password goes in args only when not empty, and commandOption is fixed at
        // "0".
        String url = "https://service.example/android/carapp/command/sendCommonCommand.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("deviceId",  SPAccounts.getString("carDId", ""));
        formBody.add("commandCode",  commandCode);
        formBody.add("commandCategory",  SPAccounts.getString("obdType", ""));
        if (!TextUtils.isEmpty(psd)){
            formBody.add("args",  psd);
        }
        formBody.add("commandOption",  "0");
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "修改WiFi密码", requestCallBack, 20033);
    }

    /**
     * 俱乐部会员查询活动
     */
    public void ClueInquiryActivity(OkHttpWrapper.HttpResultCallBack requestCallBack, String id) {
        // The activity id is optional; without it only the session id is sent.
        String url = "https://service.example/android/selfDrivingapp/activityMember/appListPage.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        if (VerifyUtils.isNull(id)) {
        } else {
            formBody.add("clubActivity.id", id);
        }
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "俱乐部会员查询活动", requestCallBack, 20017);
    }
    /**
     * 查询评论列表
     */
    public void InquiryCommentOnList(OkHttpWrapper.HttpResultCallBack requestCallBack, String id) {
        // Comment list for one activity, in a single 10000-row page.
        String url = "https://service.example/android/selfDrivingapp/activityComment/appListPage.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("clubActivity.id", id);
        formBody.add("page", "1");
        formBody.add("pageSize", "10000");
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "查询评论列表", requestCallBack, 20014);
    }

    /**
     * 查询群公告列表
     */
    public void InquiryCrowdList(OkHttpWrapper.HttpResultCallBack requestCallBack, String id) {
        // Notice list for a group, in one 10000-row page.
        String url = "https://service.example/android/selfDrivingapp/groupNotice/appListPage.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("groupNo", id);
        formBody.add("page", "1");
        formBody.add("pageSize", "10000");
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "查询群公告列表", requestCallBack, 20015);
    }

    /**
     * 删除公告
     */
    public void DeleteCrowd(OkHttpWrapper.HttpResultCallBack requestCallBack, String id) {
        // Deletes one notice by id.
        String url = "https://service.example/android/selfDrivingapp/groupNotice/deleteGroupNotice.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("id", id);
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "删除公告", requestCallBack, 20016);
    }



    /**
     * 保存和修改群公告
     */
    public void CrowdAnnouncement(OkHttpWrapper.HttpResultCallBack requestCallBack, String id, String title, String content,String groupNo) {
        // groupNo, title and content are always sent; id is added only when VerifyUtils.isNull
        // reports a value. Its tag 20010 is shared with CertificationBody2.
        String url = "https://service.example/android/selfDrivingapp/groupNotice/saveGroupNotice.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("groupNo", groupNo);
        formBody.add("title", title);
        formBody.add("content", content);
        if (VerifyUtils.isNull(id)) {
        } else {
            formBody.add("id", id);
        }
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "保存和修改群公告", requestCallBack, 20010);
    }

    /**
     * 用户参加俱乐部活动
     */
    public void JoinActivity(OkHttpWrapper.HttpResultCallBack requestCallBack, String id, String groupNo, String num, String name, String phone, String sfz) {
        // The activity ids and the count are always sent, while name, phone and ID card are each
        // added only when present.
        String url = "https://service.example/android/selfDrivingapp/activityMember/addActivityMember.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("clubActivity.groupNo", groupNo);
        formBody.add("clubActivity.id", id);
        formBody.add("joinNum", num);
        if (VerifyUtils.isNull(name)) {
        } else {
            formBody.add("userName", name);
        }
        if (VerifyUtils.isNull(phone)) {
        } else {
            formBody.add("userPhone", phone);
        }
        if (VerifyUtils.isNull(sfz)) {
        } else {
            formBody.add("idCard", sfz);
        }
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, " 俱乐部会员参加活动", requestCallBack, 20011);
    }

    /**
     * 俱乐部会员退出活动
     */
    public void WithdrawFromActivity(OkHttpWrapper.HttpResultCallBack requestCallBack, String ids) {
        // ids goes out as one field.
        String url = "https://service.example/android/selfDrivingapp/activityMember/delActivityMember.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("ids", ids);
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "  俱乐部会员退出活动", requestCallBack, 20018);
    }

    /**
     * 修改活动对讲机频率
     */
    public void DeleteCrowdMember(OkHttpWrapper.HttpResultCallBack requestCallBack, String ids, String memberName) {
        // Posts to the activity update endpoint with the ids argument as id and the memberName
        // argument as frequency, so only the frequency of that activity changes.
        String url = "https://service.example/android/selfDrivingapp/clubActivity/updClubActivity.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("id", ids);
        formBody.add("frequency", memberName);
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "修改对讲机频率", requestCallBack, 20019);
    }
    /**
     * 位置分享时间
     */
    public void setShareTime(OkHttpWrapper.HttpResultCallBack requestCallBack, String ids, String time) {
        // Same update endpoint as DeleteCrowdMember, but the second value is sent as stopTime.
        String url = "https://service.example/android/selfDrivingapp/clubActivity/updClubActivity.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("id", ids);
        formBody.add("stopTime", time);
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "位置共享时间", requestCallBack, 20020);
    }

    /**
     * 删除评论
     */
    public void DeleteCommentOn(OkHttpWrapper.HttpResultCallBack requestCallBack, String id) {
        // Deletes one comment by id.
        String url = "https://service.example/android/selfDrivingapp/activityComment/deleteComment.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("id", id);
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "删除评论", requestCallBack, 20021);
    }

    /**
     * 删除俱乐部活动
     */
    public void DeleteActivity(OkHttpWrapper.HttpResultCallBack requestCallBack, String id) {
        // The single id is sent under the plural key ids.
        String url = "https://service.example/android/selfDrivingapp/clubActivity/delClubActivity.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("ids", id);
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "删除活动", requestCallBack, 20028);
    }
    /**
     * 记录分享活动
     */
    public void ShareActivity(OkHttpWrapper.HttpResultCallBack requestCallBack, String id) {
        // Only the id is sent; no count travels with it.
        String url = "https://service.example/android/selfDrivingapp/clubActivity/addShareCount.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("id", id);
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "记录分享活动", requestCallBack, 20029);
    }
    /**
     * 发布评论或回复评论
     */
    public void PublishCommentOn(OkHttpWrapper.HttpResultCallBack requestCallBack, String id, String content, String type, String replyId) {
        // replyId is optional; without it the form has only activity id, type and content.
        String url = "https://service.example/android/selfDrivingapp/activityComment/saveComment.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("clubActivity.id", id);
        formBody.add("type", type);
        formBody.add("content", content);
        if (VerifyUtils.isNull(replyId)) {
        } else {
            formBody.add("replyId", replyId);
        }
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "发布评论", requestCallBack, 20022);
    }

    /**
     * 添加和删除群组管理员
     */
    public void AddAndDeteleMager(OkHttpWrapper.HttpResultCallBack requestCallBack, String admin, String groupId, String addList, String delList) {
        // Both lists are optional here. setGroupAdministrator posts to the same path on another
        // host and always sends both lists.
        String url = "https://service.example/android/easemobapp/groupMember/appSetAdmin";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("admin", admin);
        formBody.add("groupId", groupId);
        if (VerifyUtils.isNull(addList)) {
        } else {
            formBody.add("addList", addList);
        }
        if (VerifyUtils.isNull(delList)) {
        } else {
            formBody.add("delList", delList);
        }
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "添加或删除群组管理员", requestCallBack, 20023);
    }




    /**
     * 导出参与活动的会员信息
     */
    public void setLeadingOutName(OkHttpWrapper.HttpResultCallBack requestCallBack, String id) {
        // Export request for one activity's members.
        String url = "https://service.example/android/selfDrivingapp/clubActivity/exportActivityMember.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("clubActivity.id", id);
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "导出参与活动的会员信息", requestCallBack, 20025);
    }

    /**
     * 查询俱乐部加入会员列表
     */
    public void InquiryClueList(OkHttpWrapper.HttpResultCallBack requestCallBack, String id) {
        // Member list for one club, in a single 10000-row page.
        String url = "https://service.example/android/selfDrivingapp/clubMember/appListPage.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("club.id", id);
        formBody.add("page", "1");
        formBody.add("pageSize", "10000");
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "查询俱乐部加入会员列表", requestCallBack, 20026);
    }

    /**
     * 修改车编号
     */
    public void ReviseCarNumber(OkHttpWrapper.HttpResultCallBack requestCallBack, String json) {
        // The caller passes a JSON string and it is sent unchanged as the activityMembers field.
        String url = "https://service.example/android/selfDrivingapp/activityMember/updActivityMember.json";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("activityMembers", json);
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "修改车编号", requestCallBack, 20024);
    }

    /**
     * 查询会员安全信息
     */
    public void InquiryMemderSefeInformation(OkHttpWrapper.HttpResultCallBack requestCallBack) {
        // Only the session id is sent.
        String url = "https://service.example/android/shopapp/member/getSecurityInfo";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "查询会员安全信息", requestCallBack, 20030);
    }


    /**
     * 设置会员安全信息
     */
    public void SetMemderSefeInformation(OkHttpWrapper.HttpResultCallBack requestCallBack, String serialNo, String securityPwd) {
        // The account comes from SPSettings under accounts, not from SPAccounts. serialNo and
        // securityPwd are each added only when not empty, so one method can set either or both.
        String url = "https://service.example/android/shopapp/member/setSecurityInfo";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("id", SPAccounts.getString("userId", ""));
        formBody.add("account",  SPSettings.getString("accounts", ""));
        if (TextUtils.isEmpty(serialNo)) {
        } else {
            formBody.add("serialNo", serialNo);
        }
        if (TextUtils.isEmpty(securityPwd)) {
        } else {
            formBody.add("securityPwd", securityPwd);
        }
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "设置会员安全信息", requestCallBack, 20031);
    }

    /**
     * 设置会员安全信息（仅序列号）
     */
    public void ReSetMemderSefeInformation(OkHttpWrapper.HttpResultCallBack requestCallBack, String serialNo) {
        // Same endpoint as SetMemderSefeInformation, never sending a password. The reply is tagged
        // 20059.
        String url = "https://service.example/android/shopapp/member/setSecurityInfo";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("id", SPAccounts.getString("userId", ""));
        formBody.add("account",  SPSettings.getString("accounts", ""));
        if (TextUtils.isEmpty(serialNo)) {
        } else {
            formBody.add("serialNo", serialNo);
        }
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "设置会员安全信息", requestCallBack, 20059);
    }




    /**
     * 检查会员安全密码
     */
    public void CheckUpSefePassword(OkHttpWrapper.HttpResultCallBack requestCallBack, String securityPwd) {
        // The password is always added as given, with the stored id and the SPSettings account.
        String url = "https://service.example/android/shopapp/member/checkSecurityPwd";
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_member_sid", SPAccounts.getString("appSid", ""));
        formBody.add("id", SPAccounts.getString("userId", ""));
        formBody.add("account",  SPSettings.getString("accounts", ""));
        formBody.add("securityPwd", securityPwd);
        OkHttpWrapper.post(url, formBody.build(), CacheControl.FORCE_NETWORK, "检查会员安全密码", requestCallBack, 20032);
    }

/*
 * Request methods for traffic card, payment, friend, group and car-circle features.
 * Each method builds its form data and sends it through OkHttpWrapper.
 */
    /**
     * 流量卡信息
     *
     * @param callBack
     */
    public void RateOfFlowInformation(OkHttpWrapper.HttpResultCallBack callBack, String deviceId) {

        // Card information for the device id the caller passes.
        String url = "https://app.service.example/android/carapp/card/cardInfo";

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceId", deviceId);

        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "流量卡信息", callBack, 20034);
    }

    /**
     * 用户功能权限
     *
     * @param callBack
     * @param deviceId
     */
    public void onFunctionJurisdiction(OkHttpWrapper.HttpResultCallBack callBack, String deviceId) {
        // Same endpoint and fields as InquiryBlockFunction; its replies arrive tagged 2003419
        // instead of 20035.
        String url = "https://app.service.example/android/carapp/cardFunction/appGetCardFunctions";

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceId", deviceId);

        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "用户功能权限", callBack, 2003419);
    }

    /**
     * 获取流量套餐列表
     *
     * @param callBack
     */
    public void RateOfBigList(OkHttpWrapper.HttpResultCallBack callBack, String memberId) {

        // The member id argument goes under the key id.
        String url = "https://app.service.example/android/carapp/card/appLoadPrepaidCard";

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id", memberId);

        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "获取流量套餐包列表", callBack, 20041);
    }

    /**
     * 流量卡充值生成订单号
     *
     * @param callBack
     */
    public void RateOfPayOrder(OkHttpWrapper.HttpResultCallBack callBack, String memberId, String mItemId, String mSimNo, String usedScore) {
        // The four values are sent under dotted keys for the member and the card. usedScore is
        // text that the caller formats.
        String url = "https://app.service.example/android/carapp/card/appAddCardOrder";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("member.id", memberId);//会员id
        builder.add("prepaidCard.id", mItemId);//预付卡id
        builder.add("simNo", mSimNo);//流量卡simNo
        builder.add("usedScore", usedScore);//抵消积分

        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "流量卡充值生成订单号", callBack, 20042);
    }

    /**
     * 流量卡充值生成订单号新的
     *
     * @param callBack
     */
    public void NewRateOfPayOrder(OkHttpWrapper.HttpResultCallBack callBack, String bizType, String totalPrice, String payType, String extra) {

        // Generic order creation. All four values are sent as given, and extra carries
        // caller-defined text.
        String url = "https://app.service.example/android/order/orderHandle/saveOrder.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("bizType", bizType);
        builder.add("totalPrice", totalPrice);//总价
        builder.add("payType", payType);//支付形式
        builder.add("extra", extra);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "流量卡充值生成订单号新的", callBack, 20142);
    }

    /**
     * 查询卡功能
     *
     * @param callBack
     * @param deviceId
     */
    public void InquiryBlockFunction(OkHttpWrapper.HttpResultCallBack callBack, String deviceId) {

        // Duplicates onFunctionJurisdiction's request apart from label and tag.
        String url = "https://app.service.example/android/carapp/cardFunction/appGetCardFunctions";

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceId", deviceId);

        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "查询卡功能", callBack, 20035);
    }

    /**
     * 发起支付
     *
     * @param callBack
     */
    public void Pay(OkHttpWrapper.HttpResultCallBack callBack, String orderNo, String subject, String totalPrice, String payType, String methodType) {
        // Same endpoint and fields as ZfbPay without notifyUrl. The reply is tagged 20143 instead
        // of 20043.
        String url = "https://app.service.example/android/order/orderHandle/payOrder.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));

        builder.add("orderNo", orderNo);
        builder.add("subject", subject);
        builder.add("totalPrice", totalPrice);
        builder.add("payType", payType);
        builder.add("methodType", methodType);


        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "发起支付", callBack, 20143);
    }

    /**
     * 发起支付宝支付
     *
     * @param callBack
     */
    public void ZfbPay(OkHttpWrapper.HttpResultCallBack callBack, String orderNo, String subject, String totalPrice, String payType, String methodType, String notifyUrl) {

        // notifyUrl is added only when not empty. This if has no braces, so it covers just the
        // next line.
        String url = "https://app.service.example/android/order/orderHandle/payOrder.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));


        builder.add("orderNo", orderNo);
        builder.add("subject", subject);
        builder.add("totalPrice", totalPrice);
        builder.add("payType", payType);
        builder.add("methodType", methodType);
        if (!TextUtils.isEmpty(notifyUrl))
            builder.add("notifyUrl", notifyUrl);

        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "发起支付宝支付", callBack, 20043);
    }

    /**
     * 发起微信支付
     *
     * @param callBack
     */
    public void WXPay(OkHttpWrapper.HttpResultCallBack callBack, String orderNo, String money, String attach) {
        // detail is a fixed text and spbillCreateIp is a fixed literal, not read from the device.
        // Only orderNo, money and attach come from the caller.
        String url = "https://app.service.example/android/carapp/cardWechat/unifiedorder";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("orderNo", orderNo);
        builder.add("money", money);
        builder.add("detail", "流量卡充值");
        builder.add("spbillCreateIp", "192.168.0.1");
        builder.add("attach", attach);


        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "发起微信支付", callBack, 20044);
    }


    /**
     * 好友申请或同意
     *
     * @param memberId   申请者id
     * @param friendId   好友id
     * @param statusType 好友申请状态
     * @param privacy
     * @param remark     留言
     * @param tag        请求标记
     * @param callBack
     */
    public void doFriendRequests(String memberId, String friendId, String statusType,
                                 String privacy, String remark, int tag, OkHttpWrapper.HttpResultCallBack callBack) {
        // The tag comes from the caller, so the same endpoint can report an apply and an accept
        // under different numbers. The status, privacy and remark values are always added.
        String url = "https://app.service.example/android/easemobapp/friendApply/appFriendApply";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("memberId", memberId);
        builder.add("friendId", friendId);
        builder.add("status", statusType);
        builder.add("privacy", privacy);
        builder.add("remark", remark);//申请留言
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "好友申请", callBack, tag);
    }

    /**
     * 删除好友
     *
     * @param memberId
     * @param friendId
     * @param tag
     * @param callBack
     */
    public void deleteFriend(String memberId, String friendId, int tag, OkHttpWrapper.HttpResultCallBack callBack) {
        // Tag supplied by the caller, as in doFriendRequests.
        String url = "https://app.service.example/android/easemobapp/friend/appDeleteFriend";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("memberId", memberId);
        builder.add("friendId", friendId);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "删除好友", callBack, tag);
    }

    /**
     * 新的朋友列表
     *
     * @param memberId 申请对象id
     * @param callBack
     */
    public void getNewFriendsList(String memberId, OkHttpWrapper.HttpResultCallBack callBack) {
        // New friend requests for the member id passed in.
        String url = "https://app.service.example/android/easemobapp/friendApply/appFriendApplyList";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("memberId", memberId);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "新的朋友", callBack, 30005);
    }

    /**
     * 查找好友
     *
     * @param friendId
     * @param callBack
     */
    public void searchFriend(String friendId, OkHttpWrapper.HttpResultCallBack callBack) {
        // Searches by account and is tagged 30004. searchFriend1 uses another path, adds the
        // stored user id and is tagged 1006777777.
        String url = "https://app.service.example/android/easemobapp/huanxin/appFindHXAll.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("account", friendId);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "查找好友", callBack, 30004);
    }

    /**
     * 查找好友，附带当前用户id
     *
     * @param callBack
     * @param friendId
     */
    public void searchFriend1(OkHttpWrapper.HttpResultCallBack callBack, String friendId) {
        // Like searchFriend, plus the stored user id under id.
        String url = "https://app.service.example/android/easemobapp/huanxin/appFindIMAll.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id", SPAccounts.getString("userId", ""));
        builder.add("account", friendId);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "查找好友", callBack, 1006777777);
    }

    /**
     * 搜索群组
     *
     * @param memberId 搜索人id
     * @param name     名称
     * @param type     类型
     * @param callBack
     */
    public void searchGroup(String memberId, String name, String type, OkHttpWrapper.HttpResultCallBack callBack) {
        // The searcher's id goes under id, with name and type passed as given.
        String url = "https://app.service.example/android/easemobapp/group/appSelectGroup";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id", memberId);
        builder.add("name", name);
        builder.add("type", type);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "搜索群组", callBack, 30010);
    }

    /**
     * 获取我的好友列表
     *
     * @param memberId
     * @param callBack
     */
    public void getMyFriendsList(String memberId, OkHttpWrapper.HttpResultCallBack callBack) {
        // Friend list for the member id passed in.
        String url = "https://app.service.example/android/easemobapp/friend/appFriendList";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("memberId", memberId);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "我的好友列表", callBack, 30006);
    }

    /**
     * 创建群组
     *
     * @param imgFile  头像文件
     * @param memberId 创建人id
     * @param name     群组名称
     * @param remark   群组描述
     * @param notice
     * @param friends  成员id, 以逗号分隔
     * @param type
     * @param callBack
     */
    public void createGroup(File imgFile, String memberId, String name, String remark,
                            String notice, String friends, String type, OkHttpWrapper.HttpResultCallBack callBack) {
        // The group image is optional and added only when not null. Every text field is always
        // added.
        String url = "https://app.service.example/android/easemobapp/group/appCreateGroup";
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("app_member_sid", SPAccounts.getString("appSid", ""));
        if (imgFile != null)
            builder.addFormDataPart("imgFile", imgFile.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), imgFile));
        builder.addFormDataPart("memberId", memberId);
        builder.addFormDataPart("name", name);
        builder.addFormDataPart("remark", remark);
        builder.addFormDataPart("notice", notice);
        builder.addFormDataPart("friends", friends);
        builder.addFormDataPart("type", type);
        // session id is masked in the log
        LogUtils.showUrl("创建群组",url + "?app_member_sid=***"
                + "&imgFile=imgFile&memberId=" + memberId + "&name=" + name + "&remark=" + remark
                + "&notice=" + notice + "&friends=" + friends + "&type=" + type
        );
        // Sent through upLoad, which takes no cache-control argument.
        OkHttpWrapper.upLoad(url, builder.build(), "创建群组", callBack, 30007);
    }

    /**
     * 修改群资料
     *
     * @param imgFile
     * @param memberId
     * @param groupId
     * @param name
     * @param remark
     * @param notice
     * @param callBack
     */
    public void editGroupInfo(File imgFile, String memberId, String groupId, String name, String remark,
                              String notice, OkHttpWrapper.HttpResultCallBack callBack) {
        // Same image rule as createGroup, plus the groupId of the group being changed.
        String url = "https://app.service.example/android/easemobapp/group/appUpdateGroup";
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("app_member_sid", SPAccounts.getString("appSid", ""));
        if (imgFile != null)
            builder.addFormDataPart("imgFile", imgFile.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), imgFile));
        builder.addFormDataPart("memberId", memberId);
        builder.addFormDataPart("groupId", groupId);
        builder.addFormDataPart("name", name);
        builder.addFormDataPart("remark", remark);
        builder.addFormDataPart("notice", notice);
        OkHttpWrapper.upLoad(url, builder.build(), "修改群资料", callBack, 30032);
    }

    /**
     * 获取群组列表
     *
     * @param memberId 登录id
     * @param callBack
     */
    public void getGroupList(String memberId, OkHttpWrapper.HttpResultCallBack callBack) {
        // Groups joined by the member id passed in.
        String url = "https://app.service.example/android/easemobapp/groupMember/appSelectGroupList";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("memberId", memberId);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "查询群组列表", callBack, 30008);
    }

    /**
     * 获取群组成员列表
     *
     * @param groupId  群id
     * @param callBack
     */
    public void getGroupMemberList(String groupId, OkHttpWrapper.HttpResultCallBack callBack) {
        // Sends no paging fields, unlike InquiryMemderHead, which calls a similar path with page 1
        // and size 10000.
        String url = "https://app.service.example/android/easemobapp/groupMember/appSelectGroupMemberList";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("groupId", groupId);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "查询群组成员列表", callBack, 30009);
    }

    /**
     * 申请加入群组
     *
     * @param groupId
     * @param memberId
     * @param applyStatus 申请状态
     * @param callBack
     */
    public void doApplyGroup(String groupId, String memberId, String applyStatus, OkHttpWrapper.HttpResultCallBack callBack) {
        // applyStatus is passed through as given.
        String url = "https://app.service.example/android/easemobapp/groupApply/appGroupFriendApply";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("groupId", groupId);
        builder.add("memberId", memberId);
        builder.add("applyStatus", applyStatus);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "申请加入群组", callBack, 30011);
    }

    /**
     * 添加群成员
     *
     * @param memberId    登录者id
     * @param groupId     群id
     * @param mMembersIds 被添加成员
     * @param remark      描述
     * @param callBack
     */
    public void addGroupMember(String memberId, String groupId, String mMembersIds,
                               String remark, OkHttpWrapper.HttpResultCallBack callBack) {
        // The member ids go under the key friends, as in removeGroupMember.
        String url = "https://app.service.example/android/easemobapp/groupMember/appAddGroupMember";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("memberId", memberId);
        builder.add("groupId", groupId);
        builder.add("friends", mMembersIds);
        builder.add("remark", remark);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "添加群成员", callBack, 30012);
    }

    /**
     * 删除群成员
     *
     * @param memberId    登录者id
     * @param groupId     群id
     * @param mMembersIds 被删除成员
     */
    public void removeGroupMember(String memberId, String groupId, String mMembersIds,
                                  OkHttpWrapper.HttpResultCallBack callBack) {
        // Same keys as addGroupMember without remark.
        String url = "https://app.service.example/android/easemobapp/groupMember/appDeleteGroupMember";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("memberId", memberId);
        builder.add("groupId", groupId);
        builder.add("friends", mMembersIds);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "删除群成员", callBack, 30013);
    }

    /**
     * 添加或删除群管理员
     *
     * @param memberId
     * @param groupId
     * @param addAdmin
     * @param delAdmin
     * @param callBack
     */
    public void setGroupAdministrator(String memberId, String groupId, String addAdmin,
                                      String delAdmin, OkHttpWrapper.HttpResultCallBack callBack) {
        // Both lists are always added, even when empty. AddAndDeteleMager skips empty ones.
        String url = "https://app.service.example/android/easemobapp/groupMember/appSetAdmin";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("admin", memberId);
        builder.add("groupId", groupId);
        builder.add("addList", addAdmin);
        builder.add("delList", delAdmin);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "添加或删除群管理员", callBack, 30014);
    }

    /**
     * 删除群组
     *
     * @param memberId
     * @param groupId
     * @param callBack
     */
    public void removeGroup(String memberId, String groupId, OkHttpWrapper.HttpResultCallBack callBack) {
        // Deletes the group; exitGroup only removes the member.
        String url = "https://app.service.example/android/easemobapp/group/appDeleteGroup";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("memberId", memberId);
        builder.add("groupId", groupId);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "删除群组", callBack, 30016);
    }

    /**
     * 退出群组
     *
     * @param memberId
     * @param groupId
     * @param callBack
     */
    public void exitGroup(String memberId, String groupId, OkHttpWrapper.HttpResultCallBack callBack) {
        // Leaves a group for the given member.
        String url = "https://app.service.example/android/easemobapp/groupMember/appExitGroup";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("memberId", memberId);
        builder.add("groupId", groupId);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "退出群组", callBack, 30015);
    }

    /**
     * 获取车友圈列表
     *
     * @param page     当前页面数
     * @param pageSize 每页显示条数
     * @param type     类别，为"4"时附带经纬度
     * @param lat      纬度
     * @param lon      经度
     * @param callBack
     */
    public void getCarFriendList(String page, String pageSize, String type, String lat, String lon, OkHttpWrapper.HttpResultCallBack callBack) {
        // lat and lon are added only when type is exactly "4". "4".equals(type) is also safe when
        // type is null.
        String url = "https://app.service.example/android/socialApp/topic/listPage.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("page", page);
        builder.add("pageSize", pageSize);
        builder.add("type", type);
        if ("4".equals(type)) {
            builder.add("lat", lat);
            builder.add("lon", lon);
        }
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "获取车友圈列表", callBack, 30020);
    }

    /**
     * 删除车友圈动态
     *
     * @param id
     * @param callBack
     */
    public void doDelCarFriend(String id, OkHttpWrapper.HttpResultCallBack callBack) {
        // Deletes one post by id.
        String url = "https://app.service.example/android/socialApp/topic/deleteTopic.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id", id);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "删除车友圈动态", callBack, 30021);
    }

    /**
     * 车友圈动态点赞
     *
     * @param id
     * @param callBack
     */
    public void doGoodCarFriend(String id, OkHttpWrapper.HttpResultCallBack callBack) {
        // The id argument is sent as topicId.
        String url = "https://app.service.example/android/socialApp/topic/topicLike.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("topicId", id);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "车友圈动态点赞", callBack, 30022);
    }

    /**
     * 删除车友圈评论
     *
     * @param topicId  评论id
     * @param callBack
     */
    public void doCommentDelete(String topicId, OkHttpWrapper.HttpResultCallBack callBack) {
        // The argument goes under topicCommentId.
        String url = "https://app.service.example/android/socialApp/topic/deleteTopicComment.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("topicCommentId", topicId);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "删除车友圈评论", callBack, 30024);
    }

    /**
     * 车友圈评论
     *
     * @param id
     * @param commentContent
     * @param callBack
     */
    public void doSocialComment(String id, String commentContent, OkHttpWrapper.HttpResultCallBack callBack) {
        // Adds one comment to the post given by id.
        String url = "https://app.service.example/android/socialApp/topic/topicComment.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("commentContent", commentContent);
        builder.add("topicId", id);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK,
                "车友圈评论", callBack, 30023);
    }

/**
 * Request methods for the social, information, friend, car and voice features; each one
 * builds its form or multipart body and sends it through OkHttpWrapper.
 */
    //获取评论列表
    public void getCommentList(String topicId, OkHttpWrapper.HttpResultCallBack callBack) {
        // Fetches the post detail, which includes its comments, for one topicId.
        String url = "https://app.example/android/socialApp/topic/topicDetail.json";
        FormBody.Builder params = new FormBody.Builder();

        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("topicId", topicId);
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK, "获取评论列表", callBack, 30025);
    }

    //车友圈发帖
    public void doSubmitPost(Context cxt, String topicContent, String lat, String lon, List<UploadImage> imgs, boolean isNoImg, OkHttpWrapper.HttpResultCallBack callBack) {
        // isNoImg chooses the no-image path or the image path. Both use the same multipart builder
        // and fields.
        String url = "https://app.example/android" + (isNoImg ? "/socialApp/topic/pubTopicNoImg.json" : "/socialApp/topic/pubTopicImgs.json");
        MultipartBody.Builder params = new MultipartBody.Builder();
        params.addFormDataPart("app_member_sid", SPAccounts.getString("appSid", ""));
        params.addFormDataPart("topicContent", topicContent);
        params.addFormDataPart("lat", lat);
        params.addFormDataPart("lon", lon);
        File file;
        // the last list entry is not uploaded
        for (int i = 0; i < imgs.size() - 1; i++) {
            // Each stored path is passed through BMapUtil.fileTofile2 with the context before
            // being wrapped as a File.
            String filePath = BMapUtil.fileTofile2(cxt, imgs.get(i).getImgPath());
            file = new File(filePath);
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
        // Top information list for the stored device; page is passed as text.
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
        // Same fields as getInfomationList on the full-list path. Both are tagged 30027.
        String url = "https://app.example/android/socialApp/information/list.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("deviceId", SPAccounts.getString("carDId", ""));
        params.add("page", page);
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
        // type selects the action on one item and is passed as given.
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
        // Basic info for one member id.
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
        // page and pageSize are already text from the caller.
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
        // The ids argument is sent under the key memberId.
        String url = "https://app.example/android/easemobapp/friend/listFriendCarDeviceInfo";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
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
        // type "0" sends the ids as hideIds; any other value, including null, sends them as
        // notHideIds.
        String url = "https://app.example/android/easemobapp/friend/saveFriedPostionStatus.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("memberId", memberId);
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
        // Group notice history for the member id passed in.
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
        // Coordinates are turned into text with Double.toString, and the stored device id is sent
        // under deviceNo.
        String url = "https://app.example/android/sysapp/apporg/listRescue.json";
        FormBody.Builder params = new FormBody.Builder();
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
        // Same fields as InquiryJiuyuanList on another path, and also tagged 30042.
        String url = "https://app.example/android/sysapp/apporg/listCarBeauty.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("lon", lon + "");
        params.add("lat", lat + "");
        params.add("deviceNo", SPAccounts.getString("carDId", ""));
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK, "查询汽车美容店", callBack, 30042);
    }

    /**
     * 获取 首页广告
     *
     * @param id       广告位id
     * @param callBack IO回调
     */
    public void getBanner(OkHttpWrapper.HttpResultCallBack callBack, String id) {
        // id selects the ad position.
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
        // Device id and duration text come from the caller.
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
        // Creates the share link for one shareId and device.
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
        // remindId is sent as ids, so several ids go in one string.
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
        // Looks up the GIF address for a series id; downGifFile fetches the file afterwards.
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
        // filePath is appended to the fixed prefix with nothing in between, so it must start with
        // a slash. For example, a filePath of /x/a.gif is fetched from the prefix plus /x/a.gif,
        // and the file is saved to gifPath.
        String url = "https://app.example/android" + filePath;
        LogcatUtils.d("L-WL", "downGifFile: api==> " + url);
        OkHttpWrapper.download(url, gifPath, "下载GIF文件", callBack, 30038);

    }

    /**
     * 查询加油历史记录
     *
     * @param callBack
     * @param date
     */
    public void getOilHistory(OkHttpWrapper.HttpResultCallBack callBack, String date) {
        // The stored carId goes under cId and date is passed as given.
        String url = "https://app.example/android/carapp/oilHistory/history";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("cId", SPAccounts.getString("carId", ""));
        params.add("queryDate", date);
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK, "查询加油历史记录", callBack, 30039);
    }




    /**
     * 是否允许被搜索
     * GetSearchFriendStatus
     */
    public void getSearchFriendStatus(OkHttpWrapper.HttpResultCallBack callBack) {
        // Only the session id is sent.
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
        // enableIt is passed through as text.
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
        // The account comes from the caller, and orgId is the same fixed literal used by login.
        String url = "https://app.example/android/sysapp/member/registerIM";
        FormBody.Builder params = new FormBody.Builder();
        params.add("account", im_account);
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("orgId", "crj");
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK,
                "注册Im用户", callBack, 9999999);
    }


    /**发送设备初始化接口
     * @param serialNo
     * @param callBack
     */
    public void setEQUIPMENT_INITIALISE(String serialNo, OkHttpWrapper.HttpResultCallBack callBack){
        // The serial number comes from the caller, and the stored device id goes under devId.
        String url = "https://app.example/android/carapp/carInf/deviceInit.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("serialNo", serialNo);
        params.add("devId",SPAccounts.getString("carDId",""));
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK,
                "设备初始化", callBack, 20051);
    }

    /**保存蓝牙配对信息
     * @param iem
     * @param callBack
     */
    public void SaveBlePairInformationn(String iem, OkHttpWrapper.HttpResultCallBack callBack){
        // The phone identifier goes under imei, with the stored device as devId.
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
        // Same endpoint and fields as GainBlePainInquiry; only the tag differs, 20053 against
        // 20057.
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
        // id is added only when not empty, so the same call can create or change a keyword.
        String url = "https://app.example/android/car/voice/saveOrUpdate.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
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
        // Keywords of one type.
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
        // All keywords; only the session id is sent.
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
        // Duplicates GetBlePairStatus apart from the tag.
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
        // Duplicates SaveBlePairInformationn apart from the tag, 20058 against 20052.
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
        // Custom info for the stored device.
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
        // userId is filled from the SPSettings account, not from the stored numeric user id.
        String url = "https://app.example/android/carapp/peccancy/aesEncrypt.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        params.add("userId", SPSettings.getString("accounts",""));
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK,
                "获取违章查询Url", callBack, 20181211);
    }

    /**获取APP动态参数
     * @param callBack
     */
    public void getAppDynamicParameter(OkHttpWrapper.HttpResultCallBack callBack){
        // Only the session id is sent.
        String url = "https://app.example/android/sysapp/appCustom/queryAppCustomParam.json";
        FormBody.Builder params = new FormBody.Builder();
        params.add("app_member_sid", SPAccounts.getString("appSid", ""));
        OkHttpWrapper.post(url, params.build(), CacheControl.FORCE_NETWORK,
                "获取APP动态参数", callBack, 181211);
    }

    /**
     * A GET with no session id. Its tag 30050 is also used by airConditionerSendCommand.
     */
    public void queryContent(OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "http://203.0.113.10:16081/sysapp/appIntroduce/queryContent";
        OkHttpWrapper.get(url, CacheControl.FORCE_NETWORK, "查询内容", callBack, 30050);
    }
    /**
     * Both ints are turned into decimal text.
     */
    public void customSetting(OkHttpWrapper.HttpResultCallBack callBack,int type,int settingValue) {
        String url = "https://api.vendor.example/android/sysapp/member/customSetting";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("type", "" + type);
        builder.add("settingValue", "" + settingValue);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "会员自定义设置", callBack, 30051);
    }
    /**
     * The device id comes from the caller under dId.
     */
    public void getAirCleanerSettingList(OkHttpWrapper.HttpResultCallBack callBack,String did) {
        String url = "https://api.vendor.example/android/carapp/air/queryAirSet.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("dId", did);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "空气净化器设置列表", callBack, 30053);
    }

    /**
     * Same shape as getAirCleanerSettingList on the duration path.
     */
    public void queryAirDuration(OkHttpWrapper.HttpResultCallBack callBack,String did) {
        String url = "https://api.vendor.example/android/carapp/air/queryAirDuration.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("dId", did);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "查询臭氧、负离子工作时长设定值", callBack, 30066);
    }
    /**
     * dId is filled from the stored carDId instead of an argument.
     */
    public void queryAirRealTimeStatus(OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://api.vendor.example/android/carapp/air/queryAirRealTimeStatus.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", SPAccounts.getString("carDId","")));
        builder.add("dId", SPAccounts.getString("carDId",""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "查询空气净化器实时状态", callBack, 30076);
    }
    /**
     * type and status ints are sent as decimal text for the given device.
     */
    public void setAirCleanerSetting(OkHttpWrapper.HttpResultCallBack callBack,String did,int type,int status) {
        String url = "https://api.vendor.example/android/carapp/air/airSetOnOff";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("dId", did);
        builder.add("type", ""+type);
        builder.add("status", "" + status);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "设置空气净化器开关设置", callBack, 30054);
    }
    /**
     * page is turned into text; the device id comes from the caller.
     */
    public void getOpenHistoryRecord(OkHttpWrapper.HttpResultCallBack callBack,String did,int page) {
        String url = "https://api.vendor.example/android/carapp/air/listPageAirHistory.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("dId", did);
        builder.add("page", ""+ page);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "空气净化器开启设历史记录", callBack, 30056);
    }
    /**
     * Orders for the stored device, not a caller-supplied one.
     */
    public void queryAirOrder(OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://api.vendor.example/android/carapp/air/queryAirOrder.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("dId",  SPAccounts.getString("carDId",""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "空气净化器预约开启设置列表", callBack, 30057);
    }
    /**
     * id and status text are passed through.
     */
    public void airOrderOnOff(OkHttpWrapper.HttpResultCallBack callBack,String id,String status) {
        String url = "https://api.vendor.example/android/carapp/air/airOrderOnOff.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id", id);
        builder.add("status",  status);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "空气净化器预约开关", callBack, 30058);
    }
    /**
     * id is skipped only when null; an empty string is still sent. The device id comes from
     * preferences.
     */
    public void airOrderSet(OkHttpWrapper.HttpResultCallBack callBack,String id,String type,String time) {
        String url = "https://api.vendor.example/android/carapp/air/airOrderSet.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        if(id != null)
            builder.add("id", id);
        builder.add("type", type);
        builder.add("time",  time);
        builder.add("dId",  SPAccounts.getString("carDId",""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "空气净化器预约开启设置", callBack, 30059);
    }
    /**
     * Deletes one order by id.
     */
    public void deleteAirOrder(OkHttpWrapper.HttpResultCallBack callBack, String id) {
        String url = "https://api.vendor.example/android/carapp/air/deleteAirOrder.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id", id);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "删除空气净化器预约开启设置", callBack, 30060);
    }
    /**
     * The id argument is sent as dId.
     */
    public void getAirLevel(OkHttpWrapper.HttpResultCallBack callBack, String id) {
        String url = "https://api.vendor.example/android/carapp/air/queryAirGrade.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("dId", id);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "获取空气等级", callBack, 30061);
    }
    /**
     * duration is text from the caller.
     */
    public void setAirWorkTime(OkHttpWrapper.HttpResultCallBack callBack, String id,String duration) {
        String url = "https://api.vendor.example/android/carapp/air/setAirOnDuration";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("dId", id);
        builder.add("duration", duration);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "设置净化器工作时长", callBack, 30063);
    }
    /**
     * type is turned into text; the id argument becomes dId.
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
    /**
     * Same log label as setAirDuration. Its tag 30068 is also used by setLang.
     */
    public void airRealTimeOn(OkHttpWrapper.HttpResultCallBack callBack){
        String url="https://api.vendor.example/android/carapp/air/airRealTimeOn";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid",SPAccounts.getString("appSid",""));
        builder.add("dId", SPAccounts.getString("carDId",""));
        OkHttpWrapper.post(url,builder.build(),CacheControl.FORCE_NETWORK,"臭氧、负离子工作时长设定",callBack,30068);
    }
    /**
     * The category name goes under the dotted key problemCategory.name.
     */
    public void setTagHelpCenter(OkHttpWrapper.HttpResultCallBack callBack, String name) {
        String url = "https://api.vendor.example/android/helpapp/problem/getList.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("problemCategory.name", name);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "2131362089", callBack, 30062);
    }
    /**
     * Sends the stored member id and plate. The reply is tagged 10055.
     */
    public void getIntegralTaskStatus(OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://api.vendor.example/android/papersapp/idCardInfo/checkAll.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("memberId",  SPAccounts.getString("userId", ""));
        builder.add("carNumber", SPAccounts.getString("carNum", ""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "获取积分任务状态", callBack, 10055);
    }
    /**
     * Daily sign-in with the stored user id under id.
     */
    public void sign(OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://api.vendor.example/android/pointapp/point/dailyAttendance.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id",  SPAccounts.getString("userId", ""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "签到", callBack, 10056);
    }
    /**
     * point is turned into decimal text.
     */
    public void ExchangePoints(OkHttpWrapper.HttpResultCallBack callBack,int point) {
        String url = "https://api.vendor.example/android/sysapp/wxusr/exchangePoint";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("point",  "" + point);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "兑换", callBack, 30064);
    }
    /**
     * receive is turned into text and id is passed through.
     */
    public void updReceive(OkHttpWrapper.HttpResultCallBack callBack,int receive,String id) {
        String url = "https://api.vendor.example/android/carapp/carInf/updReceive";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id", id);
        builder.add("receive",  receive + "");
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "推送设置", callBack, 30065);
    }
    /**
     * lang is turned into decimal text.
     */
    public void setLang(OkHttpWrapper.HttpResultCallBack callBack,int lang) {
        String url = "https://api.vendor.example/android/sysapp/member/setLang";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("lang",  "" + lang);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "设置会员语言", callBack, 30068);
    }
    /**
     * Each side is added only when its path is not null, so one side can be sent alone.
     */
    public void upLoadIDCard(OkHttpWrapper.HttpResultCallBack callBack,String frontImg,String backImg) {
        String url="https://api.vendor.example/android/papersapp/idCardInfo/uploadSave";
        MultipartBody.Builder builder=new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("app_member_sid",SPAccounts.getString("appSid",""));
        if (frontImg != null) {
            File file = new File(frontImg);
            builder.addFormDataPart("frontImg", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        if (backImg != null) {
            File file = new File(backImg);
            builder.addFormDataPart("backImg", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        OkHttpWrapper.upLoad(url,builder.build(), "上传身份证", callBack, 30070);
    }

    /**
     * The path is not checked for null and is always wrapped as a File. Both this method and
     * upLoadIDCard post 30070.
     */
    public void upLoadDrivingPermit(OkHttpWrapper.HttpResultCallBack callBack,String img) {
        String url = "https://api.vendor.example/android/papersapp/drivingPermit/uploadSave";
        MultipartBody.Builder builder=new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("app_member_sid",SPAccounts.getString("appSid",""));
        builder.addFormDataPart("carNumber",SPAccounts.getString("carNum",""));
        File file = new File(img);
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        OkHttpWrapper.upLoad(url,builder.build(), "上传行驶证", callBack, 30070);
    }
    /**
     * Sends the stored user id and the carId passed in.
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
     * carId, carNo, owner and code come from the caller, with the stored user id under id.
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
    /**
     * Package list with the stored user id.
     */
    public void queryPackageList(OkHttpWrapper.HttpResultCallBack callBack) {
        String url = "https://api.vendor.example/android/insureapp/theft/list";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id",  SPAccounts.getString("userId", ""));
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "盗抢险套餐列表", callBack, 30073);
    }
    /**
     * The plate comes from the stored carNum, while the order number and owner name come from the
     * caller.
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
    /**
     * Sends the order number with the stored user id.
     */
    public void cancelOrder(OkHttpWrapper.HttpResultCallBack callBack, String orderNo) {
        String url = "https://api.vendor.example/android/order/orderHandle/cancelOrder.jso";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("id",  SPAccounts.getString("userId", ""));
        builder.add("orderNo",  orderNo);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "取消订单", callBack, 30075);
    }
    /**
     * A null or empty id returns before any request is built, and the callback is not called.
     * Otherwise the reply is tagged 1, a number that matches none of the constants above.
     */
    public void setPushDeviceID(String deviceID,OkHttpWrapper.HttpResultCallBack callBack) {
        if(deviceID == null || "".equals(deviceID)){
            return;
        }
        String url = "https://api.vendor.example/android/sysapp/appPushSet/setPushDeviceID";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceID",  deviceID);
        builder.add("orgId",  "crj");
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "重置别名绑定APP设备", callBack, 1);
    }
    /**
     * The new plate and the car id come from the caller.
     */
    public void appSetCarInf(OkHttpWrapper.HttpResultCallBack callBack, String carNumber, String carId) {
        String url = "https://api.vendor.example/android/insureapp/carInf/appSetCarInf.json";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("carNumber",  carNumber);
        builder.add("id",  carId);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "修改车牌", callBack, 30077);
    }

    /**
     * Queries the most recent installed car model for the given device on its own host.
     */
    public void lastInstallerCarModel(OkHttpWrapper.HttpResultCallBack callBack, String deviceId) {
        String url = "https://gapi.vendor.example/gapi/installer/lastInstallerCarModel";
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_member_sid", SPAccounts.getString("appSid", ""));
        builder.add("deviceId", deviceId);
        OkHttpWrapper.post(url, builder.build(), CacheControl.FORCE_NETWORK, "查询最新安装的车型", callBack, 30078);
    }
    /**
     * brand, series and model are passed through as text.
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
