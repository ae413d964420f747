/*
 * Asks for confirmation and then sends a clear-fault-code command to the OBD device through
 * HttpApi. The command string depends on the device type saved under "obdType", and an unsupported
 * type only shows a toast. When a reply with tag 10030 passes checkResult, it is posted to the
 * handler, which shows a success toast and finishes with RESULT_OK.
 */
package com.renvadex.activity.car;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.widget.CommonDialog;

public class ClearFaultCodeActivity extends BaseActivity implements View.OnClickListener {

    private CommonDialog mCommonHintDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ativity_clear_fault_code);
        init();
    }

    private void init() {
        findViewById(R.id.bt_clear).setOnClickListener(this);
        // Field initializers run during construction, so mOnClickCallBack is already set when
        // onCreate calls init; the dialog is built once and shown again on each tap.
        mCommonHintDialog = new CommonDialog(this, "确定清除故障码？", "取消", "确定", mOnClickCallBack);

        setTitle("清除故障码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_clear:// 清除故障码
                mCommonHintDialog.show();
                break;
        }
    }

    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog commonDialog, View view, String content, int position) {
            switch (view.getId()) {
                // Only the right-hand button sends the command; other buttons fall through and
                // send nothing.
                case R.id.bt_hintRight:// 确定
                {
                    // 按设备类别选择清除指令
                    String commandCategory = SPAccounts.getString("obdType", "");
                    String commandCode = null;
                    if (commandCategory.equals("WIFI-OBD")) {
                        commandCode = "YL-DTC-CLEAN";
                    } else if (commandCategory.equals("C-OBD3")) {
                        commandCode = "cdtc";
                    } else if (commandCategory.equals("V-OBD")) {
                        commandCode = "OBD-DTC-CLEAN";
                    } else if (commandCategory.contains("Y-OBD")) {
                        commandCode = "OBD-DTC-CLEAN";
                    } else {
                        CommonDialog.showToast(ClearFaultCodeActivity.this, false, "暂不支持改设备类别");
                        return;
                    }
                    mCommonLoadDialog.show();
                    // The device type is sent along with the command, and the last argument is
                    // passed as null.
                    HttpApi.getInstance().sendObdCommand(mHttpResultCallBack, commandCode, commandCategory, null);
                }
                break;
            }
        }
    };

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10030:
                CommonDialog.showToast(ClearFaultCodeActivity.this, true, "清除成功");
                // The incoming intent is returned unchanged as the result data.
                setResult(RESULT_OK, getIntent());
                finish();
                break;
        }
    }

    /**
     * 网络接口回调对象
     */
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            if (!checkResult(tag, result)) {
                return;
            }

            // Replies with any other tag post nothing, so the screen stays open.
            if (tag == 10030) {
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    };
}
