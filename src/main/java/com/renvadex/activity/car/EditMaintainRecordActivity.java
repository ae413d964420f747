/*
 * Lets the user change an existing maintenance record passed in through the intent: its time,
 * mileage, cost and the set of maintenance items it covers. init fills the fields from the record
 * and requests the full item list. The HTTP callback marks each item whose id appears in the
 * record's item list with status 1, and messageCallBack, which handles the same tags, refreshes
 * the grid. Tapping a grid cell flips that item's status between 0 and 1. The save menu runs edit,
 * which checks the inputs, joins the ids of the selected items and sends them with the record id;
 * the success tag returns RESULT_OK and closes the screen.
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
import com.renvadex.bean.MaintainRecordBean;
import com.renvadex.bean.MaintainTypeBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.TimeUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 修改保养记录
 */
public class EditMaintainRecordActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, DatePickerDialog.OnDateSetListener {
    /**
     * 跳转时传递保养记录的key
     */
    public static final String EXTRA_MAINTAIN_RECORD_BEAN = "maintainRecordBean";
    private TextView tv_rightMenu, tv_maintainTime;
    private EditText et_maintainMil, et_money, et_remark;
    private NoScrollGridView gv_maintainType;
    /**
     * Built once in init with today's date, so the picker opens on the current day rather than on
     * the record's maintenance date.
     */
    private DatePickerDialog mDatePickerDialog;

    /**
     * 保养记录实体类(接收intent序列化对象)
     */
    private MaintainRecordBean mMaintainRecordBean;
    /**
     * 全部的保养项目集合
     */
    private List<MaintainTypeBean> mMaintainTypeBeans = new ArrayList<>();
    /**
     * 保养项目适配器
     */
    private CommonAdapter<MaintainTypeBean> mMaintainTypeAdapter = new CommonAdapter<MaintainTypeBean>(
            BaseApplication.getContext(), mMaintainTypeBeans, R.layout.item_maintain_type) {

        // Colours each cell by the item's status. A status of 1 marks an item in the record and
        // gets the blue background with white text; any other value gets the white background with
        // black text. The icon comes from getIconId by item id.
        @Override
        public void setViewData(int position, CommonViewHolder viewHolder, MaintainTypeBean bean) {
            LinearLayout ll_item = (LinearLayout) viewHolder.getView(R.id.ll_item);
            ImageView iv_icon = (ImageView) viewHolder.getView(R.id.iv_icon);
            TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
            if (bean.getStatus() == 1) { //记录内包含当前项
                ll_item.setBackgroundResource(R.drawable.bt_blue);
                tv_name.setTextColor(getResources().getColor(R.color.txt_white));
            } else {
                ll_item.setBackgroundResource(R.drawable.bt_white);
                tv_name.setTextColor(getResources().getColor(R.color.txt_black));
            }
            iv_icon.setImageResource(getIconId(bean.getId()));
            tv_name.setText(bean.getName());
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_maintain_record);
        init();
    }

    /**
     * Precondition: the intent must carry a MaintainRecordBean under EXTRA_MAINTAIN_RECORD_BEAN,
     * because the record is used below without a null check.
     */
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

        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);
        int month = ca.get(Calendar.MONTH);
        int day = ca.get(Calendar.DAY_OF_MONTH);
        mDatePickerDialog = new DatePickerDialog(this, this, year, month, day);

        setTitle("修改保养记录");
        tv_rightMenu.setText("保存");
        tv_rightMenu.setVisibility(View.VISIBLE);
        // The adapter was built over mMaintainTypeBeans itself, so filling that list later only
        // needs notifyDataSetChanged, not a new adapter.
        gv_maintainType.setAdapter(mMaintainTypeAdapter);

        //初始化数据
        mMaintainRecordBean = (MaintainRecordBean) getIntent().getSerializableExtra(EXTRA_MAINTAIN_RECORD_BEAN);
        tv_maintainTime.setText(TimeUtils.dateFormat(mMaintainRecordBean.getMaintainTime()));
        // Appending "" turns the numeric values into text. The cursor is then put at the end of
        // the money text so typing continues after the existing value.
        et_maintainMil.setText(mMaintainRecordBean.getMaintainMil() + "");
        et_money.setText(mMaintainRecordBean.getMoney() + "");
        et_money.setSelection(et_money.length());
        et_remark.setText(mMaintainRecordBean.getRemark());

        // The item statuses set in the callback are taken from mMaintainRecordBean, so this
        // request must come after the record has been read from the intent.
        mCommonLoadDialog.show();
        HttpApi.getInstance().getMaintainType(mHttpResultCallBack);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_maintainTime:
                mDatePickerDialog.show();
                break;
            case R.id.tv_rightMenu:
                edit();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Flips the status of the tapped item between 1 and 0 on the bean the adapter returns.
        // edit reads these statuses from mMaintainTypeBeans, the list the adapter was built over.
        // notifyDataSetChanged then redraws the cell colours.
        MaintainTypeBean bean = (MaintainTypeBean) parent.getAdapter().getItem(position);
        int status = bean.getStatus();
        bean.setStatus(status == 1 ? 0 : 1);
        BaseAdapter adapter = (BaseAdapter) parent.getAdapter();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's month starts at 0, so 1 is added. Month and day are padded to two digits;
        // for example, month 2 and day 5 give the text year-03-05.
        String m = month + 1 < 10 ? "0" + (month + 1) : (month + 1) + "";
        String d = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
        tv_maintainTime.setText(year + "-" + m + "-" + d);
    }

    /**
     * 根据id获取icon
     */
    private int getIconId(int id) {
        // Ids 1 to 15 each map to their own icon; any other id returns 0.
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
     * 修改保养记录
     */
    private void edit() {
        // Each check stops at the first empty field and shows a toast naming what is missing.
        String maintainTime = tv_maintainTime.getText().toString();
        if (VerifyUtils.isNull(maintainTime)) {
            CommonDialog.showToast(EditMaintainRecordActivity.this, false, "请选择时间");
            return;
        }
        String maintainMil = et_maintainMil.getText().toString();
        if (VerifyUtils.isNull(maintainMil)) {
            CommonDialog.showToast(EditMaintainRecordActivity.this, false, "请填写保养时里程数");
            return;
        }
        String money = et_money.getText().toString();
        if (VerifyUtils.isNull(money)) {
            CommonDialog.showToast(EditMaintainRecordActivity.this, false, "请填写保养费用");
            return;
        }
        // With no items loaded there is nothing to choose from, so it returns without a toast.
        if (mMaintainTypeBeans.size() == 0) return;
        // Each selected id is appended with a comma after it; for example, selected ids 2 and 5
        // build "2,5,".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mMaintainTypeBeans.size(); i++) {
            MaintainTypeBean maintainTypeBean = mMaintainTypeBeans.get(i);
            if (maintainTypeBean.getStatus() == 1) {
                sb.append(maintainTypeBean.getId() + ",");
            }
        }
        // An empty builder means no item has status 1.
        if (sb.length() == 0) {
            CommonDialog.showToast(EditMaintainRecordActivity.this, false, "至少选择一项保养项目");
            return;
        }
        String remark = et_remark.getText().toString();
        mCommonLoadDialog.show();
        // substring drops the final comma, so the example sends "2,5". The id of the record from
        // the intent identifies which record is changed.
        HttpApi.getInstance().editMaintainRecord(mHttpResultCallBack, mMaintainRecordBean.getId(), maintainTime, maintainMil, money, sb.substring(0, sb.length() - 1), remark);
    }

    /**
     * The tags here match those the HTTP callback passes to mCommonHandler, so the view work for
     * each response happens in this method.
     */
    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10042:
                mMaintainTypeAdapter.notifyDataSetChanged();
                break;
            case 10047:
                CommonDialog.showToast(EditMaintainRecordActivity.this, true, "修改成功");
                // The launching intent is handed back unchanged, so the caller learns only that
                // the edit succeeded and must reload the data itself.
                setResult(RESULT_OK, getIntent());
                finish();
                break;
        }
    }

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            // Any result that fails checkResult ends the callback here, so neither tag reaches
            // messageCallBack.
            if (!checkResult(tag, result)) {
                return;
            }
            switch (tag) {
                case 10042:
                    // clear and addAll keep the same list instance the adapter holds, so the grid
                    // sees the new items.
                    mMaintainTypeBeans.clear();
                    mMaintainTypeBeans.addAll(GsonUtils.jsonToBeans(result, MaintainTypeBean.class));
                    List<MaintainRecordBean.ProList> proLists = mMaintainRecordBean.getProList();
                    // Every item is reset to 0, then set to 1 if any entry in the record's item
                    // list has a maintain pro id equal to the item id. For example, a record
                    // listing ids 3 and 7 marks exactly those two items.
                    for (MaintainTypeBean maintainTypeBean : mMaintainTypeBeans) {
                        maintainTypeBean.setStatus(0);
                        for (MaintainRecordBean.ProList proList : proLists) {
                            if (proList.getMaintainPro().getId() == maintainTypeBean.getId()) {
                                maintainTypeBean.setStatus(1);
                                break;
                            }
                        }
                    }
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
                case 10047:
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
            }
        }
    };
}
