/*
 * Lists the user's cars and handles adding, opening and deleting them. onResume fetches the list
 * again each time the screen comes back. The fetch callback swaps the list into mCarBeans and
 * makes sure the stored chosen car is one of them; messageCallBack then redraws. The edit icon
 * toggles every row's delete icon. Tapping a delete icon stores that car in mCarBean and opens a
 * confirmation dialog whose right button sends the delete. A tag 10008 result removes the car
 * locally and clears the stored chosen-car and Bluetooth values when they point to it.
 */
package com.renvadex.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.squareup.picasso.Picasso;
import com.renvadex.activity.safesetup.SafeSetUpActivity;
import com.renvadex.adapter.CommonAdapter;
import com.renvadex.adapter.CommonViewHolder;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.CarBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.DeviceUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我的 -》 我的车辆界面
 */

public class MyCarActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Confirming this dialog opens SafeSetUpActivity; the callback does nothing else with it.
     */
    private CommonDialog mCZBDSJDialog; //重置绑定设备弹出框


    private ListView lv_car;
    /**
     * The car picked through a delete icon's tag. It stays set after the request so the tag 10008
     * handler knows which car to remove and which stored values to check.
     */
    private CarBean mCarBean;
    private List<CarBean> mCarBeans = new ArrayList<>();
    private CommonDialog mDeleteHintDialog;
    /**
     * One callback serves both dialogs and tells them apart by instance. Only the right-hand
     * button acts. The delete is skipped when no car has been picked, and it is sent keyed by
     * getCarNumber.
     */
    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog commonDialog, View view, String content, int position) {
            if (commonDialog == mCZBDSJDialog) {
                if (view.getId() == R.id.bt_hintRight) {
                    startActivity(new Intent(MyCarActivity.this, SafeSetUpActivity.class));
                }
            } else if (commonDialog == mDeleteHintDialog) {
                if (view.getId() == R.id.bt_hintRight && mCarBean != null) {
                    mCommonLoadDialog.show();
                    HttpApi.getInstance().delCar(mHttpResultCallBack, mCarBean.getCarNumber());
                }
            }
        }
    };

    /**
     * Bound to mCarBeans at field initialization, using the application context.
     */
    private CommonAdapter<CarBean> mCarAdapter = new CommonAdapter<CarBean>(BaseApplication.getContext(), mCarBeans, R.layout.item_my_car) {
        @Override
        public void setViewData(int position, CommonViewHolder viewHolder, CarBean bean) {
            ImageView iv_logo = (ImageView) viewHolder.getView(R.id.iv_logo);
            ImageView iv_deleteCar = (ImageView) viewHolder.getView(R.id.iv_deleteCar);
            TextView tv_carNum = (TextView) viewHolder.getView(R.id.tv_carNum);
            String logo = "https://cars.example/android" + bean.getLogoPath();
            // The view tag remembers the URL last loaded into this recycled ImageView. Picasso is
            // called again only when the row's logo changes, and a load error shows
            // ic_default_header.
            if (!(logo.equals(iv_logo.getTag()))) {
                Picasso.with(BaseApplication.getContext()).load(logo).error(R.mipmap.ic_default_header).into(iv_logo);
                iv_logo.setTag(logo);
            }
            tv_carNum.setText(bean.getCarNumber());

            // The delete icon carries its own bean as its tag and sends clicks to onClick, which
            // reads the tag to know which car to delete.
            iv_deleteCar.setTag(bean);
            iv_deleteCar.setOnClickListener(MyCarActivity.this);

            // Visibility follows each bean's showDel flag, which the edit button flips.
            iv_deleteCar.setVisibility(bean.isShowDel() ? View.VISIBLE : View.GONE);

            viewHolder.getView(R.id.tv_new0).setVisibility(View.GONE);
            CarBean.Device device = bean.getDevice();
            if (device != null) {
                int curVersion = parseVersion(device.getVersionNo());
                int latestVersion = parseVersion(device.getNewVersionNo());
                if (curVersion >= 0 && latestVersion > curVersion) {
                    viewHolder.getView(R.id.tv_new0).setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car);
        init();
    }

    @Override
    protected void onResume() {
        // The list is fetched again on every resume, so it is refetched after returning from
        // AddCarActivity or EditCarActivity.
        super.onResume();
        mCommonLoadDialog.show();
        HttpApi.getInstance().getCarList(mHttpResultCallBack);
    }

    /** The first six digits of a version, or -1 when it is missing or not a number. */
    static int parseVersion(String version) {
        if (version == null) {
            return -1;
        }
        try {
            return Integer.valueOf(version.substring(0, Math.min(6, version.length())));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void init() {
        // Both dialogs are created once and share mOnClickCallBack, which compares the dialog
        // instance to decide what to do.
        mCZBDSJDialog = new CommonDialog(this, "未检测到手机IMEI，请重置绑定手机后重试。", "取消", "确定", mOnClickCallBack);

        mDeleteHintDialog = new CommonDialog(this, "是否删除车辆？", "否", "是", mOnClickCallBack);


        lv_car = (ListView) findViewById(R.id.lv_car);

        lv_car.setOnItemClickListener(this);
        lv_car.setAdapter(mCarAdapter);

        findViewById(R.id.iv_carAdd).setOnClickListener(this);
        findViewById(R.id.iv_carEdit).setOnClickListener(this);

        setTitle(R.string.my_fragment_my_car);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_carAdd: //添加车辆
                startActivity(new Intent(this, AddCarActivity.class));
                break;
            case R.id.iv_carEdit:
                // Flips every bean's flag together; after a delete, all flags are reset to false.
                for (CarBean carBean : mCarBeans) {
                    carBean.setShowDel(!carBean.isShowDel());
                }
                mCarAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_deleteCar:
                DeviceUtils.getIMEI(this);
                SPAccounts.getString("bond_phone_device", "");
                // setViewData set this tag. The car stays in mCarBean until the delete reply is
                // handled.
                mCarBean = (CarBean) v.getTag();
                mDeleteHintDialog.show();
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CarBean carBean = (CarBean) parent.getAdapter().getItem(position);
        // Opens the editor with the tapped bean under the "carBean" extra.
        startActivity(new Intent(this, EditCarActivity.class).putExtra("carBean", carBean));
    }

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            // For tag 10004, an empty result is ignored and the old list is kept. Otherwise the
            // list is replaced. If the stored carId is reported null by VerifyUtils.isNull, or
            // matches no car's id, the first car is stored as the chosen one. For example, stored
            // "7" with cars "3" and "5" makes car "3" the chosen car. Every accepted tag is then
            // relayed to mCommonHandler.
            if (checkResult(tag, result)) {
                switch (tag) {
                    case 10004:
                        List<CarBean> cars = GsonUtils.jsonToBeans(result, CarBean.class);
                        if (!cars.isEmpty()) {
                            mCarBeans.clear();
                            mCarBeans.addAll(cars);
                            String chooseCarId = SPAccounts.getString("carId", "");
                            boolean containsChoose = false;
                            if (!VerifyUtils.isNull(chooseCarId)) { //选择的车辆
                                for (CarBean carBean : mCarBeans) {
                                    if (carBean.getId() != null && chooseCarId.equals(carBean.getId())) {
                                        containsChoose = true;
                                    }
                                }
                            }
                            if (!containsChoose) {
                                SPAccounts.putChooseCar(mCarBeans.get(0));
                            }
                        }
                        break;
                }
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    };

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        // The loading dialog is dismissed for every relayed tag before the tag is handled.
        mCommonLoadDialog.dismiss();
        switch (msg.what) {
            case 10004:
                mCarAdapter.notifyDataSetChanged();
                break;
            case 10008:
                // Removes the deleted car from the list and hides all delete icons before
                // redrawing.
                mCarBeans.remove(mCarBean);
                for (CarBean carBean : mCarBeans) {
                    carBean.setShowDel(false);
                }
                mCarAdapter.notifyDataSetChanged();
                CommonDialog.showToast(this, true, "删除成功");
                String carId = SPAccounts.getString("carId", "");
                // If the deleted car was the chosen one, an empty CarBean is stored as the choice.
                if (carId.equals(mCarBean.getId())) {
                    SPAccounts.putChooseCar(new CarBean());
                }
                // Converts the car's Bluetooth address to upper-case colon form so it can be
                // compared with the stored carmac. For example, "a1b2c3d4e5f6" becomes
                // "A1B2C3D4E5F6", then "A1:B2:C3:D4:E5:F6:" once each pair gets a colon, and the
                // substring drops the trailing colon. A match clears the stored carmac.
                String upStr = mCarBean.getBluetoothMac() == null ? "" : mCarBean.getBluetoothMac().toUpperCase();
                String regex = "(.{2})";
                upStr = upStr.replaceAll(regex, "$1:");
                if (upStr.length() > 0) {
                    upStr = upStr.substring(0, upStr.length() - 1);
                }
                String mac = SPAccounts.getString("carmac", "");
                if (upStr.equals(mac)) {
                    SPAccounts.put("carmac", "");
                }
                break;
        }
    }
}
