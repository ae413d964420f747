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
package com.renvadex.activity.home;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.crjzk.main.R;
import com.renvadex.adapter.CarControlMessageAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.BleAndPsdBean;
import com.renvadex.bean.CarMessageBean;
import com.renvadex.bean.ControlListBean;
import com.renvadex.bean.eventbus.EventBleConnectBean;
import com.renvadex.fragment.HomeFragment;
import com.renvadex.listener.ShakeListener;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.service.BleService;
import com.renvadex.service.Constant;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.ButtonImageView;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.ControlShareDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

public class CarControlActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ButtonImageView.onButtonClickListener, CarControlMessageAdapter.OnClickListViewListener, ControlShareDialog.DialogCallback
{

	private Intent bindIntent;
	private TextView ly_db;
	private String mCurrentMac;
	private CarMessageBean mHostMessage;

	private BroadcastReceiver mBleReceiver;

	private String[] mTitles;

	private String[] mTitle;
	private String[] mTitle2;
	private String[] mDescribe;
	private String[] mDescribe2;


	//滑动跳转主页使用
	private DrawerLayout drawer;
	/**
	 * x1/y1 hold the ACTION_DOWN point and x2/y2 the ACTION_UP point that dispatchTouchEvent
	 * compares to detect the swipe.
	 */
	float x1;
	float x2;
	float y1;
	float y2;

	//车辆消息适配器
	private CarControlMessageAdapter mMessageAdapter;
	private ListView mLvMessage;

	/**
	 * 控制分享对话框
	 */
	private ControlShareDialog shareDialog;


	/**
	 * Read from SPAccounts key bond_phone_device in onCreate; empty string when nothing is stored.
	 */
	private String mBondDeviceid;

	/*
	* 定时器
	* */
	private TimeTaskScroll mTtTimer;
	private boolean mIsCreateFloat;

	/**
	 * 是否发送过读取分享记录请求标志
	 */
	public static boolean mFirstGetShareRecordFlag = false;

	/*蓝牙状态UI_Off_No*/
	private ImageView ble_off_no;
	/*空调开启关闭*/
	private ImageView kongtiao_off_no;
	/*距离档位名称*/
	private String[] db_list_name;
	/**
	 * Polling task posted 3 s after resume only when a userId is stored, and removed again in
	 * onPause.
	 */
	private Runnable mRunnable;
	//页面是否可见
	private boolean get = false;
	private ImageView img_home_ly;
	/* 蓝牙连接状态文字*/
	private String ble_type;

	//发送的指令类型
	private int orderType = 0;
	private List<ControlListBean> controlListBeans;
	/**
	 * True between onPause and onResume; onShake ignores every shake while it is set.
	 */
	private boolean isPause;
	private Runnable mControlRunnable;
	/**
	 * Shakes counted since the last stop or trigger; reset to 0 by onStopShake and after each
	 * trigger.
	 */
	private int shake_count;
	/**
	 * Blocks a second shake-triggered order until the 10 s reset runnable clears it.
	 */
	private boolean is_yyy_unlock;

	/**
	 * Dismissed and dropped in onStop.
	 */
	private CommonDialog home;

	private String[] HINT_STRING_ARRAY;
	/**
	 * Index-aligned with HINT_STRING_ARRAY in getNotifyString, so HINT_STRING_ARRAY must have at
	 * least as many entries in the same order.
	 */
	private final String[] MODEL_STRING_ARRAY;
	private MediaPlayer mClose;
	private CountDownTimer mCountDownTimer;
	Runnable mBleRetry;
	/**
	 * mHttpResultCallBack_seed only receives the queryBluetoothSeed result; mHttpResultCallBack
	 * receives every other HttpApi call here.
	 */
	private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack_seed;
	private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack;


	/**
	 * Sets AppUtils.context before any getRes call, and onCreate runs it before setContentView, so
	 * the arrays exist before any view or callback reads them.
	 */
	private void initData()
	{
		AppUtils.context=this;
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
	protected void onCreate(@Nullable Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		initData();
		setContentView(R.layout.activity_car_control);
		controlListBeans = new ArrayList<>();
		mIsCreateFloat = false;
		initView();

		//EventBus订阅
		EventBus.getDefault().register(this);
		bindIntent = new Intent(this, BleService.class);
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

	}

	private void yyySendOrder() {
		shakeListener = new ShakeListener(this);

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

	@Override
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
				startActivity(new Intent(CarControlActivity.this,HomeFragment.class));
				// Returning before super means this UP event never reaches the child views.
				return ret;
			}
		}
		ret = super.dispatchTouchEvent(event);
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
		HttpApi.getInstance().uploadMobileInfo(mHttpResultCallBack,this);
	}

	@Override
	protected void onResume()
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
	protected void onStop()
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
	protected void onPause()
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
	protected void onDestroy()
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


}
