/*
 * Deletes the car's Bluetooth pairing on request and cleans up the local pairing data when the
 * server confirms. Tapping the delete text clears the stored BLE key and sends the
 * "OBD-BT-PAIR-DEL" command. The reply is parsed in mHttpResultCallBack and handled in
 * messageCallBack. Dismissing any hint posts message 1, which closes the screen.
 */
package com.renvadex.activity.home;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.BleInfoBean;
import com.renvadex.bean.BleJsonBean;
import com.renvadex.bean.BleMacBean;
import com.renvadex.bean.bleDaeletBean;
import com.renvadex.bean.eventbus.EventBleConnectBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.widget.PopDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 删除已配对
 */

public class BluetoothMateDeleteActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImg;
    /**
     * Tapping this text starts the deletion; bt_mate_px only finishes, like the back image.
     */
    private TextView bt_mate_pd;
    private TextView bt_mate_px;
    private PopDialog mHintDialog;
    private BleJsonBean mBleObjBean;
    private bleDaeletBean bleDaeletBean;
    private BleJsonBean.ObjBean obj;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_mate_delete);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHintDialog = null;
    }

    private void initView() {
        mImg = (ImageView) findViewById(R.id.img_fuanghui);
        bt_mate_px = (TextView) findViewById(R.id.bt_mate_px);
        bt_mate_pd = (TextView) findViewById(R.id.bt_mate_pd);
        bt_mate_px.setOnClickListener(this);
        bt_mate_pd.setOnClickListener(this);
        mImg.setOnClickListener(this);
        mHintDialog = new PopDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_fuanghui:
            case R.id.bt_mate_px:
                finish();
                break;
            case R.id.bt_mate_pd:
                //设备删除
                String carNum = SPAccounts.getString("carNum", "");
                String dId = SPAccounts.getString("carDId", "");
                // The stored BLE key is cleared before the request is sent, whatever the result.
                SPAccounts.putBleKey(new BleInfoBean(carNum, dId, null));
                HttpApi.getInstance().sendObdCommand2(mHttpResultCallBack, "OBD-BT-PAIR-DEL", SPAccounts.getString("obdType", ""), dId);
                mCommonLoadDialog.show();
                break;

            default:
                break;
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        // The loading dialog is dismissed for every message, including message 1.
        mCommonLoadDialog.dismiss();
        // Message 1 comes only from the hint button in showHint, so acknowledging any hint closes
        // this screen.
        if (msg.what == 1) {
            finish();
        } else if (msg.what == 20045) {
            if ("failed".equals(mBleObjBean.getStatus())) {
                showHint(R.string.ble_device_zx);
            } else if (obj != null) {
                // reply is a nested JSON string parsed into bleDaeletBean; a result of 0 means
                // success, and any other value shows the delete error hint.
                String reply = obj.getReply();
                bleDaeletBean = new Gson().fromJson(reply, bleDaeletBean.class);

                if (bleDaeletBean != null) {
                    if (bleDaeletBean.getResult() == 0) {//0删除成功
                        showHint(R.string.ble_device_del_ok);
                        //发送
                        EventBus.getDefault().post(new EventBleConnectBean(null, null, 0));
                        BleManager.getInstance().cancelScan();
                        BleManager.getInstance().destroy();
                        SPAccounts.put("carmac", "");
                        String did = SPAccounts.getString("carDId", "");
                        // Entries in "bleCarList" whose dId matches carDId are blanked rather than
                        // removed, and the list is saved back; for an empty list nothing is
                        // written.
                        List<BleMacBean> beans = SPSettings.getBleMacList("bleCarList");
                        if (!beans.isEmpty()) {
                            for (BleMacBean bean : beans) {
                                if (!TextUtils.isEmpty(bean.getdId()) && bean.getdId().equals(did)) {
                                    bean.setdId("");
                                    bean.setMacAddr("");
                                }
                            }
                            SPSettings.setBleMacList("bleCarList", beans);
                        }
                    } else {
                        showHint(R.string.ble_device_del_err);
                    }
                }
            } else {
                showHint(R.string.ble_device_err);
            }
        }
    }

    /**
     * Unlike the hint in BluetoothMateActivity, the button here also posts message 1 so that the
     * activity finishes.
     */
    private void showHint(int id) {
        if (mHintDialog != null) {
            mHintDialog.initCentralityDialog(this, R.layout.layout_dialog_hint);
            ((TextView) mHintDialog.view.findViewById(R.id.tv_hint)).setText(id);
            mHintDialog.view.findViewById(R.id.btn_i_got_it).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHintDialog.mdismiss();
                    mCommonHandler.sendEmptyMessage(1);

                }
            });
            mHintDialog.mShow();
        }
    }

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, final String result, int progress) {
            switch (tag) {
                case 20045:
                    // The envelope and its obj are stored in fields for messageCallBack, which
                    // reads them when it handles tag 20045; other tags are only posted.
                    mBleObjBean = new Gson().fromJson(result, BleJsonBean.class);
                    obj = mBleObjBean.getObj();
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
                default:
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
            }
        }
    };

}
