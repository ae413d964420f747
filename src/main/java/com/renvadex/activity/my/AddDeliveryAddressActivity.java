/*
 * Form for adding a delivery address or editing an existing one. The mode depends on whether the
 * launching intent carries a DeliveryAddressBean. Add mode shows only the save button and hides
 * the default row. Edit mode pre-fills every field and shows the edit/delete row. The area comes
 * back from ProvinceActivity through onActivityResult into mProvince/mCity/mRegion. Save and edit
 * validate the form, then send a request. A successful reply, once checkResult accepts it, goes to
 * messageCallBack, which shows a toast and finishes.
 */
package com.renvadex.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.activity.car.ProvinceActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.DeliveryAddressBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

/**
 * Description: 添加收货地址界面
 */
public class AddDeliveryAddressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent key for the bean to edit. DeliveryAddressActivity puts the tapped list item under it.
     */
    public static final String EXTRA_DELIVERY_ADDRESS_BEAN = "DeliveryAddressBean";
    private EditText et_cellPhone;
    private EditText et_address;
    private TextView tv_area;
    private CheckBox cb_defautl;
    private EditText et_name;
    /**
     * Null in add mode. Delete and edit read its id, so they depend on the activity being opened
     * with the extra.
     */
    private DeliveryAddressBean mDeliveryAddressBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_delivery_address);

        et_name = (EditText) findViewById(R.id.et_name);
        et_cellPhone = (EditText) findViewById(R.id.et_cellPhone);
        et_address = (EditText) findViewById(R.id.et_address);
        tv_area = (TextView) findViewById(R.id.tv_area);
        cb_defautl = (CheckBox) findViewById(R.id.cb_defautl);

        findViewById(R.id.ll_area).setOnClickListener(this);
        findViewById(R.id.bt_save).setOnClickListener(this);
        findViewById(R.id.bt_del).setOnClickListener(this);
        findViewById(R.id.bt_edit).setOnClickListener(this);

        // The presence of the extra is the only thing that decides between add mode and edit mode.
        mDeliveryAddressBean = getIntent().getParcelableExtra(EXTRA_DELIVERY_ADDRESS_BEAN);
        if (mDeliveryAddressBean == null) {
            setTitle("添加收货地址");

            // In add mode the default row is hidden, so the flag sent on save is whatever the
            // hidden checkbox holds.
            findViewById(R.id.rl_default).setVisibility(View.GONE);
            findViewById(R.id.v_default).setVisibility(View.GONE);
            findViewById(R.id.bt_save).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_edit).setVisibility(View.GONE);
        } else {
            setTitle("修改收货地址");

            findViewById(R.id.rl_default).setVisibility(View.VISIBLE);
            findViewById(R.id.v_default).setVisibility(View.VISIBLE);
            findViewById(R.id.bt_save).setVisibility(View.GONE);
            findViewById(R.id.rl_edit).setVisibility(View.VISIBLE);

            et_name.setText(mDeliveryAddressBean.getName());
            et_cellPhone.setText(mDeliveryAddressBean.getPhone());
            // Area fields are seeded from the bean, so editing without picking the area again
            // still sends the stored province, city and region.
            mProvince = mDeliveryAddressBean.getProvince();
            mCity = mDeliveryAddressBean.getCity();
            mRegion = mDeliveryAddressBean.getRegion();
            tv_area.setText(mProvince + " " + mCity + " " + mRegion);
            et_address.setText(mDeliveryAddressBean.getAddress());
            // Only isDef == 1 checks the box; any other value leaves it unchecked.
            cb_defautl.setChecked(mDeliveryAddressBean.getIsDef() == 1);
        }

    }

    /**
     * Request code that ties the ProvinceActivity result back to onActivityResult. The three
     * fields below also get filled in onCreate in edit mode.
     */
    private final int REQUEST_PROVINCE = 100;
    private String mProvince;
    private String mCity;
    private String mRegion;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes level 2 to ProvinceActivity. The reply is handled in onActivityResult under
            // REQUEST_PROVINCE.
            case R.id.ll_area:
                //选择省市区
                startActivityForResult(new Intent(this, ProvinceActivity.class).putExtra("level", 2), REQUEST_PROVINCE);

                break;
            case R.id.bt_save:
                addDeliveryAddress();
                break;
            case R.id.bt_del:
                delDeliveryAddress();
                break;
            case R.id.bt_edit:
                editDeliveryAddress();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with this request code updates the area. Cancelling keeps the previous
        // selection.
        if (requestCode == REQUEST_PROVINCE && resultCode == RESULT_OK) {
            mProvince = data.getStringExtra("provinceName");
            mCity = data.getStringExtra("cityName");
            mRegion = data.getStringExtra("areaName");
            // The displayed text and the three fields are always set together, so validating
            // tv_area reflects what will be sent. Example: "A", "B", "C" show as "A B C".
            tv_area.setText(mProvince + " " + mCity + " " + mRegion);
        }

    }

    /**
     * 保存收货地址添加
     */
    public void addDeliveryAddress() {
        String name = et_name.getText().toString();
        // Checks run in a fixed order: name, phone present, phone format, area, address. The first
        // failure shows a toast and returns without any request.
        if (VerifyUtils.isNull(name)) {
            CommonDialog.showToast(AddDeliveryAddressActivity.this, false, "请输入姓名");
            return;
        }
        String cellPhone = et_cellPhone.getText().toString();
        if (VerifyUtils.isNull(cellPhone)) {
            CommonDialog.showToast(AddDeliveryAddressActivity.this, false, "请输入手机号");
            return;
        }

        if (!VerifyUtils.isCellPhone(cellPhone)) {
            CommonDialog.showToast(AddDeliveryAddressActivity.this, false, "手机号格式错误");
            return;
        }
        String area = tv_area.getText().toString();
        if (VerifyUtils.isNull(area)) {
            CommonDialog.showToast(AddDeliveryAddressActivity.this, false, "请选择省市区");
            return;
        }
        String address = et_address.getText().toString();
        if (VerifyUtils.isNull(address)) {
            CommonDialog.showToast(AddDeliveryAddressActivity.this, false, "请输入详细地址");
            return;
        }
        // Shown only after every check passes, so a failed validation never leaves the dialog up.
        mCommonLoadDialog.show();
        // The checkbox is sent as 1 when checked and 0 otherwise.
        HttpApi.getInstance().addDeliveryAddress(mHttpResultCallBack, name, cellPhone, mProvince, mCity, mRegion, address, cb_defautl.isChecked() ? 1 : 0);

    }

    /**
     * 删除收货地址
     */
    public void delDeliveryAddress() {
        // Sends at once with no confirmation and no load dialog, using the id of the bean being
        // edited.
        HttpApi.getInstance().delDeliveryAddress(mHttpResultCallBack, mDeliveryAddressBean.getId());
    }

    /**
     * 修改收货地址
     */
    public void editDeliveryAddress() {
        // Same checks and order as addDeliveryAddress.
        String name = et_name.getText().toString();
        if (VerifyUtils.isNull(name)) {
            CommonDialog.showToast(AddDeliveryAddressActivity.this, false, "请输入姓名");
            return;
        }
        String cellPhone = et_cellPhone.getText().toString();
        if (VerifyUtils.isNull(cellPhone)) {
            CommonDialog.showToast(AddDeliveryAddressActivity.this, false, "请输入手机号");
            return;
        }
        if (!VerifyUtils.isCellPhone(cellPhone)) {
            CommonDialog.showToast(AddDeliveryAddressActivity.this, false, "手机号格式错误");
            return;
        }
        String area = tv_area.getText().toString();
        if (VerifyUtils.isNull(area)) {
            CommonDialog.showToast(AddDeliveryAddressActivity.this, false, "请选择省市区");
            return;
        }
        String address = et_address.getText().toString();
        if (VerifyUtils.isNull(address)) {
            CommonDialog.showToast(AddDeliveryAddressActivity.this, false, "请输入详细地址");
            return;
        }
        mCommonLoadDialog.show();
        // Same fields as the add request, plus the id of the existing address.
        HttpApi.getInstance().editDeliveryAddress(mHttpResultCallBack, name, cellPhone, mProvince, mCity, mRegion, address, cb_defautl.isChecked() ? 1 : 0, mDeliveryAddressBean.getId());
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        // Each success tag shows its toast and finishes. DeliveryAddressActivity reloads in
        // onResume, so the list shows the change.
        switch (msg.what) {
            case 10059:
                CommonDialog.showToast(AddDeliveryAddressActivity.this, true, "保存成功");
                finish();
                break;
            case 10060:
                CommonDialog.showToast(AddDeliveryAddressActivity.this, true, "删除成功");
                finish();
                break;
            case 10061:
                CommonDialog.showToast(AddDeliveryAddressActivity.this, true, "保存成功");
                finish();
                break;
        }
    }

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            // Only replies that pass checkResult reach messageCallBack. A failed reply never
            // finishes the activity, so the form stays open.
            if (checkResult(tag, result)) {
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    };
}
