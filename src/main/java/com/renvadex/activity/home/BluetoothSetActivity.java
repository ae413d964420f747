/*
 * Presents a Bluetooth settings screen for the vehicle device. Each row either opens a
 * confirmation dialog or launches BluetoothMateActivity or BluetoothMateDeleteActivity, passing a
 * command string and the stored obdType as the device id. All three dialogs share one click
 * callback, which tells them apart by instance. The reset path sends an OBD command directly,
 * shows a loading dialog, and reports the parsed status as a toast when the reply arrives under
 * tag 20045. Any screen launched for a result closes this one when it returns.
 */
package com.renvadex.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.BleJsonBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.widget.CommonDialog;

public class BluetoothSetActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {

    /**
     * Rebuilt on every tap of the delete-pairing row; the shared callback compares against this
     * field, so it must hold the dialog currently shown.
     */
    private CommonDialog mDtDialog;
    /**
     * Parsed reply, written in httpResultCallBack and read in messageCallBack.
     */
    private BleJsonBean mBleObjBean;
    private ImageView mImg;
    /**
     * Created once in initView, unlike the other two dialogs, and reused for every reset tap.
     */
    private CommonDialog mResetDialog;
    /**
     * Like mDtDialog, replaced on each tap of the update-password row.
     */
    private CommonDialog mSetDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_set);
        initView();

    }

    private void initView() {
        mImg = (ImageView) findViewById(R.id.img_fuanghui);

        findViewById(R.id.rlt_set_pd).setOnClickListener(this);
        findViewById(R.id.rlt_set_psd).setOnClickListener(this);
        findViewById(R.id.rlt_inquirt_psd).setOnClickListener(this);
        findViewById(R.id.rlt_reset).setOnClickListener(this);

        // Devices whose obdType contains "NP" lose the pairing and password rows; the reset row
        // stays visible for every type.
        if (SPAccounts.getString("obdType", "").contains("NP")) {
            findViewById(R.id.rlt_set_pd).setVisibility(View.GONE);
            findViewById(R.id.rlt_set_psd).setVisibility(View.GONE);
            findViewById(R.id.rlt_inquirt_psd).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rlt_set_pd).setVisibility(View.VISIBLE);
            findViewById(R.id.rlt_set_psd).setVisibility(View.VISIBLE);
            findViewById(R.id.rlt_inquirt_psd).setVisibility(View.VISIBLE);
        }

        mResetDialog = new CommonDialog(this, "请确定设备支持蓝牙复位功能且上线状态及网络通畅，否则无法下发指令！", "取消", "复位蓝牙", mOnClickCallBack);
        mImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_fuanghui:
                finish();
                break;
            case R.id.rlt_inquirt_psd:
                // The query path skips confirmation. The "psd" extra carries the command string
                // and DEVICE_ID carries the stored obdType; request code 16 makes onActivityResult
                // close this screen afterwards.
                startActivityForResult(new Intent(this, BluetoothMateActivity.class).putExtra("psd", "OBD-BT-PWD-QRY")
                        .putExtra("DEVICE_ID", SPAccounts.getString("obdType", "")), 16);

                break;
            case R.id.rlt_set_pd:
                mDtDialog = new CommonDialog(this, "请确定设备是上线状态，且网络通畅，删除配对后需要清除手机蓝牙配对信息，否则再次配对无法成功!", "取消", "删除配对", mOnClickCallBack);
                mDtDialog.show();

                break;
            case R.id.rlt_set_psd:
                mSetDialog = new CommonDialog(this, "请确定设备是上线状态，且网络通畅，否则无法获取蓝牙连接密码！", "取消", "更新密码", mOnClickCallBack);
                mSetDialog.show();
                break;
            case R.id.rlt_reset:
                mResetDialog.show();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from request 16 closes this screen whatever resultCode holds, so a cancelled
        // child screen also ends this one.
        if (requestCode == 16) {
            finish();
        }
    }

    /**
     * One listener serves all three dialogs, so it branches on the dialog instance and acts only
     * on the bt_hintRight button; any other button does nothing here.
     */
    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog commonDialog, View view, String content, int position) {
            if (commonDialog == mDtDialog) {
                if (view.getId() == R.id.bt_hintRight) {
                    startActivityForResult(new Intent(BluetoothSetActivity.this, BluetoothMateDeleteActivity.class), 16);
                }
            } else if (commonDialog == mSetDialog) {
                if (view.getId() == R.id.bt_hintRight) {
                    // Same target as the query row but with the update command string, so only the
                    // "psd" extra differs between the two paths.
                    startActivityForResult(new Intent(BluetoothSetActivity.this, BluetoothMateActivity.class)
                            .putExtra("psd", "OBD-BT-PWD-UD").putExtra("DEVICE_ID", SPAccounts.getString("obdType", "")), 16);
                }
            } else if (commonDialog == mResetDialog) {
                if (view.getId() == R.id.bt_hintRight) {
                    // The loading dialog stays up until messageCallBack dismisses it, which
                    // happens for every posted message.
                    mCommonLoadDialog.show();
                    // Sends the reset command with this activity as the result receiver; no screen
                    // is opened, so onActivityResult is not involved.
                    HttpApi.getInstance().sendObdCommand2(BluetoothSetActivity.this, "OBD-BT-RESET", SPAccounts.getString("obdType", ""), SPAccounts.getString("carDId", ""));
                }
            }

        }
    };

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        // Tag 20045 is parsed and posted whatever checkResult returns; any other tag is parsed
        // only when checkResult returns false. Example: a 20045 reply for which checkResult
        // returns true still reaches messageCallBack through the else-if branch.
        if (!checkResult(tag, result)) {
            mBleObjBean = new Gson().fromJson(result, BleJsonBean.class);
            mCommonHandler.sendEmptyMessage(tag);
        } else if (20045 == tag) {
            mBleObjBean = new Gson().fromJson(result, BleJsonBean.class);
            mCommonHandler.sendEmptyMessage(tag);
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        mCommonLoadDialog.dismiss();
        if (msg.what == 20045) {
            // Only the exact status "failed" counts as failure; any other status, including a
            // missing one, shows the success toast.
            if ("failed".equals(mBleObjBean.getStatus())) {
                CommonDialog.showToast(this, false, "蓝牙复位失败");
            } else {
                CommonDialog.showToast(this, true, "蓝牙复位成功");
            }
        }
    }
}
