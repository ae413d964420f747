/*
 * Lets the user write a new group announcement or edit an existing one, then sends it with
 * CrowdAnnouncement. A "date" extra selects edit mode: mid takes the bean's id, the fields are
 * prefilled, and the group number comes from the bean. Without it, mid is null and the "qunhaoId"
 * extra gives the group. Sending runs validation first, and a parsed 20010 reply shows its message
 * and closes the screen.
 */
package com.renvadex.activity.selfdriving;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.CrowdAnnounCementBean;
import com.renvadex.bean.PublishBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

/** 发布群公告
 */

public class PublishNewActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {
    private ImageView img_huanghui;
    private TextView mTitle;
    private TextView tv_xiayibu;
    private EditText edt_publish_title;//标题
    private EditText edt_publish_content;//正文
    private String title;
    private String content;
    private String qunhaoId;
    private CrowdAnnounCementBean.ObjBean bean;
    private LinearLayout mLlt;
    /**
     * Null means a new announcement; otherwise it is the id of the one being edited, and both
     * cases go to the same request.
     */
    private String mid;
    private PublishBean publishBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_new);
        initView();
        qunhaoId = getIntent().getStringExtra("qunhaoId");
        bean = (CrowdAnnounCementBean.ObjBean) getIntent().getSerializableExtra("date");
        if (bean != null) {
            mid = bean.getId();
            mTitle.setText("编辑群公告");
            mLlt.setVisibility(View.GONE);
            edt_publish_title.setText(bean.getTitle());
            edt_publish_content.setText(bean.getContent());
            // In edit mode this replaces any "qunhaoId" extra, so the bean's group wins.
            qunhaoId = bean.getGroupNo();
        } else {
            mid = null;
            mTitle.setText("发布群公告");
            mLlt.setVisibility(View.VISIBLE);
        }


    }

    private void initView() {
        img_huanghui = findViewById(R.id.img_huanghui);
        mTitle = findViewById(R.id.tv_add_title);
        tv_xiayibu = findViewById(R.id.tv_xiayibu);
        tv_xiayibu.setText("发布");
        tv_xiayibu.setOnClickListener(this);
        img_huanghui.setOnClickListener(this);
        edt_publish_title = findViewById(R.id.edt_publish_title);
        edt_publish_content = findViewById(R.id.edt_publish_content);
        mLlt = findViewById(R.id.llt_pulish);
        mLlt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_huanghui:
                finish();
                break;
            case R.id.tv_xiayibu:
                if (initStatue()) {
                    initDate();
                }
                break;
                default:break;
        }
    }

    /**
     * Sends the trimmed title and content that initStatue stored in fields, so it must run only
     * after initStatue returns true.
     */
    private void initDate() {
        mCommonLoadDialog.show();
        //发布群公告
        HttpApi.getInstance().CrowdAnnouncement(PublishNewActivity.this, mid,title, content, qunhaoId);
    }

    /**
     * Checks run in order and stop at the first failure, which shows one toast. The title must be
     * 4 to 15 chars and the content 15 to 500, both after trimming. For example, "  Trip  " trims
     * to 4 chars and passes the title check. Lengths count Java chars.
     */
    private boolean initStatue() {
        boolean valid = false;
        title = edt_publish_title.getText().toString().trim();
        content = edt_publish_content.getText().toString().trim();
        if (VerifyUtils.isNull(title)) {
            CommonDialog.showToast(this, false, "标题为空");
        } else {
            if (title.length() < 4 || title.length() > 15) {
                CommonDialog.showToast(this, false, "标题字数在4-15之间");
            } else {
                if (VerifyUtils.isNull(content)) {
                    CommonDialog.showToast(this, false, "正文为空");
                } else {
                    if (content.length() < 15 || content.length() > 500) {
                        CommonDialog.showToast(this, false, "正文字数在15-500之间");
                    } else {
                        valid = true;
                    }
                }
            }

        }
        return valid;
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        // Replies that checkResult rejects leave the loading dialog as it is here.
        if (super.checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            if (tag == 20010) {
                Gson gson = new Gson();
                publishBean = gson.fromJson(result, PublishBean.class);
                mCommonHandler.sendEmptyMessage(tag);
            }

        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        // Does not check msg.what; any message after a parsed reply shows its message and closes
        // the screen.
        if (publishBean != null) {
            CommonDialog.showToast(this, true, publishBean.getMessage());
            finish();
        }
    }
}
