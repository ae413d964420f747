/*
 * Search screen for adding a friend or joining a group, chosen by the int "type" extra: 1 uses the
 * friend adapter and 2 the group adapter. When messageCallBack receives code 30004 or 30010, it
 * pushes the results held in mFriends or mGroups to the matching adapter. It also switches between
 * the list and the empty hint. The clear button empties the current list. The adapters' agree
 * callbacks open VerifyFriendActivity or GroupApplyActivity with the selected item and the type.
 */
package com.renvadex.activity.social;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvadex.adapter.social.AddFriendSearchAdapter;
import com.renvadex.adapter.social.AddGroupSearchAadpter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.social.FriendInfo;
import com.renvadex.bean.social.GroupSearchBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.GsonUtils;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.widget.CommonDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddFriendActivity extends BaseActivity implements AdapterView.OnItemClickListener,TextWatcher, View.OnClickListener {

    private PullToRefreshListView mListView;
    private ImageView ivClear;
    private TextView tvSearch, tvNotDataHint;
    private AddFriendSearchAdapter mFriendAdapter;
    private AddGroupSearchAadpter mGroupAdapter;
    /**
     * 1 means friend search and 2 means group search; only the adapter for the current type is
     * created, so the other one stays null.
     */
    private int type = 0;

    /**
     * These same list objects are handed to the adapters through setData, so their contents are
     * what the list shows after each refresh.
     */
    private List<FriendInfo> mFriends = new ArrayList<FriendInfo>();
    private List<GroupSearchBean> mGroups = new ArrayList<GroupSearchBean>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        initView();
    }

    private void initView(){
        mListView = (PullToRefreshListView)findViewById(R.id.mPullToRefreshListView);
        // Any type other than 1 or 2 sets no title and attaches no adapter.
        type = getIntent().getExtras().getInt("type");
        if(type == 1){
            setTitle("添加好友");
            mFriendAdapter = new AddFriendSearchAdapter(this, new AddFriendAgreeCallBack());
            mListView.setAdapter(mFriendAdapter);
        }else if(type == 2){
            setTitle("添加群组");
            mGroupAdapter = new AddGroupSearchAadpter(this, new AddGroupAgreeCallBack());
            mListView.setAdapter(mGroupAdapter);
        }
        tvNotDataHint = (TextView) findViewById(R.id.tv_hint);
        tvSearch = (TextView)findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);
        ivClear = (ImageView)findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The search and clear controls are visible only while the text is non-empty.
        if (s.length() > 0) {
            tvSearch.setVisibility(View.VISIBLE);
            ivClear.setVisibility(View.VISIBLE);
        } else {
            tvSearch.setVisibility(View.GONE);
            ivClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        int size = 0;
        // Code 30004 refreshes the friend results and 30010 the group results. Any other code
        // leaves size at 0, so the empty hint is shown and the list is hidden. For example, 30004
        // with zero friends also gives size 0 and shows the hint.
        if (msg.what == 30004) {
            size = mFriends.size();
            mFriendAdapter.setData(mFriends);
            mFriendAdapter.notifyDataSetChanged();
        }else if(msg.what == 30010){
            size = mGroups.size();
            mGroupAdapter.setData(mGroups);
            mGroupAdapter.notifyDataSetChanged();
        }
        if (size > 0) {
            tvNotDataHint.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            tvNotDataHint.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_search:
                String key = ((EditText) findViewById(R.id.et_search)).getText().toString().trim();
                if(type == 1){
                    HttpApi.getInstance().searchFriend(key, mSearchCallBack);
                }else if(type == 2){
                    HttpApi.getInstance().searchGroup(SPAccounts.getString("userId", ""), key, "1", mSearchCallBack);
                }
                break;
            case R.id.iv_clear:
                // Hides both controls and empties the list for the current type. The empty list is
                // then pushed to the adapter so its rows disappear; the empty hint is not switched
                // on here.
                ivClear.setVisibility(View.GONE);
                tvSearch.setVisibility(View.GONE);
                if(type == 1){
                    mFriends.clear();
                    mFriendAdapter.setData(mFriends);
                    mFriendAdapter.notifyDataSetChanged();
                }else if(type == 2){
                    mGroups.clear();
                    mGroupAdapter.setData(mGroups);
                    mGroupAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Fills mFriends (30004) or mGroups (30010) from the answer's "obj" list, then lets
     * messageCallBack show it.
     */
    private OkHttpWrapper.HttpResultCallBack mSearchCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            if (!checkResult(tag, result)) {
                return;
            }
            if (tag == 30004) {
                mFriends.clear();
                mFriends.addAll(GsonUtils.jsonToBeans(result, FriendInfo.class));
            } else if (tag == 30010) {
                mGroups.clear();
                mGroups.addAll(GsonUtils.jsonToBeans(result, GroupSearchBean.class));
            }
            mCommonHandler.sendEmptyMessage(tag);
        }
    };

    /**
     * Opens friend verification for an in-range position with only the friend in the bundle.
     * Unlike AddFriendAgreeCallBack, it adds no type and does not compare against the user's own
     * id.
     */
    public void onItemClickAgree(int position) {
        if(position >= 0 && position < mFriends.size()){
            Bundle bundle = new Bundle();
            bundle.putSerializable("friend", mFriends.get(position));
            startActivity(new Intent(this, VerifyFriendActivity.class).putExtras(bundle));
        }
    }

    /**
     * Receives agree taps from the friend adapter and ignores out-of-range positions. A result
     * whose id equals the stored userId gets a toast instead of navigation. Otherwise the type and
     * the FriendInfo go to VerifyFriendActivity.
     */
    public class AddFriendAgreeCallBack implements AddFriendSearchAdapter.IAddFriendAgreeListener {
        @Override
        public void onItemClickAgree(int position) {
            if(position >= 0 && position < mFriends.size()){
                if(mFriends.get(position).getId().equals(SPAccounts.getString("userId", ""))){
                    CommonDialog.showToast(AddFriendActivity.this,false, "不允许添加自己为好友");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putSerializable("friend", mFriends.get(position));
                startActivity(new Intent(AddFriendActivity.this, VerifyFriendActivity.class).putExtras(bundle));
            }
        }
    }

    /**
     * 调用群组申请界面
     */
    public class AddGroupAgreeCallBack implements AddGroupSearchAadpter.IAddGroupAgreeListener {
        @Override
        public void onItemClickAgree(int position) {
            // Uses the same bounds check as the friend callback but has no self check. The
            // GroupSearchBean is cast to Serializable to fit the bundle and is passed with the
            // type to GroupApplyActivity.
            if(position >= 0 && position < mGroups.size()){
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putSerializable("group", (Serializable) mGroups.get(position));
                startActivity(new Intent(AddFriendActivity.this, GroupApplyActivity.class).putExtras(bundle));
            }
        }
    }

}
