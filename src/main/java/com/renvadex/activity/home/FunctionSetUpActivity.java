/*
 * Shows and edits per-account feature switches for a bound vehicle: a Bluetooth switch, a password
 * switch and an air-conditioning switch. It also links to a web time picker, a keyword screen,
 * device initialisation and a help center. Bluetooth and password states live in SPSettings as
 * lists of beans keyed by the current "accounts" value, each with No_off 1 for on and 0 for off;
 * the home_no icon marks 1 or true and home_off marks 0 or false. onCreate builds every dialog and
 * normalises the lists, and onResume fires two server queries. mHttpResultCallBack parses the
 * replies and posts their tag to mCommonHandler so messageCallBack can store results, while clicks
 * either toggle a state directly or open a dialog whose right button, handled in mOnClickCallBack,
 * completes the action.
 */
package com.renvadex.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.activity.car.AddCarActivity;
import com.renvadex.activity.main.WebActivity;
import com.renvadex.activity.safesetup.BindingPhoneActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.BleAndPsdBean;
import com.renvadex.bean.PsdBean;
import com.renvadex.bean.QueryAppCustomInfoBean;
import com.renvadex.bean.SafeSetUpBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.DeviceUtils;
import com.renvadex.utils.FunctionJurisdictionUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class FunctionSetUpActivity extends BaseActivity {

    /**
     * Custom app branding from the last queryAppCustomInfo reply; it is null until one arrives and
     * is cleared when a reply has no obj. messageCallBack reads it for the logo and the
     * help-center click reads it for the app name.
     */
    private QueryAppCustomInfoBean.ObjBean.AppCustomBean appCustom;
    @BindView(R.id.ble_off_no)
    ImageView bleOffNo;
    @BindView(R.id.img_psd_off_no)
    ImageView imgPsdOffNo;
    @BindView(R.id.kongtiao_off_no)
    ImageView kongtiaoOffNo;
    private CommonDialog mDrawerDialog;
    private CommonDialog mDeviceBindDialog;
    private String deviceId;
    private CommonDialog mPsdDialog;
    private CommonDialog mPsdDialog2;
    private CommonDialog mBleDialog;
    private CommonDialog mKongtiaoDialog;
    /**
     * Found flags for initBleAndPsdNO_Off: they start at 1 and drop to 0 once an entry for the
     * current account is seen. Nothing resets them, so they are meaningful only for the single
     * call made from onCreate.
     */
    private int psd = 1;
    private int ble = 1;
    /**
     * Safety-settings obj from the reply with tag 20030; the HTTP callback writes it and
     * messageCallBack reads it.
     */
    private SafeSetUpBean.ObjBean upBeanObj;
    /**
     * Security question copied from upBeanObj; while it is empty, the password switch offers phone
     * binding instead of toggling.
     */
    private String question;
    private CommonDialog mBleNoOff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_set_up);
        ButterKnife.bind(this);
        setTitle("功能设置");

        // All dialogs share mOnClickCallBack, which tells them apart by reference, so each must
        // stay a distinct field assigned once here.
        mBleNoOff = new CommonDialog(this, AppUtils.getRes(R.string.dialog_mBleNoOff)
                , AppUtils.getRes(R.string.dialog_cancel), "打开", mOnClickCallBack);
        mBleDialog = new CommonDialog(this, AppUtils.getRes(R.string.dialog_mBleDialog)
                , AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_confirm), mOnClickCallBack);
        mKongtiaoDialog = new CommonDialog(this, AppUtils.getRes(R.string.dialog_mKongtiaoDialog)
                , AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_confirm), mOnClickCallBack);
        mPsdDialog = new CommonDialog(this, AppUtils.getRes(R.string.dialog_mPsdDialog)
                , AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_set), mOnClickCallBack);
        mPsdDialog2 = new CommonDialog(this, AppUtils.getRes(R.string.dialog_mPsdDialog2)
                , AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_open), mOnClickCallBack);
        mDrawerDialog = new CommonDialog(this, "确定设备上线状态，且网络通畅，不要在地下停车场操作，是否确认初始化？", "取消", "确定", mOnClickCallBack);
        mDeviceBindDialog = new CommonDialog(this, AppUtils.getRes(R.string.dialog_have_not_addcar),
                AppUtils.getRes(R.string.dialog_N), AppUtils.getRes(R.string.dialog_Y), mOnClickCallBack);

        // Runs before any click handler can read the lists, so both lists hold an entry for the
        // current account by the time the switches are tapped.
        initBleAndPsdNO_Off();

        // The air-conditioning state is one global boolean, not per account, and defaults to off.
        boolean kongtiao = SPSettings.getBoolean("kongtiao_onoff", false);
        if (kongtiao) {
            kongtiaoOffNo.setImageResource(R.mipmap.home_no);
        } else {
            kongtiaoOffNo.setImageResource(R.mipmap.home_off);
        }

    }

    /**
     * Sends the OBD-OPEN-AC command for the stored car id and obdType. deviceId is filled in
     * onResume, so it is set by the time the confirmation dialog can trigger this.
     */
    private void sendAc() {

        HttpApi.getInstance().sendCommand(mHttpResultCallBack, SPAccounts.getString("carDId", ""),
                SPAccounts.getString("obdType", ""), "OBD-OPEN-AC", 1, deviceId);
    }

    /**
     * 初始化蓝牙 密码开关
     */
    private void initBleAndPsdNO_Off() {

        // Reads the Bluetooth list and makes sure the current account has an entry; a new entry
        // defaults to on (1).
        List<BleAndPsdBean> bleAndpsdList = SPSettings.getBleAndpsdList("blenooff");
        if (bleAndpsdList == null || bleAndpsdList.size() <= 0) {
            bleOffNo.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));
            BleAndPsdBean mpsdBean = new BleAndPsdBean();
            mpsdBean.setdId(SPSettings.getString("accounts", ""));
            mpsdBean.setNo_off(1);
            List<BleAndPsdBean> mList = new ArrayList<>();
            mList.add(mpsdBean);
            SPSettings.setBleAndpsdList("blenooff", mList);

        } else {
            // Every existing entry is copied into the new list so other accounts' states are
            // written back unchanged.
            List<BleAndPsdBean> mblebBean = new ArrayList<>();
            mblebBean.clear();
            BleAndPsdBean bleAndPsdBean;
            for (int i = 0; i < bleAndpsdList.size(); i++) {
                bleAndPsdBean = bleAndpsdList.get(i);
                if (bleAndPsdBean.getdId().equals(SPSettings.getString("accounts", ""))) {
                    ble = 0;
                    if (bleAndPsdBean.getNo_off() == 1) {
                        bleOffNo.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));
                    } else {
                        bleOffNo.setImageDrawable(getResources().getDrawable(R.mipmap.home_off));
                    }
                }
                mblebBean.add(bleAndPsdBean);

            }
            // Example: stored [A:0, B:1] with current account C leaves ble at 1, so {C,1} is
            // appended and [A:0, B:1, C:1] is saved. With current account B nothing is appended
            // and the icon follows B's 1.
            if (ble != 0) {
                bleOffNo.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));
                BleAndPsdBean mpsdBean = new BleAndPsdBean();
                mpsdBean.setdId("" + SPSettings.getString("accounts", ""));
                mpsdBean.setNo_off(1);
                mblebBean.add(mpsdBean);
            }
            SPSettings.setBleAndpsdList("blenooff", mblebBean);
        }

        //密码开关
        List<PsdBean> psdList = SPSettings.getpsdList("psdnooff");
        if (psdList == null || psdList.size() <= 0) {
            imgPsdOffNo.setImageDrawable(getResources().getDrawable(R.mipmap.home_off));
            PsdBean mpsdBean = new PsdBean();
            mpsdBean.setdId(SPSettings.getString("accounts", ""));
            mpsdBean.setNo_off(0);
            List<PsdBean> mList = new ArrayList<>();
            mList.add(mpsdBean);
            SPSettings.setpsdList("psdnooff", mList);

        } else {
            List<PsdBean> mList2 = new ArrayList<>();
            mList2.clear();
            PsdBean PsdBean1;
            for (int i = 0; i < psdList.size(); i++) {

                PsdBean1 = psdList.get(i);
                if (PsdBean1.getdId().equals(SPSettings.getString("accounts", ""))) {
                    psd = 0;
                    if (PsdBean1.getNo_off() == 1) {
                        imgPsdOffNo.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));
                    } else {
                        imgPsdOffNo.setImageDrawable(getResources().getDrawable(R.mipmap.home_off));
                    }
                }
                mList2.add(PsdBean1);

            }
            if (psd != 0) {
                imgPsdOffNo.setImageDrawable(getResources().getDrawable(R.mipmap.home_off));
                PsdBean mpsdBean = new PsdBean();
                mpsdBean.setdId(SPSettings.getString("accounts", ""));
                mpsdBean.setNo_off(0);
                mList2.add(mpsdBean);
            }
            SPSettings.setpsdList("psdnooff", mList2);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both queries rerun on every resume, so returning from BindingPhoneActivity refreshes
        // question and with it the password click path.
        HttpApi.getInstance().InquiryMemderSefeInformation(mHttpResultCallBack);
        HttpApi.getInstance().queryAppCustomInfo(mHttpResultCallBack);

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtils.getIMEI(this);//手机id
        }

    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        // Runs on the handler after mHttpResultCallBack posts a tag, including after a failed
        // checkResult; in that case it works on whatever the fields held before.
        switch (msg.what) {
            case 20030://密码
                if (upBeanObj != null) {
                    // question and bond_phone_device change only when the reply carries a serial
                    // number; otherwise the previous question stays.
                    if (!TextUtils.isEmpty(upBeanObj.getSerialNo())) {
                        String mBondDeviceid = upBeanObj.getSerialNo();
                        SPAccounts.put("bond_phone_device", mBondDeviceid);
                        if (!TextUtils.isEmpty(question)) {
                            question = null;
                        }
                        question = upBeanObj.getQuestion();
                    }
                }
                break;
            case 20181210:
                // A blank logo stores an empty string, so a stale logo value from an earlier reply
                // is overwritten.
                if (appCustom != null) {

                    if (!TextUtils.isEmpty(appCustom.getLogoImg())) {
                        SPSettings.put("QUERY_APP_CUSTOM_INFO", appCustom.getLogoImg());
                    } else {
                        SPSettings.put("QUERY_APP_CUSTOM_INFO", "");
                    }
                }
                break;
        }
    }

    @OnClick({2131755655, 2131755657, 2131755658, 2131755656, 2131755659, 2131755660, 2131755661, 2131755662,
            2131755663, 2131755664, 2131755653})
    public void onViewClicked(View view) {
        List<BleAndPsdBean> bleList = null;
        switch (view.getId()) {
            case R.id.ble_off_no:

                // addCar shows the bind-car dialog and returns true when no car id is stored,
                // which aborts the click.
                if (addCar()) return;
                bleList = SPSettings.getBleAndpsdList("blenooff");
                if (bleList != null && bleList.size() > 0) {
                    BleAndPsdBean bleBean;
                    for (int i = 0; i < bleList.size(); i++) {
                        bleBean = bleList.get(i);
                        if (bleBean != null && bleBean.getdId() != null) {
                            if (SPSettings.getString("accounts", "").equals(bleBean.getdId())) {

                                // Turning on from 0 happens at once. Turning off from 1 first asks
                                // through mBleDialog, whose right button calls setBleNoOff to flip
                                // the state to 0.
                                if (bleBean.getNo_off() == 0) {
                                    setBleNoOff();
                                } else {
                                    mBleDialog.show();
                                }
                            }
                        }

                    }
                }
                break;
            case R.id.kongtiao_off_no:

                if (addCar()) return;

                // Switching off only updates the stored flag and the icon and sends no command.
                // Switching on goes through mKongtiaoDialog and then sendAc.
                boolean kongtiao = SPSettings.getBoolean("kongtiao_onoff", false);
                if (!kongtiao) {
                    mKongtiaoDialog.show();
                } else {
                    SPSettings.put("kongtiao_onoff", false);
                    kongtiaoOffNo.setImageResource(R.mipmap.home_off);
                }

                break;
            case R.id.rlt_kqjfq:
                // Same car-id check as addCar, done inline.
                if (VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
                    mDeviceBindDialog.show();
                    return;
                }

                // The car's obdType is passed to the page as its name parameter.
                String mUrl = "https://app.example/static/airTime/index.html?name=" + SPAccounts.getString("obdType", "");
                Intent viIntent = new Intent(this, WebActivity.class);
                viIntent.putExtra("title", "时间选择");
                viIntent.putExtra("url", mUrl);
                startActivity(viIntent);
                break;
            case R.id.img_psd_off_no:

                if (addCar()) return;
                // Without a security question the switch cannot toggle; mPsdDialog offers the
                // phone-binding screen instead.
                if (TextUtils.isEmpty(question)) {
                    mPsdDialog.show();
                } else {

                    List<PsdBean> psdList = SPSettings.getpsdList("psdnooff");
                    if (psdList != null && psdList.size() > 0) {
                        PsdBean bleAndPsdBean;
                        for (int i = 0; i < psdList.size(); i++) {
                            bleAndPsdBean = psdList.get(i);
                            if (bleAndPsdBean.getdId() != null) {
                                if (bleAndPsdBean.getdId().equals(SPSettings.getString("accounts", ""))) {
                                    // This is the reverse of the Bluetooth rule: enabling from 0
                                    // needs the mPsdDialog2 confirmation, while disabling toggles
                                    // at once.
                                    if (bleAndPsdBean.getNo_off() == 0) {
                                        mPsdDialog2.show();

                                    } else {
                                        setPsdNoOff();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.tv_kongzhi:
                if (addCar()) return;
                Intent intent3 = new Intent(this, KeywordsActivity.class);
                startActivity(intent3);
                break;
            case R.id.tv_csh:

                if (addCar()) return;
                //判断是否有初始化权限
                if (!FunctionJurisdictionUtils.getJurisdiction(7, this)) {
                    // The initialisation dialog appears only when getJurisdiction returns false
                    // for 7. Confirming it sends setEQUIPMENT_INITIALISE with deviceId.
                    mDrawerDialog.show();
                }

                break;
            case R.id.tv_bzzx:

                // The help-center URL uses the custom app name when the last reply had a non-empty
                // one, and otherwise the built-in app_name string.
                String mAppName = "";
                if (appCustom != null) {

                    if (!TextUtils.isEmpty(appCustom.getAppName())) {
                        mAppName = appCustom.getAppName();

                    } else {
                        mAppName = getString(R.string.app_name);
                    }

                } else {
                    mAppName = getString(R.string.app_name);

                }
                String url = "https://app.example/static/helpCenter/index.html?appName=" + mAppName;
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);

                break;
        }
    }

    /**
     * 设置蓝牙开关 状态
     */
    private void setBleNoOff() {

        // Flips the current account's entry between 0 and 1, sets the icon to match and writes the
        // whole list back. Other accounts' entries are copied unchanged, and an empty or missing
        // list leaves everything as it was.
        List<BleAndPsdBean> bleList = SPSettings.getBleAndpsdList("blenooff");
        if (bleList != null && bleList.size() > 0) {
            List<BleAndPsdBean> mlist3 = new ArrayList<>();

            mlist3.clear();
            BleAndPsdBean bleBean;

            for (int i = 0; i < bleList.size(); i++) {
                bleBean = bleList.get(i);
                if (SPSettings.getString("accounts", "").equals(bleBean.getdId())) {

                    if (bleBean.getNo_off() == 0) {
                        bleBean.setNo_off(1);
                        bleOffNo.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));
                        SPAccounts.getString("carmac", "");
                        SPAccounts.getString("obdType", "");

                    } else {
                        bleBean.setNo_off(0);
                        bleOffNo.setImageDrawable(getResources().getDrawable(R.mipmap.home_off));
                    }
                }

                mlist3.add(bleBean);
            }
            SPSettings.setBleAndpsdList("blenooff", mlist3);
        }

    }

    /**
     * 设置密码开关 状态
     */
    private void setPsdNoOff() {

        // Same toggle for the password list. Example: [A:1, B:0] with current account B becomes
        // [A:1, B:1] and the icon switches to home_no.
        List<PsdBean> psdList = SPSettings.getpsdList("psdnooff");
        if (psdList != null && psdList.size() > 0) {
            List<PsdBean> mlist3 = new ArrayList<>();
            PsdBean bleAndPsdBean;
            for (int i = 0; i < psdList.size(); i++) {
                bleAndPsdBean = psdList.get(i);
                if (bleAndPsdBean.getdId().equals(SPSettings.getString("accounts", ""))) {

                    if (bleAndPsdBean.getNo_off() == 0) {
                        bleAndPsdBean.setNo_off(1);
                        imgPsdOffNo.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));
                    } else {
                        bleAndPsdBean.setNo_off(0);
                        imgPsdOffNo.setImageDrawable(getResources().getDrawable(R.mipmap.home_off));
                    }
                }

                mlist3.add(bleAndPsdBean);
            }
            SPSettings.setpsdList("psdnooff", mlist3);
        }

    }

    /**
     * Every dialog reports here, and only the right button (bt_hintRight) triggers an action.
     */
    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog dialog, View view, String content, int position) {
            if (dialog == mDeviceBindDialog) {
                if (view.getId() == R.id.bt_hintRight) {
                    startActivity(new Intent(FunctionSetUpActivity.this, AddCarActivity.class));
                }
            } else if (dialog == mDrawerDialog) {
                if (view.getId() == R.id.bt_hintRight) {
                    // The loading dialog is shown before the initialise request goes out with the
                    // current deviceId.
                    mCommonLoadDialog.show();
                    HttpApi.getInstance().setEQUIPMENT_INITIALISE(deviceId, mHttpResultCallBack);
                }

            } else if (dialog == mPsdDialog) {
                if (view.getId() == R.id.bt_hintRight) {
                    Intent mIntent = new Intent(FunctionSetUpActivity.this, BindingPhoneActivity.class);
                    startActivity(mIntent);
                }
            } else if (dialog == mPsdDialog2) {

                if (view.getId() == R.id.bt_hintRight) {

                    setPsdNoOff();
                }
            } else if (dialog == mBleDialog) {
                if (view.getId() == R.id.bt_hintRight) {
                    setBleNoOff();
                }

            } else if (dialog == mKongtiaoDialog) {

                if (view.getId() == R.id.bt_hintRight) {
                    // The flag and icon are set before the command is sent, so they show on
                    // whatever the request's outcome.
                    SPSettings.put("kongtiao_onoff", true);
                    kongtiaoOffNo.setImageResource(R.mipmap.home_no);
                    sendAc();
                }
            } else if (dialog == mBleNoOff) {

                if (view.getId() == R.id.bt_hintRight) {
                    // Toggles the current account's Bluetooth entry between 0 and 1 and writes the
                    // full list back, as setBleNoOff does.
                    List<BleAndPsdBean> bleList = SPSettings.getBleAndpsdList("blenooff");
                    if (bleList != null && bleList.size() > 0) {
                        List<BleAndPsdBean> mlist3 = new ArrayList<>();
                        mlist3.clear();
                        BleAndPsdBean bleBean;
                        for (int i = 0; i < bleList.size(); i++) {
                            bleBean = bleList.get(i);
                            if (SPSettings.getString("accounts", "").equals(bleBean.getdId())) {
                                if (bleBean.getNo_off() == 0) {
                                    bleBean.setNo_off(1);
                                    bleOffNo.setImageDrawable(getResources().getDrawable(R.mipmap.home_no));

                                } else {
                                    bleBean.setNo_off(0);
                                }
                            }
                            mlist3.add(bleBean);
                        }
                        SPSettings.setBleAndpsdList("blenooff", mlist3);
                    }
                }

            }
        }
    };

    /**
     * Parses replies by tag into fields and leaves preference and view work to messageCallBack by
     * posting the tag to mCommonHandler.
     */
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            // A failed reply still posts its tag, so messageCallBack runs with the previous field
            // values.
            if (!checkResult(tag, result)) {
                mCommonHandler.sendEmptyMessage(tag);
                return;
            }
            switch (tag) {
                case 20030:

                    SafeSetUpBean upBean;
                    Gson gson1 = new Gson();
                    upBean = gson1.fromJson(result, SafeSetUpBean.class);
                    // Kept in a field because the handler message carries only the tag.
                    upBeanObj = upBean.getObj();
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
                case 20181210:
                    QueryAppCustomInfoBean mQueryAppCustomInfoBean = GsonUtils.jsonToBeanDirect(result, QueryAppCustomInfoBean.class);
                    // A null parsed bean leaves appCustom untouched, while a bean without obj
                    // clears it.
                    if (mQueryAppCustomInfoBean != null) {
                        QueryAppCustomInfoBean.ObjBean obj = mQueryAppCustomInfoBean.getObj();
                        if (obj != null) {

                            appCustom = obj.getAppCustom();
                        } else {
                            appCustom = null;
                        }
                    }

                    mCommonHandler.sendEmptyMessage(tag);
                    break;
            }
        }
    };

    /**
     * Returns true after showing the bind-car dialog when no carDId is stored; every caller
     * returns at once on true.
     */
    private boolean addCar() {
        boolean mLong = false;

        if (VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
            mDeviceBindDialog.show();
            mLong = true;
            return mLong;
        }
        return mLong;
    }
}
