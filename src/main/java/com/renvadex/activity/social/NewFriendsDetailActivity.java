/*
 * Shows one friend request and lets the user accept or refuse it. The request comes in as the
 * "newFriend" extra. Both buttons call doFriendRequests with a status and a tag. The tag comes
 * back through the server callback, so messageCallBack can pick the right toast before closing
 * with RESULT_OK.
 */
package com.renvadex.activity.social;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.social.NewFriendInfo;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

public class NewFriendsDetailActivity extends BaseActivity implements View.OnClickListener{

    private NewFriendInfo mNewFriend;
    private TextView tvName;
    private TextView tvRemark;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend_detail);
        initView();
    }

    private void initView(){
        // Read once here; both the labels and doFriendRequests take their ids and text from this
        // object.
        mNewFriend = (NewFriendInfo)getIntent().getExtras().get("newFriend");

        setTitle("好友申请");

        tvName = (TextView)findViewById(R.id.tv_name);
        tvRemark = (TextView)findViewById(R.id.tv_remark);
        findViewById(R.id.btn_refused).setOnClickListener(this);
        findViewById(R.id.btn_agree).setOnClickListener(this);

        if(mNewFriend != null){
            tvName.setText(mNewFriend.getFriend().getNickName());
            // An empty remark falls back to a default request message.
            tvRemark.setText(VerifyUtils.isNull(mNewFriend.getRemark())?"请求加为好友": mNewFriend.getRemark());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_refused:
                // Status "3" with tag 30003 refuses, and status "2" with tag 30002 accepts. The
                // tag only selects the toast later.
                doFriendRequests("3",30003);
                break;
            case R.id.btn_agree:
                doFriendRequests("2",30002);
                break;
        }
    }

    private void doFriendRequests(String status,int tag){
        mCommonLoadDialog.show();
        // The member id comes from the request's self record rather than from stored preferences.
        String memberId = mNewFriend.getSelf().getId();
        String friendId = mNewFriend.getFriend().getId();
        String remark = "";
        HttpApi.getInstance().doFriendRequests(friendId,memberId,status,"1",
                remark,tag, new OkHttpWrapper.HttpResultCallBack() {
                    @Override
                    public void httpResultCallBack(int tag, String result, int progress) {
                        if(checkResult(tag,result)){
                            mCommonHandler.sendEmptyMessage(tag);
                        }
                    }
                });
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if(msg.what == 30002){
            CommonDialog.showToast(this,true,"已同意申请");
        }else if(msg.what == 30003){
            CommonDialog.showToast(this,false,"已拒绝申请");
        }
        // Every message reaching here closes the screen with RESULT_OK, whether or not its tag
        // matched.
        setResult(RESULT_OK);
        onBackPressed();
    }
}
