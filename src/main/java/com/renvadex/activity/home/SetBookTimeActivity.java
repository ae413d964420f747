/*
 * Lets the user pick a time of day and a set of weekdays for a booking, then sends them with the
 * intent's "id". initView fills the two pickers from the "time" extra or the current clock, and
 * fills select_list from the "type" extra. After that, the pickers and the week list keep mHour,
 * mMinute and select_list up to date as the user changes them. Saving turns this state into an
 * "HH:mm" string and a day code and calls airOrderSet. httpResultCallBack closes the screen on
 * success and otherwise passes tag 30059 on, so messageCallBack shows a failure toast.
 */
package com.renvadex.activity.home;

import android.os.Bundle;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.adapter.WeekListAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.ResultBean;
import com.renvadex.bean.WeekListBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.DIYNumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SetBookTimeActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {
	private TextView cancel_set, save_set;
	private DIYNumberPicker mHourSpinner, mMinuteSpinner;
	private int mHour, mMinute; //选中时的时间
	private Calendar mDate; //选中时的日期
	private String id;
	private String[] mDateDisplayValues = new String[7]; //星期显示值
	private ListView list_week;
	private boolean sunday, monday, tuesday, wednesday, thursday, friday, saturday;
	private List<WeekListBean> weekListBeans = new ArrayList<>();
	/**
	 * Index 0 is Sunday and 6 is Saturday; the same index addresses select_list and the list rows.
	 */
	private String[] week = {AppUtils.getRes(R.string.sunday2), AppUtils.getRes(R.string.monday2), AppUtils.getRes(R.string.tuesday2), AppUtils.getRes(R.string.wednesday2), AppUtils.getRes(R.string.thursday2), AppUtils.getRes(R.string.friday2), AppUtils.getRes(R.string.saturday2)};
	private WeekListAdapter weekListAdapter;
	/**
	 * With no "type" extra every flag stays true, so a new entry starts as every day of the week.
	 */
	private boolean[] select_list = {true, true, true, true, true, true, true};//时间状态集合
	private String time, type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_book_time);
		id = getIntent().getStringExtra("id");//车ID
		time = getIntent().getStringExtra("time");//时分
		type = getIntent().getStringExtra("type");//天(周几)
		initView();
	}

	public void initView() {
		cancel_set = (TextView) findViewById(R.id.cancel_set);
		save_set = (TextView) findViewById(R.id.save_set);
		list_week = (ListView) findViewById(R.id.list_week);
		cancel_set.setOnClickListener(this);
		save_set.setOnClickListener(this);
		// Without a "time" extra the pickers start at the current hour and minute.
		mDate = Calendar.getInstance();
		mHour = mDate.get(Calendar.HOUR_OF_DAY);
		mMinute = mDate.get(Calendar.MINUTE);
		mHourSpinner = (DIYNumberPicker) findViewById(R.id.choose_hour);
		mHourSpinner.setNumberPicker(null);
		mHourSpinner.setNumberPickerDividerColor(mHourSpinner);
		mHourSpinner.getChildAt(0).setFocusable(false);
		mHourSpinner.setMaxValue(23);
		mHourSpinner.setMinValue(0);
		mHourSpinner.setOnValueChangedListener(mOnHourChangedListener);

		mMinuteSpinner = (DIYNumberPicker) findViewById(R.id.choose_min);
		mMinuteSpinner.setNumberPicker(null);
		mMinuteSpinner.setNumberPickerDividerColor(mMinuteSpinner);
		mMinuteSpinner.getChildAt(0).setFocusable(false);
		mMinuteSpinner.setMaxValue(59);
		mMinuteSpinner.setMinValue(0);
		// The extra is split on the colon, so "8:30" gives hour 8 and minute 30; both parts must
		// parse as integers.
		if (time != null) {
			String[] time_str = time.split(":");
			mHour = Integer.parseInt(time_str[0]);
			mMinute = Integer.parseInt(time_str[1]);
		}
		mHourSpinner.setValue(mHour);  //初始化时间
		mMinuteSpinner.setValue(mMinute);
		mMinuteSpinner.setOnValueChangedListener(mOnMinuteChangedListener);

		for (int i = 0; i < week.length; i++) {
			weekListBeans.add(new WeekListBean(this, week[i]));
			if (type != null) {
				int x;
				// Sunday sits at index 0 but is coded as 7 in the day string, so index 0 looks for
				// "7" and indexes 1 to 6 look for their own digit; code "0" selects every day.
				if (i == 0) {
					x = 7;
				} else {
					x = i;
				}
				if ("0".equals(type)) {
					select_list[i] = true;
				} else {
					// This is a plain substring test: for "1,3,7", Monday (1), Wednesday (3) and
					// Sunday (7) stay selected and the other days are cleared.
					if (type.contains("" + x)) {
						select_list[i] = true;
					} else {
						select_list[i] = false;
					}
				}
			}
		}
		weekListAdapter = new WeekListAdapter(this, R.layout.week_list_item, weekListBeans);
		weekListAdapter.setType(type);
		list_week.setAdapter(weekListAdapter);
		weekListAdapter.setOnItemClickListener(new WeekListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int i) {
				// Each tap on a row flips that day's flag; the saved day code is built only from
				// select_list.
				if (select_list[i]) {
					select_list[i] = false;
				} else {
					select_list[i] = true;
				}
			}
		});
	}

	//小时监听
	private NumberPicker.OnValueChangeListener mOnHourChangedListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mHour = mHourSpinner.getValue();
			onDateTimeChanged();
		}
	};

	//分钟监听
	private NumberPicker.OnValueChangeListener mOnMinuteChangedListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mMinute = mMinuteSpinner.getValue();
			onDateTimeChanged();
		}
	};

	//周几监听
	private NumberPicker.OnValueChangeListener mOnDateChangedListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// Moves mDate by the step between the old and new values, refreshes the seven day
			// names and notifies any listener.
			mDate.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
			updateDateControl();
			onDateTimeChanged();
		}
	};

	/**
	 * Fills mDateDisplayValues with weekday names around mDate: it starts four days back and adds
	 * one day before each read, giving the days from three before to three after mDate.
	 */
	private void updateDateControl() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(mDate.getTimeInMillis());
		cal.add(Calendar.DAY_OF_YEAR, -4);
		for (int i = 0; i < 7; ++i) {
			cal.add(Calendar.DAY_OF_YEAR, 1);
			mDateDisplayValues[i] = format(DateFormat.format("EEEE", cal));
		}
	}

	/**
	 * Prefixes a zero to values shorter than two characters, so "5" becomes "05".
	 */
	public String format(CharSequence value) {
		String tmpStr = String.valueOf(value);
		if (value.length() < 2) tmpStr = "0" + tmpStr;
		return tmpStr;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.cancel_set:
				finish();
				break;
			case R.id.save_set:
				// Zero-pads both parts, so 9 hours and 5 minutes give "09:05".
				String time = (mHour < 10 ? "0" + mHour : mHour + "") + ":" + (mMinute < 10 ? "0" + mMinute : mMinute + "");
				String type = "";
				// Monday to Saturday (indexes 1 to 6) are written first with their own numbers,
				// and Sunday is appended last as 7, so Monday, Wednesday and Sunday give "1,3,7".
				for (int i = 1; i < select_list.length; i++) {
					if (select_list[i]) {
						if ("".equals(type)) {
							type += i;
						} else {
							type += "," + i;
						}
					}
				}
				if (select_list[0]) {
					if ("".equals(type)) {
						type += "7";
					} else {
						type += ",7";
					}
				}
				// With no day chosen, a toast is shown and no request is sent.
				if ("".equals(type)) {
					CommonDialog.showToast(this, false, "请选择日期");
					break;
				}
				// All seven days collapse to the code "0", which matches how initView reads it.
				if ("1,2,3,4,5,6,7".equals(type)) {
					type = "0";
				}
				HttpApi.getInstance().airOrderSet(this, id, type, time);
				break;
		}
	}

	@Override
	public void httpResultCallBack(int tag, String result, int progress) {
		if (checkResult(result)) {
			switch (tag) {
				case 30059://预约设置 添加，修改
					ResultBean resultBean = GsonUtils.jsonToBeanDirect(result, ResultBean.class);
					// Any reply other than a parsed bean with status "success" is passed on as tag
					// 30059 for the failure toast.
					if (resultBean != null && "success".equals(resultBean.getStatus())) {
						BookOpenTimeActivity.is_edt = true;
						finish();
					} else {
						mCommonHandler.sendEmptyMessage(tag);
					}
					break;
			}
		}
	}

	private OnDateTimeChangedListener mOnDateTimeChangedListener;

	public interface OnDateTimeChangedListener {
		void onDateTimeChanged(SetBookTimeActivity view, int year, int month, int dayOfMonth, int hourOfDay, int minute);
	}

	public void setOnDateTimeChangedListener(OnDateTimeChangedListener callback) {
		mOnDateTimeChangedListener = callback;
	}

	/**
	 * Reports mDate's year, month and day along with the picked hour and minute; does nothing
	 * until setOnDateTimeChangedListener has been called.
	 */
	private void onDateTimeChanged() {
		if (mOnDateTimeChangedListener != null) {
			mOnDateTimeChangedListener.onDateTimeChanged(this, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH), mHour, mMinute);
		}
	}

	@Override
	public void messageCallBack(Message msg) {
		super.messageCallBack(msg);
		switch (msg.what) {
			case 30059:
				// A missing "id" extra selects the add-failed message; a present one selects the
				// modify-failed message.
				if (id == null) {
					CommonDialog.showToast(this, false, "添加失败");
				}else{
					CommonDialog.showToast(this, false, "修改失败");
				}
				break;
		}
	}
}
