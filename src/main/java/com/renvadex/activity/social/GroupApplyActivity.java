/*
 * Shows a group found by search and sends the user's request to join it. The group arrives as a
 * serializable "group" extra. Pressing the apply button calls doApplyGroup, and a successful
 * tag-30011 result is passed through mCommonHandler to messageCallBack, which closes the screen.
 */
package com.renvadex.activity.social;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.social.GroupSearchBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;

/**
 * Describe:申请群
 */
public class GroupApplyActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvGroupId;
    private TextView tvMember;
    private GroupSearchBean mInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_apply);
        initView();
    }

    private void initView() {
        // Requires an extras bundle on the intent; a missing "group" entry leaves mInfo null, and
        // the group id is then not shown.
        mInfo = (GroupSearchBean) getIntent().getExtras().getSerializable("group");
        setTitle("群组验证");
        tvGroupId = (TextView) findViewById(R.id.tv_groupid);
        tvMember = (TextView) findViewById(R.id.tv_member_count);
        findViewById(R.id.btn_apply).setOnClickListener(this);
        if (mInfo != null){
            tvGroupId.setText(mInfo.getId());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_apply:
                doApplyGroup();
                break;
        }
    }

    /**
     * 发起申请群
     */
    private void doApplyGroup(){
        mCommonLoadDialog.show();
        String memberId = SPAccounts.getString("userId","");
        // The request always sends status "1" together with the group id and the user's own
        // userId.
        String status = "1";
        HttpApi.getInstance().doApplyGroup(mInfo.getId() , memberId, status,new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int tag, String resultContent, int total) {
                if (checkResult(tag,resultContent)) {
                    // Only a checked result with tag 30011 closes the screen; any other result
                    // keeps the screen open.
                    if (tag == 30011) {
                        mCommonHandler.sendEmptyMessage(tag);
                    }
                }
            }
        });
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        // Finishing returns the user to the previous screen once the request has succeeded.
        if (msg.what == 30011){
            finish();
        }
    }
}
