/*
 * Lets the user edit the sign-up settings for an activity and return them to the caller: a contact
 * phone, whether a deadline time is used, and whether an ID card is required. onCreate fills the
 * views from intent extras only after initView has registered the switch listeners, so those
 * listeners keep format and biaoshi1 in step with the switches. The confirm button runs initDate
 * to check the phone. If the phone passes, the fields are packed into a result intent with code
 * DESCRODE_PHONE and the screen finishes. Tapping the deadline row opens a date-time picker that
 * writes the chosen time into tv_jiezi_time.
 */
package com.renvadex.activity.selfdriving;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SignUpSetUpActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Result code set on the intent returned by the confirm button.
     */
    public static final int DESCRODE_PHONE = 200100;
    private ImageView img_huanghui1;
    private String telehone,idcard,time;
    /**
     * format is "1" when the time switch is on and "2" when it is off, and stays null until the
     * switch listener runs; mCreateTime is the deadline text passed in by the caller.
     */
    private String format,mCreateTime;
    private TextView tv_xiayibu;
    private TextView mTitle;
    private RelativeLayout mRlt;
    private EditText edt_signup_phone;
    private TextView tv_jiezi_time;
    private LinearLayout mLLt;
    private Switch mSwi_time,mSwi_sfz;

    // 0表示不需要身份证，1表示需要身份证
    private String biaoshi1 = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_setup);
        initView();
        Intent intent = getIntent();
        telehone = intent.getStringExtra("telehone");
        idcard = intent.getStringExtra("idcard");
        mCreateTime = intent.getStringExtra("getCreateTime");
        time = intent.getStringExtra("Type");
        if(!TextUtils.isEmpty(telehone)){
            edt_signup_phone.setText(telehone);
        }
        // A non-empty Type extra turns the time switch on; otherwise the passed deadline text is
        // shown. CompoundButton only calls its listener when the state actually changes, so if the
        // switch is already in the requested state, format stays null.
        if(!TextUtils.isEmpty(time)){
            mSwi_time.setChecked(true);
        }else {
            mSwi_time.setChecked(false);
            tv_jiezi_time.setText(mCreateTime);
        }
        // Only the value "1" checks the ID switch, and any other non-empty value unchecks it.
        // biaoshi1 then takes the raw extra, replacing any value the listener wrote, so it carries
        // exactly what the caller sent.
        if(!TextUtils.isEmpty(idcard)){
            if("1".equals(idcard)){
                mSwi_sfz.setChecked(true);
            }else {
                mSwi_sfz.setChecked(false);
            }
            biaoshi1=idcard;
        }
    }

    private void initView() {

        img_huanghui1 = (ImageView)findViewById(R.id.img_huanghui);
        mTitle = (TextView)findViewById(R.id.tv_add_title);
        tv_xiayibu = (TextView)findViewById(R.id.tv_xiayibu);
        tv_xiayibu.setOnClickListener(this);
        mTitle.setText("报名设置");
        tv_xiayibu.setText("确定");
        //电话
        edt_signup_phone = (EditText)findViewById(R.id.edt_signup_phone);
        mRlt = (RelativeLayout)findViewById(R.id.rlt_signup_setup);
        mRlt.setOnClickListener(this);
        img_huanghui1.setOnClickListener(this);
        //截止时间
        tv_jiezi_time = (TextView)findViewById(R.id.tv_jiezi_time);
        mLLt = (LinearLayout)findViewById(R.id.llt_jiezi_time);
        mLLt.setOnClickListener(this);
        mSwi_time = (Switch)findViewById(R.id.s_signup_time);
        mSwi_sfz = (Switch)findViewById(R.id.s_signup_sfz);
        // Keeps biaoshi1 at "1" or "0" to match the ID switch after each change.
        mSwi_sfz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    biaoshi1="1";
                }else {
                    biaoshi1="0";
                }
            }
        });
        // Checking the time switch hides the deadline row and sets format to "1"; unchecking shows
        // the row and sets format to "2".
        mSwi_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    format ="1";
                    mLLt.setVisibility(View.GONE);
                }else{
                    mLLt.setVisibility(View.VISIBLE);
                    format ="2";
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llt_jiezi_time:
                initTime();
                break;
            case R.id.img_huanghui:
                finish();
                break;
            case R.id.tv_xiayibu:
                // A result is produced only for a phone that passes initDate; otherwise initDate
                // has already shown a toast and the screen stays open.
                if(initDate()){
                    Intent intent = new Intent();
                    intent.putExtra("phone",edt_signup_phone.getText().toString().trim());
                    // A null format, as when the time switch never changed state, is sent as the
                    // value matching the switch's current state.
                    // The deadline text is sent even when the switch is on and its row is hidden.
                    // sfz may be null if no idcard extra arrived and the ID switch was never
                    // toggled.
                    if(TextUtils.isEmpty(format)){
                        intent.putExtra("time",mSwi_time.isChecked() ? "1" : "2");
                    }else {
                        intent.putExtra("time",format);
                    }
                    intent.putExtra("times",tv_jiezi_time.getText().toString().trim());
                    intent.putExtra("sfz",biaoshi1);
                    setResult(DESCRODE_PHONE,intent);
                    finish();
                }
                break;
        }
    }

    /**
     * 选择时间
     */
    private void initTime(){

        // The picker's message pattern matches the one used in onSure, so the chosen time is shown
        // and stored in the same form, at minute precision with no seconds.
        DatePickDialog dialog = new DatePickDialog(this);
        //设置上下年分限制
        dialog.setYearLimt(5);
        //设置标题
        dialog.setTitle("选择时间");
        //设置类型
        dialog.setType(DateType.TYPE_ALL);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM-dd HH:mm");
        //设置选择回调
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // SimpleDateFormat.format accepts a Number and treats it as epoch milliseconds, so
                // the long is formatted directly into the deadline text.
                long millSecond=date.getTime();
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
                tv_jiezi_time.setText(sdf.format(millSecond));
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * 验证输入框
     */
    private boolean initDate() {
        // Returns true only for a non-empty phone that passes either the mobile check or the
        // landline check. Each failure shows its own toast and falls through to false.
        if (VerifyUtils.isNull(edt_signup_phone.getText().toString().trim())) {
            CommonDialog.showToast(this,false,"请输入手机号或固话");
        } else if (VerifyUtils.isCellPhone(edt_signup_phone.getText().toString().trim()) == false &&
                VerifyUtils.IsTelephone(edt_signup_phone.getText().toString().trim()) == false) {
            CommonDialog.showToast(this,false,"请输入正确的手机号或固话");
        } else {
            return true;
        }
        return false;
    }

}
