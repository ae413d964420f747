/*
 * Redeems an exchange code for an insurance order, using the name and plate that
 * InsuranceChoosePayWayActivity passes in. The code is typed in or filled in from a QR scan
 * through the zxing CaptureActivity. Pressing the exchange button opens a confirm dialog, and
 * confirming sends the code together with the saved carId. A success reply shows a toast and
 * starts an order status query. If that query reports payMent 1, 2 or 4, the temp activity group
 * and this screen are finished.
 */
package com.renvadex.activity.my.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.InsuranceDetailBean;
import com.renvadex.bean.PublishBean;
import com.renvadex.manager.ActivityManager;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.widget.CommonDialog;

public class ExchangeCodeActivity extends BaseActivity {
    @BindView(R.id.iv_scanner)
    ImageView ivScanner;
    @BindView(R.id.et_exchange_code)
    EditText etExchangeCode;
    @BindView(R.id.tv_notice_exchange)
    TextView tvNoticeExchange;
    @BindView(R.id.bt_exchange)
    Button btExchange;
    /**
     * Request code that onActivityResult uses to match the scan result.
     */
    private final int REQUEST_SCAN = 500;
    private CommonDialog exchangeDialog;
    /**
     * Taken from the intent and sent unchanged with the exchange request.
     */
    private String realName, carNum;
    /**
     * Captured when the button is pressed and read later by the dialog callback. The code that is
     * sent is therefore the value from that moment.
     */
    private String exchangeCode;
    private PublishBean publishBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_code);
        setTitle("兑换码");
        // The dialog needs no bound views, so it can be built before ButterKnife.bind.
        exchangeDialog = new CommonDialog(this, "兑换码一经兑换使用,不予退还,确定使用?", "取消", "确定", onCallBack);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        realName = intent.getStringExtra("realName");
        carNum = intent.getStringExtra("carNum");

    }

    @OnClick({R.id.iv_scanner, R.id.bt_exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scanner://扫描页面
                Intent intent = new Intent(ExchangeCodeActivity.this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_SCAN);
                break;
            case R.id.bt_exchange:
                exchangeCode = etExchangeCode.getText().toString().trim();
                // An empty or space-only code shows a toast instead of the confirm dialog.
                if (!exchangeCode.equals("")) {
                    exchangeDialog.show();
                } else {
                    CommonDialog.showToast(ExchangeCodeActivity.this, false, "请输入兑换码");
                }
                break;
        }
    }

    //兑换回调
    private CommonDialog.OnClickCallBack onCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog dialog, View v, String content, int whichButton) {
            if (dialog == exchangeDialog) {
                // The right button (bt_hintRight) confirms and sends the request. Any other button
                // only dismisses the dialog.
                if (v.getId() == R.id.bt_hintRight) {
                    mCommonLoadDialog.show();
                    HttpApi.getInstance().CodeExchange(httpResultCallBack, SPAccounts.getString("carId", ""), carNum, realName, exchangeCode);
                } else {
                    exchangeDialog.dismiss();
                }
            }
        }
    };
    private OkHttpWrapper.HttpResultCallBack httpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int total) {
            switch (tag) {
                // The status reply is handled right in the callback, and it can finish the screens
                // before the tag is forwarded to mCommonHandler.
                case 30071://查询保险订单状态
                    InsuranceDetailBean insuranceDetailBean = new Gson().fromJson(result, InsuranceDetailBean.class);
                    InsuranceDetailBean.ObjBean objBean = insuranceDetailBean.getObj();
                    if (objBean != null) {
                        int payMent = objBean.getPayMent();
                        // Only payMent values 1, 2 or 4 close the flow. Any other value, or a null
                        // obj, leaves the screen open.
                        if (payMent == 1 || payMent == 2 || payMent == 4) {
                            ActivityManager.getInstance().finishAllTemp();
                            finish();
                        }
                    }
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
                case 30072:
                    // Parsed here and stored in publishBean for messageCallBack to read.
                    publishBean = new Gson().fromJson(result, PublishBean.class);
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
            }
        }
    };

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 30072:
                // On success the order status is queried, and the reply comes back as tag 30071.
                // On any other status only the message is shown, and the user can try again.
                if (publishBean.getStatus().equals("success")) {
                    CommonDialog.showToast(ExchangeCodeActivity.this, true, publishBean.getMessage());
                    HttpApi.getInstance().queryInsuranceOrder(httpResultCallBack, SPAccounts.getString("carId", ""));
                } else {
                    CommonDialog.showToast(ExchangeCodeActivity.this, false, publishBean.getMessage());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //扫描获取兑换码
                case REQUEST_SCAN:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            // result_type 1 puts the decoded text into the input field, 2 shows a
                            // parse-failure toast, and 3 opens a camera-permission dialog. Other
                            // values, a null data or a null bundle do nothing.
                            if (bundle.getInt("result_type") == 1) {
                                String result = bundle.getString("result_string");
                                etExchangeCode.setText(result);
                            } else if (bundle.getInt("result_type") == 2) {
                                CommonDialog.showToast(ExchangeCodeActivity.this, false, "解析二维码失败");
                            }

                            if (bundle.getInt("result_type") == 3) {
                                CommonDialog commonDialog = new CommonDialog(ExchangeCodeActivity.this, "无法获取摄像头数据，请在手机应用权限管理中打开摄像头权限", "知道了", null);
                                commonDialog.show();
                            }
                        }
                    }
                    break;
            }
        }
    }
}
