/*
 * Collects a remark and sends a friend request for the FriendInfo passed in the intent. When the
 * server accepts it, the friend is also added as a contact through the IM kit using that remark, a
 * toast confirms, and the screen closes. The VERIFY_TYPE extra picks the title and which bean is
 * read from the extras.
 */
package com.renvadex.activity.social;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.crjzk.main.R;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.social.FriendInfo;
import com.renvadex.bean.social.GroupInfo;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.widget.CommonDialog;

public class VerifyFriendActivity extends BaseActivity {

    /**
     * Callers set VERIFY_TYPE and the matching bean key. OwnerSpaceActivity sends
     * VALUE_VERIFY_FRIEND together with KEY_VERIFY_FRIEND.
     */
    public static final String VERIFY_TYPE = "type";
    public static final String KEY_VERIFY_FRIEND = "friend";
    public static final String KEY_VERIFY_GROUP = "group";
    public static final int VALUE_VERIFY_FRIEND = 1;
    public static final int VALUE_VERIFY_GROUP = 2;

    private FriendInfo mFriendInfo;
    private GroupInfo mGroupInfo;
    /**
     * Stays 0 when the type extra is missing. Then neither title branch runs, but the button is
     * still wired.
     */
    private int type = 0;

    private EditText et_remark;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verity_friend);
        initView();
    }

    private void initView() {
        et_remark = (EditText) findViewById(R.id.editText);
        type = getIntent().getExtras().getInt(VERIFY_TYPE);
        if (type == VALUE_VERIFY_FRIEND) {
            setTitle("好友验证");
            mFriendInfo = (FriendInfo) getIntent().getExtras().get(KEY_VERIFY_FRIEND);
            // A missing bean returns before the click listener is attached, so the button then
            // does nothing.
            if (mFriendInfo == null) {
                return;
            }
        } else if (type == VALUE_VERIFY_GROUP) {
            setTitle("群组验证");
            mGroupInfo = (GroupInfo) getIntent().getExtras().get(KEY_VERIFY_GROUP);
            if (mGroupInfo == null) {
                return;
            }
        }
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doVerifyFriend();
            }
        });
    }

    private void doVerifyFriend(){
        mCommonLoadDialog.show();
        String memberId = SPAccounts.getString("userId", "");
        String privacy="1";
        String consignee="";
        // The typed remark is not part of this request and is read only later, when the contact is
        // added. Tag 30001 comes back here, and only a response accepted by checkResult reaches
        // messageCallBack.
        HttpApi.getInstance().doFriendRequests(memberId, mFriendInfo.getId(),"1",privacy,consignee,30001, new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int tag, String jsonString, int progress) {
                if (checkResult(tag, jsonString)) {
                    mCommonHandler.sendEmptyMessage(tag);

                }
            }
        });
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 30001) {
            // Runs only after the server accepted the request. The IM callbacks are empty, so the
            // toast below appears whatever the contact call returns.
            LoginSampleHelper.getInstance().getIMKit().getContactService().addContact(mFriendInfo.getHuanxin(), "YOUR_APP_KEY", null, et_remark.getText().toString(), new IWxCallback() {
                @Override
                public void onSuccess(Object... objects) {
                }
                @Override
                public void onError(int i, String s) {
                }
                @Override
                public void onProgress(int i) {
                }
            });
            CommonDialog.showToast(VerifyFriendActivity.this,true,"已发送好友申请");
        }
        // Sits outside the tag check, so any message handled here closes the screen.
        onBackPressed();
    }
}
