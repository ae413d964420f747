/*
 * Shows and toggles whether the user's trip track is hidden, and opens a web guide page. On start
 * it requests personal info, and reply tag 10021 sets sTravel and the toggle icon and makes the
 * toggle clickable. Clicking the toggle when sTravel is 1 sends customSetting(…,1,0) at once.
 * Otherwise it asks for confirmation through hideDialog and sends customSetting(…,1,1) on confirm.
 * The field type remembers which value was sent, so reply tag 30051 can set sTravel to match, save
 * it under "KEY_STRAVEL" and post it on EventBus.
 */
package com.renvadex.activity.safesetup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crjzk.main.R;
import com.renvadex.activity.main.WebActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.PersonalInfoBean;
import com.renvadex.bean.ResultBean;
import com.renvadex.bean.eventbus.EventShowHideContrailBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.LanguageUtil;
import com.renvadex.widget.CommonDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 隐私设置
 */

public class ConcealSetUpActivity extends BaseActivity implements OkHttpWrapper.HttpResultCallBack {

    @BindView(R.id.cb_hide)
    ImageView cbHide;
    private PersonalInfoBean personalInfoBean;
    /**
     * Holds the server's hide flag. A value of 1 draws home_no and turns the next click into a
     * direct un-hide request; any other value draws contrail_hide and makes the next click ask for
     * confirmation first.
     */
    private int sTravel;
    private CommonDialog hideDialog;
    private CommonDialog showDialog;
    private ResultBean resultBean;
    /**
     * Value of the last customSetting request, 0 or 1. It is read when reply 30051 arrives to
     * decide the new sTravel, so it is set before each request is sent.
     */
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conceal_set_up);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitle(R.string.safe_setting_privacy);
        // Both dialogs share onClickCallBack, which tells them apart by reference; field
        // initializers run at construction, so the callback is non-null by the time it is passed
        // here.
        hideDialog = new CommonDialog(this, AppUtils.getRes(R.string.tips_determine_hiding), AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_confirm), onClickCallBack);
        showDialog = new CommonDialog(this, AppUtils.getRes(R.string.tips_cancel_hidden), AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_confirm), onClickCallBack);
        HttpApi.getInstance().getPersonalInfo(this);
        cbHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sTravel == 1) {
                    mCommonLoadDialog.show();
                    type = 0;
                    HttpApi.getInstance().customSetting(ConcealSetUpActivity.this, 1, 0);
                } else {
                    hideDialog.show();
                }
            }
        });
    }

    /**
     * Only the right-hand confirm button on hideDialog sends a request; every other button and
     * dialog combination does nothing in this callback.
     */
    private CommonDialog.OnClickCallBack onClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog dialog, View v, String content, int number) {
            switch (v.getId()) {
                case R.id.bt_hintLeft:
                    if (dialog == hideDialog) {
                    } else if (dialog == showDialog) {
                    }
                    break;
                case R.id.bt_hintRight:
                    if (dialog == hideDialog) {
                        mCommonLoadDialog.show();
                        type = 1;
                        HttpApi.getInstance().customSetting(ConcealSetUpActivity.this, 1, 1);
                    } else if (dialog == showDialog) {
                    }
                    break;
            }
        }
    };

    @OnClick(R.id.bt_addGdd)
    public void onViewClicked() {

        // The query carries the stored car device ID and member session ID (empty strings if
        // unset), today's date as yyyy-MM-dd in the default locale, edit=1 and the app language.
        String url = "https://app.example/carh5/carInf/toDrGuideIndex" +
                "?one=" + "iOS" + "&deviceId=" + SPAccounts.getString("carDId", "")
                + "&app_member_sid=" + SPAccounts.getString("appSid", "")
                + "&dateTime=" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date())
                + "&edit=1"
                + "&lang=" + LanguageUtil.getLocale(this);
        Intent intent = new Intent(ConcealSetUpActivity.this, WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        switch (tag) {
            case 10021:
                // The bean is parsed and saved here, and the widget update is left to
                // messageCallBack, which receives the same tag.
                personalInfoBean = GsonUtils.jsonToBean(result, PersonalInfoBean.class);
                SPAccounts.putPersonalInfo(personalInfoBean);
                mCommonHandler.sendEmptyMessage(tag);
                break;
            case 30051:
                resultBean = GsonUtils.jsonToBeanDirect(result, ResultBean.class);
                mCommonHandler.sendEmptyMessage(tag);
                break;
        }

    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10021:
                sTravel = personalInfoBean.getsTravel();
                if (sTravel == 1) {
                    cbHide.setBackgroundResource(R.mipmap.home_no);
                } else {
                    cbHide.setBackgroundResource(R.mipmap.contrail_hide);
                }
                cbHide.setClickable(true);
                break;
            case 30051:
                // On success sTravel follows type: after a hide request (type 1) it becomes 1, and
                // after an un-hide request (type 0) it becomes 0. On failure sTravel and the icon
                // stay as they were and only the server message is shown.
                if (resultBean.getStatus().equals("success")) {
                    CommonDialog.showToast(ConcealSetUpActivity.this, true, resultBean.getMessage());
                    if (type == 1) {
                        sTravel = 1;
                        cbHide.setBackgroundResource(R.mipmap.home_no);
                    } else {
                        sTravel = 0;
                        cbHide.setBackgroundResource(R.mipmap.contrail_hide);
                    }
                    SPAccounts.put("KEY_STRAVEL", sTravel);
                    // Posts the new flag so EventBus subscribers of EventShowHideContrailBean
                    // receive it.
                    EventBus.getDefault().post(new EventShowHideContrailBean(sTravel));
                } else {
                    CommonDialog.showToast(ConcealSetUpActivity.this, false, resultBean.getMessage());
                }
                break;
        }
    }
}
