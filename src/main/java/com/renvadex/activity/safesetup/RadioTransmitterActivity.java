/*
 * Starts one of two pairing modes on the vehicle device and reports the outcome. Each button sends
 * an OBD command, shows a GifDialog and starts a thread that waits 30 seconds and then posts a
 * timeout message to handler. Either a server reply reaching messageCallBack with tag 10030 or the
 * timeout reaching handler clears isSendObdCommand and dismisses the dialog. The timeout only acts
 * while that flag is still set, so whichever arrives first reports the outcome.
 */
package com.renvadex.activity.safesetup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.ObdCommandBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.GifDialog;

/**
 * 无线发射设置
 */

public class RadioTransmitterActivity extends BaseActivity implements View.OnClickListener {

    private GifDialog dialog;
    private ObdCommandBean obdCommandBean;
    private Thread thread;
    private View mLayout;
    /**
     * True from a button press until either the reply or the timeout is handled; it keeps a
     * timeout from reporting failure after a reply has already reported.
     */
    private boolean isSendObdCommand;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_transmitter);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Interrupting makes the sleeping thread return without posting, and removing queued
        // messages stops a pending timeout from touching the dialog after the activity is gone.
        if (thread != null) {
            thread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void initView() {
        setTitle(R.string.radio_transmitter_settings);
        findViewById(R.id.rl_transmitter_send).setOnClickListener(this);
        findViewById(R.id.rl_transmitter_accept).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_transmitter_send:
                isSendObdCommand = true;
                HttpApi.getInstance().sendObdCommand(new OkHttpWrapper.HttpResultCallBack() {
                    @Override
                    public void httpResultCallBack(int tag, String result, int progress) {
                        mCommonLoadDialog.dismiss();
                        // The parsed bean is read later in messageCallBack, which the tag posted
                        // here reaches through mCommonHandler.
                        obdCommandBean = new Gson().fromJson(result, ObdCommandBean.class);
                        mCommonHandler.sendEmptyMessage(tag);
                    }
                }, "OBD-KEY-PAIRTIME-SET", SPAccounts.getString("obdType", ""), "30");
                dialog = new GifDialog(this);
                dialog.show();
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Sleeps 30000 ms. If the activity is destroyed first, the interrupt
                            // lands here and the thread exits without posting.
                            Thread.sleep(30000);
                        } catch (InterruptedException e) {
                            return;
                        }
                        handler.sendEmptyMessage(1);
                    }
                });
                thread.start();
                break;
            case R.id.rl_transmitter_accept:
                isSendObdCommand = true;
                HttpApi.getInstance().sendObdCommand(new OkHttpWrapper.HttpResultCallBack() {
                    @Override
                    public void httpResultCallBack(int tag, String result, int progress) {
                        mCommonLoadDialog.dismiss();
                        obdCommandBean = new Gson().fromJson(result, ObdCommandBean.class);
                        mCommonHandler.sendEmptyMessage(tag);
                    }
                }, "OBD-RF-PAIRTIME-SET", SPAccounts.getString("obdType", ""), "30");
                dialog = new GifDialog(this);
                dialog.show();
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(30000);
                        } catch (InterruptedException e) {
                            return;
                        }
                        handler.sendEmptyMessage(2);
                    }
                });
                thread.start();
                break;
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10030:
                // The flag is cleared and the dialog dismissed whatever status came back, so the
                // later timeout message finds the flag false and does nothing.
                if (obdCommandBean.getStatus().equals("success")) {
                    CommonDialog.showToast(this, true, AppUtils.getRes(R.string.transmitter_received_successfully));
                } else {
                    CommonDialog.showToast(this, true, AppUtils.getRes(R.string.transmitter_reception_failed));
                }
                isSendObdCommand = false;
                dialog.dismiss();
                break;
        }

    }


    /**
     * Messages 1 and 2 come from the send and accept timeouts and show the same failure text; the
     * dialog is dismissed only when the flag was still set.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isSendObdCommand) {
                isSendObdCommand = false;
                switch (msg.what) {
                    case 1:
                        CommonDialog.showToast(RadioTransmitterActivity.this, true, AppUtils.getRes(R.string.transmitter_reception_failed));
                        break;
                    case 2:
                        CommonDialog.showToast(RadioTransmitterActivity.this, true, AppUtils.getRes(R.string.transmitter_reception_failed));
                        break;
                }
                dialog.dismiss();
            }
        }
    };

}
