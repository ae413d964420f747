/*
 * Lists the user's friends and lets the user switch, per friend, the permission linked to the
 * friend circle. The list request (tag 30006) fills mFriendInfos. Each adapter toggle calls
 * onToggle, which sends a permit request (tag 30035) for that position. Both results, and failures
 * as -999, go through mCommonHandler to messageCallBack, which refreshes the adapter or shows a
 * toast.
 */
package com.renvadex.activity.social;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.crjzk.main.R;
import com.renvadex.adapter.social.FriendsCircleAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.social.MyFriendInfo;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.GsonUtils;
import com.renvadex.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:好友圈设置
 */
public class FriendsCircleSettingActivity extends BaseActivity implements OkHttpWrapper.HttpResultCallBack,
        FriendsCircleAdapter.IToggleListener {
    private FriendsCircleAdapter mAdapter;
    private boolean mRenew = false;
    /**
     * Shared by the adapter and permitSetting; positions reported by the adapter index into this
     * list.
     */
    private List<MyFriendInfo> mFriendInfos = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_circle_setting);
        initView();
    }

    private void initView() {
        setTitle("设置");
        ListView listView = (ListView) findViewById(R.id.listView);
        mAdapter = new FriendsCircleAdapter(this , this);
        listView.setAdapter(mAdapter);
        getFriendsList();
    }

    /**
     * 允许授权
     * @param position 位置
     * @param status 状态
     */
    private void permitSetting(final int position, final String status){
        mCommonLoadDialog.show();
        String memberId = SPAccounts.getString("userId","");
        HttpApi.getInstance().setFriendCirclePermit(memberId, mFriendInfos.get(position).getId(), status, new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int tag, String resultContent, int total) {
                if(checkResult(tag , resultContent)){
                   switch (tag){
                       case 30035:
                           mFriendInfos.get(position).setPositionStatus("0".equals(status)?"1":"0");
                           mCommonHandler.sendEmptyMessage(tag);
                           break;
                   }
                } else {
                    // Any failed check is reported as -999, which shows "设置失败".
                    mCommonHandler.sendEmptyMessage(-999);
                }
            }
        });
    }

    private void getFriendsList(){
        mCommonLoadDialog.show();
        String memberId = SPAccounts.getString("userId","");
        HttpApi.getInstance().getMyFriendsList(memberId , this);
    }

    @Override
    public void httpResultCallBack(int tag, String resultContent, int total) {
        if (checkResult(tag,resultContent)) {
            switch (tag){
                case 30006:
                    // Rebuilds mFriendInfos from the response, skipping entries without a friend
                    // object and the entry whose friend id equals the user's own userId.
                    List<MyFriendInfo> list = GsonUtils.jsonToBeans(resultContent,MyFriendInfo.class);
                    mFriendInfos.clear();
                    for (MyFriendInfo item : list){
                        if (item.getFriend() == null){
                            continue;
                        }
                        if (!SPAccounts.getString("userId","").equals(item.getFriend().getId())) {
                            mFriendInfos.add(item);
                        }
                    }
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
            }
        } else {
            mCommonHandler.sendEmptyMessage(-999);
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        // 30035 redraws and confirms the toggle, 30006 shows the loaded list, and -999 shows a
        // failure toast.
        if (msg.what == 30035){
            mAdapter.setData(mFriendInfos);
            mAdapter.notifyDataSetChanged();
             CommonDialog.showToast(this,true,"设置成功");
        } else if (msg.what == 30006){
            mRenew = true;
            mAdapter.setData(mFriendInfos);
            mAdapter.notifyDataSetChanged();
        } else if(msg.what == -999){
            mRenew = true;
            CommonDialog.showToast(this,false,"设置失败");
        }
    }

    @Override
    public void onToggle(int position, String status) {
        // Called by the adapter when a switch changes.
        permitSetting(position , status);
    }

}
