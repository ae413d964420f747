/*
 * Runs the car-control home screen. It tracks phone Bluetooth state changes, sends HTTP requests
 * through HttpApi, and receives the replies in shared callbacks. Those callbacks parse each reply
 * into a field and then send the same numeric tag to mCommonHandler, which does the UI work. The
 * field must therefore be assigned before the tag is sent. Two runnables re-post themselves on
 * mCommonHandler: one polls car dynamic data and redraws the buttons every 3 seconds, and the
 * other rebuilds the latest command message every 500 ms. The selected car lives in SPAccounts
 * keys such as carId, carmac, obdType and carDId, and most paths re-read those keys rather than
 * caching them.
 */
/*
 * Runs the car control screen. onCreate loads the string tables, builds the views, subscribes to
 * EventBus, watches Bluetooth adapter state, starts the message-list scroll timer, uploads phone
 * info and shows the current link state. Each onResume re-reads the stored MAC, obdType and carDId
 * from SPAccounts, then starts the Bluetooth service or fetches a seed first, and fires several
 * HttpApi queries whose results come back through the two shared callbacks. A shake listener
 * counts shakes and can trigger an order, while a repeating handler task mirrors Constant.DB into
 * ly_db. onPause and onDestroy undo this setup by removing runnables and releasing timers, media,
 * the receiver and the service.
 */
/*
 * Builds and wires the car control home screen. initView looks up the views, creates the
 * confirmation dialogs, car list popup and share dialogs, registers this activity as the listener
 * for buttons, grid items and the message list, and starts the first network requests. The message
 * list holds two fixed rows, kept as mCarCommandMessage and mHostMessage. It can't be dragged by
 * hand and jumps back to the top whenever its last row comes into view. A banner tap opens the ad
 * in WebActivity or in the system viewer, depending on the ad's type. A menu grid tap is matched
 * by title against mTitles, passes two checks, then opens a web page, a dialog or another
 * activity.
 */
/*
 * Builds the car control home screen: a side drawer of switches and settings, a grid of feature
 * shortcuts, a paged animation area and a row of control buttons, and it also sets how the
 * hardware keys behave. Persistent state lives in SPSettings and SPAccounts. The drawer switches
 * read per-account lists from SPSettings, add a default entry for the current account when it has
 * none, and write the list back. Several init methods read fields that must already be filled: the
 * parallel title, describe, logo and background arrays, the list and adapter fields, db_list_name
 * and mOnClickCallBack. Grid, drawer and key handlers then pass user actions to other activities,
 * dialogs, HttpApi or BLE commands, each gated by a FunctionJurisdictionUtils check.
 */
/*
 * Drives the car-control screen: taps on the command buttons go through onButtonClick, which only
 * acts when addCar() returns false and then checks offline state, whether the car is started and
 * the busy flag before asking for confirmation through bnDialog with a command index. onClick
 * handles the other views: on/off switches kept in SPSettings, the side drawer, the car list
 * popup, sharing, voice control, guide overlays and help pages. The fields offLine, ble_type,
 * startCarB, gifTyoe, startAndStopIdentifying and mCarDynamicBean are read by both handlers and
 * decide which path a tap takes. changeBtnColor shows a pressed icon and restores all six default
 * icons when btnColor is raised or after twenty seconds.
 */
/*
 * A vehicle remote-control screen that picks the current car from the stored car list and shows or
 * hides control panels by the stored OBD type. It also requests runtime permissions and sends
 * remote commands through HttpApi, and most requests report back to one shared result callback. A
 * command such as stopping the engine runs flameout, then initcharacteristic, which starts a
 * 30-second CountDownTimer and, after a delay on a background thread, calls setOrder on the UI
 * thread; setOrder shows a loading dialog and posts the command. While the timer runs it polls the
 * acc value of mCarDynamicBean every 100 ms, and when the value changes or time runs out it
 * updates the engine button and posts an EventCarControlGifBean. Fields such as biaoshi, gifTyoe,
 * mIsStartCar and mCountDownTimer are shared between these callbacks and must only be touched on
 * the UI thread.
 */
/*
 * Turns handler messages into screen updates for car control, keyed by msg.what, and issues
 * follow-up HttpApi requests through mHttpResultCallBack. Only the car-list and app-version cases
 * read msg.obj. The other cases read a bean field, such as mCarDynamicBean, publishBean or obj, so
 * that field must be set before its message is dispatched. Car status updates keep several flags
 * in step: startCarB, offLine, mIsTimerByStart and mIsStartCar. They also keep time1, which tracks
 * a pending ignition or flameout command. Two cases deliberately fall through into the next case,
 * so their state handling also runs.
 */
/*
 * Drives the car control screen, which turns menu picks into vehicle commands and then animates
 * the result. setCar fills the plate number and logo and fires the permission, custom-info and
 * command-list requests; their replies all go to mHttpResultCallBack. A pick from the menu screen
 * returns through onActivityResult, where a keyword in the "date" extra chooses a command. Each
 * command first passes offline, online, ACC and speed checks taken from mCarDynamicBean. It then
 * goes over Bluetooth through initBleRetry when a "Y-OBD" device reports "已连接", or over the
 * network through initcharacteristic otherwise. initDate maps the outcome code in biaoshi to a GIF
 * event and resets it eight seconds later.
 */
/*
 * Drives the car-control screen from Bluetooth events that EventBus delivers on the main thread.
 * Connection events set the link icon and ble_type, RSSI events update the signal text, address
 * events store one MAC address per car, and command results choose an animation and a history
 * entry. Each result code maps to an index for initBluetoothSuccess. That method shows a dialog at
 * once, posts an EventCarControlGifBean and records the command through showList after 1 s, and
 * restores the idle animation after 8 s. The fields otherBtn, btnColor and gifTyoe are shared
 * between these handlers and the delayed runnables queued on mCommonHandler.
 */
/*
 * Runs the car-control screen: order() turns the pending orderType into a command and sends it
 * either over Bluetooth as an EventBleOrder event with timed resends, or through
 * initcharacteristic with a command name and prompt text. changeCarToOutLine() counts how long the
 * car's reported time has stayed the same and switches the screen to an offline look after a
 * limit. The Bluetooth and PSD switches flip the current account's entry in a list kept in
 * SPSettings and write the whole list back. TimeTaskScroll moves message-list scrolling from a
 * timer thread onto a Handler.
 */
package com.renvadex.fragment;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.activity.car.AddCarActivity;
import com.renvadex.activity.safesetup.BindingPhoneActivity;
import com.renvadex.activity.safesetup.SafeSetUpActivity;
import com.renvadex.adapter.CarControlMessageAdapter;
import com.renvadex.adapter.CommonAdapter;
import com.renvadex.adapter.CommonViewHolder;
import com.renvadex.base.BaseFragment;
import com.renvadex.bean.AirLevelBean;
import com.renvadex.bean.AppVersionBean;
import com.renvadex.bean.BleAndPsdBean;
import com.renvadex.bean.CarBean;
import com.renvadex.bean.CarDynamicBean;
import com.renvadex.bean.CarMessageBean;
import com.renvadex.bean.ControlListBean;
import com.renvadex.bean.ControlShareListBean;
import com.renvadex.bean.FunctionJurisdictionBean;
import com.renvadex.bean.MenuBean;
import com.renvadex.bean.MenuBean2;
import com.renvadex.bean.OrderListBean;
import com.renvadex.bean.PersonalInfoBean;
import com.renvadex.bean.PublishBean;
import com.renvadex.bean.QueryAppCustomInfoBean;
import com.renvadex.bean.RechargeBigNewBean;
import com.renvadex.bean.SafeSetUpBean;
import com.renvadex.bean.TemperatureBean;
import com.renvadex.bean.eventbus.EventBleConnectBean;
import com.renvadex.bean.eventbus.EventCarControlGifBean;
import com.renvadex.layout.AirCleanerLayout;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.service.Constant;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.FunctionJurisdictionUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.UploadingBluetoothHIsUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.utils.VibrateHelp;
import com.renvadex.widget.ButtonImageView;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.ControlShareDialog;
import com.renvadex.widget.PopupWindowCarList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.widget.ListView;
import com.renvadex.fragment.HomeFragment;
import com.renvadex.listener.ShakeListener;
import com.renvadex.service.BleService;
import java.util.Set;
import java.util.Timer;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.stx.xhb.xbanner.XBanner;
import com.renvadex.activity.car.CarCheckActivity;
import com.renvadex.activity.car.MaintainManualActivity;
import com.renvadex.activity.main.WebActivity;
import com.renvadex.utils.LanguageUtil;
import com.renvadex.widget.NoScrollGridView;
import com.renvadex.widget.PositionShareDialog;
import com.renvadex.widget.ViewPagerSlide;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import com.bumptech.glide.Glide;
import com.renvadex.Command;
import com.renvadex.adapter.CarControlGIFAdapter;
import com.renvadex.bean.CarIdBean;
import com.renvadex.bean.PsdBean;
import com.renvadex.bean.eventbus.EventHasGifBean;
import com.renvadex.fragment.CarControlGIFFragment;
import com.renvadex.fragment.social.SocialFragment;
import com.renvadex.utils.FileUtils;
import com.zs.mobile.xmly.XmlyMainActivity;
import java.io.File;
import android.support.v4.view.GravityCompat;
import com.renvadex.activity.car.AirConditionerActivity;
import com.renvadex.fragment.MyFragment;
import com.renvadex.utils.DeviceUtils;
import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;
import com.renvadex.bean.eventbus.EventShowGvs;
import com.renvadex.utils.LogcatUtils;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renvadex.bean.ObdCommandBean;
import com.renvadex.bean.eventbus.EventCarShowBean;
import com.renvadex.info.ApkInfo;
import com.renvadex.service.UpdateService;
import com.renvadex.utils.RenewUtils;
import com.renvadex.utils.TTSUtil;
import com.renvadex.utils.TemperatureUtils;
import com.renvadex.utils.UpDataUtils;
import com.zs.mobile.xmly.util.ShowToaskUtil;
import java.math.BigDecimal;
import java.text.ParseException;
import org.json.JSONException;
import org.json.JSONObject;
import com.squareup.picasso.Picasso;
import com.renvadex.activity.main.WebControlActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.widget.PopDialog;
import com.renvadex.bean.BleMacBean;
import com.renvadex.bean.eventbus.EventBleAddrBean;
import com.renvadex.bean.eventbus.EventBleCommandSucceedBean;
import com.renvadex.bean.eventbus.EventBleRssiBean;
import com.renvadex.utils.LogUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.os.Handler;
import com.renvadex.bean.eventbus.EventBleOrder;
import com.renvadex.bean.eventbus.EventShowHideContrailBean;
import java.util.TimerTask;
import android.content.ComponentName;
import android.content.MutableContextWrapper;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.renvadex.activity.home.AirCleanerActivity;
import com.renvadex.activity.home.BluetoothActivity;
import com.renvadex.activity.home.KeywordsActivity;
import com.renvadex.activity.home.SocialCFriendActivity;
import com.renvadex.activity.home.VoiceActivity;


/**
 * The activity is itself the listener for grid item clicks, view clicks, ButtonImageView clicks,
 * message-list clicks and share-dialog callbacks. All dialog button clicks go through the single
 * mOnClickCallBack field below.
 */

/**
 * Implementing all five listener interfaces makes this one object the receiver for view clicks,
 * grid item clicks, custom button clicks, message row clicks and share dialog results. Each
 * handler must tell its sources apart itself.
 */
/**
 * The activity registers itself as the listener for grid items, drawer views, control buttons,
 * message list clicks and the share dialog, so all of those callbacks arrive on this same
 * instance.
 */
/**
 * Acts as listener for list items, plain views, the custom ButtonImageView command buttons, the
 * message adapter and the share dialog, so one instance handles every tap on the screen.
 */
/**
 * The activity is its own listener for list item clicks, view clicks, button callbacks, message
 * list clicks and share dialog callbacks; onButtonFirst and onButtonLongClick do nothing here.
 */
/**
 * The car control screen. Handles incoming messages: car status updates, control results,
 * order and app-info callbacks, and the matching UI changes.
 */
/**
 * Acts as the listener for its own buttons, message list, share dialog and list items, so all of
 * these callbacks land on this one instance and share the fields below.
 */
/**
 * @Description:主页-控车界面
 */
/**
 * 爱车控制
 * 更新车辆状态
 */
public class CarControlFragment extends BaseFragment implements
        AdapterView.OnItemClickListener,
        View.OnClickListener,
        ButtonImageView.onButtonClickListener,
        CarControlMessageAdapter.OnClickListViewListener,
        ControlShareDialog.DialogCallback {

    /**
     * The activity this screen runs in, for the adapters made in field initializers (before the
     * fragment is attached); onCreateView sets its base to getActivity().
     */
    private final MutableContextWrapper mContext = new MutableContextWrapper(null);
    /**
     * The screen's view: setContentView inflates it, findViewById looks in it, onCreateView
     * returns it.
     */
    private View mView;

    /**
     * Static, so the value is shared by every instance and survives recreation of the activity
     * within the process. The share-record reply (tag 20049) always sets it back to false, whether
     * or not that reply parses.
     */
    /**
     * 是否发送过读取分享记录请求标志
     */
    /**
     * Static, so it holds across instances. When true, the next car-list message requests the
     * share record once and then clears the flag.
     */
    public static boolean mFirstGetShareRecordFlag = false;// 是否是第一次获取分享记录

    private TextView iv_carControl6, iv_carControl7;
    //分享,蓝牙关开
    /**
     * Switched to the home_wifi2 image when changeCarToOutLine() marks the car offline.
     */
    //信号
    /**
     * Shows home_shaer2 when callBack() reports a positive share count and home_shaer otherwise.
     */
    private ImageView img_home_xh, img_home_ly, img_share;
    /**
     * Control buttons. changeBtnState either routes all seven to this activity's button callbacks
     * or swaps in listeners whose presses only show the disabled images.
     */
    //关闭车窗2
    //开启车窗3
    //打开后备箱
    //寻车
    private ButtonImageView iv_carControl0, iv_carControl1, iv_carControl2, iv_carControl3, iv_carControl4, iv_carControl5, iv_carControl66;
    /*蓝牙状态UI_Off_No*/
    /*空调开启关闭*/
    //蓝牙开关
    //ZDKS开关
    //ZDGS开关
    private ImageView img_yyss_off_no, img_zdks_off_no, img_zdgs_off_no, kongtiao_off_no, ble_off_no;
    private AirCleanerLayout airCleanerLayout;
    //启动熄火
    private GifImageView iv_carControl001;//控车中


    /**
     * autoLockRunnable compares this with 512 when it runs. The receiver posts 0x200 (also 512) as
     * the event code when Bluetooth comes on.
     */
    /**
     * Only ever set to 256 or 512 in the shown code, mirroring the connect and disconnect state
     * codes of onBleConnectEvent.
     */
    int BLE_STATE;
    /**
     * Set to true by the 3-second poll when it finds no network.
     */
    /**
     * When true, window, trunk and find-car commands are refused with an offline toast, and
     * start/stop is allowed only over Bluetooth when ble_type equals "已连接".
     */
    /**
     * Checked by initcharacteristic to refuse commands; flameout and the delayed runnable declare
     * locals with the same name that do not touch this field.
     */
    /**
     * True only while the last status update reported the car as not online; cleared by both
     * online branches.
     */
    /**
     * While true, the command branches refuse with the device-offline toast before any vehicle
     * check.
     */
    /**
     * Set to true once changeCarToOutLine() switches the screen to offline.
     */
    private boolean offLine = false; // false定位成功，true未定位
    //页面是否可见
    private boolean get = false;//工作热线
    /**
     * Chooses which set of button images the 3-second poll draws. It is reset to false when the
     * car list comes back empty.
     */
    /**
     * When true, window, trunk and find-car taps show a toast instead of a dialog, and unlock/lock
     * skip the pressed highlight.
     */
    /**
     * Mirrors the engine state from the last status update: true only when online with acc equal
     * to 1.
     */
    private boolean startCarB = false;//判断是否已启动，false未启动，true已启动
    /**
     * Reset to 0 on every status update.
     */
    /**
     * Milliseconds counted while the car's timestamp has stayed the same; each matching check adds
     * 3000.
     */
    private int mCarIntervalTime = 0;//发动汽车时 用的时间间隔
    //定时器是点火还开始多久  true 为点火    false 为 开始多久
    /**
     * Together with the car's acc value, chooses which offline threshold changeCarToOutLine()
     * applies.
     */
    private boolean mIsTimerByStart = false;//是否为点火时长定时
    /**
     * While true, the poll's no-network branch skips posting the gif-reset event, so an animation
     * already running is left alone.
     */
    /**
     * When true, status updates skip posting the ignition GIF event to EventBus.
     */
    //不能按其他按钮
    private boolean otherBtn = false;
    private AirLevelBean.ObjBean mLevelObjBean;
    /**
     * Starts at -1 and is set to 4 just before autoLockRunnable sends OBD-LOCK.
     */
    /**
     * Starts at -1; setOrder stores the characteristic of the last command sent, and sendAc sets
     * it to 9.
     */
    /**
     * 0 .熄火；
     * 1 .点火；
     * 2 .休眠；
     * 3 .唤醒；
     * 4 .启动后门；
     * 5 .关闭后门；
     * 6 .解锁；
     * 7 .设防；
     * 8 .关闭后门;
     */
    /**
     * Outcome code read by initDate; the starting value of -1 makes initDate do nothing until a
     * code of zero or more is stored.
     */
    private int biaoshi = -1;
    /**
     * The poll overwrites this with the no-network text each time it finds no connection.
     */
    private String network;

    /**
     * Static and overwritten by the custom-info reply (20181210) whenever appCustom is present.
     * When appCustom is absent, the previous value is kept.
     */
    public static String COMPANY_NAME = "";
    /**
     * The app's custom name from the custom-info reply (20181210), "" until it arrives or when
     * appCustom has none; IntegralTaskActivity and IntegralDetailsActivity read it.
     */
    public static String appName = "";
    /**
     * 1 when the share dialog's secret box is checked, else 0; set and read by ControlShareDialog
     * and WebControlActivity.
     */
    public static int mIsCheckedSecret = 0;


    /**
     * Every stopService and startService call in this class uses this one intent, so it must be
     * assigned before the receiver or the car callback can fire.
     */
    private Intent bindIntent;
    /**
     * Equals the share list size after each successful 20049 reply, and is also saved under
     * control_share_count.
     */
    /**
     * A count above zero opens the share dialog in mode 1, zero opens it in mode 0.
     */
    /**
     * Mirrors the size passed to callBack() and is stored under control_share_count.
     */
    private int mShareRecordCount = 0;
    //滑动跳转主页使用
    private DrawerLayout drawer;
    /**
     * Created here and never replaced. Each 20049 reply clears it and then refills it.
     */
    private List<ControlShareListBean.ObjBean> mShareRecode = new ArrayList<>();
    /**
     * The 10004 branch reads carId into a local variable of the same name, so this field is not
     * changed there.
     */
    private String carId;
    /**
     * The offline dialog acts only when type contains "Y-OBD" and ble_type equals "已连接"
     * (connected).
     */
    /* 蓝牙连接状态文字*/
    /**
     * Connection text read by onKeyDown. The volume keys act only when it equals 已连接, and an empty
     * or null value makes them do nothing.
     */
    /**
     * Filled only if READ_PHONE_STATE was already granted when initAuthority ran; otherwise it
     * stays null and is passed as-is to sendCommand.
     */
    /**
     * Holds a connection status text that case 20057 compares against "已连接" and "未配对" and
     * overwrites with "已断开" or "未配对".
     */
    /**
     * Refreshed from the stored "obdType" on every request-2 result. A value containing "Y-OBD" is
     * one of the two conditions that choose the Bluetooth path.
     */
    /**
     * Compared against "已连接"; only that exact value allows the Bluetooth path.
     */
    private String type, ble_type,device_id;
    private PersonalInfoBean personalInfoBean;
    /**
     * mControlRunnable rewrites this object in place every 500 ms and then notifies
     * mMessageAdapter. It must be non-null before that runnable first runs.
     */
    //任务信息和主机状态
    private CarMessageBean mCarCommandMessage;//最近操作一条指令
    //车辆消息适配器
    private CarControlMessageAdapter mMessageAdapter;//操作信息
    //速度
    //状态
    private TextView tv_car_chemeng, tv_car_shudu, tv_car_zhangtai;
    /**
     * 180000 ms is 3 minutes.
     */
    private final int CAR_NOMER_START_TIME_OUT = 180000;
    /**
     * 300000 ms is 5 minutes.
     */
    private final int CAR_NOMER_STOP_TIME_OUT = 300000;
    /**
     * 3 * 1000 is 3000 ms.
     */
    private final int CAR_NOMER_TIMER = 3 * 1000;
    private final String NO_MESSAGE = "暂没有";
    /**
     * x1/y1 hold the ACTION_DOWN point and x2/y2 the ACTION_UP point that dispatchTouchEvent
     * compares to detect the swipe.
     */
    float x1 = 0.0F;
    float x2 = 0.0F;
    float y1 = 0.0F;
    float y2 = 0.0F;
    /**
     * publishBean is assigned by both the seed callback and the 10030 reply, so it holds whichever
     * reply arrived last. mGain comes from the 20057 reply.
     */
    private PublishBean publishBean, mGain;
    private OrderListBean.ObjBean obj;
    private RechargeBigNewBean.ObjBean RBNBobj;
    private SafeSetUpBean.ObjBean upBeanObj;
    private PublishBean initialiseBean;
    private AirLevelBean airLevelBean;
    private TemperatureBean mTemperatureBean;
    /**
     * Live car state used by setStartAndTopDig; when null, start/stop falls back to the Bluetooth
     * path.
     */
    /**
     * Latest vehicle snapshot, read for online, ACC and speed. While it is null, the command
     * branches below only try the Bluetooth path, and firing refuses with a loading toast.
     */
    //车辆动态信息
    //----------------------- 控制车辆部分 start---------------------------------
    private CarDynamicBean mCarDynamicBean;//车辆实时数据
    private PublishBean getUrlBean;
    private FunctionJurisdictionBean.ObjBean mFuncitionBean;//功能权限类
    private QueryAppCustomInfoBean.ObjBean.AppCustomBean appCustom;//自定义app显示相关信息对象
    //车辆控制界面
    private QueryAppCustomInfoBean.ObjBean.AdPositionBean controlAd;//轮播广告属性
    /**
     * mOnClickCallBack tells these dialogs apart by reference, so each must be a distinct
     * instance.
     */
    //弹出框
    /**
     * Shown instead of sending the request when no carDId is stored for the account.
     */
    /**
     * Shown in place of the share-time page when device_id differs from mBondDeviceid.
     */
    private CommonDialog mDeviceBindDialog, dialog, mCZBDSJDialog, mDrawerDialog, mPsdDialog, mPsdDialog2,
            mZdksDialog, mYyygsDialog, mZdgsDialog, mKongtiaoDialog, mBleDialog, mBleNoOff, mDbChooseDialog,
            mOffLineDialog, mOffLineBleDialog;
    /**
     * Snapshot of carmac taken just before the user goes on to add a car, either from
     * addCarCallBack or from the bind dialog.
     */
    private String mCurrentMac;
    /**
     * Re-read from the stored "obdType" on every call of initCar_Y_OBD and changeFunctionView, so
     * it never holds a stale type for longer than one call.
     */
    private String obd;
    /**
     * Set to 1 while the control gif is shown and back to 0 when the 30-second timer hides it.
     */
    /**
     * Zero lets a command go on to its confirmation dialog; any other value shows the busy notice
     * from GifTypeDialog instead.
     */
    /**
     * Set to 0 whenever the progress GIF is hidden after a command completes.
     */
    /**
     * Set to 1 when the start/stop gif is shown in order() and back to 0 when it is hidden.
     */
    private int gifTyoe = 0;
    /**
     * The offline dialog sets this to 1 for its stop path (right button) and to 2 for its start
     * path (left button).
     */
    /**
     * A value of 1 picks the stop-in-progress message in GifTypeDialog; every other value picks
     * the start-in-progress message.
     */
    /**
     * 1 marks a stop order and 2 marks a start order, set just before the matching command is
     * sent.
     */
    private int startAndStopIdentifying = 0;
    /**
     * Reset to 0 whenever any command result arrives in onCommandSucceedEvent.
     */
    int bleretry = 0;

    /**
     * Items for the more-functions list, rebuilt in place by initMoreFunction from mTitles,
     * mDescribes and mLogos, which must have equal lengths.
     */
    private List<MenuBean> mMenuBeens = new ArrayList<>();
    /**
     * Items shown in gv_menu2. initSocial clears and refills this same list object, so
     * mMenuAdapter2 must be bound to it for a refill to appear.
     */
    private List<MenuBean2> mMenuBeens2 = new ArrayList<>();
    /**
     * Read once, when the activity object is constructed. Other paths re-read obdType each time
     * and so see later car changes, but this field does not.
     */
    private final String have_type = SPAccounts.getString("obdType", "");
    /**
     * Shakes counted since the last stop or trigger; reset to 0 by onStopShake and after each
     * trigger.
     */
    private int shake_count = 0;

    /**
     * Six descriptions that pair by index with the six logos in mLogos, so both arrays must keep
     * the same length and order.
     */
    private String[] mDescribes = new String[]{"年、月度行车数据", "实时位置好友共享",
            "掌握爱车动态", "车辆安全检测", "汽车保养手册", "记录轨迹和开车路线"};
    private int[] mLogos = new int[]{R.mipmap.ic_menu0, R.mipmap.ic_menu1,
            R.mipmap.ic_menu2, R.mipmap.ic_menu3, R.mipmap.ic_menu4,
            R.mipmap.ic_menu5};

    /**
     * Three drawable resources.
     */
    /**
     * Background ids indexed in step with mTitle2, mDescribe2 and mLogo2, so it must be at least
     * as long as mTitle2.
     */
    private int[] bg2 = new int[]{
            R.mipmap.home_mde,
            R.mipmap.img_mymk,
            R.mipmap.home_carqung
    };
    /**
     * Same as mLogo below except in the third entry.
     */
    private int[] mLogo2 = new int[]{
            R.mipmap.home_mde1,
            R.mipmap.img_mymk1,
            R.mipmap.home_carqung1
    };
    private int[] mLogo = new int[]{
            R.mipmap.home_mde1,
            R.mipmap.img_mymk1,
            R.mipmap.ic_zjy_mp
    };


    /**
     * Blocks a second shake-triggered order until the 10 s reset runnable clears it.
     */
    private boolean is_yyy_unlock = false;


    /**
     * Ten event names: rollover, entering the geofence, leaving the geofence, start, engine off,
     * trip distance, vibration, low battery voltage, collision and fault.
     */
    /**
     * Index-aligned with HINT_STRING_ARRAY in getNotifyString, so HINT_STRING_ARRAY must have at
     * least as many entries in the same order.
     */
    private final String[] MODEL_STRING_ARRAY = {"侧翻", "驶入电子围栏", "驶出电子围栏", "启动", "熄火",
            "本次行驶里程", "震动", "电瓶电压低", "碰撞", "故障"};

    /**
     * Acts only on Bluetooth adapter state changes. IS_BREAK_BLE is true from "turning off" until
     * the next "turning on".
     */
    private BroadcastReceiver mBleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // With BluetoothAdapter.ERROR as the default, a missing extra falls through to the
                // default branch and changes nothing.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.i("CarControlActivity", "onReceive: 手机蓝牙正在开启");
                        Constant.IS_BREAK_BLE = false;
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.i("CarControlActivity", "onReceive: 手机蓝牙开启");
                        // Stopping first makes the service restart, rather than keep whatever
                        // instance was already running when Bluetooth went off.
                        stopService(bindIntent);
                        startService(bindIntent);

                        // The 0x200 event is posted only if the saved MAC passes checkBleState or
                        // the obd type contains "NP". Otherwise the service restarts without that
                        // event.
                        String mac = SPAccounts.getString("carmac", "");
                        boolean flag = checkBleState(mac);
                        String obd = SPAccounts.getString("obdType", "");
                        if (flag || obd.contains("NP")) {
                            EventBus.getDefault().post(new EventBleConnectBean(null, null, 0x200));
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.i("CarControlActivity", "onReceive: 手机蓝牙正在关闭");
                        Constant.IS_BREAK_BLE = true;
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        Log.i("CarControlActivity", "onReceive: 手机蓝牙关闭");
                        // The service is not started again until the adapter reports STATE_ON.
                        stopService(bindIntent);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * A failed checkResult sends 30045. A non-empty obj is saved per device under the carDId value
     * plus "__SEED", so carDId "abc" is stored under "abc__SEED", and then 30044 is sent. A null
     * bean or empty obj sends no message at all.
     */
    /**
     * mHttpResultCallBack_seed only receives the queryBluetoothSeed result; mHttpResultCallBack
     * receives every other HttpApi call here.
     */
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack_seed = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            if (!checkResult(tag, result)) {
                mCommonHandler.sendEmptyMessage(30045);
                return;
            }
            Gson gson = new Gson();
            publishBean = gson.fromJson(result, PublishBean.class);
            if (publishBean != null) {
                if (!TextUtils.isEmpty(publishBean.getObj())) {
                    //按设备保存 SEED
                    SPAccounts.put(SPAccounts.getString("carDId", "") + "__SEED", publishBean.getObj());
                    mCommonHandler.sendEmptyMessage(30044);
                }
            }
        }
    };

    //自定义服务点的头像
    /**
     * When non-null, initSocial adds no built-in items, so the grid list stays empty after the
     * clear.
     */
    private QueryAppCustomInfoBean.ObjBean.AppCustomBean.OrgBean appCustomOrg = null;

    /**
     * Binds MenuBean2 items to item_menu2, applying background, title, logo and description. It
     * holds mMenuBeens2 by reference, so changes to that list appear after the adapter is
     * notified.
     */
    private CommonAdapter<MenuBean2> mMenuAdapter2 = new CommonAdapter<MenuBean2>(mContext, mMenuBeens2, R.layout.item_menu2) {
        @Override
        public void setViewData(int position, CommonViewHolder viewHolder, MenuBean2 bean) {
            final TextView tv_title2 = (TextView) viewHolder.getView(R.id.tv_title2);
            final ImageView iv_logo2 = (ImageView) viewHolder.getView(R.id.iv_logo2);
            final TextView tv_content2 = (TextView) viewHolder.getView(R.id.tv_content2);
            viewHolder.getView(R.id.ll_title).setBackgroundResource(bean.getBg());
            tv_title2.setText(bean.getTitle());
            iv_logo2.setImageResource(bean.getLogo());
            tv_content2.setText(bean.getDescribe());
        }
    };

    /**
     * Binds only the title and logo of each MenuBean to item_menu. It holds mMenuBeens by
     * reference, like the adapter above.
     */
    private CommonAdapter<MenuBean> mMenuAdapter = new CommonAdapter<MenuBean>(
            mContext, mMenuBeens, R.layout.item_menu) {
        @Override
        public void setViewData(int position, CommonViewHolder viewHolder,
                                MenuBean bean) {
            final TextView tv_title = (TextView) viewHolder
                    .getView(R.id.tv_title);
            final ImageView iv_logo = (ImageView) viewHolder
                    .getView(R.id.iv_logo);
            tv_title.setText(bean.getTitle());
            iv_logo.setImageResource(bean.getLogo());
        }
    };
    /**
     * When a car is chosen, posts event code 0 first, then calls setCar and stops the service. It
     * then either reconnects or posts -2, refreshes dynamic data, and shows the share icon only
     * for obd types containing "Y-OBD".
     */
    /**
     * initView hands these three callbacks to the popup, the dialogs and the requests. Java passes
     * the reference each field holds at that moment, so each must hold its final object before
     * initView runs. Assigning one later does not reach the objects already built.
     */
    private PopupWindowCarList.CarCallBack mCarCallBack = new PopupWindowCarList.CarCallBack() {
        @Override
        public void selectCarCallBack(CarBean carBean) {
            EventBus.getDefault().post(new EventBleConnectBean(null, null, 0));
            setCar();
            CarControlFragment.this.stopService(bindIntent);
            // Read after setCar, so these values reflect whatever setCar left in SPAccounts. A car
            // with no MAC whose type lacks "NP" takes the -2 path instead of blueSeedAndLine.
            String mac = SPAccounts.getString("carmac", "");
            String obd_type = SPAccounts.getString("obdType", "");
            if (mac.length() > 0 || obd_type.contains("NP")) {
                CarControlFragment.this.blueSeedAndLine(SPAccounts.getString("carmac", ""), SPAccounts.getString("carDId", ""));
            } else {
                EventBus.getDefault().post(new EventBleConnectBean(null, null, -2));
            }
            HttpApi.getInstance().getCarDynamic(CarControlFragment.this.mHttpResultCallBack);
            img_share.setVisibility(SPAccounts.getString("obdType", "").contains("Y-OBD") ? View.VISIBLE : View.GONE);
        }

        @Override
        public void addCarCallBack() {
            // Adding a car only snapshots the current MAC here. Nothing is requested.
            mCurrentMac = SPAccounts.getString("carmac", "");
        }
    };

    /**
     * Wraps sendAc so it can be posted to a Handler.
     */
    Runnable rac = new Runnable() {
        @Override
        public void run() {
            sendAc();
        }
    };

    /**
     * Shared by most requests, and routes each reply by tag. The tags in the exclusion list skip
     * checkResult and always go on to parse. Any other tag that fails the check sends its own tag
     * to mCommonHandler with no field updated, so handler code for that tag cannot assume fresh
     * data.
     */
    /**
     * Receives the InquiryClueStatus reply started from the grid while the load dialog is showing.
     */
    /**
     * Single callback handed to every request in setCar and initObdList, so it has to tell their
     * replies apart itself.
     */
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(final int tag, String result, int progress) {
            if (tag != 10010 && tag != 10030 && tag != 20045 && tag != 20181210 && tag != 201895 && tag != 2003419) {
                if (!checkResult(tag, result)) {
                    mCommonHandler.sendEmptyMessage(tag);
                    return;
                }
            }
            switch (tag) {
                case 20030://获取安防设置返回
                    Gson gson1 = new Gson();
                    SafeSetUpBean upBean = gson1.fromJson(result,
                            SafeSetUpBean.class);
                    // Stores the obj before sending the tag, so handler code for 20030 reads the
                    // new settings.
                    upBeanObj = upBean.getObj();
                    mCommonHandler.sendEmptyMessage(tag);

                    break;
                case 10021:
                    // The profile is saved to SPAccounts before the handler is told.
                    personalInfoBean = GsonUtils.jsonToBean(result, PersonalInfoBean.class);
                    //存
                    SPAccounts.putPersonalInfo(personalInfoBean);
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
                case 10010:
                    mCarDynamicBean = GsonUtils.jsonToBean(result, CarDynamicBean.class);
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
                case 30043:
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
                // Only a status of "success" sets mLevelObjBean and sends 30061. A parse failure
                // or any other status sends nothing, and the previous level is kept.
                case 30061://空调设置
                    try {
                        Gson gson14 = new Gson();
                        airLevelBean = gson14.fromJson(result,
                                AirLevelBean.class);
                        if (airLevelBean != null) {
                            if ("success".equals(airLevelBean.getStatus())) {
                                mLevelObjBean = airLevelBean.getObj();
                                mCommonHandler.sendEmptyMessage(tag);
                            }
                        }
                    } catch (Exception e) {
                        // 解析失败时忽略
                    }
                    break;
                case 20034:// 余额
                    Gson mRate = new Gson();
                    // If parsing throws, no message is sent and RBNBobj keeps its previous value.
                    try {
                        RechargeBigNewBean rechargeBean = mRate.fromJson(result,
                                RechargeBigNewBean.class);
                        RBNBobj = rechargeBean.getObj();
                        mCommonHandler.sendEmptyMessage(tag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 10004:// 车辆列表
                    // Saves the list under carall. An empty reply also blanks
                    // functionjurisdiction, bid and simon. It then picks a car: the saved carId if
                    // it is still listed, otherwise the first car. For example, saved carId "7"
                    // with ids ["3","7"] re-selects "7", while ids ["3","5"] falls back to "3" and
                    // stops the service.
                    List<CarBean> carBeen = GsonUtils.jsonToBeans(result, CarBean.class);
                    if (carBeen != null && carBeen.size() > 0) {
                        SPAccounts.setDataList("carall", carBeen);
                    } else {
                        SPAccounts.setDataList("carall", new ArrayList());

                        SPAccounts.put("functionjurisdiction", "");
                        SPAccounts.put("bid", "");
                        SPAccounts.put("simon", "");
                    }
                    if (carBeen.isEmpty()) {
                        SPAccounts.putChooseCar(new CarBean());
                        // Views are updated through runOnUiThread here, unlike the other branches,
                        // which pass the work to mCommonHandler.
                        CarControlFragment.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                img_home_xh.setImageResource(R.mipmap.home_wifi2);
                                tv_car_chemeng.setText("--");
                                tv_car_zhangtai.setText("--");
                                iv_carControl6.setText("--");
                                iv_carControl7.setText("--");
                                startCarB = false;
                                img_home_ly.setImageResource(R.mipmap.home_langyao1);
                                iv_carControl0.setImageResource(R.mipmap.ic_car_control0_d);
                                EventBus.getDefault().post(new EventCarControlGifBean(0));
                            }
                        });
                    } else {
                        String carId = SPAccounts.getString("carId", "");
                        if (!VerifyUtils.isNull(carId)) {
                            boolean isSame = false;
                            for (CarBean carBean : carBeen) {
                                if (carId.equals(carBean.getId())) {
                                    isSame = true;
                                    // Re-saving the matching bean refreshes the stored fields,
                                    // such as carmac and obdType, for that car.
                                    SPAccounts.putChooseCar(carBean);

                                    String mac = SPAccounts.getString("carmac", "");
                                    String obd_type = SPAccounts.getString("obdType", "");
                                    if (mac.length() > 0 || obd_type.contains("NP")) {
                                        mCommonHandler.sendEmptyMessage(30046);
                                    }
                                    break;
                                }
                            }
                            if (!isSame) {
                                // The service is stopped only on this fallback path, and only when
                                // the car can reconnect (it has a MAC or an "NP" type), before
                                // 30046 is sent.
                                SPAccounts.putChooseCar(carBeen.get(0));

                                String mac = SPAccounts.getString("carmac", "");
                                String obd_type = SPAccounts.getString("obdType", "");
                                if (mac.length() > 0 || obd_type.contains("NP")) {
                                    CarControlFragment.this.stopService(bindIntent);
                                    mCommonHandler.sendEmptyMessage(30046);
                                }
                            }
                        } else {
                            SPAccounts.putChooseCar(carBeen.get(0));
                            String mac = SPAccounts.getString("carmac", "");
                            String obd_type = SPAccounts.getString("obdType", "");
                            if (mac.length() > 0 || obd_type.contains("NP")) {
                                mCommonHandler.sendEmptyMessage(30046);
                            }
                        }
                    }
                    // Sent after the selection is saved, with the list attached as the message
                    // object.
                    mCommonHandler.obtainMessage(tag, carBeen).sendToTarget();
                    break;
                case 20049:// 分享记录查看
                    mFirstGetShareRecordFlag = false;
                    // The list is cleared before parsing, so a failed parse leaves it empty while
                    // mShareRecordCount keeps its old value.
                    if (mShareRecode != null) mShareRecode.clear();
                    try {
                        Gson gson4 = new Gson();
                        ControlShareListBean shareListBean = gson4.fromJson(result, ControlShareListBean.class);
                        mShareRecode.addAll(shareListBean.getObj());
                        mShareRecordCount = mShareRecode.size();
                        SPAccounts.put("control_share_count", mShareRecordCount);
                        mCommonHandler.sendEmptyMessage(tag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                //车辆设备初始化
                case 20051:
                    Gson gson5 = new Gson();
                    // The parsed result is stored for handler code for 20051.
                    initialiseBean = gson5.fromJson(result, PublishBean.class);
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
                case 20057:
                    Gson gson4 = new Gson();
                    mGain = gson4.fromJson(result, PublishBean.class);
                    mCommonHandler.sendEmptyMessage(tag);
                    break;

                case 181211:
                    // 181211 is not in the exclusion list, so it is parsed only after passing
                    // checkResult.
                    mTemperatureBean = new Gson().fromJson(result, TemperatureBean.class);
                    mCommonHandler.sendEmptyMessage(tag);
                    break;

                case 201895:
                    // 201895 skips checkResult, so the raw result goes straight to
                    // UploadingBluetoothHIsUtils.
                    UploadingBluetoothHIsUtils.setUpladingBleLsitSuccess(result);
                    mCommonHandler.sendEmptyMessage(tag);
                    break;

                case 10030:
                    // The load dialog is dismissed before parsing, so it closes even when parsing
                    // fails. A failed parse sends -3 instead of 10030.
                    mCommonLoadDialog.dismiss();
                    Gson gson3 = new Gson();
                    try {
                        publishBean = gson3.fromJson(result, PublishBean.class);
                        mCommonHandler.sendEmptyMessage(tag);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mCommonHandler.sendEmptyMessage(-3);
                    }
                    break;
                case 2003419://获取权限
                    // Starts as null so that a parse failure skips both the field update and the
                    // message.
                    FunctionJurisdictionBean blockFunctionBean = null;
                    try {
                        blockFunctionBean = new Gson().fromJson(result, FunctionJurisdictionBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (blockFunctionBean != null) {
                        mFuncitionBean = blockFunctionBean.getObj();
                        mCommonHandler.sendEmptyMessage(tag);
                    }
                    break;
                case 10050:
                    AppVersionBean appVersionBean = GsonUtils.jsonToBean(result, AppVersionBean.class);
                    // The parsed bean travels as the message object rather than in a field.
                    mCommonHandler.obtainMessage(tag, appVersionBean).sendToTarget();
                    break;

                case 20181211:
                    Gson geturl = new Gson();
                    getUrlBean = geturl.fromJson(result, PublishBean.class);
                    mCommonHandler.sendEmptyMessage(tag);
                    break;

                case 20181210://自定义信息
                    // A null bean still sends 20181210. When obj is null, appCustom is cleared but
                    // controlAd keeps its old value.
                    QueryAppCustomInfoBean mQueryAppCustomInfoBean = GsonUtils.jsonToBeanDirect(result, QueryAppCustomInfoBean.class);
                    if (mQueryAppCustomInfoBean != null) {
                        QueryAppCustomInfoBean.ObjBean obj = mQueryAppCustomInfoBean.getObj();
                        if (obj != null) {
                            appCustom = obj.getAppCustom();
                            controlAd = obj.getControlAd();
                            if (appCustom != null) {
                                COMPANY_NAME = appCustom.getCompanyName();
                                appName = appCustom.getAppName() == null ? "" : appCustom.getAppName();
                            }
                        } else {
                            appCustom = null;
                        }
                    }
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
                case 20045:
                    OrderListBean orderListBean = GsonUtils.jsonToBeanDirect(result, OrderListBean.class);
                    obj = orderListBean.getObj();
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
                default:
                    break;
            }
        }
    };

    // 蓝牙已连接时发送 OBD-LOCK 指令
    Runnable autoLockRunnable = new Runnable() {
        @Override
        public void run() {
            // BLE_STATE is checked when the runnable runs, not when it was posted, so a state
            // change in between cancels the lock. The command is sent with argument 1 and the
            // current device_id.
            if (BLE_STATE == 512) {
                Log.d("autoLockRunnable", "OBD-LOCK");
                biaoshi = 4;
                HttpApi.getInstance().sendCommand(mHttpResultCallBack,
                        SPAccounts.getString("carDId", ""), SPAccounts.getString("obdType", ""),
                        "OBD-LOCK", 1, device_id);
            }
        }
    };

    // 每 3 秒刷新车辆动态数据和按钮状态
    /**
     * Polling task posted 3 s after resume only when a userId is stored, and removed again in
     * onPause.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Network is checked on every tick. Dynamic data is requested only when online, and
            // the air level is requested only while airCleanerLayout is visible.
            boolean hasNet2 = VerifyUtils.isHasNet(getActivity());
            if (hasNet2) {
                HttpApi.getInstance().getCarDynamic(mHttpResultCallBack);
                if (airCleanerLayout.isShown()) {
                    airCleanerLayout.getAirLevel();
                }
            } else {
                network = "没网络";
                tv_car_shudu.setText("--");
                tv_car_zhangtai.setText("已离线");
                offLine = true;
                iv_carControl0.setImageResource(R.mipmap.ic_car_control0_d);
                if (!otherBtn) {
                    EventBus.getDefault().post(new EventCarControlGifBean(0));
                }
                img_home_xh.setImageResource(R.mipmap.home_wifi2);
            }
            // When the car is not started, every button gets its _d image. When started, buttons
            // 2, 3, 5 and 66 switch to active images while 1 and 4 stay _d.
            if (!startCarB) {
                iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
            } else {
                iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                iv_carControl2.setImageResource(R.mipmap.ic_car_control02);
                iv_carControl3.setImageResource(R.mipmap.ic_car_control03);
                iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                iv_carControl5.setImageResource(R.mipmap.ic_car_control05);
                iv_carControl66.setImageResource(R.mipmap.ic_car_control06);
            }
            changeCarToOutLine();
            // Re-posts itself every 3000 ms. Stopping it needs removeCallbacks on mCommonHandler,
            // and posting it a second time would double the polling rate.
            mCommonHandler.postDelayed(CarControlFragment.this.mRunnable, 3000L);
        }
    };

    // 每 500 毫秒刷新最近一条操作指令
    private Runnable mControlRunnable = new Runnable() {
        @Override
        public void run() {
            // The key is built from the current carId, so carId "7" reads "controllist7". Only the
            // first element is shown. A succeed value of 0 maps to icon 1, a value of 1 to icon 2,
            // and any other value leaves the previous result and icon in place.
            List<ControlListBean> list = SPAccounts.getControlList("controllist" + SPAccounts.getString("carId", ""));
            if (!list.isEmpty()) {
                ControlListBean bean = list.get(0);
                String command = bean.getCommand();
                int succeed = bean.getSucceed();
                String time = bean.getTime();
                mCarCommandMessage.setMessage(command);
                mCarCommandMessage.setTime(time);
                mCarCommandMessage.setType(bean.getType());
                if (succeed == 0) {
                    mCarCommandMessage.setResult(AppUtils.getRes(R.string.toast_exe_success));
                    mCarCommandMessage.setIconType(1);
                } else if (succeed == 1) {
                    mCarCommandMessage.setIconType(2);
                    mCarCommandMessage.setResult(AppUtils.getRes(R.string.toast_exe_fail));
                }
            } else {
                // With no stored commands, the message is reset to a fixed "no operations for this
                // car yet" text with empty time and result.
                mCarCommandMessage.setResult("");
                mCarCommandMessage.setTime("");
                mCarCommandMessage.setType(0);
                mCarCommandMessage.setMessage("暂没有关于车辆的操作指令");
                mCarCommandMessage.setIconType(0);
            }
            // getNotification runs on every tick before the adapter is notified.
            getNotification();
            mMessageAdapter.notifyDataSetChanged();
            // Re-posts itself every 500 ms on the same handler, so it too is stopped only through
            // removeCallbacks.
            mCommonHandler.postDelayed(CarControlFragment.this.mControlRunnable, 500L);
        }
    };

    /**
     * Finds the source dialog by identity and mostly acts only on the right or left button id.
     * mDbChooseDialog is the exception: any click stores the clicked position.
     */
    /**
     * Captured by mDbChooseDialog when it is built, so it must be assigned before initDrawerLayout
     * runs.
     */
    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog commonDialog, View view, String content, int position) {
            if (commonDialog == mDeviceBindDialog) {
                if (view.getId() == R.id.bt_hintRight) {//添加车辆
                    mCurrentMac = SPAccounts.getString("carmac", "");
                    Intent intent_ys = new Intent(getActivity(), AddCarActivity.class);
                    startActivity(intent_ys);
                    drawer.closeDrawer(Gravity.START);
                }
            } else if (commonDialog == dialog) {
                if (view.getId() == R.id.bt_hintRight) {
                    // The value returned by dialog.setType() decides which command order sends.
                    order(dialog.setType());

                }
            } else if (commonDialog == mCZBDSJDialog) {
                if (view.getId() == R.id.bt_hintRight) {//防盗设置更改弹窗 确定
                    Intent intent = new Intent(getActivity(), SafeSetUpActivity.class);
                    startActivity(intent);
                }
            } else if (commonDialog == mDrawerDialog) {
                if (view.getId() == R.id.bt_hintRight) {
                    //初始化
                    mCommonLoadDialog.show();
                    HttpApi.getInstance().setEQUIPMENT_INITIALISE(device_id, mHttpResultCallBack);
                }

            } else if (commonDialog == mPsdDialog) {
                if (view.getId() == R.id.bt_hintRight) {
                    Intent intent = new Intent(getActivity(), BindingPhoneActivity.class);
                    startActivity(intent);
                    drawer.closeDrawer(Gravity.START);
                }
            } else if (commonDialog == mPsdDialog2) {
                if (view.getId() == R.id.bt_hintRight) {
                    setPsdNoOff();
                }
            } else if (commonDialog == mZdksDialog) {
                if (view.getId() == R.id.bt_hintRight) {
                    // Each no-off dialog saves its key and then redraws the matching icon using
                    // the same key, so the key and image must stay paired.
                    SPSettings.setNoOff2("ZDKS_NO_OFF");
                    updateNoOff("ZDKS_NO_OFF", img_zdks_off_no);
                }
            } else if (commonDialog == mYyygsDialog) {
                if (view.getId() == R.id.bt_hintRight) {
                    SPSettings.setNoOff("YYY_KS_NO_OFF");
                    updateNoOff("YYY_KS_NO_OFF", img_yyss_off_no);
                }
            } else if (commonDialog == mZdgsDialog) {
                if (view.getId() == R.id.bt_hintRight) {
                    SPSettings.setNoOff2("ZDGS_NO_OFF");
                    updateNoOff("ZDGS_NO_OFF", img_zdgs_off_no);
                }
            } else if (commonDialog == mBleDialog) {
                if (view.getId() == R.id.bt_hintRight) {
                    setBleNoOff();
                }
            } else if (commonDialog == mOffLineDialog) {
                if (view.getId() == R.id.bt_hintLeft) {
                    // The left button of the offline dialog does not send anything. It opens the
                    // offline Bluetooth dialog, which does.
                    mOffLineBleDialog.show();
                }
            } else if (commonDialog == mOffLineBleDialog) {
                if (view.getId() == R.id.bt_hintRight) {//未定位开启和关闭车辆的时候
                    VibrateHelp.vSimple(getActivity(), 150);
                    // Acts only for a connected "Y-OBD" device when jurisdiction 5 is false. It
                    // shows the control gif, and a background thread restores the buttons after 30
                    // seconds. If that thread is interrupted, the gif stays visible.
                    if (!TextUtils.isEmpty(type) && type.contains("Y-OBD")
                            && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)
                            && !FunctionJurisdictionUtils.getJurisdiction(5, getActivity())) {
                        openTimer();
                        startAndStopIdentifying = 1;
                        initBleRetry("sendStopCar");
                        iv_carControl001.setVisibility(View.VISIBLE);
                        gifTyoe = 1;
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(30000);
                                    // Sleeping happens off the UI thread, and the view changes are
                                    // posted back with runOnUiThread.
                                    CarControlFragment.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            iv_carControl001.setVisibility(View.GONE);
                                            gifTyoe = 0;
                                            changeBtnState(true);
                                        }
                                    });
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }
                } else if (view.getId() == R.id.bt_hintLeft) {//未定位开启和关闭车辆的时候
                    VibrateHelp.vSimple(getActivity(), 150);
                    // Same checks as the right button, but marks the state as 2 and retries
                    // sendStartCar instead of sendStopCar.
                    if (!TextUtils.isEmpty(type) && type.contains("Y-OBD")
                            && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)
                            && !FunctionJurisdictionUtils.getJurisdiction(5, getActivity())) {
                        openTimer();
                        startAndStopIdentifying = 2;
                        initBleRetry("sendStartCar");
                        iv_carControl001.setVisibility(View.VISIBLE);
                        gifTyoe = 1;
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(30000);
                                    CarControlFragment.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            iv_carControl001.setVisibility(View.GONE);
                                            gifTyoe = 0;
                                            changeBtnState(true);
                                        }
                                    });
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }
                }
            } else if (commonDialog == mKongtiaoDialog) {
                if (view.getId() == R.id.bt_hintRight) {
                    // The setting is saved and the icon updated before the air-conditioner command
                    // is sent.
                    SPSettings.put("kongtiao_onoff", true);
                    kongtiao_off_no.setImageResource(R.mipmap.home_no);
                    sendAc();
                }
            } else if (commonDialog == mBleNoOff) {
                if (view.getId() == R.id.bt_hintRight) {
                    // Toggles no_off for entries whose dId equals the stored accounts value. The
                    // list is rebuilt in its original order and saved back. The icon changes only
                    // when an entry is switched to 1.
                    List<BleAndPsdBean> bleList = SPSettings.getBleAndpsdList("blenooff");
                    if (bleList != null) {
                        if (bleList.size() > 0) {
                            List<BleAndPsdBean> mlist3 = new ArrayList<>();
                            if (mlist3 != null)
                                mlist3.clear();
                            for (int a = 0; a < bleList.size(); a++) {
                                BleAndPsdBean bleBean = bleList.get(a);
                                if (SPSettings.getString("accounts", "").equals(bleBean.getdId())) {//找到 处理 加入
                                    if (bleBean.getNo_off() == 0) {
                                        bleBean.setNo_off(1);
                                        ble_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));
                                    } else {
                                        bleBean.setNo_off(0);
                                    }
                                }
                                mlist3.add(bleBean);
                            }
                            SPSettings.setBleAndpsdList("blenooff", mlist3);

                        }
                    }
                    String mac = SPAccounts.getString("carmac", "");
                    String obd_type = SPAccounts.getString("obdType", "");
                    // Bluetooth is opened only if the car has a MAC or its type contains "NP".
                    if (mac.length() > 0 || obd_type.contains("NP")) {
                        openBLe();
                    }
                }
            } else if (mDbChooseDialog == commonDialog) {
                // The clicked list position is stored as the selected value, and then the display
                // is refreshed.
                SPSettings.setZDKS_DB_NUM(position);
                update_zdks_db();
            }
        }
    };

    /**
     * Starts as null.
     */
    /**
     * Pending retry task on mCommonHandler; it is cancelled as soon as a command result arrives.
     */
    /**
     * Holds the single pending resend; each initBleRetry() call removes the previous one before
     * posting a new one.
     */
    Runnable mBleRetry = null;

	private TextView ly_db;
	private CarMessageBean mHostMessage;

	private String[] mTitles;

	private String[] mTitle;
	private String[] mTitle2;
	private String[] mDescribe;
	private String[] mDescribe2;
	private ListView mLvMessage;

	/**
	 * 控制分享对话框
	 */
	private ControlShareDialog shareDialog;


	/**
	 * Read from SPAccounts key bond_phone_device in onCreate; empty string when nothing is stored.
	 */
	/**
	 * Compared with the phone IMEI before sharing; a mismatch shows mCZBDSJDialog instead of the
	 * share dialog.
	 */
	/**
	 * Serial number copied from upBeanObj and also written to preferences under
	 * "bond_phone_device".
	 */
	/**
	 * Compared with device_id in the key-sharing and location-sharing branches: when the two
	 * match, the share-time page opens, otherwise mCZBDSJDialog is shown.
	 */
	private String mBondDeviceid;

	/*
	* 定时器
	* */
	private TimeTaskScroll mTtTimer;
	private boolean mIsCreateFloat;
	/*距离档位名称*/
	/**
	 * Labels for the distance choices, indexed in step with Command.db_list; read by both the
	 * choice dialog and update_zdks_db.
	 */
	private String[] db_list_name;

	//发送的指令类型
	/**
	 * Set by bnDialog from its time argument before the dialog opens, so the confirm callback can
	 * tell which command was confirmed.
	 */
	/**
	 * Chooses the case that order() runs; order() sets it back to 0 at its end, but the branches
	 * that return early leave it as it was.
	 */
	private int orderType = 0;
	/**
	 * Cleared and refilled with at most one entry before each save in case 20045, so the stored
	 * per-car control list never holds more than the newest record.
	 */
	//获取控制记录
	/**
	 * Scratch list that showList clears on entry, so each save writes only the entries built
	 * during that call.
	 */
	private List<ControlListBean> controlListBeans;
	/**
	 * True between onPause and onResume; onShake ignores every shake while it is set.
	 */
	private boolean isPause;

	/**
	 * Dismissed and dropped in onStop.
	 */
	private CommonDialog home;

	private String[] HINT_STRING_ARRAY;
	private MediaPlayer mClose;
	/**
	 * Non-null only while a command's wait window is running; openTimer sets it, and onTick,
	 * onFinish and closeTimer clear it.
	 */
	private CountDownTimer mCountDownTimer;


	/**
	 * Sets AppUtils.context before any getRes call, and onCreate runs it before setContentView, so
	 * the arrays exist before any view or callback reads them.
	 */
	private void initData()
	{
		AppUtils.context=getActivity();
		db_list_name = new String[]{
				AppUtils.getRes(R.string.drawer_distance_f),
				AppUtils.getRes(R.string.drawer_distance_m),
				AppUtils.getRes(R.string.drawer_distance_n)
		};
		HINT_STRING_ARRAY = new String[]{
				AppUtils.getRes(R.string.alarm_reminder1),
				AppUtils.getRes(R.string.alarm_reminder2),
				AppUtils.getRes(R.string.alarm_reminder3),
				AppUtils.getRes(R.string.alarm_reminder4),
				AppUtils.getRes(R.string.alarm_reminder5),
				AppUtils.getRes(R.string.alarm_reminder6),
				AppUtils.getRes(R.string.alarm_reminder7),
				AppUtils.getRes(R.string.alarm_reminder8),
				AppUtils.getRes(R.string.alarm_reminder9),
				AppUtils.getRes(R.string.alarm_reminder10)

		};
		mTitles = new String[]{
				AppUtils.getRes(R.string.home_menu_t1),
				AppUtils.getRes(R.string.home_menu_t2),
				AppUtils.getRes(R.string.home_menu_t3),
				AppUtils.getRes(R.string.home_menu_t4),
				AppUtils.getRes(R.string.home_menu_t5),
				AppUtils.getRes(R.string.home_menu_t6)
		};
		mTitle2 = new String[]{
				AppUtils.getRes(R.string.home_menu2_t1),
				AppUtils.getRes(R.string.home_menu2_t2)
		};
		// mTitle and mDescribe extend mTitle2 and mDescribe2 with one literal each, keeping three
		// titles aligned with three descriptions.
		mTitle = new String[]{AppUtils.getRes(R.string.home_menu2_t1),
				AppUtils.getRes(R.string.home_menu2_t2),
				"轻松自在"};
		mDescribe2 = new String[]{
				AppUtils.getRes(R.string.home_menu2_t3),
				AppUtils.getRes(R.string.home_menu2_t4)
		};
		mDescribe = new String[]{
				AppUtils.getRes(R.string.home_menu2_t3),
				AppUtils.getRes(R.string.home_menu2_t4), "自驾游"};

	}
	/**
	 * After 1 s and then every second, shows Constant.DB truncated to an int, for example 37.8
	 * shows "37". While disconnected it zeroes DB once, so the label settles on "0".
	 */
	private void updateDb() {
		mCommonHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (BleService.is_connect_success) {

					ly_db.setText(((int) Constant.DB) + "");

				} else {
					if(Constant.DB != 0){
						Constant.DB = 0;
						ly_db.setText(((int) Constant.DB) + "");
					}
				}
				// The runnable reposts itself and is anonymous, so only
				// removeCallbacksAndMessages(null) in onDestroy ends the loop; onPause does not
				// stop it.
				mCommonHandler.postDelayed(this, 1000);
			}

		}, 1000);
	}

	/**
	 * Order matters: initData runs before the views, and initView must run before TimeTaskScroll
	 * receives mLvMessage.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
		super.onCreateView(inflater, container, savedInstanceState);
		mContext.setBaseContext(getActivity());
		initData();
		setContentView(R.layout.activity_car_control);
		controlListBeans = new ArrayList<>();
		mIsCreateFloat = false;
		initView();

		//EventBus订阅
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		bindIntent = new Intent(getActivity(), BleService.class);
		IntentFilter intentFilter = new IntentFilter(
				BluetoothAdapter.ACTION_STATE_CHANGED);
		registerReceiver(mBleReceiver, intentFilter);

		mTtTimer = new TimeTaskScroll(mLvMessage);
		// First run after 3000 ms, then every 5000 ms on the Timer's own thread, until onDestroy
		// cancels it.
		new Timer().schedule(mTtTimer, 3000, 5000);

		mBondDeviceid = SPAccounts.getString("bond_phone_device", "");


		//判断是否连接蓝牙

		onConnect();

		Log.d("CarControlActivity", "onCreate");

		// The initial icon and ble_type text come from the static BleService.is_connect_success
		// flag at creation time only.
		if (BleService.is_connect_success) {
			/*已连接*/
			img_home_ly.setImageResource(R.mipmap.home_langyao);
			ble_type = "已连接";
		} else {
			/*已断开*/
			img_home_ly.setImageResource(R.mipmap.home_langyao2);
			ble_type = "已断开";
		}
		//yyy的指令
		yyySendOrder();
		return mView;
	}

	private void yyySendOrder() {
		shakeListener = new ShakeListener(getActivity());

		//设置摇晃速度的阈值
		shakeListener.setSPEED_SHRESHOLD(2000);
		//设置停止摇晃的时间阈值，防止状态瞬间变化
		shakeListener.setStopTime(15);
		shakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {

			@Override
			public void onShake() {
				if (isPause ) {
					//暂停时不处理
				} else {
					//晃动回调
					shake_count++;
					Log.d("onShake", "onShake: "+shake_count);
					// The fourth shake resets the count. If YYY_KS_NO_OFF is on and no trigger
					// happened in the last 10 s, it sets orderType 4, plays the shake sound and
					// calls order(2). Shakes one to three only increment.
					if (shake_count >= 4) {
						shake_count = 0;
						if(SPSettings.getNoOff("YYY_KS_NO_OFF",false) && !is_yyy_unlock){
							orderType = 4;
							is_yyy_unlock = true;
							play(R.raw.shake);
							order(2);
							// Clears the guard after 10 * 1000 ms, so shaking triggers at most
							// once per 10 seconds.
							mCommonHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									is_yyy_unlock = false;
								}
							}, 10 * 1000);
						}

					}
				}
			}

			@Override
			public void onStopShake() {
				Log.d("ccShake", "onStopShake");
				//随时重新计数
				shake_count = 0;
			}

		});
	}
	private ShakeListener shakeListener;

	/**
	 * 根据传过来的消息获取通知消息
	 */
	private String getNotifyString(String srcMessage)
	{
		// Returns the hint at the index of the first MODEL_STRING_ARRAY entry contained in
		// srcMessage. For example, a match on entry 2 gives HINT_STRING_ARRAY[2], no match gives
		// alarm_reminder11, and null or empty input gives "".
		if (!TextUtils.isEmpty(srcMessage))
		{
			for (int i = 0, MODEL_STRING_ARRAY_SIZE = MODEL_STRING_ARRAY.length; i < MODEL_STRING_ARRAY_SIZE; i++)
			{
				String message = MODEL_STRING_ARRAY[i];
				if (srcMessage.contains(message))
				{
					return HINT_STRING_ARRAY[i];
				}
			}
			return AppUtils.getRes(R.string.alarm_reminder11);
		}
		return "";
	}

	public boolean dispatchTouchEvent(MotionEvent event) {

		boolean ret = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			//当手指按下的时候
			x1 = event.getX();
			y1 = event.getY();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			//当手指离开的时候
			x2 = event.getX();
			y2 = event.getY();
			float showrange = y2-y1;
			//起点在700以下、向左滑动超过220且纵向偏移小于300，抽屉未打开时跳转主页
			if (y1>700&&((x1-x2) > 220)&& (y1-y2) < 300&& showrange<300&&!drawer.isDrawerOpen(Gravity.START)) {
				startActivity(new Intent(getActivity(),HomeFragment.class));
				// Returning before super means this UP event never reaches the child views.
				return ret;
			}
		}
		ret = false;
		return ret;

	}

	/**
	 * 更新通知消息条目
	 */
	public void getNotification()
	{
		String notifyContent = SPAccounts.getString("newNotifyContent", "");
		// With no stored content the entry shows a placeholder with icon type 0; otherwise it
		// shows icon 1, the mapped hint and the stored time.
		if (VerifyUtils.isNull(notifyContent))
		{
			mHostMessage.setMessage("暂没有最新消息");
			mHostMessage.setIconType(0);
			mHostMessage.setTime("");
			mHostMessage.setResult("");
		}
		else
		{
			mHostMessage.setIconType(1);
			mHostMessage.setMessage(getNotifyString(notifyContent));
			mHostMessage.setResult("");
			mHostMessage.setTime(SPAccounts.getString("newNotifyTime", ""));
		}
		mMessageAdapter.notifyDataSetChanged();
	}

	/*
	* 检查该MAC的蓝牙是否已配对
	* */
	private boolean checkBleState(String mac)
	{
		// Returns true only when mac equals the address of some bonded device; a null or empty mac
		// returns false without touching the adapter.
		if (VerifyUtils.isNull(mac))
		{
			return false;
		}

		boolean isPair = false;
		BluetoothAdapter adpBluetooth = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> bluetoothDevices = adpBluetooth.getBondedDevices();
		for (BluetoothDevice bluetoothDevice : bluetoothDevices)
		{
			if (mac.equals(bluetoothDevice.getAddress()))
			{
				isPair = true;
			}
		}
		if (isPair)
		{
			return true;
		}
		return false;
	}



	/*
	* 手机数据更新
	* */
	private void onConnect()
	{

		// 获取本地蓝牙适配器
		BluetoothAdapter adpBluetooth = BluetoothAdapter.getDefaultAdapter();
		// 判断蓝牙开关是否开启
		if (!adpBluetooth.isEnabled())
		{
			// Code -2 is the same event onResume posts when no device is configured.
			EventBus.getDefault().post(new EventBleConnectBean(null, null, -2));
		}

		/*上传手机信息*/

		mFirstGetShareRecordFlag = true;
		// The share-record flag set just above lets the first onResume request
		// getControlShareRecord; the load dialog shown here is dismissed in onPause at the latest.
		mCommonLoadDialog.show();
		HttpApi.getInstance().uploadMobileInfo(mHttpResultCallBack,getActivity());
	}

	@Override
	public void onResume()
	{
		super.onResume();
		isPause = false;

		get = true;
		SPSettings.put("NOseletest", 1);
		// mControlRunnable runs 500 ms after each resume; onPause removes it.
		mCommonHandler.postDelayed(mControlRunnable, 500);

		initAuthority();
		initMyCar();
		setMyCar();
		initCar_Y_OBD();
		if (!TextUtils.isEmpty(SPAccounts.getString("userId", "")))
		{
			//发送轮询的请求
			mCommonHandler.postDelayed(mRunnable, 3000);

		}

		/*关闭蓝牙以后再次连接*/
		String mac = SPAccounts.getString("carmac", "");
		String obd_type = SPAccounts.getString("obdType", "");
		String device_id = SPAccounts.getString("carDId", "");


		// A non-null mCurrentMac is compared once with the stored carmac. On a change the service
		// stops and car dynamics are refetched, then the field is cleared so later resumes skip
		// this.
		if (mCurrentMac != null)
		{
			if (!mac.equals(mCurrentMac))
			{
				//停止蓝牙连接
				stopService(bindIntent);

				//重新获取车辆动态信息
				HttpApi.getInstance().getCarDynamic(mHttpResultCallBack);

			}
			mCurrentMac = null;
		}

		// The service path is taken when a MAC is stored or obdType contains "NP"; otherwise the
		// service stops and -2 is posted.
		if (mac.length() > 0 || obd_type.contains("NP"))
		{
			blueSeedAndLine(mac, device_id);
		}
		else
		{
			stopService(bindIntent);
			EventBus.getDefault().post(new EventBleConnectBean(null, null, -2));
		}

		HttpApi.getInstance().InquiryMemderSefeInformation(mHttpResultCallBack);

		/*
		* 有MAC或为NP设备时，按标志获取控制分享记录
		* */
		if (mac.length() > 0 || obd_type.contains("NP"))
		{
			if (mFirstGetShareRecordFlag)
			{
				HttpApi.getInstance().getControlShareRecord(mHttpResultCallBack);
			}
		}

		if (!TextUtils.isEmpty(device_id) && !TextUtils.isEmpty(SPAccounts.getString("carDId", "")))
		{
			HttpApi.getInstance().GainBlePainInquiry(device_id, mHttpResultCallBack);
		}
		HttpApi.getInstance().queryAppCustomInfo(mHttpResultCallBack);


		//根据保存的开关设置蓝牙开关图标
		List<BleAndPsdBean> bleAndpsdList = SPSettings.getBleAndpsdList("blenooff");
		// Sets the icon from entries whose getdId equals the stored accounts value. The last match
		// wins, and no match leaves the icon unchanged.
		if (bleAndpsdList != null && bleAndpsdList.size() > 0)
		{
			for (int i = 0; i < bleAndpsdList.size(); i++)
			{

				BleAndPsdBean bleAndPsdBean = bleAndpsdList.get(i);
				if (bleAndPsdBean.getdId().equals(SPSettings.getString("accounts", "")))
				{
					if (bleAndPsdBean.getNo_off() == 1)
					{
						ble_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));
					}
					else
					{
						ble_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_off));
					}
				}

			}

		}
		// The kongtiao toggle icon shows off unless kongtiao_onoff was saved true.
		boolean kongtiao = SPSettings.getBoolean("kongtiao_onoff", false);
		if (kongtiao)
		{
			kongtiao_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));
		}
		else
		{
			kongtiao_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_off));
		}
		onResumeFragments();
	}

	private void blueSeedAndLine(String mac, String device_id)
	{
		// With a MAC the service starts at once. Without one it needs a seed cached under
		// device_id + "__SEED", for example "A1__SEED"; a missing seed shows the dialog and
		// queries the server instead of starting.
		if (mac.length() > 0)
		{
			startService(bindIntent);
		}
		else
		{
			String seed = SPAccounts.getString(device_id + "__SEED", "");
			if (TextUtils.isEmpty(seed))
			{
				mCommonLoadDialog.show();
				HttpApi.getInstance().queryBluetoothSeed(mHttpResultCallBack_seed, device_id, SPAccounts.getString("obdType", ""));
			}
			else
			{
				startService(bindIntent);
			}
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Marks the page not visible; home is dismissed so no dialog stays attached after the
		// stop.
		get = false;
		if (home != null)
		{
			home.dismiss();
		}
		home = null;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		isPause = true;

		mCommonLoadDialog.dismiss();
		// Only these runnables are removed, so the updateDb loop and any pending unlock reset keep
		// running while paused.
		mCommonHandler.removeCallbacks(mRunnable);
		mCommonHandler.removeCallbacks(mControlRunnable);
		if (mBleRetry != null)
		{
			mCommonHandler.removeCallbacks(mBleRetry);
		}
	}




	@Override
	public void onDestroy()
	{
		// The player is stopped before release, because calling isPlaying after release is not
		// allowed.
		if (mClose.isPlaying())
		{
			mClose.stop();
		}
		if (mBleRetry != null)
		{
			mCommonHandler.removeCallbacks(mBleRetry);
		}
		mClose.release();
		EventBus.getDefault().unregister(this);
		if (mBleReceiver != null)
		{
			unregisterReceiver(mBleReceiver);
		}
		stopService(bindIntent);

		if (mCountDownTimer != null)
		{
			mCountDownTimer.cancel();
			mCountDownTimer = null;
		}

		if (shareDialog != null)
		{
			shareDialog.close();
			shareDialog = null;
		}
		//清除所有的Runnable
		mCommonHandler.removeCallbacksAndMessages(null);

		if (mTtTimer != null)
		{
			// Cancelling stops future scheduled runs before destroy releases the scroll task.
			mTtTimer.cancel();
			mTtTimer.destroy();
			mTtTimer = null;
		}
		if (shakeListener != null){
			shakeListener.stop();
		}
		// super.onDestroy runs last, after all of this activity's own resources are released.
		super.onDestroy();

	}

    private ImageView img_person, img_airlevel, imageView5;
    private RelativeLayout rl_kqjhq;
    private LinearLayout ll_yobd_control, ll_cobd_function;
    private ImageView imageView;
    private ImageView iv_gif_map2;
    private XBanner car_control_banner_view;
    private ImageView iv_car, iv_arrow, iv_use_help;
    /**
     * Pager for the car animation; initViewPager gives it a single CarControlGIFFragment page.
     */
    //动图切换
    private ViewPagerSlide vp_gif;
    private RelativeLayout mMainLayout, mRlBottom;
    private RelativeLayout mLLTop;
    private PositionShareDialog mPositionShareDialog;
    private PopupWindowCarList mPopupWindowCarList;
    private ClipboardManager clipboard;
    private TextView tv_carNum, tv_riss;

    //参数---
    private int mCurrentItem;//展示数据
    /**
     * Only the message list's scroll listener writes these two flags. Both change only at the
     * first row or the last row. At any row in between, the previous values stay as they were.
     */
    /**
     * mBLvIsBottom, mBLvIsTop, mCurrentItem and mCurrentItemTemp are read by the TimeTaskScroll
     * handler when the adapter reports no valid index.
     */
    private boolean mBLvIsTop, mBLvIsBottom;

    private LinearLayout llt_lx_wf;

    /**
     * Runs the whole screen setup in one pass, and the order matters wherever a later step reads
     * an earlier one. mMessageAdapter is attached before rows 0 and 1 are taken from it. iv_arrow
     * is found before the car list popup is anchored to it.
     */
    private void initView() {
        initDrawerLayout();
        airCleanerLayout = (AirCleanerLayout) findViewById(R.id.airCleanerLayout);
        car_control_banner_view = (XBanner) findViewById(R.id.car_control_banner_view);
        car_control_banner_view.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // A banner tap that comes before controlAd is set is ignored. position indexes
                // straight into getAdList, so the banner pages must match that list in order and
                // count.
                if (controlAd != null) {
                    String title = controlAd.getAdList().get(position).getName();
                    String api = controlAd.getAdList().get(position).getUrl();
                    // This local int shadows the String field type, and the field is left
                    // unchanged.
                    int type = controlAd.getAdList().get(position).getType();
                    // Type 5 opens the ad's url inside WebActivity, with the ad name as title and
                    // the type passed along. Type 1 hands the parsed URI to whichever app handles
                    // ACTION_VIEW. Any other type does nothing.
                    if (type == 5) {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("TYPE", type);
                        intent.putExtra("url", api);
                        startActivity(intent);
                    } else if (type == 1) {
                        Uri uri = Uri.parse(api);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
            }
        });
        ly_db = (TextView) findViewById(R.id.ly_db);
        rl_kqjhq = (RelativeLayout) findViewById(R.id.rl_kqjhq);
        rl_kqjhq.setOnClickListener(this);
        img_airlevel = (ImageView) findViewById(R.id.img_airlevel);
        ll_yobd_control = (LinearLayout) findViewById(R.id.ll_yobd_control);
        ll_cobd_function = (LinearLayout) findViewById(R.id.ll_cobd_function);

        // initView fixes this pairing: ll_yobd_control hidden and ll_cobd_function shown.
        ll_yobd_control.setVisibility(View.GONE);
        ll_cobd_function.setVisibility(View.VISIBLE);

        // Every CommonDialog built below receives the same mOnClickCallBack, so that single
        // callback has to work out which dialog a click came from.
        shareDialog = new ControlShareDialog(getActivity(), this);
        mBleNoOff = new CommonDialog(getActivity(), AppUtils.getRes(R.string.dialog_mBleNoOff), AppUtils.getRes(R.string.dialog_cancel), "打开", mOnClickCallBack);
        mBleDialog = new CommonDialog(getActivity(), AppUtils.getRes(R.string.dialog_mBleDialog), AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_confirm), mOnClickCallBack);//使用BLE连接
        // mOffLineDialog and mOffLineBleDialog use the CommonDialog constructor with a leading
        // int, 0 and 1 respectively. Unlike the dialogs around them, their cancel-side label is
        // passed second rather than first.
        mOffLineDialog = new CommonDialog(0, getActivity(), AppUtils.getRes(R.string.dialog_mOffLineDialog), "确定，下一步", AppUtils.getRes(R.string.dialog_cancel), mOnClickCallBack);//启动
        mOffLineBleDialog = new CommonDialog(1, getActivity(), AppUtils.getRes(R.string.dialog_mOffLineBleDialog), AppUtils.getRes(R.string.key_start), AppUtils.getRes(R.string.key_flameout), mOnClickCallBack);//点火
        mKongtiaoDialog = new CommonDialog(getActivity(), AppUtils.getRes(R.string.dialog_mKongtiaoDialog), AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_confirm), mOnClickCallBack);//空调
        mPsdDialog = new CommonDialog(getActivity(), AppUtils.getRes(R.string.dialog_mPsdDialog), AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_set), mOnClickCallBack);
        mPsdDialog2 = new CommonDialog(getActivity(), AppUtils.getRes(R.string.dialog_mPsdDialog2), AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_open), mOnClickCallBack);
        mZdksDialog = new CommonDialog(getActivity(), AppUtils.getRes(R.string.dialog_mZdksDialog), AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_open), mOnClickCallBack);
        mZdgsDialog = new CommonDialog(getActivity(), AppUtils.getRes(R.string.dialog_mZdgsDialog), AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_open), mOnClickCallBack);
        mYyygsDialog = new CommonDialog(getActivity(), AppUtils.getRes(R.string.dialog_mYyygsDialog), AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_open), mOnClickCallBack);
        mCZBDSJDialog = new CommonDialog(getActivity(), AppUtils.getRes(R.string.dialog_mCZBDSJDialog), AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_confirm), mOnClickCallBack);
        mDeviceBindDialog = new CommonDialog(getActivity(), AppUtils.getRes(R.string.dialog_have_not_addcar), AppUtils.getRes(R.string.dialog_N), AppUtils.getRes(R.string.dialog_Y), mOnClickCallBack);//未绑定设备

        img_share = (ImageView) findViewById(R.id.img_share);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        iv_car = (ImageView) findViewById(R.id.iv_car);
        iv_use_help = (ImageView) findViewById(R.id.iv_use_help);
        img_person = (ImageView) findViewById(R.id.img_person);

        // The popup is anchored to iv_arrow, which is why iv_arrow is looked up just above. The
        // car a user picks is reported through mCarCallBack.
        mPopupWindowCarList = new PopupWindowCarList(getActivity(), iv_arrow, mCarCallBack);

        iv_carControl0 = (ButtonImageView) findViewById(R.id.iv_carControl0);
        iv_carControl001 = (GifImageView) findViewById(R.id.iv_carControl001);
        iv_carControl1 = (ButtonImageView) findViewById(R.id.iv_carControl1);
        iv_carControl2 = (ButtonImageView) findViewById(R.id.iv_carControl2);
        iv_carControl3 = (ButtonImageView) findViewById(R.id.iv_carControl3);
        iv_carControl4 = (ButtonImageView) findViewById(R.id.iv_carControl4);
        iv_carControl5 = (ButtonImageView) findViewById(R.id.iv_carControl5);
        iv_carControl66 = (ButtonImageView) findViewById(R.id.iv_carControl66);
        iv_carControl6 = (TextView) findViewById(R.id.iv_carControl6);
        iv_carControl7 = (TextView) findViewById(R.id.iv_carControl7);

        findViewById(R.id.ll_carNum).setOnClickListener(this);
        tv_carNum = (TextView) findViewById(R.id.tv_carNum);
        tv_riss = (TextView) findViewById(R.id.tv_riss);
        tv_car_zhangtai = (TextView) findViewById(R.id.tv_car_zhangtai);
        tv_car_shudu = (TextView) findViewById(R.id.tv_car_shudu);
        tv_car_chemeng = (TextView) findViewById(R.id.tv_car_chemeng);

        mLvMessage = (ListView) findViewById(R.id.lv_message);
        mMessageAdapter = new CarControlMessageAdapter(getActivity(), this);
        mLvMessage.setAdapter(mMessageAdapter);

        // The adapter must already hold at least two items right after construction, because rows
        // 0 and 1 are fetched at once. The fields keep the very objects the adapter returns for
        // those rows.
        mCarCommandMessage = mMessageAdapter.getItem(0);
        mHostMessage = mMessageAdapter.getItem(1);
        mPositionShareDialog = new PositionShareDialog(getActivity());//分享定位
        mLLTop = (RelativeLayout) findViewById(R.id.llt_tilte);
        mLLTop.setOnClickListener(this);
        mRlBottom = (RelativeLayout) findViewById(R.id.rl_bottom1);
        mRlBottom.setOnClickListener(this);
        imageView5 = (ImageView) findViewById(R.id.imageView5);
        imageView5.setOnClickListener(this);

        mLvMessage.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // mCurrentItem always follows the first visible row, whichever branch runs next.
                mCurrentItem = firstVisibleItem;
                if (firstVisibleItem == 0) {
                    mBLvIsTop = true;
                    mBLvIsBottom = false;
                } else if (firstVisibleItem == totalItemCount - 1) {
                    mBLvIsTop = false;
                    mBLvIsBottom = true;
                    // reaching the last item jumps the list back to the top
                    mLvMessage.post(new Runnable() {
                        @Override
                        public void run() {
                            mBLvIsBottom = false;
                            mLvMessage.setSelection(0);
                        }
                    });
                }
            }
        });
        // swallow down and move events so the list cannot be scrolled by hand
        mLvMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN and ACTION_MOVE are consumed. Returning false for up, cancel
                // and every other action passes them on to the ListView.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        return true;
                }
                return false;
            }
        });
        llt_lx_wf = (LinearLayout) findViewById(R.id.llt_lx_wf);
        img_home_ly = (ImageView) findViewById(R.id.img_home_ly);

        img_home_xh = (ImageView) findViewById(R.id.img_home_xh);
        vp_gif = (ViewPagerSlide) findViewById(R.id.vp_gif);
        vp_gif.setSlide(false);
        llt_lx_wf.setOnClickListener(this);
        img_share.setOnClickListener(this);
        iv_use_help.setOnClickListener(this);
        img_person.setOnClickListener(this);
        iv_carControl0.setButtonClickListener(this);
        iv_carControl1.setButtonClickListener(this);
        iv_carControl2.setButtonClickListener(this);
        iv_carControl3.setButtonClickListener(this);
        iv_carControl4.setButtonClickListener(this);
        iv_carControl5.setButtonClickListener(this);
        iv_carControl66.setButtonClickListener(this);
        iv_carControl6.setOnClickListener(this);
        findViewById(R.id.iv_voice).setOnClickListener(this);
        findViewById(R.id.rl_temprature).setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.iv_gif_map);
        imageView.setOnClickListener(this);
        iv_gif_map2 = (ImageView) findViewById(R.id.iv_gif_map2);
        iv_gif_map2.setOnClickListener(this);

        Window window = getWindow();
        // setStatusBarColor exists only from API 21, so this guard keeps older devices from
        // calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.BLACK);     //设置状态栏颜色
        }
        // MediaPlayer.create returns null when the resource cannot be prepared, so any code that
        // plays mClose has to allow for a null player.
        mClose = MediaPlayer.create(getActivity(), R.raw.close); // 引用音频资源;

        initViewPager();
        initGuide();
        mMainLayout = (RelativeLayout) findViewById(R.id.rl_main);

        mMainLayout.setLongClickable(true);
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // All four startup requests report to the same mHttpResultCallBack, so that callback has
        // to tell which request each result belongs to.
        HttpApi.getInstance().getAppVersion(mHttpResultCallBack);
        HttpApi.getInstance().getAppDynamicParameter(mHttpResultCallBack);
        // The flow information request is keyed by the stored carDId.
        HttpApi.getInstance().RateOfFlowInformation(mHttpResultCallBack, SPAccounts.getString("carDId", ""));
        gv_menu = (NoScrollGridView) findViewById(R.id.gv_menu);
        gv_menu2 = (NoScrollGridView) findViewById(R.id.gv_menu2);
        // mMenuAdapter is read here, so it must already be built when initView runs. Taps on
        // gv_menu arrive at this activity's onItemClick.
        gv_menu.setAdapter(mMenuAdapter);
        gv_menu.setOnItemClickListener(this);
        initSocial();
        initMoreFunction(0);
        HttpApi.getInstance().getPersonalInfo(mHttpResultCallBack);
    }
    private NoScrollGridView gv_menu, gv_menu2;

    /**
     * Compares the tapped item's title with mTitles[0] through mTitles[5] in that order and acts
     * on the first match. A title matching none of them does nothing. mTitles must be non-null and
     * hold an entry at every index the chain reaches, or the lookup throws.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When addCar() returns true, the tap is dropped before the item is even read from the
        // adapter.
        if (addCar()) {
            return;
        }
        MenuBean menuBean = (MenuBean) parent.getAdapter().getItem(position);
        if (mTitles[0].equals(menuBean.getTitle())) {//行车日志
            // Each branch first calls FunctionJurisdictionUtils.getJurisdiction with its own code
            // (12, 3, 13, 14, 15 or 16). It returns when the answer is true, so the action runs
            // only when the answer is false.
            if (FunctionJurisdictionUtils.getJurisdiction(12, getActivity())) {
                return;
            }
            // The page address carries the stored carDId, carId and appSid as query values. The
            // locale from LanguageUtil is appended on the next line.
            String url = "https://app.example/carh5/carInf/toDrIndex?deviceId=" + SPAccounts.getString("carDId", "") + "&carId=" + SPAccounts.getString("carId", "") + "&app_member_sid=" + SPAccounts.getString("appSid", "") + "&qczk=1";
            url = url + "&lang=" + LanguageUtil.getLocale(getActivity());
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else if (mTitles[1].equals(menuBean.getTitle())) {//位置分享
            if (FunctionJurisdictionUtils.getJurisdiction(3, getActivity())) {
                return;
            }
            // This reuses the single PositionShareDialog built in initView rather than creating a
            // new one on each tap.
            mPositionShareDialog.show();
        } else if (mTitles[2].equals(menuBean.getTitle())) {//车辆检查
            if (FunctionJurisdictionUtils.getJurisdiction(13, getActivity())) {
                return;
            }
            Intent intent = new Intent(getActivity(), CarCheckActivity.class);
            startActivity(intent);
        } else if (mTitles[3].equals(menuBean.getTitle())) {//驾驶指南
            if (FunctionJurisdictionUtils.getJurisdiction(14, getActivity())) {
                return;
            }
            // This address carries today's date, formatted with the pattern yyyy-MM-dd in the
            // default locale, together with carDId and appSid, but no carId.
            String url = "https://app.example/carh5/carInf/toDrGuideIndex?one=iOS&deviceId=" + SPAccounts.getString("carDId", "") + "&app_member_sid=" + SPAccounts.getString("appSid", "") + "&dateTime=" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + "&qczk=1";
            url = url + "&lang=" + LanguageUtil.getLocale(getActivity());
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else if (mTitles[4].equals(menuBean.getTitle())) {//维修手册
            if (FunctionJurisdictionUtils.getJurisdiction(15, getActivity())) {
                return;
            }
            Intent intent = new Intent(getActivity(), MaintainManualActivity.class);
            startActivity(intent);
        } else if (mTitles[5].equals(menuBean.getTitle())) {//违章查询
            if (FunctionJurisdictionUtils.getJurisdiction(16, getActivity())) {
                return;
            }
            // No screen opens here. The request is sent, and whatever follows is left to
            // mHttpResultCallBack.
            HttpApi.getInstance().getViolationsInquiryUrl(mHttpResultCallBack);
        }
    }


    /**
     * Guide overlay and the root it is added to, both set by initGuide; they stay null when the
     * guide is not shown.
     */
    private View mCover;
    private FrameLayout mRoot;
    /**
     * Set to 0 by initBleAndPsdNO_Off once the password list holds an entry for the current
     * account; 1 means none was found, so a default entry gets added.
     */
    private int psd = 1;
    /**
     * Same role as psd, for the Bluetooth switch list.
     */
    private int ble = 1;

    /**
     * Rebuilds the shortcut grid from the four parallel arrays with one item per title. A title
     * array of 4 yields 4 items and, through setNumColumns, 4 columns in a single row.
     */
    private void initSocial() {

        // Clearing first keeps repeated calls from stacking a duplicate of every item.
        if (mMenuBeens2!=null){
            mMenuBeens2.clear();
        }

        if (appCustomOrg==null){
            for (int i = 0; i < mTitle2.length; i++) {
                MenuBean2 menuBean2 = new MenuBean2();

                menuBean2.setTitle(mTitle2[i]);
                menuBean2.setBg(bg2[i]);
                menuBean2.setDescribe(mDescribe2[i]);
                menuBean2.setLogo(mLogo2[i]);
                mMenuBeens2.add(menuBean2);
            }
        }

        // The column count follows the item count so every shortcut fits on one row.
        gv_menu2.setNumColumns(mMenuBeens2.size());
        gv_menu2.setAdapter(mMenuAdapter2);
        mMenuAdapter2.notifyDataSetChanged();

        gv_menu2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read back from the adapter and dispatched by its title text, so
                // renaming a title in the string arrays disconnects its action without any error.
                MenuBean2 menuBean2 = (MenuBean2) parent.getAdapter().getItem(position);
                if ("高保真".equals(menuBean2.getTitle())){
                    //喜马拉雅
                    if (!FunctionJurisdictionUtils.getJurisdiction(16,getActivity())){
                        // Reached only when the check with 16 returns false; a true result does
                        // nothing here.
                        startActivity(new Intent(getActivity(),XmlyMainActivity.class));
                    }
                }else if ("共享快乐".equals(menuBean2.getTitle())){
                    startActivity(new Intent(getActivity(),SocialFragment.class));
                }else if("轻松自在".equals(menuBean2.getTitle())){
                    // An empty stored carDId means no device is bound, so the bind dialog opens
                    // and no request is sent.
                    if (VerifyUtils.isNull(SPAccounts.getString("carDId",""))){
                        mDeviceBindDialog.show();
                    }else {
                        if (!FunctionJurisdictionUtils.getJurisdiction(17,getActivity())){
                            // The load dialog is shown before the request so it covers the wait
                            // until mHttpResultCallBack handles the reply.
                            mCommonLoadDialog.show();
                            HttpApi.getInstance().InquiryClueStatus(mHttpResultCallBack);
                        }
                    }
                }else if ("万能的".equals(menuBean2.getTitle())){
                    if (!FunctionJurisdictionUtils.getJurisdiction(18,getActivity())){//万能的
                        // Same gating as the other entries, using the value 18.
                        startActivity(new Intent(getActivity(),SocialCFriendActivity.class));
                    }
                }
            }
        });
    }

    /**
     * Type 1 builds every entry except index 3, and any other type builds all of them. With five
     * titles, type 1 gives four items (indices 0, 1, 2, 4) and type 2 gives five.
     */
    private void initMoreFunction(int type) {
        if (mMenuBeens!=null){
            mMenuBeens.clear();
        }

        if (type == 1) {
            for (int i = 0; i < mTitles.length; i++) {
                if (i != 3) {
                    MenuBean menuBean = new MenuBean();
                    menuBean.setTitle(mTitles[i]);
                    menuBean.setDescribe(mDescribes[i]);
                    menuBean.setLogo(mLogos[i]);
                    mMenuBeens.add(menuBean);
                }
            }
        } else {
            for (int i = 0; i < mTitles.length; i++) {
                MenuBean menuBean = new MenuBean();
                menuBean.setTitle(mTitles[i]);
                menuBean.setDescribe(mDescribes[i]);
                menuBean.setLogo(mLogos[i]);
                mMenuBeens.add(menuBean);
            }
        }
        // Only notifies; mMenuAdapter must already hold mMenuBeens for the change to show.
        mMenuAdapter.notifyDataSetChanged();
    }
    private NavigationView navigationView;
    //PSD开关
    private ImageView img_psd_off_no, img_log;
    private TextView tv_csh;
    private TextView txt_zdksjl;
    private TextView tv_bzzx;
    private TextView tv_kongzhi;

    /**
     * Wires the drawer header. The logo, switch images and text entries all get this activity as
     * click listener, then each switch image is set from stored settings.
     */
    private void initDrawerLayout() {

        // The dialog takes db_list_name and mOnClickCallBack as they are at this moment;
        // reassigning either field later does not reach this dialog.
        mDbChooseDialog = new CommonDialog(getActivity(), db_list_name, mOnClickCallBack);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        // The header is inflated into the navigation view here, so every drawer control below is
        // looked up in headview and not in the activity layout.
        View headview = navigationView.inflateHeaderView(R.layout.drawerlayout_item);
        img_log = (ImageView) headview.findViewById(R.id.img_log);
        // A stored QUERY_APP_CUSTOM_INFO value is appended to a fixed base address to load a
        // custom logo. A failed load, or an empty value, falls back to home_logo.
        if (!TextUtils.isEmpty(SPSettings.getString("QUERY_APP_CUSTOM_INFO", ""))){
            Glide.with(this)
                    .load("https://app.example/android"+SPSettings.getString("QUERY_APP_CUSTOM_INFO", ""))
                    .error(R.mipmap.home_logo)
                    .into(img_log);
        }else {
            Glide.with(this)
                    .load(R.mipmap.home_logo)
                    .error(R.mipmap.home_logo)
                    .into(img_log);
        }

        ble_off_no = (ImageView) headview.findViewById(R.id.ble_off_no);
        kongtiao_off_no = (ImageView) headview.findViewById(R.id.kongtiao_off_no);
        img_psd_off_no = (ImageView) headview.findViewById(R.id.img_psd_off_no);
        img_zdks_off_no = (ImageView) headview.findViewById(R.id.img_zdks_off_no);
        img_zdgs_off_no = (ImageView) headview.findViewById(R.id.img_zdgs_off_no);
        img_yyss_off_no = (ImageView) headview.findViewById(R.id.img_yyss_off_no);

        tv_kongzhi = (TextView) headview.findViewById(R.id.tv_kongzhi);

        txt_zdksjl = (TextView) headview.findViewById(R.id.txt_zdksjl);
        // Must follow the txt_zdksjl lookup, since update_zdks_db writes into that view.
        update_zdks_db();

        tv_csh = (TextView) headview.findViewById(R.id.tv_csh);

        tv_bzzx = (TextView) headview.findViewById(R.id.tv_bzzx);

        headview.findViewById(R.id.ll_drawer).setOnClickListener(this);
        tv_bzzx.setOnClickListener(this);
        tv_csh.setOnClickListener(this);
        tv_kongzhi.setOnClickListener(this);
        txt_zdksjl.setOnClickListener(this);
        ble_off_no.setOnClickListener(this);
        kongtiao_off_no.setOnClickListener(this);
        img_psd_off_no.setOnClickListener(this);
        img_zdks_off_no.setOnClickListener(this);
        img_zdgs_off_no.setOnClickListener(this);
        img_yyss_off_no.setOnClickListener(this);

        // Sets the Bluetooth and password images from the stored per-account lists, and may write
        // default entries back to SPSettings.
        initBleAndPsdNO_Off();
        updateNoOff("ZDKS_NO_OFF", img_zdks_off_no);
        updateNoOff("ZDGS_NO_OFF", img_zdgs_off_no);
        // The voice switch shows off (home_off) when YYY_KS_NO_OFF has never been stored.
        if (SPSettings.getNoOff("YYY_KS_NO_OFF", false)) {
            img_yyss_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));
        } else {
            img_yyss_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_off));
        }
    }

    /**
     * The stored index drives both the label and Constant.ZDKS_DB, so it must lie within both
     * db_list_name and Command.db_list. For example, index 2 shows db_list_name[2] and sets
     * Constant.ZDKS_DB to Command.db_list[2].
     */
    private void update_zdks_db() {
        int ZDKS_DB_NUM = SPSettings.getZDKS_DB_NUM();
        txt_zdksjl.setText(db_list_name[ZDKS_DB_NUM]);
        Constant.ZDKS_DB = Command.db_list[ZDKS_DB_NUM];
    }

    /**
     * Loads the per-account switch lists for Bluetooth and password and shows the current
     * account's stored state. An account with no entry gets a default: Bluetooth on (no_off 1),
     * password off (no_off 0). The whole list, old entries included, is saved back on every call.
     */
    private void initBleAndPsdNO_Off() {
        /**
         * 蓝牙
         */
        List<BleAndPsdBean> bleAndpsdList = SPSettings.getBleAndpsdList("blenooff");
        if (bleAndpsdList != null && bleAndpsdList.size() > 0) {
            List<BleAndPsdBean> mblebBean = new ArrayList<>();
            mblebBean.clear();
            for (int i = 0; i < bleAndpsdList.size(); i++) {
                BleAndPsdBean bleAndPsdBean = bleAndpsdList.get(i);
                // Entries are matched on dId against the stored accounts value; entries that
                // belong to other accounts are left as they are.
                if (bleAndPsdBean.getdId().equals(SPSettings.getString("accounts", ""))) {
                    ble = 0;
                    if (bleAndPsdBean.getNo_off() == 1) {
                        ble_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));
                    } else {
                        ble_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_off));
                    }
                }
                // Every entry is copied, matching or not, so saving mblebBean keeps the other
                // accounts' settings.
                mblebBean.add(bleAndPsdBean);
            }

            // This method only ever lowers ble from 1 to 0 and does not reset it, so a 0 left by
            // an earlier call also skips this branch.
            if (ble != 0) {
                // An account with no stored entry starts with Bluetooth shown as on.
                ble_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));

                BleAndPsdBean mpsdBean = new BleAndPsdBean();
                mpsdBean.setdId("" + SPSettings.getString("accounts", ""));
                mpsdBean.setNo_off(1);
                mblebBean.add(mpsdBean);
            }
            SPSettings.setBleAndpsdList("blenooff", mblebBean);
        } else {
            // With nothing stored yet, the list is created holding only the current account,
            // switched on.
            ble_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));

            BleAndPsdBean mpsdBean = new BleAndPsdBean();
            mpsdBean.setdId(SPSettings.getString("accounts", ""));
            mpsdBean.setNo_off(1);
            List<BleAndPsdBean> mList = new ArrayList<>();
            mList.add(mpsdBean);
            SPSettings.setBleAndpsdList("blenooff", mList);
        }


        // The password list follows the same steps as the Bluetooth list, but its default entry is
        // off.
        List<PsdBean> psdList = SPSettings.getpsdList("psdnooff");
        if (psdList != null && psdList.size() > 0) {
            List<PsdBean> mList = new ArrayList<>();
            mList.clear();

            for (int i = 0; i < psdList.size(); i++) {
                PsdBean psdBean = psdList.get(i);
                if (psdBean.getdId().equals(SPSettings.getString("accounts", ""))) {
                    psd = 0;
                    if (psdBean.getNo_off() == 1) {
                        img_psd_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));
                    } else {
                        img_psd_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_off));
                    }
                }
                mList.add(psdBean);
            }

            // psd works like ble above: it is only lowered here, so a 0 from an earlier call also
            // skips adding a default.
            if (psd != 0) {
                img_psd_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_off));
                PsdBean mpsdBean = new PsdBean();
                mpsdBean.setdId(SPSettings.getString("accounts", ""));
                mpsdBean.setNo_off(0);
                mList.add(mpsdBean);
            }
            SPSettings.setpsdList("psdnooff", mList);
        } else {
            // With nothing stored yet, the list is created holding only the current account,
            // switched off.
            img_psd_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_off));

            PsdBean mpsdBean = new PsdBean();
            mpsdBean.setdId(SPSettings.getString("accounts", ""));
            mpsdBean.setNo_off(0);

            List<PsdBean> mList = new ArrayList<>();
            mList.add(mpsdBean);
            SPSettings.setpsdList("psdnooff", mList);
        }
    }

    //判断是否已经下载该车系GIF图片
    private void initCarMap() {
        SPAccounts.getString("carSeriesId", "");
        // The expected image path is DIR_GIF/<carSeriesId>/<carSeriesId>_carOne.png. With
        // carSeriesId 12 that gives DIR_GIF/12/12_carOne.png.
        String mapPathName = FileUtils.DIR_GIF + File.separator + SPAccounts.getString("carSeriesId", "") + File.separator + SPAccounts.getString("carSeriesId", "");
        File mNormalFile = new File(mapPathName + "_carOne.png");
        List<CarIdBean> carIDList = SPSettings.getCarIDList("CarIDList");
        // Whether carNum matches or not, each branch posts EventHasGifBean(true) and returns as
        // soon as the file exists. An empty or missing list checks the file once, and when the
        // file is absent nothing is posted.
        if (carIDList != null && carIDList.size() > 0) {
            for (int i = 0; i < carIDList.size(); i++) {
                CarIdBean carIdBean = carIDList.get(i);
                if (SPAccounts.getString("carNum", "").equals(carIdBean.getCarNum())) {
                    if (mNormalFile.exists()) {
                        // Returning right after posting keeps the event from being sent once per
                        // list entry.
                        EventBus.getDefault().post(new EventHasGifBean(true));
                        return;
                    }
                } else {
                    if (mNormalFile.exists()) {
                        EventBus.getDefault().post(new EventHasGifBean(true));
                        return;
                    }
                }
            }
        } else {
            if (mNormalFile.exists()) {
                EventBus.getDefault().post(new EventHasGifBean(true));
            }
        }
    }

    /**
     * A list holding one fragment gives a single-page pager.
     */
    private void initViewPager() {
        List<Fragment> list = new ArrayList<>();
        list.add(new CarControlGIFFragment());
        CarControlGIFAdapter carControlGIFAdapter = new CarControlGIFAdapter(getSupportFragmentManager(), list);
        vp_gif.setAdapter(carControlGIFAdapter);
    }

    /**
     * Shows the guide overlay when the guide setting is anything but 1 (the default -1 included)
     * and the stored obdType contains Y-OBD.
     */
    private void initGuide() {
        String type = SPAccounts.getString("obdType", "");
        int guide = SPSettings.getInt("guide", -1);
        if (guide != 1) {
            if (type.contains("Y-OBD")) {
                mCover = getLayoutInflater().inflate(R.layout.guide_layout, null);
                // Both the overlay and its close button send clicks to this activity's onClick, so
                // onClick must recognise mCover and iv_close.
                mCover.setOnClickListener(this);
                mCover.findViewById(R.id.iv_close).setOnClickListener(this);
                mRoot = (FrameLayout) findViewById(R.id.root);
                // Added last to the FrameLayout root, so it is drawn above the rest of the screen.
                mRoot.addView(mCover);
            }
        }
    }

    private void initGuide2(){

    }

    /**
     * When true, all seven buttons route to this activity's callbacks. When false, each gets its
     * own listener whose click and long-click only set buttons 1 to 5 and 66 to their _d images
     * and send nothing; onButtonFirst does nothing.
     */
    private void changeBtnState(boolean state) {
        if (state) {
            iv_carControl0.setButtonClickListener(this);
            iv_carControl1.setButtonClickListener(this);
            iv_carControl2.setButtonClickListener(this);
            iv_carControl3.setButtonClickListener(this);
            iv_carControl4.setButtonClickListener(this);
            iv_carControl5.setButtonClickListener(this);
            iv_carControl66.setButtonClickListener(this);
        } else {
            // iv_carControl0's own image is not among those set; only the other six buttons
            // change.
            iv_carControl0.setButtonClickListener(new ButtonImageView.onButtonClickListener() {
                @Override
                public void onButtonClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonLongClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonFirst(View v) {

                }
            });
            iv_carControl1.setButtonClickListener(new ButtonImageView.onButtonClickListener() {
                @Override
                public void onButtonClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonLongClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonFirst(View v) {

                }
            });
            iv_carControl2.setButtonClickListener(new ButtonImageView.onButtonClickListener() {
                @Override
                public void onButtonClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonLongClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonFirst(View v) {

                }
            });
            iv_carControl3.setButtonClickListener(new ButtonImageView.onButtonClickListener() {
                @Override
                public void onButtonClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonLongClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonFirst(View v) {

                }
            });
            iv_carControl4.setButtonClickListener(new ButtonImageView.onButtonClickListener() {
                @Override
                public void onButtonClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonLongClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonFirst(View v) {

                }
            });
            iv_carControl5.setButtonClickListener(new ButtonImageView.onButtonClickListener() {
                @Override
                public void onButtonClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonLongClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonFirst(View v) {

                }
            });
            iv_carControl66.setButtonClickListener(new ButtonImageView.onButtonClickListener() {
                @Override
                public void onButtonClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonLongClick(View v) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                }

                @Override
                public void onButtonFirst(View v) {

                }
            });
        }
    }


    /**
     * Back sends the task to the background and falls through to return true, so Back does not
     * finish the activity. The volume keys become BLE shortcuts: up passes sendUnlock and down
     * passes sendLock to initBleRetry, but only when ble_type is 已连接 and the check with 5 returns
     * false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//KEYCODE_BACK为返回键 ，return true表示拦截返回键的返回，返回false不进行拦截
            moveTaskToBack(true);//返回手机桌面
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {//音量加键
            // With no connection text, or any text other than 已连接, the key is consumed and the
            // volume does not change.
            if (!TextUtils.isEmpty(ble_type)) {
                if ("已连接".equals(ble_type)) {
                    if (FunctionJurisdictionUtils.getJurisdiction(5,getActivity())) {
                        // When the check with 5 returns true, the key goes to the default
                        // handling, so it changes the volume as usual.
                        return false;
                    }else {
                        initBleRetry("sendUnlock");
                        // Returning true after the command keeps the system volume unchanged.
                        return true;
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {//音量减
            // Mirrors the volume-up branch, with sendLock in place of sendUnlock.
            if (!TextUtils.isEmpty(ble_type)) {
                if ("已连接".equals(ble_type)) {
                    if (FunctionJurisdictionUtils.getJurisdiction(5,getActivity())) {
                        return false;
                    }else {
                        initBleRetry("sendLock");
                        return true;
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            // All other keys keep their default handling.
            return false;
        }
        // Reached only from the Back branch; consuming the key keeps the default Back handling
        // from running.
        return true;
    }


    /**
     * An empty value sends a tap on img_psd_off_no to mPsdDialog instead of the stored password
     * switch list.
     */
    private String password;
    /**
     * Polled by the timer in changeBtnColor every 100 ms; once it is true the timer restores the
     * default icons, sets it back to false and cancels itself.
     */
    /**
     * btnColor and otherBtn are raised by most outcomes in initDate. The delayed reset there
     * clears otherBtn only, so btnColor stays true.
     */
    private boolean btnColor = false;

    @Override
    public void onButtonClick(View v) {
        // type is read again on the online start/stop path just before setStartAndTopDig runs.
        type = SPAccounts.getString("obdType","");
        switch (v.getId()) {
            case R.id.iv_carControl0://启动、熄火
                // Every command is gated on addCar() returning false; on true the tap does nothing
                // here.
                if(!addCar()) {//发送请求前判断一下
                    if (offLine) {//设备离线状态
                        // Offline start/stop needs a connected Bluetooth link; getJurisdiction(5)
                        // must return false before the vibration and mOffLineDialog run, otherwise
                        // the tap is silently dropped.
                        if (!TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {//可以蓝牙链接控车
                            if (!FunctionJurisdictionUtils.getJurisdiction(5, getActivity())) {
                                VibrateHelp.vSimple(getActivity(), 150);
                                mOffLineDialog.show();
                            }
                        } else {
                            CommonDialog.showToast(getActivity(), false, AppUtils.getRes(R.string.toast_device_offline));
                        }
                    } else {//设备在线
                        VibrateHelp.vSimple(getActivity(), 150);
                        type = SPAccounts.getString("obdType","");
                        // Online start/stop skips the startCarB and gifTyoe checks used by the
                        // other commands and goes straight to the ACC and speed checks.
                        setStartAndTopDig();
                    }
                }
                break;
            case R.id.iv_carControl1:
                if(!addCar()) {//发送请求前判断一下
                    // Unlock and lock do not check offLine, unlike the window, trunk and find-car
                    // buttons, so they reach bnDialog even when the device is offline.
                    if(!startCarB) { changeBtnColor(iv_carControl1, R.mipmap.ic_car_control1_p);}
                    VibrateHelp.vSimple(getActivity(), 150);
                    if(gifTyoe == 0){
                        // Command indexes passed to bnDialog: 1 unlock, 2 close windows, 3 open
                        // windows, 4 lock, 5 trunk, 6 find car, 7 start/stop.
                        bnDialog(1, AppUtils.getRes(R.string.control_unlock_1));
                    }else {
                        GifTypeDialog();
                    }
                }
                break;
            case R.id.iv_carControl4:
                if(!addCar()) {//发送请求前判断一下
                    if(!startCarB) {
                        changeBtnColor(iv_carControl4, R.mipmap.ic_car_control4_p);
                    }
                    VibrateHelp.vSimple(getActivity(), 150);
                    if(gifTyoe == 0){
                        bnDialog(4, AppUtils.getRes(R.string.control_lock_4));
                    }else {
                        GifTypeDialog();
                    }
                }
                break;
            case R.id.iv_carControl2://关闭车窗
                if(!addCar()) {//发送请求前判断一下
                    VibrateHelp.vSimple(getActivity(), 150);
                    // Window, find-car and trunk commands share one order: vibrate, refuse when
                    // offline, refuse while the car is started, refuse while gifTyoe is non-zero,
                    // and only then open the confirmation.
                    if (offLine) {//设备离线状态
                        CommonDialog.showToast(getActivity(), false, AppUtils.getRes(R.string.toast_device_offline));
                    } else {
                        if(!startCarB) {
                            if(gifTyoe == 0){
                                bnDialog(2, AppUtils.getRes(R.string.control_c_win_2));
                            }else {
                                GifTypeDialog();
                            }
                        }else {
                            CommonDialog.showToast(getActivity(), false, "请不要在车辆启动时操作");
                        }
                    }
                }

                break;
            case R.id.iv_carControl3://开启车窗
                if(!addCar()) {//发送请求前判断一下
                    VibrateHelp.vSimple(getActivity(), 150);//震动
                    if (offLine) {//设备离线状态
                        CommonDialog.showToast(getActivity(), false, AppUtils.getRes(R.string.toast_device_offline));
                    } else {
                        if(!startCarB) {
                            if(gifTyoe == 0){
                                bnDialog(3, AppUtils.getRes(R.string.control_o_win_3));
                            }else {
                                GifTypeDialog();
                            }
                        }else {
                            CommonDialog.showToast(getActivity(), false, "请不要在车辆启动时操作");
                        }
                    }
                }
                break;
            case R.id.iv_carControl66://找车
                if(!addCar()) {//发送请求前判断一下
                    VibrateHelp.vSimple(getActivity(), 150);//震动
                    if (offLine) {//设备离线状态
                        CommonDialog.showToast(getActivity(), false, AppUtils.getRes(R.string.toast_device_offline));
                    } else {
                        if(!startCarB) {
                            if(gifTyoe == 0){
                                bnDialog(6,AppUtils.getRes(R.string.control_find_car_6));
                            }else {
                                GifTypeDialog();
                            }
                        }else {
                            CommonDialog.showToast(getActivity(), false, "请不要在车辆启动时操作");
                        }
                    }
                }
                break;
            case R.id.iv_carControl5://开尾箱

                if(!addCar()) {//发送请求前判断一下
                    VibrateHelp.vSimple(getActivity(), 150);//震动
                    if (offLine) {//设备离线状态
                        CommonDialog.showToast(getActivity(), false, AppUtils.getRes(R.string.toast_device_offline));
                    } else {
                            // Same started-car and busy checks as the window and find-car buttons,
                            // reaching bnDialog with index 5.
                            if(!startCarB) {
                                if(gifTyoe == 0){
                                    bnDialog(5,AppUtils.getRes(R.string.control_tailbox_5));
                                }else {
                                    GifTypeDialog();
                                }
                            }else {
                                CommonDialog.showToast(getActivity(), false, "请不要在车辆启动时操作");
                            }
                    }
                }
                break;
            default:
                break;
        }
    }

    //控车过于频繁限制提示
    private void GifTypeDialog() {
        String content;
        if(startAndStopIdentifying == 1){
            content = "设备正在执行熄火命令，请稍候";
        }else if(startAndStopIdentifying == 2){
            content = "设备正在执行启动命令，请稍候";
        }else {
            content = "设备正在执行启动命令，请稍候";
        }
        // The callback ignores the view, content and position arguments and only closes the dialog
        // passed to it.
        CommonDialog commonDialog = new CommonDialog(getActivity(), content, "确定", new CommonDialog.OnClickCallBack() {
            @Override
            public void onClickCallBack(CommonDialog commonDialog, View view, String content, int position) {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    //控车立即启动停止
    private void setStartAndTopDig() {
        if(mCarDynamicBean != null){
            if (mCarDynamicBean.getAcc() == 0){
                bnDialog(7,AppUtils.getRes(R.string.control_stalling_7));
            }else {
                // The comparison is strictly greater than 30, so the threshold value itself is
                // allowed.
                if(mCarDynamicBean.getSpeed() > 30){
                    CommonDialog.showToast(getActivity(), false, "汽车行驶中不能发送命令");
                }else {
                    bnDialog(7,AppUtils.getRes(R.string.control_started_7));
                }
            }
        }else {//实时数据是null
            // Without live data the Bluetooth retry runs only when there is no network, Bluetooth
            // reports "已连接" and getJurisdiction(5) returns false; with network and no live data
            // the tap ends with no feedback.
            if(!VerifyUtils.isHasNet(getActivity())) {//蓝牙链接控车
                if (!TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                    if (!FunctionJurisdictionUtils.getJurisdiction(5, getActivity())) {
                        initBleRetry("sendStartCar");
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_zdks_off_no:
                if(!addCar()) {
                    // A getNoOff result of false opens the confirmation dialog; true calls
                    // setNoOff and updateNoOff with the same key at once, so only one direction of
                    // the switch asks first.
                    if (!SPSettings.getNoOff("ZDKS_NO_OFF")) {
                        mZdksDialog.show();
                    } else {
                        SPSettings.setNoOff2("ZDKS_NO_OFF");
                        updateNoOff("ZDKS_NO_OFF", img_zdks_off_no);
                    }
                }
                break;
            case R.id.img_zdgs_off_no:
                if(!addCar()) {
                    if (!SPSettings.getNoOff("ZDGS_NO_OFF")) {
                        mZdgsDialog.show();
                    } else {
                        SPSettings.setNoOff2("ZDGS_NO_OFF");
                        updateNoOff("ZDGS_NO_OFF", img_zdgs_off_no);
                    }
                }
                break;
            case R.id.ll_carNum:
                // The four-argument showAsDropDown with a gravity exists from API 19, so newer
                // systems anchor the list under the title bar and older ones under the tapped
                // view.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mPopupWindowCarList.showAsDropDown(findViewById(R.id.llt_tilte),0,0, Gravity.LEFT);
                } else {
                    mPopupWindowCarList.showAsDropDown(v);
                }
                // The arrow is turned to point up while the car list is showing.
                iv_arrow.setRotation(180);
                break;
            //空气净化器判断
            case R.id.rl_kqjhq:

                // obd is dereferenced here, so it must be set before this view can be tapped.
                if (obd.contains("AIR")) {
                    startActivity(new Intent(getActivity(), AirCleanerActivity.class));
                } else {
                    CommonDialog.showToast(getActivity(),false,AppUtils.getRes(R.string.toast_not_aircleaner));
                }

                break;

            case R.id.iv_gif_map:
                drawer.openDrawer(GravityCompat.START);
                break;
            case R.id.iv_gif_map2:
                startActivity(new Intent(getActivity(), HomeFragment.class));
                break;
            case R.id.llt_lx_wf:
                // Only entries whose dId equals the stored "accounts" value are used; each
                // matching entry acts, so duplicates act more than once, and a null or empty list
                // does nothing.
                List<BleAndPsdBean> bleAndpsdList = SPSettings.getBleAndpsdList("blenooff");
                if (bleAndpsdList != null && bleAndpsdList.size() > 0) {
                    for (int a = 0; a < bleAndpsdList.size(); a++) {
                        BleAndPsdBean bleAndPsdBean = bleAndpsdList.get(a);
                        if(bleAndPsdBean.getdId().equals(SPSettings.getString("accounts", ""))){
                            // A no_off of 1 opens the Bluetooth screen, any other value shows
                            // mBleNoOff instead.
                            if(bleAndPsdBean.getNo_off() == 1){
                                setView();
                            }else {
                                mBleNoOff.show();
                            }
                        }
                    }
                }
                break;
            case R.id.iv_use_help://帮助中心

                String helpurl = "https://app.example/android/static/helpCenter/useHelp.html ";

                Intent purl = new Intent(getActivity(), WebActivity.class);
                purl.putExtra("url", helpurl);
                startActivity(purl);
                break;
            case R.id.iv_voice:// 语音控制

                if(!addCar()){
                    if(!FunctionJurisdictionUtils.getJurisdiction(6,getActivity())) {
                        // Request code 2 marks the voice screen result for onActivityResult.
                        startActivityForResult(new Intent(getActivity(), VoiceActivity.class), 2);
                    }
                }
                break;
            case R.id.img_share:
                if(!addCar()){
                    if(!FunctionJurisdictionUtils.getJurisdiction(1,getActivity())){//判断是否有分享的权限
                        // Sharing works only from the bound phone: the IMEI from DeviceUtils must
                        // equal mBondDeviceid.
                        device_id = DeviceUtils.getIMEI(getActivity());
                        if(device_id.equals(mBondDeviceid)){
                            if(mShareRecordCount > 0){//提示
                                shareDialog.show(1);
                            }else {
                                shareDialog.show(0);
                            }
                        }else {//提示请换回绑定手机
                            mCZBDSJDialog.show();
                        }
                    }
                }
                break;
            case R.id.rl_temprature://温度
                // This local type shadows the field and is read fresh, so only devices whose
                // obdType contains "AC" open the air-conditioner screen; others get no feedback.
                String type = SPAccounts.getString("obdType", "");
                if(type.contains("AC")){
                    startActivity(new Intent(getActivity(), AirConditionerActivity.class));
                }

                break;

            case R.id.ble_off_no:
                if(!addCar()) {
                    // Mirrors llt_lx_wf for the same "blenooff" list, but here a no_off of 0 calls
                    // setBleNoOff and any other value shows mBleDialog; entries with a null dId
                    // are skipped.
                    List<BleAndPsdBean> bleList = SPSettings.getBleAndpsdList("blenooff");
                    if (bleList != null && bleList.size() > 0) {
                        for (int a = 0; a < bleList.size(); a++) {
                            BleAndPsdBean bleBean = bleList.get(a);
                            if (bleBean != null && bleBean.getdId() != null) {
                                if (SPSettings.getString("accounts", "").equals(bleBean.getdId())) {
                                    if (bleBean.getNo_off() == 0) {
                                        setBleNoOff();
                                    } else {//转个状态提示
                                        mBleDialog.show();
                                    }

                                }

                            }
                        }
                    }
                }
                break;
            case R.id.kongtiao_off_no:
                if(!addCar()) {
                    // A stored false opens a confirmation dialog; a stored true is switched off at
                    // once and the icon set to home_off without asking.
                    boolean kongtiao = SPSettings.getBoolean("kongtiao_onoff", false);
                    if (!kongtiao) {
                        mKongtiaoDialog.show();
                    } else {
                        SPSettings.put("kongtiao_onoff", false);
                        kongtiao_off_no.setImageResource(R.mipmap.home_off);
                    }
                }
                break;

            case R.id.img_psd_off_no:
                if(!addCar()) {
                    if(TextUtils.isEmpty(password)){//没有
                        mPsdDialog.show();
                    }else {//有
                        // For the current account, a no_off of 0 shows mPsdDialog2 and any other
                        // value calls setPsdNoOff; entries with a null dId are skipped.
                        List<PsdBean> psdList = SPSettings.getpsdList("psdnooff");
                        if (psdList != null && psdList.size() > 0) {
                            for (int a = 0; a < psdList.size(); a++) {
                                PsdBean bleAndPsdBean = psdList.get(a);
                                if (bleAndPsdBean.getdId() != null) {
                                    if (bleAndPsdBean.getdId().equals(SPSettings.getString("accounts", ""))) {
                                        if (bleAndPsdBean.getNo_off() == 0) {
                                            mPsdDialog2.show();
                                        } else {//转个状态
                                            setPsdNoOff();
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
                break;
            case R.id.tv_kongzhi://空中控制密码
                if(!addCar()) {
                    startActivity(new Intent(getActivity(), KeywordsActivity.class));
                    drawer.closeDrawer(GravityCompat.START);
                }
                break;

            case R.id.tv_csh://初始化数据
                if(!addCar()) {
                    // getJurisdiction(7) must return false before the initialization warning is
                    // shown.
                    if(!FunctionJurisdictionUtils.getJurisdiction(7,getActivity())) {
                        // A new dialog is built on each tap, and all of them share
                        // mOnClickCallBack, which decides what the confirm and cancel buttons do.
                        mDrawerDialog = new CommonDialog(getActivity(), AppUtils.getRes(R.string.drawer_device_initialization_tips), AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_confirm), mOnClickCallBack);
                        mDrawerDialog.show();

                    }
                }
                break;
            case R.id.tv_bzzx://帮助中心
                String appName = "";
                if (appCustom != null) {
                    if (!TextUtils.isEmpty(appCustom.getAppName())) {
                        appName = appCustom.getAppName();
                    } else {
                        appName = getString(R.string.app_name);
                    }
                } else {
                    appName = getString(R.string.app_name);
                }

                // The page is opened in WebActivity through the "url" extra, and the drawer is
                // closed after launch.
                String url = "https://app.example/static/helpCenter/index.html?appName=" + appName;

                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                drawer.closeDrawer(GravityCompat.START);
                break;

            case R.id.img_yyss_off_no:
                if(!addCar()){
                    // Uses the overload with an explicit false default, unlike the single-argument
                    // calls for the other switches.
                    if (!SPSettings.getNoOff("YYY_KS_NO_OFF", false)) {
                        mYyygsDialog.show();
                    } else {
                        SPSettings.setNoOff("YYY_KS_NO_OFF");
                        updateNoOff("YYY_KS_NO_OFF", img_yyss_off_no);
                    }
                }

                break;
            case R.id.txt_zdksjl:

                mDbChooseDialog.show();
                break;

            case R.id.img_person:
                startActivity(new Intent(getActivity(), MyFragment.class));
                break;

            case R.id.iv_close:
                // The cover must be removed before initGuide2 runs, and storing "guide" as 1
                // records that the first guide was closed.
                mRoot.removeView(mCover);
                initGuide2();
                SPSettings.put("guide", 1);
                break;
            case R.id.iv_close2:
                // Closing the second guide only removes the cover and stores "guide2" as 1.
                mRoot.removeView(mCover);
                SPSettings.put("guide2", 1);
                break;

            default:
                break;
        }
    }

    /**
     * Without a Bluetooth adapter a toast is shown; with the adapter off the system enable prompt
     * is started without a result; only with it on does BluetoothActivity open under request code
     * 16.
     */
    private void setView() {
        BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
        if (blueadapter != null) {
            if (blueadapter.isEnabled()) {
                // The short-circuit means ble_type is dereferenced only for NP devices; an NP
                // device reported as "未配对" is shown to BluetoothActivity as "已断开" instead.
                if(SPAccounts.getString("obdType", "").contains("NP") && ble_type.equals("未配对")){//当设备是NP的时候直接显示断开连接
                    startActivityForResult(new Intent(getActivity(), BluetoothActivity.class).putExtra("network", network).putExtra("ble_type", "已断开"), 16);
                }else {
                    startActivityForResult(new Intent(getActivity(), BluetoothActivity.class).putExtra("network", network).putExtra("ble_type", ble_type), 16);
                }

            } else {
                startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            }

        } else {

            CommonDialog.showToast(getActivity(), false, "手机没有蓝牙模块");

        }
    }

    /**
     * Each call starts its own timer, so taps in quick succession leave several timers running,
     * and the first one to see btnColor or to finish resets all icons.
     */
    private void changeBtnColor(ButtonImageView buttonImageView, int color) {
        buttonImageView.setImageResource(color);
        // Twenty seconds at 100 ms per tick gives about 200 checks of btnColor before onFinish
        // runs.
        new CountDownTimer(20000, 100) {
            @Override
            public void onTick(long l) {
                if (btnColor) {
                    iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                    iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                    iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                    iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                    iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                    iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                    btnColor = false;
                    // cancel() stops the timer, so onFinish is not called after an early reset.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // The fifth button uses ic_car_control55_d and the find-car button
                // ic_car_control66_d as their defaults.
                iv_carControl1.setImageResource(R.mipmap.ic_car_control1_d);
                iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                iv_carControl5.setImageResource(R.mipmap.ic_car_control55_d);
                iv_carControl66.setImageResource(R.mipmap.ic_car_control66_d);
                btnColor = false;
            }
        }.start();
    }


    /**
     * Written only by setOrder, and only when its time argument is 9 or 97.
     */
    /**
     * Marker for a pending command. A status with acc 1 and value 9, or acc 0 and value 97, hides
     * the progress GIF, restores the buttons and resets it to 0.
     */
    private int time1 = 0;
    /**
     * When true and the "kongtiao_onoff" setting is on, the timer sends the air-conditioning
     * command once, after acc reaches 1, and then clears this flag.
     */
    /**
     * One-shot request: when a status update shows the engine on and the air-conditioning
     * preference is on, this is cleared before the AC commands go out, so they are sent once per
     * start.
     */
    /**
     * Records which helper order() chose on a toggle: true for firing() when acc is 0, false for
     * flameout().
     */
    private boolean mIsStartCar;
    private String tishiyu;
    /**
     * Prompt text compared against the "sending start" and "sending flameout" messages to
     * re-enable the ignition button once the status confirms the state.
     */
    /**
     * Last status text set by firing; startAndStopIdentifying is set to 2 there for a start.
     */
    /**
     * Holds the prompt of the last start or stop order sent through the network path.
     */
    private String tishiyus;
    /**
     * A value of -1 turns off the early stop in onTick and the button update in onFinish.
     */
    /**
     * Holds the acc value read before a start or stop order, or -1 when mCarDynamicBean is null.
     */
    private int finalState;

    @Override
    public void onButtonFirst(View v) {
    }


    @Override
    public void onButtonLongClick(View view) {
    }

    /**
     * Request codes 1 to 6 match the permissions asked for in initAuthority. Each case looks only
     * at the first result and shows the same toast when it is denied. An empty grantResults array,
     * which happens when the request is cancelled, shows nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "请授予权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "请授予权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "请授予权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "请授予权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "请授予权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case 6:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "请授予权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case 7:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "请授予权限", Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Replaces mClose with a new player for the given resource id, so mClose must already be
     * non-null when this is called. Errors from reset, create or start are caught and printed. The
     * completion listener is attached after start and stops whichever player mClose refers to
     * then.
     */
    private void play(int close) {
        try {
            mClose.reset();
            mClose = MediaPlayer.create(getActivity(), close);
            mClose.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //播放完成OnCompletionListener
        mClose.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                mClose.stop();
            }
        });
    }

    /**
     * A null "carall" list leaves the screen untouched and skips setCar. An empty list stores a
     * blank CarBean and resets the labels to "--".
     */
    private void initMyCar() {
        startCarB = false;
        List<CarBean> datas = SPAccounts.getDataList("carall");
        if (null != datas) {
            if (datas.isEmpty()) {
                SPAccounts.putChooseCar(new CarBean());
                // Posted with runOnUiThread so the labels are reset on the UI thread even if this
                // method runs elsewhere.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 刷新UI
                        img_home_xh.setImageResource(R.mipmap.home_wifi2);
                        tv_car_chemeng.setText("--");
                        tv_car_zhangtai.setText("--");
                        iv_carControl6.setText("--");
                        iv_carControl7.setText("--");
                    }
                });
            } else {
                mPopupWindowCarList.setCarList(datas);
                // The stored "carId" picks the matching car, falling back to the first entry. With
                // the list [A, B], a carId of "B" selects B, while "Z" or an empty id selects A.
                String id = SPAccounts.getString("carId", "");
                if (VerifyUtils.isNull(id)) {
                    SPAccounts.putChooseCar(datas.get(0));
                } else {
                    boolean b = false;
                    for (CarBean carBean : datas) {
                        if (id.equals(carBean.getId())) {
                            b = true;
                            SPAccounts.putChooseCar(carBean);
                            break;
                        }
                    }
                    if (!b) {
                        SPAccounts.putChooseCar(datas.get(0));
                    }
                }
            }

            // Runs for both the empty and the non-empty list, after the chosen car has been
            // stored.
            setCar();
        }
    }

    /**
     * Without a network nothing is requested; the refreshed list arrives at mHttpResultCallBack.
     */
    private void setMyCar() {
        //请求网络刷新车辆列表
        boolean hasNet = VerifyUtils.isHasNet(getActivity());
        if (hasNet) {
            HttpApi.getInstance().getCarList(mHttpResultCallBack);
        }
    }

    /**
     * Each permission is requested separately with its own request code, 1 to 6, matching the
     * cases in onRequestPermissionsResult.
     */
    private void initAuthority() {
        //读取手机状态的权限
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        } else {
            // If the permission is granted later through the dialog, this method does not read the
            // value again, so device_id stays null until initAuthority runs again.
            device_id = DeviceUtils.getIMEI(getActivity());
        }
        //网络位置的权限
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 4);
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 5);
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 6);
        }
    }

    /**
     * llt_lx_wf is shown only when "obdType" contains "Y-OBD"; an empty type hides it.
     */
    private void initCar_Y_OBD() {
        obd = SPAccounts.getString("obdType", "");
        if (TextUtils.isEmpty(obd) || !obd.contains("Y-OBD")) {
            llt_lx_wf.setVisibility(View.GONE);
        } else {
            llt_lx_wf.setVisibility(View.VISIBLE);
        }
        changeFunctionView();
    }

    /**
     * 根据OBD类型切换功能视图
     */
    private void changeFunctionView() {

        obd = SPAccounts.getString("obdType", "");
        // Types containing "Y-OBD" or "AIR" get the share button and ll_yobd_control. Any other
        // type, including an empty one, gets ll_cobd_function. Subscribers receive EventShowGvs(0)
        // or EventShowGvs(1) to match.
        if (TextUtils.isEmpty(obd) || !(obd.contains("Y-OBD") || obd.contains("AIR"))) {
            img_share.setVisibility(View.GONE);
            ll_cobd_function.setVisibility(View.VISIBLE);
            ll_yobd_control.setVisibility(View.GONE);

            EventBus.getDefault().post(new EventShowGvs(1));
        } else {
            img_share.setVisibility(View.VISIBLE);
            ll_cobd_function.setVisibility(View.GONE);
            ll_yobd_control.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new EventShowGvs(0));
        }

        // "V-OBD-AIR" must be tested before plain "AIR" because it also contains "AIR". For
        // "V-OBD-AIR" the first block makes ll_yobd_control visible, then this branch hides it
        // again, shows only the air-cleaner layout and locks the drawer closed.
        if (!TextUtils.isEmpty(obd) && obd.contains("V-OBD-AIR")) {
            airCleanerLayout.setVisibility(View.VISIBLE);
            airCleanerLayout.getData();
            airCleanerLayout.getOpenHistoryRecord();
            airCleanerLayout.changeType();
            ll_yobd_control.setVisibility(View.GONE);
            mLvMessage.setVisibility(View.GONE);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else if (!TextUtils.isEmpty(obd) && obd.contains("AIR")) {
            // The air level is requested for the stored "carDId", and the result goes to the
            // shared callback.
            HttpApi.getInstance().getAirLevel(mHttpResultCallBack, SPAccounts.getString("carDId", ""));
            img_airlevel.setVisibility(View.VISIBLE);
            airCleanerLayout.setVisibility(View.GONE);
            ll_yobd_control.setVisibility(View.VISIBLE);
            mLvMessage.setVisibility(View.VISIBLE);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            img_airlevel.setVisibility(View.GONE);
            airCleanerLayout.setVisibility(View.GONE);
            mLvMessage.setVisibility(View.VISIBLE);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * 检测在线和熄火状态
     *
     * @return true 熄火命令已发送，false 熄火命令已取消
     */
    private boolean flameout() {
        // Holds whether initcharacteristic scheduled the stop command; it is returned unchanged
        // (false) on the refusal branches.
        boolean offLine = false;
        if (null == mCarDynamicBean) {
            CommonDialog.showToast(getActivity(), false, "正在努力加载中，请稍候再试......");
        } else if (mCarDynamicBean.getOnline() == 1) {
            // The stop command is sent only when the car is online and acc is 1, with a 1000 ms
            // delay and characteristic 7.
            if (mCarDynamicBean.getAcc() == 1) {
                startAndStopIdentifying = 1;
                tishiyus = "正在下发熄火指令";
                offLine = initcharacteristic("OBD-STOP-CAR", 1000, 7, "正在下发熄火指令");
            } else {
                initDialog(false, "当前为熄火状态，不能发送熄火命令！");
            }
        } else {
            initDialog(false, "当前为离线状态，不能发送熄火命令！");
        }
        return offLine;
    }

    /**
     * 当前没有绑定设备返回true
     *
     * @return
     */
    private boolean addCar() {
        boolean b = false;

        // Returns true and shows the bind dialog when no "carDId" is stored, so callers can stop
        // before sending anything.
        if (VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
            mDeviceBindDialog.show();
            b = true;
        }
        return b;
    }

    /**
     * 弹出确认对话框并记录命令类型
     */
    private void bnDialog(int time, String message) {
        // orderType is stored before show, so it is already set when the user taps confirm.
        dialog = new CommonDialog(getActivity(), message, AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_confirm), mOnClickCallBack);
        orderType = time;
        dialog.show();
    }

    /**
     * 设置命令
     *
     * @param order 命令分类
     * @param time  时间 根据时间判断命令类型
     */
    private boolean setOrder(String order, int time, int characteristic) {
        // Returns true only when the command was posted. A null mCarDynamicBean gives a toast and
        // false.
        boolean b = false;
        if (null == mCarDynamicBean) {
            b = false;
            CommonDialog.showToast(getActivity(), false, "正在努力加载中，请稍候再试......");
        } else if (characteristic == 4 && characteristic == 2
                || !(mCarDynamicBean.getSpeed() > 40) || mCarDynamicBean.getAcc() != 1) {
            b = true;
            biaoshi = characteristic;
            // Characteristics 0 to 8 pick a loading message; any other value shows no dialog but
            // still sends the command.
            switch (biaoshi) {
                case 0:
                    mCommonLoadDialog.show(AppUtils.getRes(R.string.loading_0));
                    break;
                case 1:
                    mCommonLoadDialog.show(AppUtils.getRes(R.string.loading_1));
                    break;
                case 2:
                    mCommonLoadDialog.show(AppUtils.getRes(R.string.loading_2));
                    break;
                case 3:
                    mCommonLoadDialog.show(AppUtils.getRes(R.string.loading_3));
                    break;
                case 4:
                    mCommonLoadDialog.show(AppUtils.getRes(R.string.loading_4));
                    break;
                case 5:
                    mCommonLoadDialog.show(AppUtils.getRes(R.string.loading_5));
                    break;
                case 6:
                    mCommonLoadDialog.show(AppUtils.getRes(R.string.loading_6));
                    break;
                case 7:
                    mCommonLoadDialog.show(AppUtils.getRes(R.string.loading_7));
                    break;
                case 8:
                    mCommonLoadDialog.show(AppUtils.getRes(R.string.loading_8));
                    break;
            }

            // For time 9 or 97 the animation shows for a fixed 60 seconds on a plain thread. After
            // that it hides on the UI thread and re-enables the buttons, whether or not the timer
            // has already ended.
            if (time == 9 || time == 97) {
                time1 = time;
                iv_carControl001.setVisibility(View.VISIBLE);
                gifTyoe = 1;
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(60000);
                            CarControlFragment.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    iv_carControl001.setVisibility(View.GONE);
                                    gifTyoe = 0;
                                    changeBtnState(true);
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
            //发送控制命令
            HttpApi.getInstance().sendCommand(mHttpResultCallBack, SPAccounts.getString("carDId", ""),
                    SPAccounts.getString("obdType", ""), order, 1, device_id);
        } else {
            initDialog(false, null);
        }
        return b;
    }

    /**
     * Calls onFinish directly to run the final UI update at once. onFinish itself cancels the
     * ticks and clears the field, so the null check keeps a second call from doing anything.
     */
    private void closeTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.onFinish();
            mCountDownTimer = null;
        }
    }

    /**
     * Same as closeTimer, but also clears mIsStartCar so no air-conditioning command is sent
     * afterwards.
     */
    private void closeTimerAndCloseFlag() {
        if (mCountDownTimer != null) {
            mCountDownTimer.onFinish();
            mCountDownTimer = null;
        }
        mIsStartCar = false;
    }

    /**
     * 发送开启空调命令
     */
    private void sendAc() {
        // The command is sent with an empty callback, so its reply is never handled here.
        biaoshi = 9;
        HttpApi.getInstance().sendCommand(new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int tag, String result, int isCache) {
            }
        }, SPAccounts.getString("carDId", ""), SPAccounts.getString("obdType", ""),
                "OBD-OPEN-AC", 1, device_id);
    }

    private void resendAc() {
    }

    private void openTimer() {
        // A 30-second window with 100 ms ticks, up to 300 checks.
        mCountDownTimer = new CountDownTimer(30 * 1000, 100) {
            @Override
            public void onTick(long l) {
                // Ends the wait early once acc differs from finalState. For example, with
                // finalState 0 and acc turning to 1, the button switches to the started image and
                // EventCarControlGifBean(9) is posted.
                if (finalState != -1 && null != mCarDynamicBean && mCarDynamicBean.getAcc() != finalState) {
                    iv_carControl001.setVisibility(View.GONE);
                    gifTyoe = 0;
                    LogcatUtils.d("L-WL", "onTick: 中断");
                    if (mCarDynamicBean.getAcc() == 0) {// 0（熄灭）
                        iv_carControl0.setImageResource(R.mipmap.ic_car_control0_d);
                        EventBus.getDefault().post(new EventCarControlGifBean(0));
                    } else if (mCarDynamicBean.getAcc() == 1) {//1（点亮）
                        iv_carControl0.setImageResource(R.mipmap.ic_car_control0_p);
                        EventBus.getDefault().post(new EventCarControlGifBean(9));
                        if (mIsStartCar && SPSettings.getBoolean("kongtiao_onoff", false)) {
                            mIsStartCar = false;
                            sendAc();
                            resendAc();
                        }
                    }
                    changeBtnState(true);
                    cancel();
                    // Cleared after cancel so a later closeTimer does not run onFinish again.
                    mCountDownTimer = null;
                }
            }

            @Override
            public void onFinish() {
                LogcatUtils.d("L-WL", "onFinish: 没中断");
                iv_carControl001.setVisibility(View.GONE);
                gifTyoe = 0;
                if (mCarDynamicBean != null && finalState != -1) {
                    if (mCarDynamicBean.getAcc() == 0) {
                        iv_carControl0.setImageResource(R.mipmap.ic_car_control0_d);
                        EventBus.getDefault().post(new EventCarControlGifBean(0));
                    } else if (mCarDynamicBean.getAcc() == 1) {
                        iv_carControl0.setImageResource(R.mipmap.ic_car_control0_p);
                        EventBus.getDefault().post(new EventCarControlGifBean(9));
                        if (mIsStartCar && SPSettings.getBoolean("kongtiao_onoff", false)) {
                            mIsStartCar = false;
                            sendAc();
                            resendAc();
                        }
                    }
                } else {
                    EventBus.getDefault().post(new EventCarControlGifBean(0));
                }
                changeBtnState(true);
                cancel();
                mCountDownTimer = null;
            }
        }.start();
    }


    /**
     * 检查权限和离线状态，然后延时发送命令
     *
     * @param order          具体发送的命令
     * @param time           时间
     * @param characteristic 命令类型的标志
     * @return true 已开始发送命令
     */
    private boolean initcharacteristic(final String order, final int time, final int characteristic, final String text) {
        // Commands go out only when getJurisdiction(31, this) returns false. When offLine is set
        // it shows a toast, sets btnColor and sends nothing. It returns true once the command is
        // scheduled, not once it is sent.
        boolean b = false;
        if (!FunctionJurisdictionUtils.getJurisdiction(31, getActivity())) {
            if (offLine) {
                CommonDialog.showToast(getActivity(), false, AppUtils.getRes(R.string.toast_device_offline));
                CarControlFragment.this.btnColor = true;
            } else {
                // The timer starts before the delay thread, so the delay uses up part of the
                // 30-second window. With flameout's 1000 ms delay, about 29 seconds remain after
                // the send.
                openTimer();
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(time);
                            CarControlFragment.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tishiyu = text;
                                    // This local offLine is true when setOrder sent the command.
                                    // On refusal the timer is closed and mIsStartCar is cleared,
                                    // so the button state is restored at once.
                                    boolean offLine = setOrder(order, time, characteristic);
                                    if (!offLine) {
                                        CarControlFragment.this.closeTimerAndCloseFlag();
                                    }
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                b = true;
            }
        }
        return b;
    }

    /**
     * Days taken from RBNBobj in case 20034; negative, zero and small positive values decide
     * whether the renewal dialog appears.
     */
    private int deadline;
    private AppVersionBean mAppVersionBean;
    /**
     * 先前的车辆时间
     */
    private String mCurrentgetCarTime;
    /**
     * Holds the parsed reply of the purifier command; it is replaced on every reply and stays null
     * until the first one.
     */
    private ObdCommandBean obdCommandBean;
    private List<OrderListBean.ObjBean.RowsBean> rowsBeen;
    /**
     * Holds only the order rows whose status is "2" or "3". It is rebuilt on every order-list
     * message, and its first element becomes the control record.
     */
    /**
     * showList appends one row here on every call, and reads back the last row to build the saved
     * history entry.
     */
    private List<OrderListBean.ObjBean.RowsBean> mLiset = new ArrayList<>();

    /**
     * Calls the base handler first, then runs at most one case. Several branches return early,
     * which ends the whole method, not just the switch. That is harmless because each returning
     * branch is the last step of its case.
     */
    @Override
    public void messageCallBack(Message msg) {
        LogcatUtils.d("L-WL", "messageCallBack: msg==> "+msg.what);
        super.messageCallBack(msg);
        switch (msg.what) {
            // Both failure codes stop the running command timer so the pending state does not
            // linger.
            case -1:
            case -3:
                // 点火,开关门等后续指令失败
                closeTimer();
                break;
            // A new car list arrived. After setCar, the selected car id is re-read from
            // preferences so the default-car request and the button-state refresh use the updated
            // choice.
            case 10004:
                mPopupWindowCarList.setCarList((List) msg.obj);
                setCar();
                carId = SPAccounts.getString("carId", "");
                if(!VerifyUtils.isNull(carId)) {
                    //设置默认车辆
                    HttpApi.getInstance().setDefaultCar(mHttpResultCallBack, carId);

                    //设置按钮颜色
                    initObdList();
                }
                //第一次进来获取给那些人分享过
                if (mFirstGetShareRecordFlag) {
                    // The flag is cleared before the request is sent, so a second car-list message
                    // cannot trigger another share-record fetch.
                    mFirstGetShareRecordFlag = false;
                    HttpApi.getInstance().getControlShareRecord(mHttpResultCallBack);
                }
                //查询车辆状态
                HttpApi.getInstance().getCarDynamic(mHttpResultCallBack);
                // falls through
            case 20030:
                // Reached directly or by fall-through from the car-list case. It copies the bound
                // serial number and the security password from upBeanObj only when a serial number
                // is present. Otherwise the previous password is kept.
                if (upBeanObj != null && !TextUtils.isEmpty(upBeanObj.getSerialNo())) {
                    mBondDeviceid = upBeanObj.getSerialNo();
                    SPAccounts.put("bond_phone_device",mBondDeviceid);
                    if (!TextUtils.isEmpty(password)) {
                        password = null;
                    }
                    password = upBeanObj.getSecurityPwd();
                }
                break;
            case 20057:
                // When the gain result is "true", the status is kept as connected only if it
                // already read "已连接". Any other value switches the icon and sets "已断开". A
                // non-"true" result shows the unpaired icon only if the status is empty or already
                // "未配对", and leaves it unchanged otherwise.
                if (mGain != null) {
                    String mGainObj = mGain.getObj();
                    if("true".equals(mGainObj)){
                        if (!"已连接".equals(ble_type)) {
                            img_home_ly.setImageResource(R.mipmap.home_langyao2);
                            ble_type = "已断开";
                            return;
                        }
                        img_home_ly.setImageResource(R.mipmap.home_langyao);
                    }else{
                        if (!TextUtils.isEmpty(ble_type) && !ble_type.equals("未配对")) {
                            return;
                        }
                        img_home_ly.setImageResource(R.mipmap.home_langyao1);
                        ble_type = "未配对";
                    }
                }
                break;
            case 10010:
                // Car status update. It records the report time, updates the ignition timer mode
                // and the online, engine, temperature, voltage and door displays, and posts
                // mileage and fuel data to EventBus.
                if (mCarDynamicBean != null) {
                    mCurrentgetCarTime = mCarDynamicBean.getTime();
                    mCarIntervalTime = 0;

                    // acc 0 means the timer is no longer counting from ignition. Any other acc
                    // value switches it to ignition mode, matching the meaning given on
                    // mIsTimerByStart.
                    if (mCarDynamicBean.getAcc() == 0) {
                        if (mIsTimerByStart) {
                            mIsTimerByStart = false;
                        }
                    } else {
                        if (!mIsTimerByStart) {
                            mIsTimerByStart = true;
                        }
                        if (mIsStartCar && SPSettings.getBoolean("kongtiao_onoff", false)) {
                            mIsStartCar = false;
                            // sendAc and resendAc run only once per start request, because
                            // mIsStartCar is cleared first, and only when the "kongtiao_onoff"
                            // preference is true.
                            sendAc();        //启动车辆，打开空调
                            // 先查询一下回复结果，再发一次空调指令
                            resendAc();
                        }
                    }
                    if (mCarDynamicBean.getOnline() == 1) {
                        // Ignition control is locked while the car is moving with the engine on.
                        // At speed 6.0 with acc 1 the button is disabled. At speed 5.0, or with
                        // acc 0, it stays enabled.
                        if (mCarDynamicBean.getSpeed() > 5.0 && mCarDynamicBean.getAcc() == 1) {
                            iv_carControl0.setEnabled(false);
                        }else{
                            iv_carControl0.setEnabled(true);
                        }
                        if (mCarDynamicBean.getAcc() == 1) {
                            // While a start command is being sent, a status showing acc 1
                            // re-enables the button, even if the speed check above just disabled
                            // it.
                            if ("正在下发启动指令".equals(tishiyus)) {
                                iv_carControl0.setEnabled(true);
                            }
                            tv_car_zhangtai.setText(R.string.start_up);
                            startCarB = true;
                            offLine = false;

                            //判断熄火指令是否已经执行完毕
                            if (time1 == 9) {
                                // Value 9 marks a pending flameout. Seeing acc still 1 here ends
                                // the pending state, hides the progress GIF and re-enables the
                                // other buttons.
                                iv_carControl001.setVisibility(View.GONE);
                                gifTyoe = 0;
                                changeBtnState(true);
                                time1 = 0;
                            }

                            //点火按钮亮
                            iv_carControl0.setImageResource(R.mipmap.ic_car_control0_p);
                            if (!otherBtn) {
                                // Posts the engine-on GIF code unless another button's animation
                                // owns the display.
                                EventBus.getDefault().post(new EventCarControlGifBean(0x000009));
                            }
                        } else {
                            if ("正在下发熄火指令".equals(tishiyus)) {
                                iv_carControl0.setEnabled(true);
                            }
                            tv_car_shudu.setText("--");
                            tv_car_zhangtai.setText(R.string.flameout);
                            startCarB = false;
                            offLine = false;

                            //判断点火指令是否已经执行完毕
                            if (time1 == 97) {
                                // Value 97 marks a pending ignition. Seeing acc 0 ends that
                                // pending state the same way the running branch does for value 9.
                                iv_carControl001.setVisibility(View.GONE);
                                gifTyoe = 0;
                                changeBtnState(true);
                                time1 = 0;
                            }
                            //点火按钮灭
                            iv_carControl0.setImageResource(R.mipmap.ic_car_control0_d);
                            if (!otherBtn) {
                                EventBus.getDefault().post(new EventCarControlGifBean(0x000000));
                            }
                        }
                        img_home_xh.setImageResource(R.mipmap.home_wifi);
                        network = "有网络";
                    } else {
                        // Not online: the speed is blanked, the status shows offline, the ignition
                        // icon is dimmed and the button is enabled, and the network icon switches
                        // to its offline image.
                        LogcatUtils.d("L-WL", "messageCallBack: 到这里了2");
                        network = "没网络";
                        tv_car_shudu.setText("--");
                        tv_car_zhangtai.setText(R.string.off_line);
                        startCarB = false;
                        offLine = true;
                        iv_carControl0.setImageResource(R.mipmap.ic_car_control0_d);
                        if (!otherBtn) {
                            EventBus.getDefault().post(new EventCarControlGifBean(0x000000));
                        }
                        iv_carControl0.setEnabled(true);

                        img_home_xh.setImageResource(R.mipmap.home_wifi2);
                    }
                    //电量和温度显示
                    String trim = tv_car_zhangtai.getText().toString().trim();
                    // Compares the status text just written against the literal "已离线". The
                    // temperature and voltage show dashes only when they match; otherwise both are
                    // filled from the status bean.
                    if(!TextUtils.isEmpty(trim) && "已离线".equals(trim)){
                        iv_carControl7.setText("--℃");
                        iv_carControl6.setText("--V");
                    }else{
                        TemperatureUtils.setTemperature(iv_carControl7,mCarDynamicBean.getSensorTemperature());
                        if(mCarDynamicBean.getBatteryVoltage() == null){
                            iv_carControl6.setText("--V");
                        }else{
                            // Voltage is rounded half-up to one decimal place, so 12.45 becomes
                            // 12.5 and 12.44 becomes 12.4. The rounded text is also kept in
                            // preferences for other screens.
                            BigDecimal bd=BigDecimal.valueOf(mCarDynamicBean.getBatteryVoltage());
                            // 四舍五入,保留1位
                            bd=bd.setScale(1,BigDecimal.ROUND_HALF_UP);
                            SPAccounts.put("BatteryVoltage",bd.toString());
                            iv_carControl6.setText(bd+"V");
                        }
                    }

                    //EventBus本月行程和剩余油量传递值
                    EventCarShowBean carShowBean = new EventCarShowBean();
                    // Monthly mileage is rounded to one decimal and then truncated by longValue.
                    // For example, 123.46 becomes 123.5 and then 123, so the event always carries
                    // a whole number.
                    String obdMileage = String.valueOf(mCarDynamicBean.getDistanceMile());
                    if(!TextUtils.isEmpty(obdMileage)){
                        BigDecimal bd=new BigDecimal(obdMileage);
                        carShowBean.setDistanceMile(String.valueOf(bd.setScale(1,BigDecimal.ROUND_HALF_UP).longValue()));
                    }else {
                        carShowBean.setDistanceMile("--");
                    }
                    // Remaining fuel is set only when it is present and above zero. Otherwise the
                    // event leaves that field unset.
                    if(mCarDynamicBean.getObdRemainingGas() != null && mCarDynamicBean.getObdRemainingGas() > 0){
                        String obdRemainingGas = String.valueOf(mCarDynamicBean.getObdRemainingGas());
                        carShowBean.setObdRemainingGas(obdRemainingGas);
                    }
                    // Dashboard mileage of null, zero or below is sent as null. A positive value
                    // is rounded and truncated like the monthly mileage, so 8,000.96 becomes 8001.
                    if(mCarDynamicBean.getObdDashboardMileage() == null){
                        carShowBean.setObdDashboardMileage(null);
                    }else{
                        String obdDashboardMileage = String.valueOf(mCarDynamicBean.getObdDashboardMileage());
                        if(Double.valueOf(obdDashboardMileage) <= 0.0){
                            carShowBean.setObdDashboardMileage(null);
                        }else{
                            BigDecimal bd=new BigDecimal(obdDashboardMileage);
                            carShowBean.setObdDashboardMileage(String.valueOf(bd.setScale(1,BigDecimal.ROUND_HALF_UP).longValue()));
                        }
                    }
                    EventBus.getDefault().post(carShowBean);

                    //车门是否关闭
                    if (!TextUtils.isEmpty(String.valueOf(mCarDynamicBean.getDoor()))) {
                        // Door 0 shows closed and 1 shows open. Any other value leaves the
                        // previous text in place.
                        int door = mCarDynamicBean.getDoor();
                        if (door == 0) {
                            tv_car_chemeng.setText("关");
                            return;
                        } else if (door == 1) {
                            tv_car_chemeng.setText("开");
                        }
                    }
                }

                break;
            case 10050:
                // The update dialog appears only when the server's version code is higher than the
                // installed one and UpdateService is not already updating.
                mAppVersionBean = (AppVersionBean) msg.obj;
                if (mAppVersionBean != null && mAppVersionBean.getVersionCode() > ApkInfo.VERSION_CODE) {
                    if (!UpdateService.sIsUpdating) {
                        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        UpDataUtils.updataDolag(getActivity(), mAppVersionBean);
                    }
                }
                break;
            case 10021:
                // Builds the extra-function area in mode 0 when sTravel is 0 and mode 1 otherwise,
                // then falls through to cache the temperature interval.
                if (personalInfoBean == null || personalInfoBean.getsTravel() == 0) {
                    initMoreFunction(0);
                } else {
                    initMoreFunction(1);
                }
                // falls through
            case 181211:
                if (mTemperatureBean != null) {
                    TemperatureBean.ObjBean temperatureObj = mTemperatureBean.getObj();
                    if (temperatureObj != null) {
                        // A positive interval is stored as is. Zero or a negative value, such as
                        // -5, is stored as 0.
                        if (temperatureObj.getTemperatureIntervalTime() > 0) {
                            SPAccounts.put("TEMPERATURE", temperatureObj.getTemperatureIntervalTime());
                        } else {
                            SPAccounts.put("TEMPERATURE", 0);
                        }
                    }
                }
                break;
            case 10030:
                // Command result, handled in two independent parts. First obdCommandBean's reply,
                // read as JSON where status 0 means the purifier started, or its message. Then
                // publishBean's result for the control buttons.
                if(obdCommandBean != null){
                    ObdCommandBean.ObjBean objBean = obdCommandBean.getObj();

                    if(objBean != null){
                        if(!TextUtils.isEmpty(objBean.getReply())){
                            try {
                                // A reply that is not valid JSON or lacks "status" is only logged,
                                // and no toast appears.
                                JSONObject jo = new JSONObject(objBean.getReply());
                                if(jo.getInt("status") == 0){
                                    CommonDialog.showToast(getActivity(), true, "净化器开启成功");
                                }else {
                                    CommonDialog.showToast(getActivity(), false, "净化器开启失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }else{
                        // With no result object, an empty message shows a generic device error.
                        // Success and failure texts are shown as localized resources, and any
                        // other message is shown verbatim.
                        if(TextUtils.isEmpty(obdCommandBean.getMessage())){
                            ShowToaskUtil.show(getActivity(), "设备异常");
                        }else{
                            if ("执行成功".equals(obdCommandBean.getMessage())) {
                                ShowToaskUtil.show(getActivity(), AppUtils.getRes(R.string.toast_exe_success));
                            } else if ("执行失败".equals(obdCommandBean.getMessage())) {
                                ShowToaskUtil.show(getActivity(), AppUtils.getRes(R.string.toast_exe_fail));
                            }else{
                                ShowToaskUtil.show(getActivity(), obdCommandBean.getMessage());
                            }

                        }
                    }
                }
                // Set whenever a command result arrives, whether or not either bean is present.
                btnColor = true;
                if (publishBean != null) {
                    initObdList();
                    // A message containing "非车主" opens the non-owner dialog instead of a toast.
                    // getMessage must not be null here, because contains is called on it.
                    if (publishBean.getMessage().contains("非车主")) {
                        mCZBDSJDialog.show();
                    } else if ("执行成功".equals(publishBean.getMessage())) {
                        CommonDialog.showToast(getActivity(), true, AppUtils.getRes(R.string.toast_exe_success));
                    } else if ("执行失败".equals(publishBean.getMessage())) {
                        CommonDialog.showToast(getActivity(), false, AppUtils.getRes(R.string.toast_exe_fail));
                    } else {
                        CommonDialog.showToast(getActivity(), true, publishBean.getMessage());
                    }
                    // On "success", the command animation starts one second later on
                    // mCommonHandler, and initDate runs at once. On any other status, the timer is
                    // stopped for command types 0 and 7, and type 0 also plays a spoken prompt.
                    if ("success".equals(publishBean.getStatus())) {
                        mCommonHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showCarGif();
                            }
                        }, 1000);
                        initDate();
                    } else {
                        if (biaoshi == 0 || biaoshi == 7) {
                            closeTimer();
                        }
                        switch (biaoshi) {
                            case 0:
                                TTSUtil.getInstance(getActivity()).play(AppUtils.getRes(R.string.tts_1));
                                break;
                        }
                    }
                    // Whatever the result, the icon of the button used for the command, chosen by
                    // biaoshi, returns to its dimmed image. Types 2, 6 and 8 share one button, and
                    // 4 and 5 share another.
                    switch (biaoshi) {
                        case 2:
                        case 8:
                            //关闭后辆门按钮灭
                            iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                            break;
                        case 3:
                            //通风按钮灭
                            iv_carControl3.setImageResource(R.mipmap.ic_car_control3_d);
                            break;
                        case 4:
                            //开关辆门按钮灭
                            iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                            break;
                        case 5:
                            //开关辆门按钮灭
                            iv_carControl4.setImageResource(R.mipmap.ic_car_control4_d);
                            break;
                        case 6:
                            //关闭后辆门按钮灭
                            iv_carControl2.setImageResource(R.mipmap.ic_car_control2_d);
                            break;
                    }
                }
                break;
            case 2003419:
                // Hands the permission result to FunctionJurisdictionUtils for storage.
                FunctionJurisdictionUtils.onStorageJurisdiction(mFuncitionBean);
                break;
            case 20045:
                // Order list: keeps the rows with status "2" or "3" and turns the first one into
                // the latest control record for the current car.
                if (obj != null) {
                    rowsBeen = obj.getRows();
                    if (rowsBeen != null) {
                        if(mLiset != null){
                            mLiset.clear();
                        }
                        for(int i = 0 ; i < rowsBeen.size(); i ++){
                            OrderListBean.ObjBean.RowsBean rowsBean = rowsBeen.get(i);
                            if(rowsBean != null){
                                if("2".equals(rowsBean.getStatus()) || "3".equals(rowsBean.getStatus())){
                                    mLiset.add(rowsBean);
                                }
                            }
                        }
                        // mLiset.size() is read before the null test, so mLiset must already be
                        // non-null. It is created in its declaration and only cleared here.
                        if(mLiset.size() > 0 && mLiset != null){
                            OrderListBean.ObjBean.RowsBean listBean = mLiset.get(0);
                            ControlListBean bean = new ControlListBean();
                            controlListBeans.clear();
                            String commandStr = listBean.getCommand().getName();
                            bean.setCommand(commandStr);
                            bean.setType(listBean.getType());
                            // Status "2" counts as succeeded. Status "3" also counts as succeeded
                            // when its message is one of the three listed rejection texts; any
                            // other status-3 message counts as failed.
                            if ("2".equals(listBean.getStatus())) {
                                bean.setSucceed(1);
                            } else if ("3".equals(listBean.getStatus())) {
                                if ("非常用手机不能下发控制命令".equals(listBean.getStatuMsg())
                                        || "正在执行其他控制命令".equals(listBean.getStatuMsg())
                                        || "非车主手机不能执行命令".equals(listBean.getStatuMsg())) {
                                    bean.setSucceed(1);
                                } else {
                                    bean.setSucceed(0);
                                }
                            }

                            // createTime is expected as a date, a space, then a time, and seconds
                            // are dropped. For example, a time part of 08:15:30 is stored as
                            // 08:15. Without a space, the index 1 access would throw.
                            String time = null;
                            if(!TextUtils.isEmpty(listBean.getCreateTime())){
                                String[] split = listBean.getCreateTime().split(" ");
                                String[] split1 = split[1].split(":");
                                time = split[0]+ " " +split1[0] + ":" + split1[1];
                                bean.setTime(time);
                            }else {
                                bean.setTime("--");
                            }

                            // Records are stored per car under "controllist" plus carId. With
                            // nothing stored yet, the new record is saved right away; otherwise it
                            // is compared with the first stored entry.
                            if(SPAccounts.getControlList("controllist" + SPAccounts.getString("carId","")).isEmpty()){
                                controlListBeans.add(bean);
                                SPAccounts.setControlList("controllist"+SPAccounts.getString("carId","") , controlListBeans);
                            }else {
                                try {
                                    String timeS = SPAccounts.getControlList("controllist" + SPAccounts.getString("carId","")).get(0).getTime();
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                    Date start = sdf.parse(time);
                                    // c is the stored time minus the new time in milliseconds. A
                                    // stored 08:10 against a new 08:15 gives a negative c, so the
                                    // newer record replaces the list. An equal minute replaces it
                                    // only when the command name differs.
                                    long c = sdf.parse(timeS).getTime()  - start.getTime()   ;
                                    if(c < 0){
                                        controlListBeans.add(bean);
                                        SPAccounts.setControlList("controllist"+SPAccounts.getString("carId","") , controlListBeans);
                                    }

                                    String type = SPAccounts.getControlList("controllist" + SPAccounts.getString("carId","")).get(0).getCommand();
                                    if(c == 0 && !commandStr.equals(type)){
                                        controlListBeans.add(bean);
                                        SPAccounts.setControlList("controllist"+SPAccounts.getString("carId","") , controlListBeans);
                                    }

                                    LogcatUtils.d("L-WL", "showList: start: " + timeS + " end: " +time );
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                break;
            case 20049:
                //分享记录图标
                if (mShareRecordCount > 0) {
                    // The share icon has two images: one when mShareRecordCount is above zero, the
                    // other when it is zero or less.
                    img_share.setImageResource(R.mipmap.home_shaer2);
                } else {
                    img_share.setImageResource(R.mipmap.home_shaer);
                }
                break;
            case 30061:
                //空气等级图标
                if (mLevelObjBean != null) {
                    // Grades 1 to 3 each select an air-quality icon. Any other grade leaves the
                    // icon unchanged.
                    switch (mLevelObjBean.getGrade()) {
                        case 0x001:
                            img_airlevel.setImageResource(R.mipmap.ic_excellent);
                            break;
                        case 0x002:
                            img_airlevel.setImageResource(R.mipmap.ic_fine);
                            break;
                        case 0x003:
                            img_airlevel.setImageResource(R.mipmap.ic_bad);
                            break;
                    }
                }
                break;
            case 20051:
                // A toast appears only for the "success" status. Other statuses, and a missing
                // bean, show nothing.
                if (initialiseBean != null && !TextUtils.isEmpty(initialiseBean.getStatus())) {
                    if("success".equals(initialiseBean.getStatus())) {
                        CommonDialog.showToast(getActivity(), true, "初始化成功");
                    }
                }
                break;
            // The service behind bindIntent is restarted by stopping and then starting it, in that
            // order.
            case 30044:
                //重启服务
                stopService(bindIntent);
                startService(bindIntent);
                break;
            case 30046:
                // Starts the Bluetooth link using the stored MAC and device id. Either value may
                // be an empty string.
                blueSeedAndLine(SPAccounts.getString("carmac", ""), SPAccounts.getString("carDId", ""));
                break;
            case 20034:
                if (RBNBobj == null) break;
                deadline = RBNBobj.getDays();
                // A renewal dialog is shown only on certain days. With 0 to 30 days left, it
                // appears on days 30, 15, 3, 2, 1 and 0, so 10 shows nothing. Any negative value,
                // such as -2, always shows it, and more than 30 shows nothing.
                if ((deadline < 31 && deadline > 0) || deadline == 0) {
                    if (deadline == 30 || deadline == 15 || deadline == 3 || deadline == 2 || deadline == 1 || deadline == 0) {
                        RenewUtils.PayDolag(getActivity(), SPAccounts.getString("simon", ""), deadline, "");
                    }
                } else if (deadline < 0) {
                    RenewUtils.PayDolag(getActivity(), SPAccounts.getString("simon", ""), deadline, "");
                }
                break;
            case 20181210:
                // A non-empty logo path is cached in settings and loaded with the image-host
                // prefix, falling back to home_logo on error. An empty path caches an empty string
                // and leaves the current image.
                if(appCustom != null){
                    if(!TextUtils.isEmpty(appCustom.getLogoImg())){
                        SPSettings.put("QUERY_APP_CUSTOM_INFO" , appCustom.getLogoImg());
                        Glide.with(getActivity()).load("https://app.example/android"+appCustom.getLogoImg()).error(R.mipmap.home_logo).into(img_log);
                    }else{
                        SPSettings.put("QUERY_APP_CUSTOM_INFO" , "");
                    }
                }

                // With an ad position, the banner loads each ad's image as a bitmap and shows it
                // through a RoundedBitmapDrawable. Without one, the banner is hidden and the GIF
                // pager is shown in its place.
                if(controlAd != null){
                    car_control_banner_view.setData(controlAd.getAdList(), null);
                    car_control_banner_view.loadImage(new XBanner.XBannerAdapter() {
                        @Override
                        public void loadBanner(XBanner banner, Object model, View view, int position) {
                            final ImageView imageView = (ImageView) view;

                            SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {

                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {

                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    imageView.setImageDrawable(circularBitmapDrawable);
                                }
                            };

                            // The position passed by XBanner indexes controlAd's ad list, the same
                            // list given to setData, so both must stay the same list.
                            Glide.with(getActivity()).load("https://app.example/android" + controlAd.getAdList().get(position).getPath()).asBitmap().into(simpleTarget);
                        }
                    });
                }else{
                    car_control_banner_view.setVisibility(View.GONE);
                    vp_gif.setVisibility(View.VISIBLE);
                }
                break;
            case 20181211:
                // Opens the violation-query web page with the URL from the server, or with
                // WebActivity.URL_ILLEGAL_QUERY when none was returned.
                if(getUrlBean != null && !TextUtils.isEmpty(getUrlBean.getObj())){
                    Intent viIntent = new Intent(getActivity(), WebActivity.class);
                    viIntent.putExtra("title", "违章查询");
                    viIntent.putExtra("url", getUrlBean.getObj());
                    startActivity(viIntent);
                }else{
                    Intent viIntent = new Intent(getActivity(), WebActivity.class);
                    viIntent.putExtra("title", "违章查询");
                    viIntent.putExtra("url", WebActivity.URL_ILLEGAL_QUERY);
                    startActivity(viIntent);
                }
                break;
        }
    }


    /**
     * Progress dialog that initDialog dismisses and clears one second after showing its toast.
     */
    public PopDialog mDialog;

    /**
     * Shows a toast with flag as its first argument, then dismisses mDialog after a one-second
     * delay. An empty toast is replaced by the driving warning with flag forced to false.
     */
    private void initDialog(boolean flag, String toast) {
        if (TextUtils.isEmpty(toast)) {
            flag = false;
            toast = "车辆正在行驶，为了保证行驶安全，暂不能触发控制指令";
        }
        // Text containing "OBD-OPEN-AC" shows no toast, yet the dialog is still dismissed below.
        if (!toast.contains("OBD-OPEN-AC")) {
            // Any exception from showing the toast is swallowed, so the delayed dismissal always
            // gets scheduled.
            try {
                CommonDialog.showToast(getActivity(), flag, toast);
            } catch (Exception e) {

            }
        }
        // A background thread does the sleep so the UI thread is never blocked. The dismissal
        // itself is posted back with runOnUiThread, because dialogs must be touched on the UI
        // thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1000);
                    CarControlFragment.this.runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The null check and the reset to null make a second call
                                        // harmless when the dialog is already gone. A
                                        // NullPointerException raised during dismissal also ends
                                        // with the field cleared.
                                        if (mDialog != null) {
                                            mDialog.mdismiss();
                                            mDialog = null;
                                        }
                                    } catch (NullPointerException e) {
                                        mDialog = null;
                                    }
                                }
                            }
                    );
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Refreshes the header and starts the data requests; every HTTP reply arrives through
     * mHttpResultCallBack.
     */
    private void setCar() {
        String carNum = SPAccounts.getString("carNum", "");
        // An empty stored plate number is shown as "---", so the label never goes blank.
        if (VerifyUtils.isNull(carNum)) {
            carNum = "---";
        }
        tv_carNum.setText(carNum);
        // The view tag keeps the last logo URL loaded. Picasso is called only when the URL
        // changes, so repeated refreshes do not reload the same image.
        String tag = "https://carapp.example/android" + SPAccounts.getString("carLogo", "");
        if (!tag.equals(iv_car.getTag())) {
            Picasso.with(getActivity()).load(tag).into(iv_car);
            iv_car.setTag(tag);
        }
        initObdList();
        initCar_Y_OBD();
        String carSeriesId = SPAccounts.getString("carSeriesId", "");
        if (carSeriesId != null) {
            initCarMap();
        }
        // The permission query runs only when both the stored device id and plate number are
        // non-empty; queryAppCustomInfo below runs every time.
        if (!TextUtils.isEmpty(SPAccounts.getString("carDId", "")) && !TextUtils.isEmpty(SPAccounts.getString("carNum", ""))) {
            HttpApi.getInstance().onFunctionJurisdiction(mHttpResultCallBack, SPAccounts.getString("carDId", ""));
        }
        HttpApi.getInstance().queryAppCustomInfo(mHttpResultCallBack);
    }

    /**
     * 车联指令列表
     */
    private void initObdList() {
        // The command list is fetched only when a session id is stored, i.e. VerifyUtils.isNull
        // says appSid is present.
        if (!VerifyUtils.isNull(SPAccounts.getString("appSid", ""))) {
            // Passes user id, device id, the literal 1 and one comma-separated string of the nine
            // command codes this screen can send.
            HttpApi.getInstance().OrderList(mHttpResultCallBack, SPAccounts.getString("userId", ""), SPAccounts.getString("carDId", ""), 1, "OBD-START-CAR,OBD-FIND-CAR,OBD-UNLOCK,OBD-OPEN-TRUNK,OBD-LOCK,OBD-OPEN-WIN,OBD-CLOSE-WIN,OBD-STOP-CAR,OBD-UNLOCK-URG");
        }
    }

    /**
     * Set from request 1's reply: true when the "date" extra is non-empty, false when it is empty.
     */
    private boolean characteristic = false;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 2017918) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    String date = extras.getString("date");
                    // Only emptiness matters here; the text of "date" is not stored.
                    if (TextUtils.isEmpty(date)) {
                        characteristic = false;
                    } else {
                        characteristic = true;
                    }
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == 20171027) {
                if (data != null) {
                    // Reads the device type before dispatch, so every branch sees the current
                    // stored value rather than one cached earlier.
                    type = SPAccounts.getString("obdType", "");
                    Bundle extras = data.getExtras();
                    String date = extras.getString("date");
                    // Keywords are tested in order with contains, and the first match wins. A
                    // "date" holding two keywords runs only the earlier branch.
                    if (date.contains("启动")) {
                        // Start, stop, find-car, trunk and window commands refuse at once with a
                        // toast while offLine is set; unlock, lock and the remaining items skip
                        // this check.
                        if (offLine) {
                            CommonDialog.showToast(getActivity(), false, AppUtils.getRes(R.string.toast_device_offline));
                        } else {
                            if (mCarDynamicBean != null) {
                                if (mCarDynamicBean.getOnline() == 1) {
                                    // Start goes ahead only when online equals 1 and speed is
                                    // below 40. For example, speed 39 sends the command, while
                                    // speed 40 returns without any message.
                                    if (mCarDynamicBean.getSpeed() < 40) {
                                        // The Bluetooth path needs a type containing "Y-OBD" and
                                        // ble_type equal to "已连接"; anything else falls to the
                                        // network call.
                                        if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                                            // On the Bluetooth path the command is sent only when
                                            // getJurisdiction(5, this) returns false; a true
                                            // result sends nothing over either path.
                                            if (!FunctionJurisdictionUtils.getJurisdiction(
                                                    5, getActivity())) {
                                                initBleRetry("sendStartCar");
                                            }
                                        } else {
                                            // Network start passes code "OBD-START-CAR", 9 and 0
                                            // with its status text. firing sends the same code
                                            // with 1000 in place of 9.
                                            initcharacteristic(
                                                    "OBD-START-CAR",
                                                    9,
                                                    0,
                                                    "正在下发启动指令");
                                        }
                                    }
                                }
                            } else {
                                // With no snapshot, only the Bluetooth path is tried, and only
                                // when the phone has no network; with network and no snapshot,
                                // nothing is sent.
                                if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && !VerifyUtils.isHasNet(getActivity()) && "已连接".equals(ble_type)) {
                                    if (!FunctionJurisdictionUtils.getJurisdiction(
                                            5, getActivity())) {
                                        initBleRetry("sendStartCar");
                                    }
                                }
                            }
                        }
                    } else if (date.contains("熄火")) {
                        // Stop mirrors start: offline refusal, online equal to 1 and speed below
                        // 40, then Bluetooth "sendStopCar" or network "OBD-STOP-CAR" with 97 and
                        // 7.
                        if (offLine) {
                            CommonDialog.showToast(getActivity(), false, AppUtils.getRes(R.string.toast_device_offline));
                        } else {
                            if (mCarDynamicBean != null) {
                                if (mCarDynamicBean.getOnline() == 1) {
                                    if (mCarDynamicBean.getSpeed() < 40) {
                                        if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                                            if (!FunctionJurisdictionUtils.getJurisdiction(
                                                    5, getActivity())) {
                                                initBleRetry("sendStopCar");
                                            }
                                        } else {
                                            initcharacteristic(
                                                    "OBD-STOP-CAR",
                                                    97,
                                                    7,
                                                    "正在下发熄火指令");
                                        }
                                    }
                                }
                            } else {
                                // Unlike start, the no-snapshot stop path checks only the missing
                                // network and the "已连接" state, not the "Y-OBD" type.
                                if (!VerifyUtils.isHasNet(getActivity()) && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                                    if (!FunctionJurisdictionUtils.getJurisdiction(
                                            5, getActivity())) {
                                        initBleRetry("sendStopCar");
                                    }
                                }
                            }
                        }
                    } else if (date.contains("找车")) {
                        if (offLine) {
                            CommonDialog.showToast(getActivity(), false, AppUtils.getRes(R.string.toast_device_offline));
                        } else {
                            if (mCarDynamicBean != null) {
                                // Blocked with a voice prompt when the car is online with ACC on,
                                // or when speed exceeds 40. Online 1, ACC 0 and speed 50 is
                                // blocked; online 0, ACC 1 and speed 10 goes ahead.
                                if ((mCarDynamicBean.getOnline() == 1 && mCarDynamicBean.getAcc() == 1) || mCarDynamicBean.getSpeed() > 40) {
                                    TTSUtil.getInstance(BaseApplication.getContext()).play("请不要在车辆启动时操作");
                                } else {
                                    if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                                        if (!FunctionJurisdictionUtils.getJurisdiction(
                                                5, getActivity())) {
                                            initBleRetry("sendFindCar");
                                        }
                                    } else {
                                        initcharacteristic(
                                                "OBD-FIND-CAR",
                                                1,
                                                1,
                                                "正在下发寻车指令");
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !VerifyUtils.isHasNet(getActivity()) && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                                    if (!FunctionJurisdictionUtils.getJurisdiction(
                                            5, getActivity())) {
                                        initBleRetry("sendFindCar");
                                    }
                                }
                            }

                        }
                    } else if (date.contains("开锁")) {
                        // Unlock and lock send no matter what offLine, ACC or speed say; only the
                        // Bluetooth-or-network choice applies.
                        if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                            if (!FunctionJurisdictionUtils.getJurisdiction(
                                    5, getActivity())) {
                                initBleRetry("sendUnlock");
                            }
                        } else {
                            initcharacteristic(
                                    "OBD-UNLOCK",
                                    3,
                                    2,
                                    "正在下发开锁指令");
                        }

                    } else if (date.contains("上锁")) {
                        if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                            if (!FunctionJurisdictionUtils.getJurisdiction(
                                    5, getActivity())) {
                                initBleRetry("sendLock");
                            }
                        } else {
                            initcharacteristic(
                                    "OBD-LOCK",
                                    3,
                                    4,
                                    "正在下发锁车指令");
                        }
                    } else if (date.contains("后备箱")) {
                        // The trunk branch repeats the find-car checks and sends "OBD-OPEN-TRUNK"
                        // with 1 and 3 over the network.
                        if (offLine) {
                            CommonDialog.showToast(getActivity(), false, AppUtils.getRes(R.string.toast_device_offline));
                        } else {
                            if (mCarDynamicBean != null) {
                                if ((mCarDynamicBean.getOnline() == 1 && mCarDynamicBean.getAcc() == 1) || mCarDynamicBean.getSpeed() > 40) {
                                    TTSUtil.getInstance(BaseApplication.getContext()).play("请不要在车辆启动时操作");
                                } else {
                                    if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                                        if (!FunctionJurisdictionUtils.getJurisdiction(
                                                5, getActivity())) {
                                            initBleRetry("sendOpenTrunk");
                                        }
                                    } else {
                                        initcharacteristic(
                                                "OBD-OPEN-TRUNK",
                                                1,
                                                3,
                                                "正在下发打开后备箱指令");
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !VerifyUtils.isHasNet(getActivity()) && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                                    if (!FunctionJurisdictionUtils.getJurisdiction(
                                            5, getActivity())) {
                                        initBleRetry("sendOpenTrunk");
                                    }
                                }
                            }
                        }
                    } else if (date.contains("净化器")) {
                        // The purifier command goes straight to the server with code
                        // "OBD-OPEN-AP", the stored obdType and "05". It has no offline, speed or
                        // Bluetooth checks.
                        HttpApi.getInstance().sendObdCommand(new OkHttpWrapper.HttpResultCallBack() {
                            @Override
                            public void httpResultCallBack(int returnCode, String returnMessage, int hub) {
                                // The callback dismisses the inherited loading dialog first, then
                                // parses the reply and passes the return code to mCommonHandler as
                                // the message's what value.
                                mCommonLoadDialog.dismiss();
                                obdCommandBean = new Gson().fromJson(returnMessage, ObdCommandBean.class);
                                mCommonHandler.sendEmptyMessage(returnCode);
                            }
                        }, "OBD-OPEN-AP", SPAccounts.getString("obdType", ""), "05");
                    } else if (date.contains("钥匙")) {
                        // Key sharing opens the share-time web page with type "1"; location
                        // sharing below sends "2" to the same page.
                        if (device_id.equals(mBondDeviceid)) {//车主
                            Intent intent = new Intent(getActivity(), WebControlActivity.class);
                            intent.putExtra("title", AppUtils.getRes(R.string.set_sharing_time));
                            intent.putExtra("biaoshi", "0");
                            intent.putExtra("type", "1");
                            intent.putExtra("url", "https://carapp.example" + AppUtils.getRes(R.string.setCarShareTime_url));
                            startActivity(intent);
                        } else {
                            mCZBDSJDialog.show();
                        }
                    } else if (date.contains("位置")) {
                        if (device_id.equals(mBondDeviceid)) {//车主
                            Intent intent = new Intent(getActivity(), WebControlActivity.class);
                            intent.putExtra("title", AppUtils.getRes(R.string.set_sharing_time));
                            intent.putExtra("biaoshi", "0");
                            intent.putExtra("type", "2");
                            intent.putExtra("url", "https://carapp.example" + AppUtils.getRes(R.string.setCarShareTime_url));
                            startActivity(intent);
                        } else {
                            mCZBDSJDialog.show();
                        }
                    } else if (date.contains("空调")) {
                        // Opens AirConditionerActivity only when the stored obdType contains "AC";
                        // otherwise the pick is silently ignored.
                        String obdType = SPAccounts.getString("obdType", "");
                        if (obdType.contains("AC")) {
                            startActivity(new Intent(getActivity(), AirConditionerActivity.class));
                        }
                    } else if (date.contains("降窗")) {
                        // Lowering and raising windows share the trunk's checks. They send
                        // "OBD-OPEN-WIN" with 2 and 6, or "OBD-CLOSE-WIN" with 2 and 5.
                        if (offLine) {
                            CommonDialog.showToast(getActivity(), false, AppUtils.getRes(R.string.toast_device_offline));
                        } else {
                            if (mCarDynamicBean != null) {
                                if ((mCarDynamicBean.getOnline() == 1 && mCarDynamicBean.getAcc() == 1) || mCarDynamicBean.getSpeed() > 40) {
                                    TTSUtil.getInstance(BaseApplication.getContext()).play("请不要在车辆启动时操作");
                                } else {
                                    if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                                        if (!FunctionJurisdictionUtils.getJurisdiction(
                                                5, getActivity())) {
                                            initBleRetry("sendOpenWin");
                                        }
                                    } else {
                                        initcharacteristic(
                                                "OBD-OPEN-WIN",
                                                2,
                                                6,
                                                "正在下发开窗指令");
                                    }
                                }
                            } else {
                                // These window conditions test the missing network before the
                                // "Y-OBD" type; since the checks are joined by AND, the order does
                                // not change the result.
                                if (!TextUtils.isEmpty(type) && !VerifyUtils.isHasNet(getActivity()) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                                    if (!FunctionJurisdictionUtils.getJurisdiction(
                                            5, getActivity())) {
                                        initBleRetry("sendOpenWin");
                                    }
                                }
                            }
                        }
                    } else if (date.contains("升窗")) {
                        if (offLine) {
                            CommonDialog.showToast(getActivity(), false, AppUtils.getRes(R.string.toast_device_offline));
                        } else {
                            if (mCarDynamicBean != null) {
                                if ((mCarDynamicBean.getOnline() == 1 && mCarDynamicBean.getAcc() == 1) || mCarDynamicBean.getSpeed() > 40) {
                                    TTSUtil.getInstance(BaseApplication.getContext()).play("请不要在车辆启动时操作");
                                } else {
                                    if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                                        if (!FunctionJurisdictionUtils.getJurisdiction(
                                                5, getActivity())) {
                                            initBleRetry("sendCloseWin");
                                        }
                                    } else {
                                        initcharacteristic(
                                                "OBD-CLOSE-WIN",
                                                2,
                                                5,
                                                "正在下发关窗指令");
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(type) && !VerifyUtils.isHasNet(getActivity()) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                                    if (!FunctionJurisdictionUtils.getJurisdiction(
                                            5, getActivity())) {
                                        initBleRetry("sendCloseWin");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 检查车辆状态并下发启动指令
     */
    private boolean firing() {
        // Returns true only when initcharacteristic reports the start command sent. Each refusal
        // (no snapshot, ACC already on, offline) shows its own toast and returns false.
        if (mCarDynamicBean == null) {
            CommonDialog.showToast(getActivity(), false, "正在努力加载中，请稍候再试......");
            return false;
        } else {
            if (mCarDynamicBean.getOnline() == 1) {
                if (mCarDynamicBean.getAcc() == 1) {
                    // initDialog also dismisses mDialog a second later, so a refusal closes any
                    // progress dialog left open.
                    initDialog(false, "当前为启动状态，不能发送启动命令！");
                    return false;
                } else {
                    // tishiyus and startAndStopIdentifying are set before the send, so they
                    // already hold these values when initcharacteristic runs.
                    tishiyus = "正在下发启动指令";
                    startAndStopIdentifying = 2;
                    boolean sent = initcharacteristic(
                            "OBD-START-CAR",
                            1000,
                            0,
                            "正在下发启动指令");
                    return sent;
                }
            } else {
                initDialog(false, "当前为离线状态，不能发送启动命令！");
                return false;
            }
        }
    }

    /**
     * Turns biaoshi into a GIF event and button state, then reverts the GIF eight seconds later.
     * Codes outside 0 to 8 still schedule the revert.
     */
    private void initDate() {
        if (biaoshi >= 0) {
            LogcatUtils.d("L-WL", "initDate: biaoshi====> " + biaoshi);
            switch (biaoshi) {
                // Code 0 raises otherBtn but posts GIF 1 only when the snapshot says online equals
                // 1.
                case 0:
                    otherBtn = true;
                    if (mCarDynamicBean != null) {
                        if (mCarDynamicBean.getOnline() == 1) {
                            EventBus.getDefault().post(new EventCarControlGifBean(1));
                        }
                    }
                    break;
                case 1:
                    btnColor = true;
                    otherBtn = true;
                    EventBus.getDefault().post(new EventCarControlGifBean(4));
                    break;
                // Codes 2 and 8 share one outcome: GIF 5 and the success mark on the first control
                // button.
                case 2:
                case 8:
                    btnColor = true;
                    otherBtn = true;
                    EventBus.getDefault().post(new EventCarControlGifBean(5));
                    iv_carControl1.setTaskSucceed(true);
                    break;
                case 3:
                    btnColor = true;
                    otherBtn = true;
                    EventBus.getDefault().post(new EventCarControlGifBean(3));
                    break;
                // Code 4 posts GIF 6 and marks the fourth control button, the counterpart of codes
                // 2 and 8.
                case 4:
                    btnColor = true;
                    otherBtn = true;
                    EventBus.getDefault().post(new EventCarControlGifBean(6));
                    iv_carControl4.setTaskSucceed(true);
                    break;
                case 5:
                    btnColor = true;
                    otherBtn = true;
                    EventBus.getDefault().post(new EventCarControlGifBean(8));
                    break;
                case 6:
                    btnColor = true;
                    otherBtn = true;
                    EventBus.getDefault().post(new EventCarControlGifBean(7));
                    break;
                // Code 7 only plays the success sound; no flag or GIF changes until the revert.
                case 7:
                    play(R.raw.success);
                    break;
                default:
                    break;
            }
            // The revert runs on mCommonHandler after 8000 ms. Calls made close together each
            // schedule their own revert, so one can land soon after a later outcome's GIF.
            mCommonHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogcatUtils.d("L-WL", "run: 转为normal");
                    otherBtn = false;
                    if (mCarDynamicBean != null) {
                        // The resting GIF follows ACC at revert time: 0 when ACC is off or there
                        // is no snapshot, 9 when ACC is on.
                        if (mCarDynamicBean.getAcc() == 0) {
                            EventBus.getDefault().post(new EventCarControlGifBean(0));
                        } else {
                            EventBus.getDefault().post(new EventCarControlGifBean(9));
                        }
                    } else {
                        EventBus.getDefault().post(new EventCarControlGifBean(0));
                    }

                }
            }, 8000);
        }
    }



    /**
     * 蓝牙连接状态回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleConnectEvent(EventBleConnectBean eventBean) {
        LogUtils.showResult("蓝牙", "状态==" + eventBean.getBleState());
        switch (eventBean.getBleState()) {
            case 512://断开连接
                img_home_ly.setImageResource(R.mipmap.home_langyao2);
                ble_type = "已断开";
                // The state drops from 256 to 512 only while the ZDGS_NO_OFF setting is on;
                // otherwise BLE_STATE keeps its connected value after a disconnect.
                if (SPSettings.getNoOff("ZDGS_NO_OFF") && BLE_STATE == 256) {
                    BLE_STATE = 512;
                }
                break;
            case 256://已连接

                BLE_STATE = 256;

                // Only entries whose dId equals the stored "accounts" value change the icon; with
                // no matching entry the icon and ble_type keep their previous values.
                List<BleAndPsdBean> mList = SPSettings.getBleAndpsdList("blenooff");
                if (mList != null && mList.size() > 0)
                    for (int i = 0; i < mList.size(); i++) {
                        BleAndPsdBean bean = mList.get(i);
                        if (bean.getdId().equals(SPSettings.getString("accounts", ""))) {
                            if (bean.getNo_off() == 1) {
                                img_home_ly.setImageResource(R.mipmap.home_langyao);
                                ble_type = "已连接";
                            } else {
                                img_home_ly.setImageResource(R.mipmap.home_langyao2);
                                ble_type = "已断开";
                            }
                        }
                    }
                break;
            case -1://初始化失败
                // The old dialog is dismissed before the field is replaced, so repeated failure
                // events never stack dialogs.
                if (mDrawerDialog != null)
                    mDrawerDialog.dismiss();
                img_home_ly.setImageResource(R.mipmap.home_langyao1);
                ble_type = "未配对";
                mDrawerDialog = new CommonDialog(getActivity(), "该设备初始化失败，请确认设备上线且网络通畅，是否确认初始化？", "取消", "确定", mOnClickCallBack);
                mDrawerDialog.show();
                break;
            case -2://未配对
                img_home_ly.setImageResource(R.mipmap.home_langyao1);
                ble_type = "未配对";
                break;
            case 1024:
                // Stops the service described by bindIntent, then re-runs this activity's onResume
                // logic directly.
                stopService(bindIntent);
                onResume();
                break;
        }
    }

    /**
     * 获取信号显示
     *
     * @param eventBleRssiBean 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRssi(EventBleRssiBean eventBleRssiBean) {
        // Concatenating with "" turns the numeric RSSI into the text shown.
        tv_riss.setText(eventBleRssiBean.getRssi() + "");
    }


    /**
     * desc: 保存蓝牙MAC地址
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveBleMacAddr(EventBleAddrBean addrBean) {
        List<BleMacBean> bleMacBeans = SPSettings.getBleMacList("bleCarList");
        /*当前车辆信息*/
        String MDid = SPAccounts.getString("carDId", "");
        /*蓝牙地址*/
        String bleMacAddr = addrBean.getBleMacAddr();

        LogcatUtils.d("L-WL", "saveBleMacAddr: macAddr-----------> " + bleMacAddr);

        // If any stored entry already carries a non-empty MAC for the current carDId, the method
        // returns without saving. Entries with an empty dId or MAC never block a new one.
        if (!bleMacBeans.isEmpty()) {
            for (BleMacBean bleMac : bleMacBeans) {
                if (!TextUtils.isEmpty(bleMac.getdId()) && !TextUtils.isEmpty(bleMac.getMacAddr())) {
                    if (bleMac.getdId().equals(MDid)) {
                        return;
                    }
                }
            }
        }

        // Appends a new pair and writes the whole list back under the same "bleCarList" key.
        BleMacBean bleMacBean = new BleMacBean();
        bleMacBean.setdId(MDid);
        bleMacBean.setMacAddr(bleMacAddr);
        bleMacBeans.add(bleMacBean);
        SPSettings.setBleMacList("bleCarList", bleMacBeans);
    }


    /**
     * 蓝牙控车命令结果回调
     *
     * @param commandBleEvent 控车命令
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommandSucceedEvent(EventBleCommandSucceedBean commandBleEvent) {
        // Any result, success or failure, resets the retry counter and cancels the pending retry.
        // Without this, the retry could fire after the command has already been answered.
        btnColor = true;
        bleretry = 0;
        if (mBleRetry != null) {
            mCommonHandler.removeCallbacks(mBleRetry);
        }
        int succeedState = commandBleEvent.getSucceedState();

        // The result code is passed on for upload first, whatever branch of the switch runs below.
        UploadingBluetoothHIsUtils.getBleResult(succeedState, getActivity(), mHttpResultCallBack);

        // Codes are remapped rather than passed through: for example, code 3 vibrates twice and
        // calls initBluetoothSuccess(2), while code 8 vibrates once and uses the same index 2.
        // Codes not listed only get the reset and the upload above.
        switch (succeedState) {
            case 0:
                initBluetoothSuccess(5);
                break;
            case 1:
                VibrateHelp.vSimple(getActivity(), 150);
                initBluetoothSuccess(6);
                break;
            case 2:
                initBluetoothSuccess(4);
                break;
            case 3:
                VibrateHelp.vSimple(getActivity(), 150);
                initBluetoothSuccess(2);
                VibrateHelp.vSimple(getActivity(), 150);
                break;
            case 4:
                initBluetoothSuccess(1);
                break;
            case 5:
                VibrateHelp.vSimple(getActivity(), 150);
                initBluetoothSuccess(3);
                break;
            case 6:
                VibrateHelp.vSimple(getActivity(), 150);
                initBluetoothSuccess(0);
                break;
            case 7:
                initBluetoothSuccess(4);
                break;
            case 8:
                VibrateHelp.vSimple(getActivity(), 150);
                initBluetoothSuccess(2);
                break;
            case 9:
                VibrateHelp.vSimple(getActivity(), 150);
                initBluetoothSuccess(7);
                break;
            // Codes 10 to 15 all show the same "previous command running" dialog; the odd codes
            // also vibrate.
            case 10:
                initDialog(false, "正在执行上一条命令");
                break;
            case 11:
                VibrateHelp.vSimple(getActivity(), 150);
                initDialog(false, "正在执行上一条命令");
                break;
            case 12:
                initDialog(false, "正在执行上一条命令");
                break;
            case 13:
                VibrateHelp.vSimple(getActivity(), 150);
                initDialog(false, "正在执行上一条命令");
                break;
            case 14:
                initDialog(false, "正在执行上一条命令");
                break;
            case 15:
                VibrateHelp.vSimple(getActivity(), 150);
                initDialog(false, "正在执行上一条命令");
                break;
            // Hides the animation view, clears gifTyoe and stops the timer before announcing the
            // failure by speech.
            case 16:
                iv_carControl001.setVisibility(View.GONE);
                gifTyoe = 0;
                closeTimerAndCloseFlag();

                VibrateHelp.vSimple(getActivity(), 150);
                TTSUtil.getInstance(getActivity()).play("启动执行失败，请重试");
                break;
            // Codes 17, 18 and 30 skip initBluetoothSuccess and record a history row with status
            // "2", which showList saves as succeed 1.
            case 17:
                VibrateHelp.vSimple(getActivity(), 150);
                showList(AppUtils.getRes(R.string.key_lock2) + AppUtils.getRes(R.string.append_bluetooth), "2");
                break;
            case 18:
                VibrateHelp.vSimple(getActivity(), 150);
                showList(AppUtils.getRes(R.string.key_unlock2) + AppUtils.getRes(R.string.append_bluetooth), "2");
                break;
            case 19:
                iv_carControl001.setVisibility(View.GONE);
                gifTyoe = 0;
                closeTimer();
                VibrateHelp.vSimple(getActivity(), 150);
                initDialog(false, "正在执行上一条命令");
                break;
            case 20:
                VibrateHelp.vSimple(getActivity(), 150);
                initBluetoothSuccess(8);
                break;
            case 30:
                VibrateHelp.vSimple(getActivity(), 150);
                showList(AppUtils.getRes(R.string.key_unlock3) + AppUtils.getRes(R.string.append_bluetooth), "2");
                break;

        }


    }


    /**
     * 车辆控制车型动画
     */
    private void showCarGif() {
        // Without an ad the banner stays and no animation is shown. Each call queues its own
        // restore runnable 5000 ms later.
        if (controlAd != null) {
            car_control_banner_view.setVisibility(View.GONE);
            vp_gif.setVisibility(View.VISIBLE);
            mCommonHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    car_control_banner_view.setVisibility(View.VISIBLE);
                    vp_gif.setVisibility(View.GONE);
                }
            }, 5000);
        }
    }


    /**
     * Builds the success timeline for one remapped index: the banner swap and dialog appear at
     * once, the per-index work runs at 1000 ms, and otherBtn is cleared at 8000 ms. Other buttons
     * are therefore locked from 1 s to 8 s after each success.
     */
    private void initBluetoothSuccess(final int i) {
        showCarGif();

        initDialog(true, AppUtils.getRes(R.string.toast_bt_ordered));

        mCommonHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every index sets otherBtn and writes a history row with status "3", which
                // showList saves as succeed 0. Indexes 0 and 7 leave btnColor unchanged.
                switch (i) {
                    case 0:
                        otherBtn = true;
                        EventBus.getDefault().post(new EventCarControlGifBean(1));
                        showList(AppUtils.getRes(R.string.key_start) + AppUtils.getRes(R.string.append_bluetooth), "3");

                        break;
                    case 1:
                        btnColor = true;
                        otherBtn = true;
                        EventBus.getDefault().post(new EventCarControlGifBean(4));
                        showList(AppUtils.getRes(R.string.key_find_car2) + AppUtils.getRes(R.string.append_bluetooth), "3");

                        break;
                    case 2:
                        btnColor = true;
                        otherBtn = true;
                        // Index 2 sends its animation event a further 500 ms later, so it fires
                        // about 1500 ms after the result.
                        mCommonHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new EventCarControlGifBean(5));
                            }
                        }, 500);
                        showList(AppUtils.getRes(R.string.key_unlock2) + AppUtils.getRes(R.string.append_bluetooth), "3");

                        break;
                    case 3:
                        btnColor = true;
                        otherBtn = true;
                        EventBus.getDefault().post(new EventCarControlGifBean(3));
                        showList(AppUtils.getRes(R.string.key_trunk2) + AppUtils.getRes(R.string.append_bluetooth), "3");

                        break;
                    case 4:
                        btnColor = true;
                        otherBtn = true;
                        EventBus.getDefault().post(new EventCarControlGifBean(6));
                        showList(AppUtils.getRes(R.string.key_lock1) + AppUtils.getRes(R.string.append_bluetooth), "3");

                        break;
                    case 5:
                        btnColor = true;
                        otherBtn = true;
                        EventBus.getDefault().post(new EventCarControlGifBean(8));
                        showList(AppUtils.getRes(R.string.key_c_win1) + AppUtils.getRes(R.string.append_bluetooth), "3");

                        break;
                    case 6:
                        btnColor = true;
                        otherBtn = true;
                        EventBus.getDefault().post(new EventCarControlGifBean(7));
                        showList(AppUtils.getRes(R.string.key_o_win1) + AppUtils.getRes(R.string.append_bluetooth), "3");

                        break;
                    // Index 7 plays the success sound instead of posting an animation event.
                    case 7:
                        otherBtn = true;
                        showList(AppUtils.getRes(R.string.key_flameout) + AppUtils.getRes(R.string.append_bluetooth), "3");
                        play(R.raw.success);

                        break;
                    case 8:
                        btnColor = true;
                        otherBtn = true;
                        EventBus.getDefault().post(new EventCarControlGifBean(5));
                        showList(AppUtils.getRes(R.string.key_unlock3) + AppUtils.getRes(R.string.append_bluetooth), "3");

                        break;
                }
            }
        }, 1000);
        mCommonHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                otherBtn = false;
                LogcatUtils.d("L-WL", "run: 转为normal");
                // Restores animation 9 when the last dynamic data reports a nonzero acc, and
                // animation 0 when acc is 0 or no data is loaded.
                if (mCarDynamicBean != null) {
                    if (mCarDynamicBean.getAcc() == 0) {
                        EventBus.getDefault().post(new EventCarControlGifBean(0));
                    } else {
                        EventBus.getDefault().post(new EventCarControlGifBean(9));
                    }
                } else {
                    EventBus.getDefault().post(new EventCarControlGifBean(0));

                }

            }
        }, 8000);
    }

    /**
     * Formats the current moment in the default time zone; the seconds are later trimmed in
     * showList.
     */
    private String getTime() {
        long time = System.currentTimeMillis();
        SimpleDateFormat texttime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = new Date(time);
        String t1 = texttime.format(d1);
        return t1;

    }

    /**
     * The second argument is a status string: "2" becomes succeed 1 and "3" becomes succeed 0 in
     * the saved ControlListBean. The history is stored under "controllist" plus the current carId.
     */
    private void showList(String msg, String state) {
        ControlListBean controlListBean = new ControlListBean();
        controlListBeans.clear();

        OrderListBean.ObjBean.RowsBean objBean = new OrderListBean.ObjBean.RowsBean();


        OrderListBean.ObjBean.RowsBean.CommandBean commandBean = new OrderListBean.ObjBean.RowsBean.CommandBean();
        commandBean.setName(msg);
        objBean.setCommand(commandBean);
        objBean.setStatus(state);
        String mTime = getTime();

        LogcatUtils.d("L-WL", "showList: " + msg + " " + mTime);
        objBean.setCreateTime(mTime);

        controlListBean.setCommand(msg);

        // Because the row is appended just before it is read, itemAt below is always this call's
        // row, carrying msg, state and getTime().
        mLiset.add(objBean);


        if (mLiset.size() > 0 && mLiset != null) {


            LogcatUtils.d("L-WL", "showList: mLiset size + " + mLiset.size());

            OrderListBean.ObjBean.RowsBean itemAt = mLiset.get(mLiset.size() - 1);
            controlListBean.setCommand(itemAt.getCommand().getName());
            controlListBean.setType(itemAt.getType());
            if ("2".equals(itemAt.getStatus())) {
                controlListBean.setSucceed(1);
            } else if ("3".equals(itemAt.getStatus())) {
                controlListBean.setSucceed(0);
            }

            String s = null;

            // getTime always yields "date time" with a space, so split[1] exists. For example, a
            // time part of 08:15:30 becomes 08:15, matching the yyyy-MM-dd HH:mm pattern parsed
            // further down.
            if (!TextUtils.isEmpty(itemAt.getCreateTime())) {
                LogcatUtils.d("L-WL", "showList: time");
                String[] split = itemAt.getCreateTime().split(" ");
                String[] split1 = split[1].split(":");

                s = split[0] + " " + split1[0] + ":" + split1[1];
                controlListBean.setTime(s);

            } else {
                controlListBean.setTime("--");
            }

            List<ControlListBean> controllist = SPAccounts.getControlList("controllist" + SPAccounts.getString("carId", ""));
            // With no stored history, the single new entry is saved straight away.
            if (controllist.isEmpty()) {
                controlListBeans.add(controlListBean);
                SPAccounts.setControlList("controllist" + SPAccounts.getString("carId", ""), controlListBeans);

            } else {
                // Compares the minute of the new entry with the first stored entry; a parse
                // failure is only printed, and nothing is saved in that case.
                try {


                    String time = controllist.get(0).getTime();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date data1 = simpleDateFormat.parse(s);
                    Date data2 = simpleDateFormat.parse(time);

                    // l is 0 only when both entries fall in the same minute.
                    long l = data2.getTime() - data1.getTime(); // 结果是毫秒


                    // Saving here replaces the stored list with the entries built in this call.
                    controlListBeans.add(controlListBean);
                    SPAccounts.setControlList("controllist" + SPAccounts.getString("carId", ""), controlListBeans);

                    // 重新读取刚保存的列表
                    String command = SPAccounts.getControlList("controllist" + SPAccounts.getString("carId", "")).get(0).getCommand();
                    // Within the same minute, if the first saved command differs from msg, the
                    // entry is added a second time and the list is saved again.
                    if (l == 0) {
                        if (!msg.equals(command)) {
                            controlListBeans.add(controlListBean);
                            SPAccounts.setControlList("controllist" + SPAccounts.getString("carId", ""), controlListBeans);
                        }
                    }


                    LogcatUtils.d("L-WL", "showList: start: " + time + " end: " + s);
                } catch (ParseException e) {
                    e.printStackTrace();

                }
            }

        }


    }

    private int mCurrentItemTemp;

    /**
     * This no-argument callback returns false on every call.
     */
    @Override
    public boolean onClick() {
        return false;
    }

    /**
     * 车辆长时间无新消息时变为离线
     */
    private void changeCarToOutLine() {
        // Nothing is counted or changed until car data exists.
        if (mCarDynamicBean != null) {
            String lateTime = mCarDynamicBean.getTime();
            // The count grows only when both timestamps are non-empty and equal; any difference or
            // empty value resets it to 0 in the else branch.
            if (mCurrentgetCarTime != null && lateTime != null
                    && mCurrentgetCarTime.length() > 0 && lateTime.length() > 0
                    && mCurrentgetCarTime.equals(lateTime)) {
                // 本地计时加上线程执行间隔时间
                mCarIntervalTime += 3000;
                // With the start flag set and acc 1 the limit is 180000 ms; at 3000 per call, the
                // 60th match gives exactly 180000, which is not above it, so the 61st (183000)
                // marks the car offline.
                if (mIsTimerByStart && mCarDynamicBean.getAcc() == 1) {
                    if (mCarIntervalTime > 180000) {
                        // Resetting means the next offline mark needs a full interval again.
                        mCarIntervalTime = 0;
                        network = "没网络";
                        tv_car_shudu.setText("--");
                        tv_car_zhangtai.setText("已离线");
                        offLine = true;
                        iv_carControl0.setImageResource(R.mipmap.ic_car_control0_d);
                        img_home_xh.setImageResource(R.mipmap.home_wifi2);
                    }
                } else if (!mIsTimerByStart && mCarDynamicBean.getAcc() == 0) {
                    if (mCarIntervalTime > 300000) {
                        mCarIntervalTime = 0;
                        network = "没网络";
                        tv_car_shudu.setText("--");
                        tv_car_zhangtai.setText("已离线");
                        offLine = true;
                        iv_carControl0.setImageResource(R.mipmap.ic_car_control0_d);
                        img_home_xh.setImageResource(R.mipmap.home_wifi2);
                    }
                }
            } else {
                mCarIntervalTime = 0;
            }
        }
    }

    /**
     * Starts the service in bindIntent when Bluetooth is on; otherwise it opens the system prompt
     * to enable it. A device with no adapter gets neither.
     */
    private void openBLe() {
        BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
        if (blueadapter != null) {
            if (blueadapter.isEnabled()) {
                startService(bindIntent);
            } else {
                // This string is the value of BluetoothAdapter.ACTION_REQUEST_ENABLE.
                Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                startActivity(intent);
            }
        }
    }

    /**
     * Flips no_off (0 to 1 shows home_no, 1 to 0 shows home_off) for each entry whose dId matches
     * the stored accounts value. Every entry, flipped or not, is copied into a new list that
     * replaces the stored one. A null or empty list leaves storage and the icon unchanged.
     */
    private void setPsdNoOff() {
        List<PsdBean> psdList = SPSettings.getpsdList("psdnooff");
        if (psdList != null && psdList.size() > 0) {
            List<PsdBean> mlist3 = new ArrayList<>();
            for (int i = 0; i < psdList.size(); i++) {
                PsdBean bleAndPsdBean = psdList.get(i);
                if (bleAndPsdBean.getdId().equals(SPSettings.getString("accounts", ""))) {
                    if (bleAndPsdBean.getNo_off() == 0) {
                        bleAndPsdBean.setNo_off(1);
                        img_psd_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));
                    } else {
                        bleAndPsdBean.setNo_off(0);
                        img_psd_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_off));
                    }
                }
                mlist3.add(bleAndPsdBean);
            }
            // Writing the whole list back keeps the entries for other accounts and makes the
            // toggle last.
            SPSettings.setpsdList("psdnooff", mlist3);
        }
    }

    /**
     * A true setting for the key shows home_no; false shows home_off.
     */
    private void updateNoOff(String key, ImageView img) {
        if (SPSettings.getNoOff(key)) {
            img.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));
        } else {
            img.setImageDrawable(getResources().getDrawable(R.mipmap.home_off));
        }
    }

    /**
     * Same toggle as setPsdNoOff() for the Bluetooth list. Turning it on calls openBLe() only when
     * a car MAC is stored or obdType contains "NP"; turning it off always stops the bindIntent
     * service.
     */
    private void setBleNoOff() {
        List<BleAndPsdBean> bleList = SPSettings.getBleAndpsdList("blenooff");
        if (bleList != null && bleList.size() > 0) {
            List<BleAndPsdBean> mlist3 = new ArrayList<>();
            if (mlist3 != null)
                mlist3.clear();
            for (int i = 0; i < bleList.size(); i++) {
                BleAndPsdBean bleBean = bleList.get(i);
                if (SPSettings.getString("accounts", "").equals(bleBean.getdId())) {
                    if (bleBean.getNo_off() == 0) {
                        bleBean.setNo_off(1);
                        ble_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));
                        String mac = SPAccounts.getString("carmac", "");
                        String obd_type = SPAccounts.getString("obdType", "");
                        if (mac.length() > 0 || obd_type.contains("NP")) {
                            // 打开蓝牙服务
                            openBLe();
                        }
                    } else {
                        bleBean.setNo_off(0);
                        ble_off_no.setImageDrawable(getResources().getDrawable(R.mipmap.home_off));
                        stopService(bindIntent);
                    }
                }
                mlist3.add(bleBean);
            }
            SPSettings.setBleAndpsdList("blenooff", mlist3);
        }
    }

    /**
     * Only case 1 and case 7 read types. In case 1, types 1 sends the urgent unlock. In case 7, 1
     * stops the car, 2 starts it, and any other value toggles on acc. Each case uses Bluetooth
     * only when obdType contains "Y-OBD" and ble_type is exactly "已连接"; there, a true
     * getJurisdiction(5, this) ends the method without sending.
     */
    private void order(int types) {
        // obdType is read again on every call, so a changed setting takes effect on the next
        // order.
        type = SPAccounts.getString("obdType", "");
        // The switch reads the orderType field, not the argument.
        switch (orderType) {
            case 1:
                if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                    if (!FunctionJurisdictionUtils.getJurisdiction(5, getActivity())) {
                        if (types == 1) {
                            initBleRetry("sendUrgency");
                        } else {
                            initBleRetry("sendUnlock");
                        }
                    } else {
                        return;
                    }
                } else {
                    if (types == 1) {
                        initcharacteristic("OBD-UNLOCK-URG", 300, 8, "正在下发紧急解锁指令");
                    } else {
                        initcharacteristic("OBD-UNLOCK", 300, 2, "正在下发解锁指令");
                    }
                }
                break;
            case 2:
                // The highlight is applied before the path is chosen, so it also shows when the
                // jurisdiction check returns early.
                changeBtnColor(iv_carControl2, R.mipmap.ic_car_control2_p);
                if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                    if (!FunctionJurisdictionUtils.getJurisdiction(5, getActivity())) {
                        initBleRetry("sendCloseWin");
                    } else {
                        return;
                    }
                } else {
                    initcharacteristic("OBD-CLOSE-WIN", 2000, 5, "正在下发关窗指令");
                }
                break;
            case 3:
                changeBtnColor(iv_carControl3, R.mipmap.ic_car_control3_p);
                if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                    if (!FunctionJurisdictionUtils.getJurisdiction(5, getActivity())) {
                        initBleRetry("sendOpenWin");
                    } else {
                        return;
                    }
                } else {
                    initcharacteristic("OBD-OPEN-WIN", 2000, 6, "正在下发开窗指令");
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                    if (!FunctionJurisdictionUtils.getJurisdiction(5, getActivity())) {
                        initBleRetry("sendLock");
                    } else {
                        return;
                    }
                } else {
                    initcharacteristic("OBD-LOCK", 300, 4, "正在下发锁车指令");
                }
                break;
            case 5:
                changeBtnColor(iv_carControl5, R.mipmap.ic_car_control55_p);
                if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                    if (!FunctionJurisdictionUtils.getJurisdiction(5, getActivity())) {
                        initBleRetry("sendOpenTrunk");
                    } else {
                        return;
                    }
                } else {
                    initcharacteristic("OBD-OPEN-TRUNK", 1000, 3, "正在下发打开后备箱指令");
                }
                break;
            case 6:
                changeBtnColor(iv_carControl66, R.mipmap.ic_car_control66_p);
                if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                    if (!FunctionJurisdictionUtils.getJurisdiction(5, getActivity())) {
                        initBleRetry("sendFindCar");
                    } else {
                        return;
                    }
                } else {
                    initcharacteristic("OBD-FIND-CAR", 1000, 1, "正在下发寻车指令");
                }
                break;
            case 7:
                // flag stays false when types is neither 1 nor 2 and mCarDynamicBean is null,
                // because then no command is sent.
                boolean flag = false;
                int state = -1;
                if (mCarDynamicBean != null) {
                    state = mCarDynamicBean.getAcc();
                }
                // The gif is shown before any send; on the network path it is hidden again and the
                // buttons are re-enabled when flag comes back false.
                iv_carControl001.setVisibility(View.VISIBLE);
                gifTyoe = 1;
                finalState = state;
                if (!TextUtils.isEmpty(type) && type.contains("Y-OBD") && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)) {
                    if (!FunctionJurisdictionUtils.getJurisdiction(5, getActivity())) {
                        // openTimer() is called only on the Bluetooth path for start/stop.
                        openTimer();
                        if (types == 1) {
                            startAndStopIdentifying = 1;
                            initBleRetry("sendStopCar");
                        } else if (types == 2) {
                            startAndStopIdentifying = 2;
                            initBleRetry("sendStartCar");
                        } else if (mCarDynamicBean != null) {
                            if (mCarDynamicBean.getAcc() == 0) {
                                startAndStopIdentifying = 2;
                                initBleRetry("sendStartCar");
                            } else {
                                startAndStopIdentifying = 1;
                                initBleRetry("sendStopCar");
                            }
                        }
                    } else {
                        return;
                    }
                } else {
                    if (types == 1) {
                        startAndStopIdentifying = 1;
                        //熄火
                        tishiyus = "正在下发熄火指令";
                        flag = initcharacteristic("OBD-STOP-CAR", 1000, 7, "正在下发熄火指令");
                    } else {
                        //启动
                        if (types == 2) {
                            tishiyus = "正在下发启动指令";
                            startAndStopIdentifying = 2;
                            flag = initcharacteristic("OBD-START-CAR", 1000, 0, "正在下发启动指令");
                        } else if (mCarDynamicBean != null) {
                            if (mCarDynamicBean.getAcc() == 0) {
                                mIsStartCar = true;
                                flag = firing();
                            } else {
                                mIsStartCar = false;
                                flag = flameout();
                            }
                        }
                    }
                    if (!flag) {
                        iv_carControl001.setVisibility(View.GONE);
                        gifTyoe = 0;
                        changeBtnState(true);
                    }
                }
                break;
        }
        orderType = 0;
    }

    /**
     * Posts the order at once, then after 2000 ms resends while bleretry is still 1: at about 2 s
     * and 4 s, with a failure toast at about 6 s. That makes three sends at most, and each step is
     * skipped once bleretry is no longer 1.
     */
    private void initBleRetry(final String retry) {
        //发送蓝牙指令
        EventBus.getDefault().post(new EventBleOrder(retry));
        bleretry = 0;
        if (mBleRetry != null) {
            // Removing the old runnable keeps an earlier command from being resent after a new
            // one.
            mCommonHandler.removeCallbacks(mBleRetry);
        }
        mBleRetry = new Runnable() {
            @Override
            public void run() {
                if (bleretry == 1) {
                    //发送蓝牙指令
                    EventBus.getDefault().post(new EventBleOrder(retry));
                    try {
                        Thread.sleep(2000);
                        if (bleretry == 1) {
                            //发送蓝牙指令
                            EventBus.getDefault().post(new EventBleOrder(retry));
                            Thread.sleep(2000);
                            if (bleretry == 1) {
                                CommonDialog.showToast(getActivity(), false, "执行失败，请稍后重试！");
                            }
                        } else {
                            if (mBleRetry != null) {
                                mCommonHandler.removeCallbacks(mBleRetry);
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        mCommonHandler.postDelayed(mBleRetry, 2000);
        // Set after posting so the delayed runnable finds 1 and resends unless bleretry changes
        // within the 2000 ms.
        bleretry = 1;
    }

    @Override
    public void callBack(int size) {
        mShareRecordCount = size;
        SPAccounts.put("control_share_count", mShareRecordCount);
        if (mShareRecordCount > 0) {
            img_share.setImageResource(R.mipmap.home_shaer2);
        } else {
            img_share.setImageResource(R.mipmap.home_shaer);
        }
    }

    /**
     * 显示或隐藏更多功能
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShowHideContrailBean eventShowHideContrailBean) {
        // A value of 1 calls initMoreFunction(1); any other value calls initMoreFunction(0).
        int type = eventShowHideContrailBean.i;
        if (type == 1)
            initMoreFunction(1);
        else
            initMoreFunction(0);
    }

    private void onResumeFragments() {
        // Refreshes the ZDKS and ZDGS switch icons from settings each time fragments resume, so
        // changes made on other screens show here.
        updateNoOff("ZDKS_NO_OFF", img_zdks_off_no);
        updateNoOff("ZDGS_NO_OFF", img_zdgs_off_no);
    }

    //----------------------- 消息模块部分 start---------------------------------
    class TimeTaskScroll extends TimerTask {

        /**
         * The list scrolled by the handler; it is set once in the constructor.
         */
        private ListView listView;

        public TimeTaskScroll(ListView listView) {
            this.listView = listView;
        }

        /**
         * Created with no Looper argument, so it runs on the thread that built this task. run()
         * comes from the Timer thread and only sends a message, which moves the ListView work onto
         * that Looper.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // An index from 1 to 254 jumps to row 0, 0 jumps to row 1, and any other value
                // uses the edge flags: at the bottom it returns to row 0 and clears the flag; at
                // the top it scrolls one row down.
                int index = mMessageAdapter.getValidItemIdx();
                if (index > 0 && index < 255) {
                    listView.setSelection(0);
                } else if (index == 0) {
                    listView.setSelection(1);
                } else if (mBLvIsBottom) {
                    listView.setSelection(0);
                    mBLvIsBottom = false;
                } else if (mBLvIsTop) {
                    // The copy lets the delayed runnable use the row from when scrolling began.
                    // For example, mCurrentItem 3 scrolls to row 4 over 400 ms, then row 4 is
                    // selected at 500 ms.
                    mCurrentItemTemp = mCurrentItem;
                    listView.smoothScrollToPositionFromTop(mCurrentItemTemp + 1, 0, 400);
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.setSelection(mCurrentItemTemp + 1);
                        }
                    }, 500);
                }
            }
        };

        @Override
        public void run() {
            Message msg = handler.obtainMessage();
            handler.sendMessage(msg);
        }

        /**
         * Removes pending messages and callbacks from this handler only; the TimerTask itself is
         * not cancelled here.
         */
        public void destroy() {
            handler.removeCallbacksAndMessages(null);
        }

    }

    //----------------------- Activity calls of the screen, answered through the fragment -----------------------
    private static final String CLIPBOARD_SERVICE = Context.CLIPBOARD_SERVICE;

    private void setContentView(int layoutResID) {
        mView = LayoutInflater.from(getActivity()).inflate(layoutResID, null);
    }

    private <T extends View> T findViewById(int id) {
        return mView.findViewById(id);
    }

    private void runOnUiThread(Runnable action) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(action);
        }
    }

    private ComponentName startService(Intent service) {
        return getActivity().startService(service);
    }

    private boolean stopService(Intent service) {
        return getActivity().stopService(service);
    }

    private Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return getActivity().registerReceiver(receiver, filter);
    }

    private void unregisterReceiver(BroadcastReceiver receiver) {
        getActivity().unregisterReceiver(receiver);
    }

    private Object getSystemService(String name) {
        return getActivity().getSystemService(name);
    }

    private Window getWindow() {
        return getActivity().getWindow();
    }

    private Context getApplicationContext() {
        return getActivity().getApplicationContext();
    }

    private boolean moveTaskToBack(boolean nonRoot) {
        return getActivity().moveTaskToBack(nonRoot);
    }

    /** The gif pager is nested in this fragment, so its pages belong to the child manager. */
    private FragmentManager getSupportFragmentManager() {
        return getChildFragmentManager();
    }
}
