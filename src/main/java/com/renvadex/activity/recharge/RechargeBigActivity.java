/*
 * Shows the device's data-flow figures and WiFi hotspot controls, and lets the user switch the
 * hotspot on or off. Each onResume requests flow information for the stored carDId.
 * httpResultCallBack parses each reply by tag into obj or publishBean and posts the tag to
 * mCommonHandler, and messageCallBack then fills the expiry, total and remaining-flow views and
 * sets the wave level. The hotspot switch opens a confirmation dialog whose wording comes from
 * biaoshi; confirming sends an open or close command, and a successful 20033 reply flips biaoshi
 * and the icon. The screen also has a password field with a show/hide toggle and links to
 * SetUpWifi and RateOfFlowBlockActivity.
 */
package com.renvadex.activity.recharge;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.PublishBean;
import com.renvadex.bean.RechargeBigBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.widget.CircleView;
import com.renvadex.widget.CommonDialog;

public class RechargeBigActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack{

    /**
     * True while the password field is masked; each tap on img_big_psd flips it together with the
     * transformation method and the icon.
     */
    boolean isChecked = true;
    private ImageView mHuanhui, recharge_off_on,img_big_psd;
    private TextView recharge_title,power, recharge_time, tv_sb_bianhao, tv_wifi_name,tv_wifi_mm,tv_wifi_tishi;
    private EditText tv_wifi_psd;
    private SeekBar mSeekBar;
    private CircleView mCv;
    private CommonDialog mExitHintDialog;
    private Button mBut;
    private RechargeBigBean.ObjBean obj;
    private PublishBean publishBean;
    private String hint;
    /**
     * Whether the hotspot is treated as on. It is set from the remaining flow on every 20034 reply
     * and inverted after every successful 20033 reply, and it decides whether the dialog offers to
     * close or to open.
     */
    boolean biaoshi;
    /**
     * end holds the used monthly flow and max the monthly total, remainingFlow is their
     * difference, and min is the fraction of the total that is left, which is fed to the wave
     * view.
     */
    private double end = 0;
    private double remainingFlow = 0;
    private double min = 0;
    private double max;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_big);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs in onResume rather than onCreate, so the figures refresh whenever the
        // screen comes back to the front, for example after returning from
        // RateOfFlowBlockActivity.
        initData();
    }

    private void initData() {
        // With no stored carDId nothing is requested and no loading dialog is shown, so the views
        // keep the defaults set in initView.
        if (!TextUtils.isEmpty(SPAccounts.getString("carDId", ""))) {
            mCommonLoadDialog.show();
            HttpApi.getInstance().RateOfFlowInformation(this, SPAccounts.getString("carDId", ""));
        }
    }

    private void initView() {
        recharge_title = (TextView) findViewById(R.id.recharge_title);
        mHuanhui = (ImageView) findViewById(R.id.recharge_huanhui);
        recharge_off_on = (ImageView) findViewById(R.id.recharge_off_on);
        recharge_title.setText("流量设置");
        mHuanhui.setOnClickListener(this);
        recharge_off_on.setOnClickListener(this);
        mCv = (CircleView) findViewById(R.id.wave_view);
        // Starts the wave at half level before any data arrives; messageCallBack later replaces
        // this with the remaining fraction.
        mCv.setmWaterLevel(0.5f);
        mCv.startWave();
        power = (TextView) findViewById(R.id.power);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.bg_se));
        }
        recharge_time = (TextView) findViewById(R.id.recharge_time);
        tv_sb_bianhao = (TextView) findViewById(R.id.tv_sb_bianhao);
        tv_wifi_name = (TextView) findViewById(R.id.tv_wifi_name);
        tv_wifi_psd =(EditText)findViewById(R.id.tv_wifi_psd);
        tv_wifi_mm =(TextView) findViewById(R.id.tv_wifi_mm);
        tv_wifi_tishi =(TextView) findViewById(R.id.tv_wifi_tishi);
        img_big_psd =(ImageView) findViewById(R.id.img_big_psd);
         mBut =(Button) findViewById(R.id.but_recharge_big);
        tv_wifi_mm.setOnClickListener(this);
        tv_wifi_psd.setOnClickListener(this);
        img_big_psd.setOnClickListener(this);
        mBut.setOnClickListener(this);
        // The on/off switch is shown only when the stored obdType equals "WIFI-OBD".
        if("WIFI-OBD".equals(SPAccounts.getString("obdType", ""))){
            recharge_off_on.setVisibility(View.VISIBLE);
        }else {
            recharge_off_on.setVisibility(View.GONE);
        }
        //密码黑字显示
        tv_wifi_psd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The field is prefilled with a fixed string, which the mask set just above hides until
        // img_big_psd is tapped.
        tv_wifi_psd.setText("88888888");
        String string = SPAccounts.getString("carDId", "");
        if (!TextUtils.isEmpty(string)) {
            // Takes the last four characters of the carDId, so the id must have at least four
            // characters. For an id ending in "1234", the hotspot name is the fixed prefix
            // followed by "1234".
            String substring = string.substring(string.length() - 4, string.length());
            tv_sb_bianhao.setText(string);
            tv_wifi_name.setText("YHBB" + substring);
        } else {
            tv_wifi_name.setText("--");
            tv_sb_bianhao.setText("--");
        }
        tv_wifi_tishi.setText("提示：\n一号保镖盒子的WiFi热点名称为：YHBB****,出厂时密码为88888888");
    }

    @Override
    protected void onDestroy() {
        // The wave is stopped before mCv is released so that its animation does not keep running
        // after the activity is gone.
        mCv.stopWave();
        mCv = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recharge_huanhui:
                finish();
                break;
            case R.id.recharge_off_on:
                // hint is kept in a field because mOnClickCallBack reads it later to choose the
                // command. When biaoshi is true the dialog asks to close the hotspot, otherwise to
                // open it.
                hint = biaoshi?"关闭":"开启";
                mExitHintDialog = new CommonDialog(RechargeBigActivity.this, "确定" +hint+"WiFi吗？",
                        "取消", "确定", mOnClickCallBack);
                mExitHintDialog.show();
                break;
            case R.id.img_big_psd:
                if (isChecked) {
                    tv_wifi_psd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isChecked = false;
                    Picasso.with(this).load(R.mipmap.my_wifi_show).into(img_big_psd);
                }else {
                    tv_wifi_psd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isChecked = true;
                    Picasso.with(this).load(R.mipmap.my_wifi_psd).into(img_big_psd);
                }
                break;

            case R.id.tv_wifi_mm:
                startActivity(new Intent(RechargeBigActivity.this, SetUpWifi.class));
                break;
            case R.id.but_recharge_big:
                startActivity(new Intent(RechargeBigActivity.this, RateOfFlowBlockActivity.class));
                break;
        }
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        // Tag 20034 short-circuits the condition, so checkResult is never called for it. Every
        // other tag must pass checkResult before the loading dialog is dismissed and the reply is
        // parsed.
        if (tag == 20034||checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            if (tag == 20034) {
                Gson gson = new Gson();
                RechargeBigBean blockFunctionBean = gson.fromJson(result, RechargeBigBean.class);
                // The parsed data is stored in a field, and posting the tag hands all view updates
                // over to messageCallBack.
                obj = blockFunctionBean.getObj();
                mCommonHandler.sendEmptyMessage(tag);
            }else if(tag==20033){
                Gson gson = new Gson();
                publishBean = gson.fromJson(result, PublishBean.class);
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 20034) {
            if (obj != null) {
                if (!TextUtils.isEmpty(obj.getExpireTime())) {
                    recharge_time.setText("当前流量有效期：" + obj.getExpireTime());
                } else {
                    recharge_time.setText("当前流量有效期：-- M");
                }
                if (!TextUtils.isEmpty(obj.getPackageTotalTransfer())) {
                    mCv.setFlowleft("总流量：" + obj.getPackageTotalTransfer() + "M");
                } else {
                    mCv.setFlowleft("总流量：-- M");
                }
               // Worked example: a total of "1000" and a used amount of "250" give max 1000, end
               // 250 and remainingFlow 750. The text shows 750.0M because a double is
               // concatenated, and min is 0.75, so the wave sits at three quarters.
               if (!TextUtils.isEmpty(obj.getMonthTotalTransfer())&&!TextUtils.isEmpty(obj.getMonthUsedTransfer())){
                   max = Double.parseDouble(obj.getMonthTotalTransfer());
                   end =  Double.parseDouble(obj.getMonthUsedTransfer());
                   remainingFlow = max -end;
                   power.setText("剩余流量\n" + remainingFlow + "M");
                   min = remainingFlow / max;
                   mCv.setmWaterLevel((float) min);
               }else {
                    // Without monthly figures the wave is emptied, but remainingFlow keeps
                    // whatever value it already had, which is 0 before any figures have arrived.
                    min = 0;
                   power.setText("剩余流量\n -- M");
                    mCv.setmWaterLevel((float) min);
                }
                // The switch is clickable and shown as on only when some flow remains. With zero
                // or negative flow it is disabled and biaoshi is false.
                if (remainingFlow > 0) {
                    recharge_off_on.setClickable(true);
                    Picasso.with(this).load(R.mipmap.my_wifi_on).into(recharge_off_on);
                    biaoshi = true;
                } else {
                    recharge_off_on.setClickable(false);
                    Picasso.with(this).load(R.mipmap.my_wifi_off).into(recharge_off_on);
                    biaoshi = false;
                }
            }
        } else if(msg.what==20033){
            if (publishBean != null) {
                // On success the icon and biaoshi switch to the opposite state; the reply's
                // content is not read for the hotspot's actual state. On failure only the server
                // message is toasted and biaoshi stays unchanged.
                if ("success".equals(publishBean.getStatus())) {
                    CommonDialog.showToast(this, true, publishBean.getMessage());
                    if (biaoshi) {
                        //关闭
                        Picasso.with(this).load(R.mipmap.my_wifi_off).into(recharge_off_on);
                        biaoshi = false;
                    } else {
                        Picasso.with(this).load(R.mipmap.my_wifi_on).into(recharge_off_on);
                        biaoshi = true;
                    }
                } else {
                    CommonDialog.showToast(this, false, publishBean.getMessage());
                }
            }
        }
    }
    /**
     * Acts only on the dialog's right (confirm) button. The command follows hint, and no password
     * is sent with an open or close command, so the third argument is null.
     */
    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog dialog, View view, String content, int letterId) {
            int id = view.getId();
            if (id == R.id.bt_hintRight) {
                if ("关闭".equals(hint)) {
                    mCommonLoadDialog.show();
                    HttpApi.getInstance().setWifiPassword(RechargeBigActivity.this, "YL-WIFI-CLOSE", null);
                } else if ("开启".equals(hint)) {
                    mCommonLoadDialog.show();
                    HttpApi.getInstance().setWifiPassword(RechargeBigActivity.this, "YL-WIFI-OPEN", null);
                }
            }
        }
    };
}
