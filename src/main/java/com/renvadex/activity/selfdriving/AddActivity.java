/*
 * Lets the user join a group activity by entering a participant count, a name, a phone number and,
 * when the launching intent marks it as needed, an ID number. The submit button runs initStatue,
 * which validates the fields in a fixed order and shows a toast for the first problem. Only when
 * validation passes does initData send everything to HttpApi.JoinActivity together with the id and
 * groupNo read from the intent. A result tagged 20011 is posted to mCommonHandler, and
 * messageCallBack then shows a success toast and closes the page.
 */
package com.renvadex.activity.selfdriving;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

/**
 * 加入活动
 */
public class AddActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {

    private EditText dt_add_name;
    private EditText dt_add_phone;
    private EditText dt_add_sfz;
    private EditText dt_add_shulian;
    private LinearLayout mrlt;
    private TextView mtv;
    private CheckBox mCb;
    private Button mBut;
    /**
     * The id, groupNo and sfz values come from the launching intent in onCreate and are not
     * changed afterwards; sfz decides whether an ID number is required.
     */
    private String id;
    private String groupNo;
    private String sfz;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_add);
        initView();
        // This runs after initView because the sfz branch below needs mrlt to be bound already.
        groupNo = getIntent().getStringExtra("groupNo");
        id = getIntent().getStringExtra("id");
        sfz = getIntent().getStringExtra("sfz");
        // "0" hides the ID-number row and "1" shows it; any other value, including null, leaves
        // the visibility the layout defines.
        if ("0".equals(sfz)) {
            mrlt.setVisibility(View.GONE);
        } else if ("1".equals(sfz)) {
            mrlt.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        setTitle("加入活动");
        dt_add_name = (EditText) findViewById(R.id.dt_add_name);
        dt_add_phone = (EditText) findViewById(R.id.dt_add_phone);
        dt_add_sfz = (EditText) findViewById(R.id.dt_add_sfz);
        dt_add_shulian = (EditText) findViewById(R.id.dt_add_shulian);
        mrlt = (LinearLayout) findViewById(R.id.ll_device);
        mtv = (TextView) findViewById(R.id.tv_protocol);
        mCb = (CheckBox) findViewById(R.id.cb_agree);
        mBut = (Button) findViewById(R.id.bt_next);

        mtv.setOnClickListener(this);
        mBut.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_protocol:
                startActivity(new Intent(this, WebViewActiivty.class));
                break;
            case R.id.bt_next:
                // The request is sent only when every check passes, so a failed check shows one
                // toast and sends nothing.
                boolean initStatue = initStatue();
                if (initStatue) {
                    initData();
                }
                break;

            default:
                break;

        }
    }

    /**
     * 处理自驾游加入活动数据
     */
    private void initData() {
        // Whatever dt_add_sfz holds is always sent, even when its row is hidden because sfz is not
        // "1"; it may then be an empty string.
        mCommonLoadDialog.show();
        HttpApi.getInstance().JoinActivity(this,id,groupNo,dt_add_shulian.getText().toString().trim(),dt_add_name.getText().toString().trim(),dt_add_phone.getText().toString().trim()
        ,dt_add_sfz.getText().toString().trim());
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        // The load dialog is dismissed only when checkResult returns true, and only results tagged
        // 20011 go on to the handler.
        boolean b = checkResult(tag, result);
        if (b){
            mCommonLoadDialog.dismiss();
            if (tag == 20011){
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        // The message's what value is not examined, so any message that reaches this method counts
        // as a successful join and closes the page.
        CommonDialog.showToast(this,true,"添加成功");
        finish();
    }

    /**
     * 判断文本框内容是否为空
     */
    public boolean initStatue() {
        // Returns true only when every check passes. Checks run in this order: count, name, empty
        // phone, phone format, then the ID number (only when sfz is "1"), then the agreement box.
        // For example, with a count and name filled in but an invalid phone number, the format
        // check fails and shows the same "请输入手机号" toast as an empty phone.
        boolean flag = false;
        String name = dt_add_name.getText().toString().trim();
        String phone = dt_add_phone.getText().toString().trim();
        String shulian = dt_add_shulian.getText().toString().trim();
        if (VerifyUtils.isNull(shulian)){
            CommonDialog.showToast(this, false, "请输入参加活动人数");
        }else if (VerifyUtils.isNull(name)) {
            CommonDialog.showToast(this, false, "请输入您的名字");
        }else if (VerifyUtils.isNull(phone)) {
            CommonDialog.showToast(this, false, "请输入手机号");
        }else if (!VerifyUtils.isCellPhone(phone)) {
            CommonDialog.showToast(this, false, "请输入手机号");
        }else if ("1".equals(sfz)) {
            String number = dt_add_sfz.getText().toString().trim();
            if (VerifyUtils.isNull(number)) {
                CommonDialog.showToast(this, false, "请输入身份证号");
            }else if (!mCb.isChecked()) {
                CommonDialog.showToast(this, false, "请同意自驾游活动服务协议");
            }else {
                flag = true;
            }
        }else if (!mCb.isChecked()) {
            CommonDialog.showToast(this, false, "请同意自驾游活动服务协议");
        }else {
            flag = true;
        }
        return flag;
    }
}
