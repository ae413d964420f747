/*
 * Shows the Bluetooth password passed in the macPw extra while the device connects. It closes when
 * a connection event reports state 256 or the back arrow is pressed. It listens on EventBus from
 * creation to destruction. A hint event with state 1 leads to showHint with the device error
 * string.
 */
package com.renvadex.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.eventbus.EventBleConnectBean;
import com.renvadex.bean.eventbus.EventBleHintBean;
import com.renvadex.widget.PopDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 连接蓝牙提示界面
 */
public class BluetoothConnectActivity extends BaseActivity implements View.OnClickListener {

    public static final String MAC_ADDRESS = "macAddr";
    public static final String MAC_PASSWORD = "macPw";
    private ImageView img_fanhui;
    private String macAddr, macPw;
    private PopDialog mHintDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_connect);
        macAddr = getIntent().getStringExtra(MAC_ADDRESS);
        macPw = getIntent().getStringExtra(MAC_PASSWORD);
        TextView ble_ps = (TextView)findViewById(R.id.tv_ble_ps);
        ble_ps.setText(macPw);
        img_fanhui = (ImageView) findViewById(R.id.img_fanhui);
        img_fanhui.setOnClickListener(this);
        mHintDialog = new PopDialog();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Acts only when mHintDialog is set. It builds the centred hint layout, sets the text from the
     * given string resource id, and wires the button to dismiss the dialog and close this screen,
     * so acknowledging the error also ends the connect screen.
     */
    private void showHint(int msg_id) {
        if (mHintDialog != null) {
            mHintDialog.initCentralityDialog(this, R.layout.layout_dialog_hint);
            TextView hint = (TextView) mHintDialog.view.findViewById(R.id.tv_hint);
            hint.setText(msg_id);
            mHintDialog.view.findViewById(R.id.btn_i_got_it).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHintDialog.mdismiss();
                    finish();
                }
            });
            mHintDialog.mShow();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleConnectEvent(EventBleConnectBean eventBleConnectBean) {
        int bleState = eventBleConnectBean.getBleState();
        switch (bleState) {
            case 256:
                finish();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveBleMacAddr(EventBleHintBean eventBleHintBean) {
        // Only state 1 shows the hint; other states are ignored.
        if (eventBleHintBean.getState() == 1) {
            showHint(R.string.ble_device_err);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_fanhui:
                finish();
                break;
        }
    }
}
