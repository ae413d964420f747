/*
 * Lets the user tick friends from their friend list and hands the ticked ids back to the calling
 * screen. initView reads the caller's extras, links the letter sidebar to the list and starts the
 * friend-list request. The network callback rebuilds mFriends and posts tag 30006 to
 * mCommonHandler, and messageCallBack then refreshes the adapter. Tick state lives on each
 * FriendInfo, so the confirm button in the title bar only has to scan mFriends to build the
 * comma-joined id string returned with RESULT_OK.
 */
package com.renvadex.activity.social;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.adapter.CommonIndexesAdapter;
import com.renvadex.adapter.CommonViewHolder;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.social.FriendInfo;
import com.renvadex.bean.social.MyFriendInfo;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.LetterUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.LetterSidebarView;

import java.util.ArrayList;
import java.util.List;

public class GroupChoiceFriendActivity extends BaseActivity implements View.OnClickListener{

    private String mName;
    private String mRemark;

    /**
     * Backing list shared with mAdapter, which is built around this same instance. It must be
     * changed in place, never reassigned, or the adapter would keep showing the old list.
     */
    private List<FriendInfo> mFriends = new ArrayList<>();
    private CommonIndexesAdapter<FriendInfo> mAdapter = new CommonIndexesAdapter<FriendInfo>(
            BaseApplication.getContext(),mFriends,R.layout.item_social_my_friends){
        @Override
        public void setViewData(final int position, CommonViewHolder viewHolder, FriendInfo bean) {
            super.setViewData(position, viewHolder, bean);
            CheckBox checkBox = viewHolder.getView(R.id.checkBox);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(bean.isCheckbox());

            TextView tv_brand = viewHolder.getView(R.id.tv_name);
            tv_brand.setText(bean.getNickName());

            // Writes the tick back to the model item at this row's position. setChecked above
            // restores the row from that item, and getCheckedFriends reads the same flag.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mFriends.get(position).setCheckbox(isChecked);
                }
            });
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_choice_friend);
        initView();
    }

    private void initView(){
        setTitle("选择联系人");

        TextView tvRight = (TextView)findViewById(R.id.tv_rightMenu);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("确定");
        tvRight.setOnClickListener(this);

        // Assumes the starting intent carries extras: getExtras returns null when there are none,
        // and the next lines would throw.
        Bundle bundle = getIntent().getExtras();
        mName = bundle.getString("name");
        mRemark = bundle.getString("remark");

        ListView listView = (ListView)findViewById(R.id.listView);

        LetterSidebarView sidebar = (LetterSidebarView) findViewById(R.id.sidebar);
        sidebar.setListView(listView);
        listView.setAdapter(mAdapter);

        getMyFriendsList();
    }

    //获取好友列表
    private void getMyFriendsList(){
        mCommonLoadDialog.show();
        String memberId = SPAccounts.getString("userId","");
        HttpApi.getInstance().getMyFriendsList(memberId, new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int tag, String result, int progress) {
                if(!checkResult(tag,result)){
                    return;
                }
                // Only the friend-list tag is handled. Every entry is unticked and given the first
                // letter of its nickname before sorting, so a reload always starts with nothing
                // selected.
                if(tag == 30006){
                    List<MyFriendInfo> friendInfos = GsonUtils.jsonToBeans(result,MyFriendInfo.class);
                    List<FriendInfo> list = new ArrayList<>();
                    for (MyFriendInfo info : friendInfos){
                        FriendInfo friend = info.getFriend();
                        if (friend == null) continue;
                        friend.setCheckbox(false);
                        friend.setLetter(LetterUtils.getFirstLetter(friend.getNickName()));
                        list.add(friend);
                    }

                    LetterUtils.letterSort(list);
                    // The sorted local list is swapped into mFriends in one go. The adapter is
                    // only told to refresh once the tag reaches messageCallBack through
                    // mCommonHandler.
                    mFriends.clear();
                    mFriends.addAll(list);

                    mCommonHandler.sendEmptyMessage(tag);
                }
            }
        });
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if(msg.what == 30006){
            mAdapter.notifyDataSetChanged();
        }else if(msg.what == 30007){
            CommonDialog.showToast(this,true,"创建成功!");
            onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_rightMenu:
                // An empty string means nothing is ticked, so the user is asked to pick members
                // and the screen stays open.
                String friends = getCheckedFriends();
                if(VerifyUtils.isNull(friends)){
                    CommonDialog.showToast(GroupChoiceFriendActivity.this,false,"请选择群成员");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("friends",friends);
                // The caller receives the ids under the key "friends" together with RESULT_OK, and
                // the screen closes.
                setResult(RESULT_OK,new Intent().putExtras(bundle));
                finish();
                break;
        }
    }

    /**
     * Concatenates the ids of ticked friends in list order, each followed by a comma. For example,
     * ticking ids 12 and 34 gives "12,34,", and ticking none gives an empty string.
     */
    private String getCheckedFriends(){
        StringBuilder builder = new StringBuilder();
        for (FriendInfo friendInfo : mFriends){
            if(friendInfo.isCheckbox()){
                builder.append(friendInfo.getId() + ",");
            }
        }
        return builder.toString();
    }
}
