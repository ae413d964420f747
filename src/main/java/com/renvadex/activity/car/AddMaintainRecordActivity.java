/*
 * Form for a new maintenance record: the user picks a date, enters mileage, cost and a remark, and
 * toggles one or more maintenance types in a grid. On start the type list is fetched; the callback
 * replaces the shared list, clears every selection and signals mCommonHandler so that
 * messageCallBack refreshes the grid. Tapping a grid item flips its status between 1 (selected)
 * and 0. Saving validates the fields, joins the selected type ids into a comma list and sends the
 * request; a reply under the second handled tag shows a success toast and returns RESULT_OK.
 */
package com.renvadex.activity.car;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.adapter.CommonAdapter;
import com.renvadex.adapter.CommonViewHolder;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.MaintainTypeBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 功能: { 添加保养记录 }
 */
public class AddMaintainRecordActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DatePickerDialog.OnDateSetListener {
	// 右侧菜单
	private TextView tv_rightMenu;
	// 保养类型
	private NoScrollGridView gv_maintainType;
	// 保养时间
	private TextView tv_maintainTime;
	// 保养里程数
	private EditText et_maintainMil;
	// 本次保养费用
	private EditText et_money;
	// 描述
	private EditText et_remark;
	// 时间选择器
	private DatePickerDialog mDatePickerDialog;
	// 保养类型列表
	private List<MaintainTypeBean> mMaintainTypeBeans = new ArrayList<MaintainTypeBean>();
	/**
	 * The adapter holds a reference to mMaintainTypeBeans, which must be initialised above it
	 * because field initialisers run in order. Later clear and addAll calls on that list are what
	 * the grid shows after notifyDataSetChanged.
	 */
	private CommonAdapter<MaintainTypeBean> mMaintainTypeAdapter = new CommonAdapter<MaintainTypeBean>(BaseApplication.getContext(), mMaintainTypeBeans, R.layout.item_maintain_type) {
		@Override
		public void setViewData(int position, CommonViewHolder viewHolder, MaintainTypeBean bean) {
			LinearLayout ll_item = (LinearLayout) viewHolder.getView(R.id.ll_item);
			ImageView iv_icon = (ImageView) viewHolder.getView(R.id.iv_icon);
			TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
			
			// Status 1 marks a selected type and gets the blue background with white text; every
			// other value is drawn as unselected.
			if (bean.getStatus() == 1) {
				ll_item.setBackgroundResource(R.drawable.bt_blue);
				tv_name.setTextColor(AddMaintainRecordActivity.this.getResources().getColor(R.color.txt_white));
			}else{
				ll_item.setBackgroundResource(R.drawable.bt_white);
				tv_name.setTextColor(AddMaintainRecordActivity.this.getResources().getColor(R.color.txt_black));
			}
			
			iv_icon.setImageResource(getIconId(bean.getId()));
			tv_name.setText(bean.getName());
		}
	};
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_maintain_record);
		
		init();
	}
	
	private void init() {
		tv_rightMenu = (TextView) findViewById(R.id.tv_rightMenu);
		tv_maintainTime = (TextView) findViewById(R.id.tv_maintainTime);
		et_maintainMil = (EditText) findViewById(R.id.et_maintainMil);
		et_money = (EditText) findViewById(R.id.et_money);
		et_remark = (EditText) findViewById(R.id.et_remark);
		gv_maintainType = (NoScrollGridView) findViewById(R.id.gv_maintainType);
		
		tv_rightMenu.setOnClickListener(this);
		findViewById(R.id.ll_maintainTime).setOnClickListener(this);
		
		gv_maintainType.setOnItemClickListener(this);
		
		// The picker opens on today's date. The month from Calendar is zero-based, which is what
		// DatePickerDialog expects.
		Calendar ca = Calendar.getInstance();
		int year = ca.get(Calendar.YEAR);
		int month = ca.get(Calendar.MONTH);
		int day = ca.get(Calendar.DAY_OF_MONTH);
		mDatePickerDialog = new DatePickerDialog(this, this, year, month, day);
		
		setTitle("添加保养记录");
		tv_rightMenu.setText("保存");
		tv_rightMenu.setVisibility(View.VISIBLE);
		
		// 给gv_maintainType适配数据
		gv_maintainType.setAdapter(mMaintainTypeAdapter);
		
		mCommonLoadDialog.show();
		// mHttpResultCallBack is set by a field initialiser, so it already exists when onCreate
		// reaches this call.
		HttpApi.getInstance().getMaintainType( mHttpResultCallBack);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_maintainTime:
			// 跳出时间选择
			mDatePickerDialog.show();
			break;
		case R.id.tv_rightMenu:
			// 保存本次保养数据
			save();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The bean is the same object held in mMaintainTypeBeans, so flipping its status here is
		// what save later reads.
		MaintainTypeBean bean = (MaintainTypeBean) parent.getAdapter().getItem(position);
		
		int status = bean.getStatus();
		bean.setStatus(status == 1 ? 0 : 1);
		// 刷新适配器
		BaseAdapter adapter = (BaseAdapter) parent.getAdapter();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// The month arrives zero-based, so 1 is added before padding; for example, month 0 and day
		// 5 give "-01-05" after the year.
		String m;
		if (month + 1 < 10)
			m = "0" + (month + 1);
		else m = "" + (month + 1);
		
		String d;
		if (dayOfMonth < 10)
			d = "0" + dayOfMonth;
		else d = "" + dayOfMonth;
		
		tv_maintainTime.setText(year + "-" + m + "-" + d);
	}
	
	/**
	 * 根据id 获取相应的iconId
	 * @param id 保养类型id
	 * @return 图标资源id，未知类型时为0
	 */
	private int getIconId(int id) {
		int iconId = 0;
		switch (id) {
		case 1:
			iconId = R.mipmap.ic_maintain_type_1;
			break;
		case 2:
			iconId = R.mipmap.ic_maintain_type_2;
			break;
		case 3:
			iconId = R.mipmap.ic_maintain_type_3;
			break;
		case 4:
			iconId = R.mipmap.ic_maintain_type_4;
			break;
		case 5:
			iconId = R.mipmap.ic_maintain_type_5;
			break;
		case 6:
			iconId = R.mipmap.ic_maintain_type_6;
			break;
		case 7:
			iconId = R.mipmap.ic_maintain_type_7;
			break;
		case 8:
			iconId = R.mipmap.ic_maintain_type_8;
			break;
		case 9:
			iconId = R.mipmap.ic_maintain_type_9;
			break;
		case 10:
			iconId = R.mipmap.ic_maintain_type_10;
			break;
		case 11:
			iconId = R.mipmap.ic_maintain_type_11;
			break;
		case 12:
			iconId = R.mipmap.ic_maintain_type_12;
			break;
		case 13:
			iconId = R.mipmap.ic_maintain_type_13;
			break;
		case 14:
			iconId = R.mipmap.ic_maintain_type_14;
			break;
		case 15:
			iconId = R.mipmap.ic_maintain_type_15;
			break;
		}
		return iconId;
	}
	
	/**
	 * 获得数据，并校验
	 */
	private void save() {
		// Checks stop at the first empty value. Mileage and cost are only checked for being empty
		// and are sent as typed text.
		String maintainTime = tv_maintainTime.getText().toString();
		if (VerifyUtils.isNull(maintainTime)) {
			CommonDialog.showToast(this, false, "请选择时间");
			return ;
		}
		
		String maintainMil = et_maintainMil.getText().toString();
		if (VerifyUtils.isNull(maintainMil)) {
			CommonDialog.showToast(this, false, "请填写保养时里程数");
			return ;
		}
		
		String money = et_money.getText().toString();
		if (VerifyUtils.isNull(money)) {
			CommonDialog.showToast(this, false, "请填写保养费用");
			return ;
		}
		
		// When the type list has not loaded or came back empty, save returns without any message.
		if (mMaintainTypeBeans.size() == 0) {
			return ;
		}
		
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < mMaintainTypeBeans.size(); i++) {
			MaintainTypeBean maintainTypeBean = mMaintainTypeBeans.get(i);
			if (maintainTypeBean.getStatus() == 1) {
				sb.append(maintainTypeBean.getId() + ",");
			}
		}
		if (sb.length() == 0) {
			CommonDialog.showToast(this, false, "至少选择一项保养项目");
			return ;
		}
		
		String remark = et_remark.getText().toString();
		// 发送请求
		mCommonLoadDialog.show();
		// The trailing comma is cut off: with ids 2 and 5 selected the builder holds "2,5," and
		// "2,5" is sent.
		HttpApi.getInstance().addMaintainRecord( mHttpResultCallBack, maintainTime, maintainMil, money, sb.substring(0, sb.length() - 1), remark);
	}
	
	/**
	 * 网络数据回传
	 */
	private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
		@Override
		public void httpResultCallBack(int tag, String result, int progress) {
			// Only replies that checkResult accepts reach the switch; all others are dropped here.
			if (checkResult(tag, result)) {
				switch (tag) {
				case 10042:
					mMaintainTypeBeans.clear();
					mMaintainTypeBeans.addAll(GsonUtils.jsonToBeans(result, MaintainTypeBean.class));
					// 处理状态
					if (!mMaintainTypeBeans.isEmpty()) {
						for (int i = 0; i < mMaintainTypeBeans.size(); i++) {
							MaintainTypeBean maintainTypeBean = mMaintainTypeBeans.get(i);
							maintainTypeBean.setStatus(0);
						}
					}
					
					// Only the list is changed here; the adapter refresh happens later in
					// messageCallBack through mCommonHandler.
					mCommonHandler.sendEmptyMessage(tag);
					break;
				case 10045:
					mCommonHandler.sendEmptyMessage(tag);
					break;
				}
			}
		}
	};
	
	@Override
	public void messageCallBack(Message msg) {
		super.messageCallBack(msg);
		switch (msg.what) {
		case 10042:
			mMaintainTypeAdapter.notifyDataSetChanged();
			break;
		case 10045:
			CommonDialog.showToast(this, true, "添加成功");
			// The starting intent is returned unchanged, so the caller gets back only RESULT_OK
			// and its own extras.
			setResult(RESULT_OK, getIntent());
			finish();
			break;
		}
	}
}
