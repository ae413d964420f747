/*
 * Sends the trimmed text from one input, with the "id" extra, through DeleteCrowdMember after
 * local checks, then shows the server message and closes the screen. The request is sent only from
 * the submit button. The 20019 reply is parsed in httpResultCallBack, and messageCallBack then
 * acts on it.
 */
package com.renvadex.activity.selfdriving;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.PublishBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

/**
 * @Description 修改群昵称/
 */

public class RewriteNameActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {
    private EditText mEdt;
    private Button mBut;
    /**
     * Taken from the "id" extra; when it is empty, validation fails and nothing is sent.
     */
    private String id;
    private PublishBean publishBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewrite_name);
        initView();
        id = getIntent().getStringExtra("id");
    }

    private void initView() {
        setTitle("修改对讲机频率");
        mEdt = findViewById(R.id.edt_xg_kainame);
        mBut = findViewById(R.id.bt_tijiao);
        mBut.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_tijiao:
                //更改昵称，向服务器上传改变过的昵称和ID
                initDate();
                break;
                default:break;
        }
    }

    /**
     * The loading dialog is shown only when validation passes, so a failed check leaves the screen
     * idle.
     */
    private void initDate() {
        if (initVerify()) {
            mCommonLoadDialog.show();
            //修改群昵称接口
            HttpApi.getInstance().DeleteCrowdMember(RewriteNameActivity.this, id, mEdt.getText().toString().trim());
        }
    }

    /**
     * The text is trimmed before each check. It must be non-empty and 2 to 10 chars, for example
     * "ab" passes and "a" fails, and id must be non-empty. Each failure shows its own toast and
     * returns false.
     */
    private boolean initVerify() {
        boolean valid = false;
        if (VerifyUtils.isNull(mEdt.getText().toString().trim())) {
            CommonDialog.showToast(this, false, "内容为空");
        } else {
            if (mEdt.getText().toString().trim().length() >= 2 && mEdt.getText().toString().trim().length() <= 10) {
                if (VerifyUtils.isNull(id)) {
                    // Reached only when the text is valid but id is empty.
                    CommonDialog.showToast(this, false, "ss");
                } else {
                    valid = true;
                }

            } else {
                CommonDialog.showToast(this, false, "字数请在（2-10）之间");
            }
        }
        return valid;
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        if (super.checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            //修改群昵称接口
            if (tag == 20019) {
                Gson gson=new Gson();
                publishBean = gson.fromJson(result, PublishBean.class);
                mCommonHandler.sendEmptyMessage(tag);
            }

        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        // Closes only after a parsed 20019 reply; other tags leave the screen open.
        if (msg.what == 20019) {
            if (publishBean != null) {
                CommonDialog.showToast(this, true, publishBean.getMessage());
                finish();
            }
        }
    }
}
