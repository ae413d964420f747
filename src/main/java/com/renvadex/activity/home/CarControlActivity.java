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
package com.renvadex.activity.home;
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
import com.renvadex.base.BaseActivity;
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

/**
 * The activity is itself the listener for grid item clicks, view clicks, ButtonImageView clicks,
 * message-list clicks and share-dialog callbacks. All dialog button clicks go through the single
 * mOnClickCallBack field below.
 */
public class CarControlActivity extends BaseActivity implements
        AdapterView.OnItemClickListener,
        View.OnClickListener,
        ButtonImageView.onButtonClickListener,
        CarControlMessageAdapter.OnClickListViewListener,
        ControlShareDialog.DialogCallback {

    /**
     * Static, so the value is shared by every instance and survives recreation of the activity
     * within the process. The share-record reply (tag 20049) always sets it back to false, whether
     * or not that reply parses.
     */
    public static boolean mFirstGetShareRecordFlag = false;// 是否是第一次获取分享记录

    private TextView iv_carControl6, iv_carControl7;
    private ImageView img_home_xh, img_home_ly, img_share;
    private ButtonImageView iv_carControl0, iv_carControl1, iv_carControl2, iv_carControl3, iv_carControl4, iv_carControl5, iv_carControl66;
    private ImageView img_yyss_off_no, img_zdks_off_no, img_zdgs_off_no, kongtiao_off_no, ble_off_no;
    private AirCleanerLayout airCleanerLayout;
    private GifImageView iv_carControl001;//控车中


    /**
     * autoLockRunnable compares this with 512 when it runs. The receiver posts 0x200 (also 512) as
     * the event code when Bluetooth comes on.
     */
    int BLE_STATE;
    /**
     * Set to true by the 3-second poll when it finds no network.
     */
    private boolean offLine = false; // false定位成功，true未定位
    private boolean get = false;//工作热线
    /**
     * Chooses which set of button images the 3-second poll draws. It is reset to false when the
     * car list comes back empty.
     */
    private boolean startCarB = false;//判断是否已启动，false未启动，true已启动
    private int mCarIntervalTime = 0;//发动汽车时 用的时间间隔
    private boolean mIsTimerByStart = false;//是否为点火时长定时
    /**
     * While true, the poll's no-network branch skips posting the gif-reset event, so an animation
     * already running is left alone.
     */
    private boolean otherBtn = false;
    private AirLevelBean.ObjBean mLevelObjBean;
    /**
     * Starts at -1 and is set to 4 just before autoLockRunnable sends OBD-LOCK.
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
     * Every stopService and startService call in this class uses this one intent, so it must be
     * assigned before the receiver or the car callback can fire.
     */
    private Intent bindIntent;
    /**
     * Equals the share list size after each successful 20049 reply, and is also saved under
     * control_share_count.
     */
    private int mShareRecordCount = 0;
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
    private String type, ble_type,device_id;
    private PersonalInfoBean personalInfoBean;
    /**
     * mControlRunnable rewrites this object in place every 500 ms and then notifies
     * mMessageAdapter. It must be non-null before that runnable first runs.
     */
    private CarMessageBean mCarCommandMessage;//最近操作一条指令
    private CarControlMessageAdapter mMessageAdapter;//操作信息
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
    private CarDynamicBean mCarDynamicBean;//车辆实时数据
    private PublishBean getUrlBean;
    private FunctionJurisdictionBean.ObjBean mFuncitionBean;//功能权限类
    private QueryAppCustomInfoBean.ObjBean.AppCustomBean appCustom;//自定义app显示相关信息对象
    private QueryAppCustomInfoBean.ObjBean.AdPositionBean controlAd;//轮播广告属性
    /**
     * mOnClickCallBack tells these dialogs apart by reference, so each must be a distinct
     * instance.
     */
    private CommonDialog mDeviceBindDialog, dialog, mCZBDSJDialog, mDrawerDialog, mPsdDialog, mPsdDialog2,
            mZdksDialog, mYyygsDialog, mZdgsDialog, mKongtiaoDialog, mBleDialog, mBleNoOff, mDbChooseDialog,
            mOffLineDialog, mOffLineBleDialog;
    /**
     * Snapshot of carmac taken just before the user goes on to add a car, either from
     * addCarCallBack or from the bind dialog.
     */
    private String mCurrentMac;
    private String obd;
    /**
     * Set to 1 while the control gif is shown and back to 0 when the 30-second timer hides it.
     */
    private int gifTyoe = 0;
    /**
     * The offline dialog sets this to 1 for its stop path (right button) and to 2 for its start
     * path (left button).
     */
    private int startAndStopIdentifying = 0;
    int bleretry = 0;

    private List<MenuBean> mMenuBeens = new ArrayList<>();
    private List<MenuBean2> mMenuBeens2 = new ArrayList<>();
    /**
     * Read once, when the activity object is constructed. Other paths re-read obdType each time
     * and so see later car changes, but this field does not.
     */
    private final String have_type = SPAccounts.getString("obdType", "");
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


    private boolean is_yyy_unlock = false;


    /**
     * Ten event names: rollover, entering the geofence, leaving the geofence, start, engine off,
     * trip distance, vibration, low battery voltage, collision and fault.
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
    private QueryAppCustomInfoBean.ObjBean.AppCustomBean.OrgBean appCustomOrg = null;

    /**
     * Binds MenuBean2 items to item_menu2, applying background, title, logo and description. It
     * holds mMenuBeens2 by reference, so changes to that list appear after the adapter is
     * notified.
     */
    private CommonAdapter<MenuBean2> mMenuAdapter2 = new CommonAdapter<MenuBean2>(CarControlActivity.this, mMenuBeens2, R.layout.item_menu2) {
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
            CarControlActivity.this, mMenuBeens, R.layout.item_menu) {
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
    private PopupWindowCarList.CarCallBack mCarCallBack = new PopupWindowCarList.CarCallBack() {
        @Override
        public void selectCarCallBack(CarBean carBean) {
            EventBus.getDefault().post(new EventBleConnectBean(null, null, 0));
            setCar();
            CarControlActivity.this.stopService(bindIntent);
            // Read after setCar, so these values reflect whatever setCar left in SPAccounts. A car
            // with no MAC whose type lacks "NP" takes the -2 path instead of blueSeedAndLine.
            String mac = SPAccounts.getString("carmac", "");
            String obd_type = SPAccounts.getString("obdType", "");
            if (mac.length() > 0 || obd_type.contains("NP")) {
                CarControlActivity.this.blueSeedAndLine(SPAccounts.getString("carmac", ""), SPAccounts.getString("carDId", ""));
            } else {
                EventBus.getDefault().post(new EventBleConnectBean(null, null, -2));
            }
            HttpApi.getInstance().getCarDynamic(CarControlActivity.this.mHttpResultCallBack);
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
                        CarControlActivity.this.runOnUiThread(new Runnable() {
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
                                    CarControlActivity.this.stopService(bindIntent);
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
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Network is checked on every tick. Dynamic data is requested only when online, and
            // the air level is requested only while airCleanerLayout is visible.
            boolean hasNet2 = VerifyUtils.isHasNet(CarControlActivity.this);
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
            mCommonHandler.postDelayed(CarControlActivity.this.mRunnable, 3000L);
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
            mCommonHandler.postDelayed(CarControlActivity.this.mControlRunnable, 500L);
        }
    };

    /**
     * Finds the source dialog by identity and mostly acts only on the right or left button id.
     * mDbChooseDialog is the exception: any click stores the clicked position.
     */
    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog commonDialog, View view, String content, int position) {
            if (commonDialog == mDeviceBindDialog) {
                if (view.getId() == R.id.bt_hintRight) {//添加车辆
                    mCurrentMac = SPAccounts.getString("carmac", "");
                    Intent intent_ys = new Intent(CarControlActivity.this, AddCarActivity.class);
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
                    Intent intent = new Intent(CarControlActivity.this, SafeSetUpActivity.class);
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
                    Intent intent = new Intent(CarControlActivity.this, BindingPhoneActivity.class);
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
                    SPSettings.setNoOff("ZDKS_NO_OFF");
                    updateNoOff("ZDKS_NO_OFF", img_zdks_off_no);
                }
            } else if (commonDialog == mYyygsDialog) {
                if (view.getId() == R.id.bt_hintRight) {
                    SPSettings.setNoOff("YYY_KS_NO_OFF");
                    updateNoOff("YYY_KS_NO_OFF", img_yyss_off_no);
                }
            } else if (commonDialog == mZdgsDialog) {
                if (view.getId() == R.id.bt_hintRight) {
                    SPSettings.setNoOff("ZDGS_NO_OFF");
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
                    VibrateHelp.vSimple(CarControlActivity.this, 150);
                    // Acts only for a connected "Y-OBD" device when jurisdiction 5 is false. It
                    // shows the control gif, and a background thread restores the buttons after 30
                    // seconds. If that thread is interrupted, the gif stays visible.
                    if (!TextUtils.isEmpty(type) && type.contains("Y-OBD")
                            && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)
                            && !FunctionJurisdictionUtils.getJurisdiction(5, CarControlActivity.this)) {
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
                                    CarControlActivity.this.runOnUiThread(new Runnable() {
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
                    VibrateHelp.vSimple(CarControlActivity.this, 150);
                    // Same checks as the right button, but marks the state as 2 and retries
                    // sendStartCar instead of sendStopCar.
                    if (!TextUtils.isEmpty(type) && type.contains("Y-OBD")
                            && !TextUtils.isEmpty(ble_type) && "已连接".equals(ble_type)
                            && !FunctionJurisdictionUtils.getJurisdiction(5, CarControlActivity.this)) {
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
                                    CarControlActivity.this.runOnUiThread(new Runnable() {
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
    Runnable mBleRetry = null;

}
