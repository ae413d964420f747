/*
 * Lists pending friend requests for the signed-in user and accepts them. onCreate builds the
 * pull-to-refresh list, starts the request fetch, and marks the IM conversation with id
 * "sysfrdreq" as read. A fetch replaces mNewFriendInfos and posts tag 30005. Accepting through
 * addFiend stores the FriendInfo and sends status "2". On tag 30002 the screen shows a toast,
 * refetches the list and acknowledges the contact in the IM service. messageCallBack ends the
 * pull-to-refresh animation for every message.
 */
package com.renvadex.activity.social;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.crjzk.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.renvadex.adapter.social.NewFriendAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.social.FriendInfo;
import com.renvadex.bean.social.NewFriendInfo;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class NewFriendsActivity extends BaseActivity {

    private ListView mListView;
    private TextView tvNotDataHint;
    private NewFriendAdapter mAdapter;
    private PullToRefreshListView mRefreshListView;

    //新的朋友对象集合
    private List<NewFriendInfo> mNewFriendInfos = new ArrayList<>();
    /**
     * Friend last passed to addFiend, kept so the 30002 branch of messageCallBack can read its
     * getHuanxin value. It must be set before that message arrives.
     */
    private FriendInfo mFriendInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_new_friends);
        initView();
        //消除这个对话形式的未读标记
        YWConversation mConversation = LoginSampleHelper.getInstance().getIMKit().getConversationService().
                getCustomConversationByConversationId("sysfrdreq");
        // 设置对话已读
        LoginSampleHelper.getInstance().getIMKit().getConversationService().markReaded(mConversation);
    }

    private void initView(){
        setTitle("新的朋友");

        tvNotDataHint = (TextView)findViewById(R.id.tv_hint);

        mRefreshListView = (PullToRefreshListView)findViewById(R.id.list);
        // Pulling down reloads the whole request list through getNewFriendsList.
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getNewFriendsList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        mListView = mRefreshListView.getRefreshableView();
        // Opaque grey divider, one pixel high, between request rows.
        mListView.setDivider(new ColorDrawable(0xffB4B3B3));
        mListView.setDividerHeight(1);
        mAdapter = new NewFriendAdapter(this);
        mListView.setAdapter(mAdapter);

        getNewFriendsList();
    }

    //获取新朋友列表
    private void getNewFriendsList(){
        String memberId = SPAccounts.getString("userId","");
        // With no stored user id nothing is requested. The refresh animation is stopped here
        // because no message will reach messageCallBack to stop it.
        if(VerifyUtils.isNull(memberId)){
            mRefreshListView.onRefreshComplete();
            return;
        }
        mCommonLoadDialog.show();
        HttpApi.getInstance().getNewFriendsList(memberId, new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int tag, String result, int progress) {
                checkResult(tag,result);
                if(tag == 30005){
                    // The field is replaced, not refilled, so messageCallBack must hand the new
                    // list to the adapter with setData before notifying it.
                    mNewFriendInfos = GsonUtils.jsonToBeans(result,NewFriendInfo.class);
                    mCommonHandler.sendEmptyMessage(tag);
                }
            }
        });
    }

    //同意好友申请
    public void addFiend(String friendId,String memberId, FriendInfo friendInfo){
        // Remembered for the IM acknowledgement sent once the server confirms.
        mFriendInfo = friendInfo;
        String status = "2";
        String remark = "";
        mCommonLoadDialog.show();
        // Status "2" accepts, the same value the detail screen's agree button sends, and the
        // result is reported under tag 30002.
        HttpApi.getInstance().doFriendRequests(friendId,memberId,status,"1",
                remark,30002, new OkHttpWrapper.HttpResultCallBack() {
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
        // Called before the tag checks so the pull-to-refresh indicator stops whatever message
        // arrives.
        mRefreshListView.onRefreshComplete();
        if(msg.what == 30005){
            mAdapter.setData(mNewFriendInfos);
            mAdapter.notifyDataSetChanged();
            // An empty list hides the ListView and shows the hint text instead.
            if(mNewFriendInfos.size() > 0){
                tvNotDataHint.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }else {
                tvNotDataHint.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
        } else if(msg.what == 30002){
            CommonDialog.showToast(this,true,"操作成功");
            // The list is refetched after a successful accept, so it shows the server's current
            // state.
            getNewFriendsList();

            // Tells the IM contact service about the accepted contact using the friend's
            // getHuanxin id. Success, error and progress are all ignored.
            LoginSampleHelper.getInstance().getIMKit().getContactService().ackAddContact(mFriendInfo.getHuanxin(), "YOUR_APP_KEY", true, "", new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {

                }

                @Override
                public void onError(int code, String info) {

                }

                @Override
                public void onProgress(int progress) {

                }
            });
        }
    }
}
