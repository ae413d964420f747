/*
 * Builds a bottom-anchored share sheet in one of two modes. In the Bluetooth-password mode, the
 * WeChat, QQ and QR entries build a help-page link from the given password. In the control-share
 * mode, the entries open WebControlActivity to set a share time. There, the manager button or
 * showRecord asks HttpApi for share records; mHttpResultCallBack parses the JSON into
 * mShareRecordBeens and posts the tag to mHandler, which switches the sheet between its initiate
 * view and its record list. Closing a record goes through the same callback and handler, and the
 * secret checkbox is kept in step with a static field on CarControlFragment.
 */
package com.renvadex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.fragment.CarControlFragment;
import com.renvadex.activity.main.WebControlActivity;
import com.renvadex.adapter.CommonAdapter;
import com.renvadex.adapter.CommonViewHolder;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.ControlShareListBean;
import com.renvadex.bean.ResultBean;
import com.renvadex.net.HttpApi;
import com.renvadex.net.ThirdPartyApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Listens to its own secret checkbox and to the guide-cover close buttons; the share entries use
 * separate listeners set up in the constructors.
 */
public class ControlShareDialog implements CompoundButton.OnCheckedChangeListener,
		View.OnClickListener {

	private Dialog mDialog;
	private View mView;

	private FrameLayout mRoot;
	private View mCover;

	private Activity activity;
	private CheckBox check_secret;
	private ControlShareListBean.ObjBean mShareRecordBean;// 当前关闭的分享信息
	/**
	 * Backing list of mAdapter. It is cleared and refilled on each record response and shrunk
	 * after a successful close, and mHandler notifies the adapter after these changes.
	 */
	private List<ControlShareListBean.ObjBean> mShareRecordBeens = new ArrayList<>();
	private CommonDialog mCommonLoadDialog;
	private Context mContext;
	private TextView mtitle;
	/**
	 * Used for every entry by the control-share constructor. Each share entry dismisses the sheet
	 * and opens WebControlActivity with the same title, type "1" and URL. Only the biaoshi extra
	 * differs: wechat 0, app 2, qr 3, message 4, applets 5.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.ll_cancel_dialog:
					mDialog.dismiss();
					break;
				case R.id.ll_qr_code:
					mDialog.dismiss();
					Intent intent3 = new Intent(mContext,WebControlActivity.class);
					intent3.putExtra("title", AppUtils.getRes(R.string.set_sharing_time));
					intent3.putExtra("biaoshi","3");
					intent3.putExtra("type","1");
					intent3.putExtra("url", "https://vehicle-share.example"+ AppUtils.getRes(R.string.setCarShareTime_url));
					mContext.startActivity(intent3);
					break;
				case R.id.ll_wechat:
					mDialog.dismiss();
					Intent intent = new Intent(mContext,WebControlActivity.class);
					intent.putExtra("title", AppUtils.getRes(R.string.set_sharing_time));
					intent.putExtra("biaoshi","0");
					intent.putExtra("type","1");
					intent.putExtra("url", "https://vehicle-share.example" + AppUtils.getRes(R.string.setCarShareTime_url));
					mContext.startActivity(intent);
					break;
				case R.id.ll_applets:
					mDialog.dismiss();
					Intent intent8 = new Intent(mContext,WebControlActivity.class);
					intent8.putExtra("title", AppUtils.getRes(R.string.set_sharing_time));
					intent8.putExtra("biaoshi","5");
					intent8.putExtra("type","1");
					intent8.putExtra("url", "https://vehicle-share.example" + AppUtils.getRes(R.string.setCarShareTime_url));
					mContext.startActivity(intent8);
					break;
				case R.id.ll_message:
					mDialog.dismiss();
					Intent intent4 = new Intent(mContext,WebControlActivity.class);
					intent4.putExtra("title", AppUtils.getRes(R.string.set_sharing_time));
					intent4.putExtra("biaoshi","4");
					intent4.putExtra("type","1");
					intent4.putExtra("url", "https://vehicle-share.example"+ AppUtils.getRes(R.string.setCarShareTime_url));
					mContext.startActivity(intent4);
					break;
				case R.id.ll_app:
					mDialog.dismiss();
					Intent intent5 = new Intent(mContext,WebControlActivity.class);
					intent5.putExtra("title", AppUtils.getRes(R.string.set_sharing_time));
					intent5.putExtra("biaoshi","2");
					intent5.putExtra("type","1");
					intent5.putExtra("url", "https://vehicle-share.example" + AppUtils.getRes(R.string.setCarShareTime_url));
					mContext.startActivity(intent5);
					break;
				// Unlike the share entries, this keeps the sheet open; mHandler dismisses the load
				// dialog once the response is handled.
				case R.id.tv_manager:
					mCommonLoadDialog.show();
					HttpApi.getInstance().getControlShareRecord(mHttpResultCallBack);
					break;
			}
		}
	};

	// 只带微信QQ的分享
	public ControlShareDialog(Activity context, String titile, final String psd) {
		// Password mode: only activity is set and mContext stays null. Of mOnClickListener's cases
		// only cancel is wired here, and hiding tv_manager keeps the record request and its
		// mContext-based toasts out of this mode.
		activity = context;
		callback = null;
		mCommonLoadDialog = new CommonDialog(activity);
		mView = View.inflate(activity, R.layout.layout_control_dialog_share,
				null);
		mDialog = new Dialog(activity, R.style.dialog_position_share);
		mDialog.setContentView(mView);
		clipboard  =   (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		Window window = mDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setGravity(Gravity.BOTTOM);
		window.setAttributes(params);

		// 分享记录
		ListView lv_record = (ListView) mView.findViewById(R.id.lv_record);
		// mAdapter is declared further down, but as a field initializer it already exists here,
		// because Java runs all field initializers before the constructor body.
		lv_record.setAdapter(mAdapter);

		mtitle = (TextView) mView.findViewById(R.id.share_title);
		mtitle.setText(titile);

		mView.findViewById(R.id.tv_manager).setVisibility(View.GONE);
		mView.findViewById(R.id.ll_cancel_dialog).setOnClickListener(
				mOnClickListener);

		//安全方式选择
		check_secret = (CheckBox) mView.findViewById(R.id.check_secret);
		check_secret.setOnCheckedChangeListener(this);

		mRoot = (FrameLayout) mView.findViewById(R.id.root);

		// 微信分享
		mView.findViewById(R.id.ll_wechat).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A null or empty password skips sharing and shows a toast instead; the
						// sheet is dismissed either way.
						if(!TextUtils.isEmpty(psd)){
							String api = "https://vehicle-share.example/android/static/helpCenter/Bluetoothkey.html?BluetoothKey="+psd;
							ThirdPartyApi.shareToWX(activity, 0, "蓝牙密码分享", api, api);
						}else{
							CommonDialog.showToast(activity, false, "请先获取蓝牙密码");
						}
						mDialog.dismiss();
					}
				});
		// QQ分享
		mView.findViewById(R.id.ll_qq).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same password check as the WeChat entry; on success the built link is
						// also shown as a toast.
						if(!TextUtils.isEmpty(psd)){
							String api = "https://vehicle-share.example/android/static/helpCenter/Bluetoothkey.html?BluetoothKey="+psd;
							ThirdPartyApi.shareToQQ(activity, 0, "蓝牙密码分享", api, api, null);
							CommonDialog.showToast(activity, false, api);
						}else{
							CommonDialog.showToast(activity, false, "请先获取蓝牙密码");
						}
						mDialog.dismiss();
					}
				});
		// 二维码分享
		mView.findViewById(R.id.ll_qr_code).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(!TextUtils.isEmpty(psd)){
							String api = "https://vehicle-share.example/android/static/helpCenter/Bluetoothkey.html?BluetoothKey="+psd;
						}else{
							CommonDialog.showToast(activity, false, "请先获取蓝牙密码");
						}
						mDialog.dismiss();
					}

				});

	}
	/**
	 * Control-share mode: activity is left null and mContext is used throughout. The callback may
	 * be null, and mHandler checks it before each call.
	 */
	public ControlShareDialog(Context context, DialogCallback callback) {
		mContext = context;
		this.callback = callback;
		mCommonLoadDialog = new CommonDialog(mContext);
		mView = View.inflate(context, R.layout.layout_control_dialog_share,
				null);
		mDialog = new Dialog(mContext, R.style.dialog_control_share);
		mDialog.setContentView(mView);
		clipboard  =   (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		Window window = mDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setGravity(Gravity.BOTTOM);
		window.setAttributes(params);

		// 分享记录
		ListView lv_record = (ListView) mView.findViewById(R.id.lv_record);
		lv_record.setAdapter(mAdapter);

		mtitle = (TextView) mView.findViewById(R.id.share_title);
		mtitle.setText(R.string.initiate_control_share);

		mView.findViewById(R.id.tv_manager).setVisibility(View.VISIBLE);
		mView.findViewById(R.id.tv_manager).setOnClickListener(
				mOnClickListener);

		mView.findViewById(R.id.ll_wechat).setOnClickListener(mOnClickListener);
		mView.findViewById(R.id.ll_app).setOnClickListener(mOnClickListener);
		mView.findViewById(R.id.ll_applets).setOnClickListener(mOnClickListener);
		mView.findViewById(R.id.ll_qr_code).setOnClickListener(mOnClickListener);
		mView.findViewById(R.id.ll_message).setOnClickListener(mOnClickListener);
		mView.findViewById(R.id.ll_cancel_dialog).setOnClickListener(
				mOnClickListener);

		//安全方式选择
		check_secret = (CheckBox) mView.findViewById(R.id.check_secret);
		check_secret.setOnCheckedChangeListener(this);

		mRoot = (FrameLayout) mView.findViewById(R.id.root);

	}

	/**
	 * Given the list size after a fetch that returns records, and 0 when a fetch or a close leaves
	 * the list empty.
	 */
	private DialogCallback callback;

	private ClipboardManager clipboard;

	//记录列表
	private CommonAdapter<ControlShareListBean.ObjBean> mAdapter = new CommonAdapter<ControlShareListBean.ObjBean>(
			BaseApplication.getContext(), mShareRecordBeens,
			R.layout.item_control_share_record) {
		// Binds one record row: its 1-based index, the record id shown as copyable password text,
		// the remaining time and a close button.
		@Override
		public void setViewData(int position, CommonViewHolder viewHolder,
								final ControlShareListBean.ObjBean bean) {
			TextView tv_num = (TextView) viewHolder.getView(R.id.tv_num);
			TextView tv_time = (TextView) viewHolder.getView(R.id.tv_time);
			TextView tv_pwd = (TextView) viewHolder.getView(R.id.tv_pwd);
			TextView tv_close = (TextView) viewHolder.getView(R.id.tv_close);

			tv_num.setText("" + (position + 1));
			tv_pwd.setText(bean.getId());
			Date date = TimeUtils.getDate(bean.getEndTime(),
					"yyyy-MM-dd HH:mm:ss");
			Date d = new Date();
			int mins = TimeUtils.getDateLead(date, d);
			// mins holds seconds, whatever its name: a day is 86400 units and an hour 3600. For
			// 90061 it gives 1 day, 1 hour, 1 minute. An exact boundary counts, so exactly 86400
			// shows 1 day, and an exactly 3600 or 60 remainder 1 hour or 1 minute.
			int day = mins >= 24 * 60 * 60 ? mins / (24 * 60 * 60) : 0;
			int hour = (mins - day * 24 * 60 * 60) >= 60 * 60 ? (mins - day * 24 * 60 * 60)/ (60 * 60) : 0;
			int minute = (mins - day * 24 * 60 * 60 - hour * 60 * 60) >= 60 ? (mins- day * 24 * 60 * 60 - hour * 60 * 60) / 60 : 0;
			// If the lead is under 60, including negative values, all three parts stay 0 and the
			// time text is empty. Zero parts are skipped, so exactly 3600 shows only the hour
			// text.
			StringBuilder builder = new StringBuilder();
			if (day > 0) {
				builder.append(day + AppUtils.getRes(R.string.str_day));
			}
			if (hour > 0) {
				builder.append(hour+ AppUtils.getRes(R.string.str_hours2));
			}
			if (minute > 0) {
				builder.append(minute + AppUtils.getRes(R.string.str_minute2));
			}
			tv_time.setText(builder.toString());

			tv_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The tapped bean is kept so the 20050 response can remove that same row from
					// the list.
					mShareRecordBean = bean;
					mCommonLoadDialog.show();
					HttpApi.getInstance().closeControlShare(mHttpResultCallBack,
							bean.getId());
				}
			});
			tv_pwd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TextView  cc = (TextView) view;
					String psd  = cc.getText().toString();
					// Tapping the id copies its trimmed text to the clipboard; an empty text
					// copies nothing and shows no toast.
					if(psd !=null && psd.length()>0) {
						ClipData mClipData = ClipData.newPlainText("text", psd.trim());
						clipboard.setPrimaryClip(mClipData);
						CommonDialog.showToast(mContext,true,AppUtils.getRes(R.string.have_copy));
					}
				}
			});
		}
	};
	/**
	 * Parses each response by tag and posts the tag to mHandler. List and view changes then run on
	 * the looper of the thread that built this object, whichever thread delivers the result.
	 */
	private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
		@Override
		public void httpResultCallBack(int tag, String result, int progress) {
			switch (tag) {
			case 20049: // 分享记录
				Gson gson = new Gson();
				ControlShareListBean shareListBean = gson.fromJson(result,
						ControlShareListBean.class);
				List<ControlShareListBean.ObjBean> obj = shareListBean.getObj();
				// The list is replaced, not appended, so repeated fetches don't duplicate rows.
				mShareRecordBeens.clear();
				mShareRecordBeens.addAll(obj);
				mHandler.sendEmptyMessage(tag);
				break;
			case 20050: // 关闭分享
				Gson gson1 = new Gson();
				ResultBean resultBean = gson1.fromJson(result, ResultBean.class);
				if ("success".equals(resultBean.getStatus())) {
					// Removal matches, via equals, the bean captured when the row's close button
					// was tapped.
					mShareRecordBeens.remove(mShareRecordBean);
					mHandler.sendEmptyMessage(tag);
				} else {
					// A failed close never reaches mHandler, so the load dialog is dismissed here.
					mCommonLoadDialog.dismiss();
					CommonDialog.showToast(mContext,false,AppUtils.getRes(R.string.close_fail));
				}
				break;
			}
		}
	};
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every handled message first dismisses the load dialog shown when the request
			// started.
			mCommonLoadDialog.dismiss();
			super.handleMessage(msg);
			switch (msg.what) {
			case 20049: // 分享记录
				// With no records the sheet is not shown, and the manager button gets the
				// bt_control_8 background, the same one show(0) uses.
				if (mShareRecordBeens.isEmpty()) {
					CommonDialog.showToast(mContext,false,AppUtils.getRes(R.string.no_record));
					if (callback != null) {
						callback.callBack(0);
					}
					mView.findViewById(R.id.tv_manager).setBackgroundResource(R.drawable.bt_control_8);
				} else {
					if (callback != null) {
						callback.callBack(mShareRecordBeens.size());
					}
					mAdapter.notifyDataSetChanged();
					// A non-empty list switches to the record view: the title changes, the manager
					// controls hide, ll_content0 shows the list and ll_content1 hides.
					mtitle.setText(R.string.share_records);

					mView.findViewById(R.id.tv_manager).setVisibility(View.GONE);
					mView.findViewById(R.id.img_manager).setVisibility(View.GONE);
					mView.findViewById(R.id.ll_content0).setVisibility(View.VISIBLE);
					mView.findViewById(R.id.ll_content1).setVisibility(View.GONE);

					mDialog.show();
				}

				break;
			case 20050: // 关闭分享
				CommonDialog.showToast(mContext,true,AppUtils.getRes(R.string.close_success));
				// Closing the last record restores the initiate view that show builds and resyncs
				// the checkbox from the static flag.
				if (mShareRecordBeens.isEmpty()) {
					mView.findViewById(R.id.ll_content0).setVisibility(View.GONE);
					mView.findViewById(R.id.ll_content1).setVisibility(View.VISIBLE);
					mView.findViewById(R.id.tv_manager).setVisibility(View.VISIBLE);
					mtitle.setText(R.string.initiate_control_share);
					mView.findViewById(R.id.tv_manager).setBackgroundResource(R.drawable.bt_control_8);
					if (callback != null) {
						callback.callBack(0);
					}
					//分享弹框中的check 按钮 判断
					if(CarControlFragment.mIsCheckedSecret>0){
						check_secret.setChecked(true);
					}else {
						check_secret.setChecked(false);
					}
				} else {

					mAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			// The choice is stored in a static field on CarControlFragment so it survives this
			// dialog and is read back in show(int).
			CarControlFragment.mIsCheckedSecret = 1;
		}else {
			CarControlFragment.mIsCheckedSecret = 0;
		}
	}

	@Override
	public void onClick(View v) {
		//关闭引导遮罩，并记录对应引导已显示
		if(R.id.iv_close == v.getId()) {
			mRoot.removeView(mCover);
			SPSettings.put("secret_guide1",1);
		}else if(R.id.iv_close1 == v.getId()) {
			mRoot.removeView(mCover);
			SPSettings.put("secret_guide2",1);
		}
	}

	/**
	 * Resets to the initiate view before showing. count picks the manager button: 1 gives
	 * bt_control_7, 0 gives bt_control_8, and any other value, such as 2 or -1, hides it,
	 * overriding the VISIBLE set just above.
	 */
	public void show(int count) {
		mtitle.setText(R.string.initiate_control_share);

		mView.findViewById(R.id.ll_content0).setVisibility(View.GONE);
		mView.findViewById(R.id.ll_content1).setVisibility(View.VISIBLE);
		mView.findViewById(R.id.tv_manager).setVisibility(View.VISIBLE);
		mView.findViewById(R.id.img_manager).setVisibility(View.GONE);
		//分享弹框中的check 按钮 判断
		if(CarControlFragment.mIsCheckedSecret>0){
			check_secret.setChecked(true);
		}else {
			check_secret.setChecked(false);
		}
		if (count == 1) {
			mView.findViewById(R.id.tv_manager).setBackgroundResource(R.drawable.bt_control_7);
		} else if (count == 0) {
			mView.findViewById(R.id.tv_manager).setBackgroundResource(R.drawable.bt_control_8);
		}else {
			mView.findViewById(R.id.tv_manager).setVisibility(View.GONE);
		}
		mDialog.show();
	}

	public interface DialogCallback {
		void callBack(int count);
	}

	/**
	 * Fetches records without showing the sheet first; mHandler shows it only if records come
	 * back.
	 */
	public void showRecord() {
		mCommonLoadDialog.show();
		HttpApi.getInstance().getControlShareRecord(mHttpResultCallBack);
	}

	/**
	 * After this, mDialog is null, so this instance must not be shown again or reach a handler
	 * path that calls mDialog.show().
	 */
	public void close() {
		if (mDialog != null) {
			mDialog.cancel();
			mDialog = null;
		}
	}

}
