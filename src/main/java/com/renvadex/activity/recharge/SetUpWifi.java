/*
 * Lets the user set a new hotspot password. Tapping the title-bar action validates the entered
 * text and sends it with the "YL-WIFI-SECURITY" command. A reply that passes checkResult is parsed
 * into publishBean and handed to messageCallBack through mCommonHandler, which closes the screen
 * on success or toasts the server message on failure.
 */
package com.renvadex.activity.recharge;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.PublishBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

public class SetUpWifi extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {

    private TextView mtv;
    private EditText mEdt;
    private CheckBox mCB;
    private PublishBean publishBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_wifi);
        initView();
    }

    private void initView() {
        setTitle("修改WiFi密码");
        mtv = (TextView) findViewById(R.id.tv_rightMenu);
        mtv.setVisibility(View.VISIBLE);
        mtv.setText("完成");
        mEdt = (EditText) findViewById(R.id.edt_setup_wifi_mm);
        mCB = (CheckBox) findViewById(R.id.cbx_setup_wifi);
        mtv.setOnClickListener(this);
        mCB.setOnClickListener(this);
        VerifyUtils.initChea(mEdt, mCB);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rightMenu:
                if (Verify()) {
                    mCommonLoadDialog.show();
                    // The trimmed text is sent, which is the same value that Verify checked.
                    HttpApi.getInstance().setWifiPassword(this, "YL-WIFI-SECURITY", mEdt.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * Only the length is checked: the trimmed text must be 8 to 16 characters inclusive. For
     * example, "abc" is rejected, "abcdefgh" passes, and 17 characters are rejected. An empty
     * field gets its own toast.
     */
    private boolean Verify() {
        boolean flag = false;
        if (TextUtils.isEmpty(mEdt.getText().toString().trim())) {
            CommonDialog.showToast(this, false, "密码为空");
        } else if (mEdt.getText().toString().trim().length() < 8 ||
                mEdt.getText().toString().trim().length() > 16) {
            CommonDialog.showToast(this, false, "密码为8-16位数字或字母");
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        // The loading dialog is dismissed only when checkResult passes; other results are not
        // handled here.
        if (checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            if (tag == 20033) {
                Gson gson = new Gson();
                publishBean = gson.fromJson(result, PublishBean.class);
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);

        if (msg.what == 20033) {
            if (publishBean != null) {
                // On success the screen closes; on failure it stays open so the password can be
                // edited and sent again.
                if ("success".equals(publishBean.getStatus())) {
                    CommonDialog.showToast(this, true, publishBean.getMessage());
                    SetUpWifi.this.finish();
                } else {
                    CommonDialog.showToast(this, false, publishBean.getMessage());
                }
            }
        }
    }

}
