/*
 * Lets the user scan a QR code, register its content, and then opens a screen chosen by the
 * returned status. The scan runs in CaptureActivity, and a successful decode sends the text
 * through HttpApi.AddClue. That response (tag 20007) triggers a status query, and the query's
 * response (tag 20009) is parsed into clueStatus. Both steps pass through mCommonHandler into
 * messageCallBack, so each request starts only after the previous one succeeded, and initSkip
 * picks the next screen from the status.
 */
package com.renvadex.activity.selfdriving;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.renvadex.activity.clue.ClueAttestationActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.InquiryClueStatusBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.widget.CommonDialog;

public class ScanActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {
    public static final String EXTRA_RESULT = "result";
    private TextView mbut;
    /**
     * Request code used to match the scanner's result.
     */
    private static final int REQUEST_SCAN = 600;
    private InquiryClueStatusBean.ObjBean clueStatus;
    private TextView tv_self_rz;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

        initView();

    }

    private void initView() {
        setTitle("二维码扫描");
        mbut = (TextView) findViewById(R.id.but_scan);
        tv_self_rz = (TextView) findViewById(R.id.tv_self_rz);
        tv_self_rz.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tv_self_rz.getPaint().setAntiAlias(true);
        mbut.setOnClickListener(this);
        tv_self_rz.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_scan:
                Intent intent = new Intent(ScanActivity.this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_SCAN);
                break;
            case R.id.tv_self_rz:
                startActivity(new Intent(this , ClueAttestationActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 处理二维码扫描结果
         */
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SCAN:
                    if (data == null) {
                        return;
                    }
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    // result_type picks the outcome: 1 carries the decoded text, 2 shows a
                    // parse-failure toast, and 3 shows the camera-permission dialog.
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        // The load dialog stays up until httpResultCallBack dismisses it after a
                        // checked response.
                        mCommonLoadDialog.show();
                        HttpApi.getInstance().AddClue(this , result);
                    } else if (bundle.getInt("result_type") == 2) {
                        CommonDialog.showToast(ScanActivity.this, false, "解析二维码失败");
                    }
                    if (bundle.getInt("result_type") == 3){
                        new CommonDialog(ScanActivity.this , "无法获取摄像头数据，请在手机应用权限管理中打开摄像头权限" , "知道了", null).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        if (checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            if (tag == 20007) {
                mCommonHandler.sendEmptyMessage(tag);
            }else if (tag == 20009) {
                Gson gson = new Gson();
                InquiryClueStatusBean inquiryClueStatusBean = gson.fromJson(result, InquiryClueStatusBean.class);
                // clueStatus is set before the message is sent, so initSkip reads the new value.
                clueStatus = inquiryClueStatusBean.getObj();
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 20007) {
            mCommonLoadDialog.show();
            // Chains the status query after the add succeeds, showing the load dialog again for
            // it.
            HttpApi.getInstance().InquiryClueStatus(this);
        }else if (msg.what == 20009) {
            initSkip();
        }
    }
    private void initSkip() {
        // Status 0 opens a new scan screen on top of this one; 1 or 2 pass the status bean to
        // SelfParadeActivity and close this screen; any other value leaves the user here.
        if (clueStatus != null) {
            int status = clueStatus.getStatus();
            if (status == 0) {
                startActivity(new Intent(ScanActivity.this, ScanActivity.class));
            } else if (status == 1 || status == 2) {
                Intent intent = new Intent(ScanActivity.this, SelfParadeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", clueStatus);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        }
    }
}
