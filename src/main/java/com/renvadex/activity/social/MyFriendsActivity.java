/*
 * Shows the signed-in user's friends in a letter-indexed list and opens a friend's space when a
 * row is tapped. The list is fetched again on every onResume. The callback drops the user's own
 * entry, assigns first letters, sorts, and refills mFriends, then posts tag 30006 so
 * messageCallBack refreshes the adapter. The tapped row's FriendInfo is passed on as a
 * serializable extra.
 */
package com.renvadex.activity.social;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.renvadex.widget.LetterSidebarView;

import java.util.ArrayList;
import java.util.List;

public class MyFriendsActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    /**
     * Same instance the adapter was built with, so updates clear and refill it rather than
     * replacing it.
     */
    private List<FriendInfo> mFriends = new ArrayList<>();
    private CommonIndexesAdapter<FriendInfo> mAdapter = new CommonIndexesAdapter<FriendInfo>(
            BaseApplication.getContext(),mFriends,R.layout.item_social_my_friends){
        @Override
        public void setViewData(int position, CommonViewHolder viewHolder, FriendInfo bean) {
            super.setViewData(position, viewHolder, bean);
            TextView tv_brand = viewHolder.getView(R.id.tv_name);
            tv_brand.setText(bean.getNickName());
            ImageView view = viewHolder.getView(R.id.iv_header);
            String s = "https://images.example/android/" + bean.getImgPath();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_my_friends);
        initView();
    }

    private void initView(){
        setTitle("我的好友");

        ListView listView = (ListView)findViewById(R.id.listView);
        listView.setOnItemClickListener(this);

        LetterSidebarView sidebar = (LetterSidebarView) findViewById(R.id.sidebar);
        sidebar.setListView(listView);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list each time the screen returns to
        // the foreground, including after coming back from OwnerSpaceActivity.
        getMyFriendsList();
    }

    //获取好友列表
    private void getMyFriendsList(){
        mCommonLoadDialog.show();
        // The stored user id is the member whose friends are requested. It is empty when none is
        // saved.
        String memberId = SPAccounts.getString("userId","");
        HttpApi.getInstance().getMyFriendsList(memberId, new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int tag, String result, int progress) {
                if(!checkResult(tag,result)){
                    return;
                }
                if(tag == 30006){
                    List<MyFriendInfo> friendInfos = GsonUtils.jsonToBeans(result,MyFriendInfo.class);
                    List<FriendInfo> list = new ArrayList<>();
                    for (MyFriendInfo info : friendInfos){
                        FriendInfo friend = info.getFriend();
                        if (friend == null) continue;
                        // The response can contain the user's own record, so any entry whose id
                        // equals the stored userId is left out. The preference is read again for
                        // each entry.
                        if(!friend.getId().equals(SPAccounts.getString("userId",""))){
                            friend.setLetter(LetterUtils.getFirstLetter(friend.getNickName()));
                            list.add(friend);
                        }
                    }

                    // Sorting happens on the local list, and mFriends is only cleared and refilled
                    // once that list is ready.
                    LetterUtils.letterSort(list);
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
        // Only tag 30006 triggers a redraw here; other tags get only the base handling.
        if(msg.what == 30006){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, OwnerSpaceActivity.class);
        // position indexes mFriends directly, so it relies on the adapter showing rows in mFriends
        // order. The friend is sent along with type 1.
        bundle.putSerializable("friend",mFriends.get(position));
        bundle.putInt("type",1);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
