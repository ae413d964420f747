/*
 * Shows the device's service period, SIM number and remaining days, and offers a hotspot switch
 * and a recharge entry. Each onResume requests flow information for the stored carDId.
 * httpResultCallBack parses each reply by tag into obj, publishBean or objBeen and posts the tag
 * to mCommonHandler, and messageCallBack then updates the views or navigates. The recharge button
 * first fetches the package list, and RechargeActivity opens with the SIM number shown in mTv2
 * only once that list has arrived. The hotspot switch uses the same confirm-then-command flow
 * driven by biaoshi, and the second WiFi row leads to SetUpWifi.
 */
package com.renvadex.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.PublishBean;
import com.renvadex.bean.RateofFlowBean;
import com.renvadex.bean.RechargeBigNewBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.StatusBarUtil;
import com.renvadex.widget.CommonDialog;

import java.util.List;

public class RechargeBigNewActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {

    private RelativeLayout mRlt5, mRlt6;
    private ImageView recharge_off_on;
    private Button mBut;
    private TextView power, mTv1, mTv2, mTv3, mTv4;
    private RechargeBigNewBean.ObjBean obj;
    private CommonDialog mExitHintDialog;
    /**
     * The last package list received; it stays null until the first 20041 reply and decides
     * whether RechargeActivity may open.
     */
    private List<RateofFlowBean.ObjBean> objBeen;
    private String hint;
    /**
     * Starts false and changes only after a successful 20033 reply, so the first dialog always
     * offers to open the hotspot.
     */
    boolean biaoshi;
    private PublishBean publishBean;
    private double max = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_big_new);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, so the dates and days are reloaded after returning from
        // RechargeActivity or SetUpWifi.
        initData();
    }

    private void initData() {
        if (!TextUtils.isEmpty(SPAccounts.getString("carDId", ""))) {
            mCommonLoadDialog.show();
            HttpApi.getInstance().RateOfFlowInformation(RechargeBigNewActivity.this, SPAccounts.getString("carDId", ""));
        }
    }

    private void initView() {
        setTitle(R.string.service_cycle);
        mRlt5 = (RelativeLayout) findViewById(R.id.rl_myCar5);
        mRlt6 = (RelativeLayout) findViewById(R.id.rl_myCar6);
        mRlt6.setOnClickListener(this);
        // mTv1 shows the carDId, and messageCallBack fills mTv2 with the SIM number, mTv3 with the
        // start time and mTv4 with the end time.
        mTv1 = (TextView) findViewById(R.id.tv_carNum1);
        mTv2 = (TextView) findViewById(R.id.tv_carNum2);
        mTv3 = (TextView) findViewById(R.id.tv_carNum3);
        mTv4 = (TextView) findViewById(R.id.tv_carNum4);
        power = (TextView) findViewById(R.id.power);
        recharge_off_on = (ImageView) findViewById(R.id.iv_go5);
        mBut = (Button) findViewById(R.id.but_recharge_big);
        mBut.setOnClickListener(this);
        recharge_off_on.setOnClickListener(this);
        //沉浸式状态栏
        StatusBarUtil.immersive(this);
        //设置padding,使内容不占用状态栏
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rlt_bg));

        // Both WiFi rows are shown only when the stored obdType equals "WIFI-OBD".
        if ("WIFI-OBD".equals(SPAccounts.getString("obdType", ""))) {
            mRlt5.setVisibility(View.VISIBLE);
            mRlt6.setVisibility(View.VISIBLE);
        } else {
            mRlt5.setVisibility(View.GONE);
            mRlt6.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(SPAccounts.getString("carDId", ""))) {
            mTv1.setText(SPAccounts.getString("carDId", ""));
        } else {
            mTv1.setText("--");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_recharge_big:
                mCommonLoadDialog.show();
                // The button does not navigate by itself; it only requests the package list, and
                // the move to RechargeActivity happens in messageCallBack when tag 20041 arrives.
                HttpApi.getInstance().RateOfBigList(this, SPAccounts.getString("carDId", ""));

                break;
            case R.id.iv_go5:
                // hint is stored for mOnClickCallBack, which reads it after the user confirms in
                // order to pick the close or open command.
                hint = biaoshi ? "关闭" : "开启";
                mExitHintDialog = new CommonDialog(RechargeBigNewActivity.this, "确定" + hint + "WiFi吗？",
                        "取消", "确定", mOnClickCallBack);
                mExitHintDialog.show();
                break;
            case R.id.rl_myCar6:
                startActivity(new Intent(RechargeBigNewActivity.this, SetUpWifi.class));
                break;
        }
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        // As on the other flow screen, tag 20034 skips checkResult, while tags 20033 and 20041
        // must pass it before the loading dialog is dismissed.
        if (tag == 20034 || checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            if (tag == 20034) {
                Gson gson = new Gson();
                RechargeBigNewBean rechargeBean = gson.fromJson(result, RechargeBigNewBean.class);
                obj = rechargeBean.getObj();
                mCommonHandler.sendEmptyMessage(tag);
            } else if (tag == 20033) {
                Gson gson = new Gson();
                publishBean = gson.fromJson(result, PublishBean.class);
                mCommonHandler.sendEmptyMessage(tag);
            } else if (tag == 20041) {
                Gson mRate = new Gson();
                RateofFlowBean mRateBean = mRate.fromJson(result, RateofFlowBean.class);
                // The previous list is emptied before the field is pointed at the list from the
                // new reply.
                if (objBeen != null) {
                    objBeen.clear();
                }
                objBeen = mRateBean.getObj();
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 20034) {

            if (obj != null) {

                if (!TextUtils.isEmpty(obj.getEndTime())) {
                    mTv4.setText(obj.getEndTime());
                } else {
                    mTv4.setText("--");
                }
                if (!TextUtils.isEmpty(obj.getStartTime())) {
                    mTv3.setText(obj.getStartTime());
                } else {
                    mTv3.setText("--");
                }
                if (!TextUtils.isEmpty(obj.getSimNo())) {
                    mTv2.setText(obj.getSimNo());
                } else {
                    mTv2.setText("--");
                }
                // The remaining days are shown only when positive; zero or a negative count
                // displays "--".
                if (obj.getDays() > 0) {
                    power.setText("" + obj.getDays());
                } else {
                    power.setText("--");
                }
            }

        } else if (msg.what == 20033) {
            if (publishBean != null) {
                if ("success".equals(publishBean.getStatus())) {
                    CommonDialog.showToast(RechargeBigNewActivity.this, true, publishBean.getMessage());
                    // After a successful close the icon becomes my_img_no, and after a successful
                    // open it becomes my_img_off; biaoshi flips to match either way.
                    if (biaoshi) {
                        //关闭
                        Picasso.with(RechargeBigNewActivity.this).load(R.mipmap.my_img_no).into(recharge_off_on);
                        biaoshi = false;
                    } else {
                        Picasso.with(RechargeBigNewActivity.this).load(R.mipmap.my_img_off).into(recharge_off_on);
                        biaoshi = true;
                    }
                } else {
                    CommonDialog.showToast(RechargeBigNewActivity.this, false, publishBean.getMessage());
                }
            }
        } else if (msg.what == 20041) {
            // Opens RechargeActivity whenever the list is non-null, even if it is empty. The SIM
            // number is read back from mTv2, so it is "--" if the 20034 reply had no SIM number.
            if (objBeen != null) {
                startActivity(new Intent(RechargeBigNewActivity.this, RechargeActivity.class).putExtra("simNo", mTv2.getText().toString().trim()));
            } else {
                Toast.makeText(RechargeBigNewActivity.this, "暂时没有充值套餐", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Only the right (confirm) button sends a command; the close or open command is chosen by the
     * hint set in onClick, and no password is passed.
     */
    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog dialog, View view, String content, int letterId) {
            int id = view.getId();
            if (id == R.id.bt_hintRight) {
                if ("关闭".equals(hint)) {
                    mCommonLoadDialog.show();
                    HttpApi.getInstance().setWifiPassword(RechargeBigNewActivity.this, "YL-WIFI-CLOSE", null);
                } else if ("开启".equals(hint)) {
                    mCommonLoadDialog.show();
                    HttpApi.getInstance().setWifiPassword(RechargeBigNewActivity.this, "YL-WIFI-OPEN", null);
                }
            }
        }
    };
}
