/*
 * Social address-book page. Its rows open the friends, create-group and friends-circle screens,
 * and the add button opens AddFriendActivity with type 2. The group header collapses or expands
 * the group list. Every onResume requests the user's groups; the reply with tag 30008 replaces
 * mGroupInfos and is posted through mCommonHandler. messageCallBack then updates the count and the
 * ABookGroupAdapter. Widgets are looked up in onActivityCreated through getView, which is set once
 * onCreateView has returned the layout.
 */
package com.renvadex.fragment.social;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.activity.social.AddFriendActivity;
import com.renvadex.activity.social.CreateGroupActivity;
import com.renvadex.activity.social.FriendsCircleActivity;
import com.renvadex.activity.social.MyFriendsActivity;
import com.renvadex.adapter.social.ABookGroupAdapter;
import com.renvadex.base.BaseFragment;
import com.renvadex.bean.social.GroupInfo;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 社交-通信录页面
 */

public class SocialABookFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Cleared in onDetach; while it is null, onButtonPressed does nothing.
     */
    private OnFragmentInteractionListener mListener;
    private TextView tvGroupCount;
    private List<GroupInfo> mGroupInfos = new ArrayList<>();
    private ABookGroupAdapter mAdapter;
    private ListView mListView;
    private ImageView ivExpandDown;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so values must
     * travel in the arguments bundle rather than through constructor parameters.
     */
    public SocialABookFragment() {
    }

    public static SocialABookFragment newInstance(String param1, String param2) {
        SocialABookFragment fragment = new SocialABookFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are null when the fragment was made without newInstance, and both params
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_social_abook, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so getView inside initView returns the inflated layout.
        initView();
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_my_friend:
                startActivity(new Intent(getContext(), MyFriendsActivity.class));
                break;

            case R.id.rl_add_group:
                startActivity(new Intent(getContext(), CreateGroupActivity.class));
                break;

            case R.id.rl_friends:
                startActivity(new Intent(getContext(), FriendsCircleActivity.class));
                break;

            case R.id.rl_group_title:
                // Acts as a toggle: a visible list is hidden and shows the right arrow; otherwise
                // the list is shown with the down arrow.
                if (mListView.getVisibility() == View.VISIBLE) {
                    mListView.setVisibility(View.GONE);
                    ivExpandDown.setImageResource(R.mipmap.ic_click_right);
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    ivExpandDown.setImageResource(R.mipmap.ic_expand_down);
                }
                break;

            case R.id.iv_add_group:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                startActivity(new Intent(getContext(), AddFriendActivity.class).putExtras(bundle));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so the list and count refresh when the user returns, e.g. from
        // creating a group. An empty user id is sent if none is stored.
        HttpApi.getInstance().getGroupList(SPAccounts.getString("userId", ""), mHttpResultCallBack);
    }

    private void initView() {
        View mView = getView();
        tvGroupCount = (TextView) mView.findViewById(R.id.tv_group_count);
        ivExpandDown = (ImageView) mView.findViewById(R.id.iv_expand_down);

        mView.findViewById(R.id.rl_friends).setOnClickListener(this);
        mView.findViewById(R.id.rl_my_friend).setOnClickListener(this);
        mView.findViewById(R.id.rl_add_group).setOnClickListener(this);
        mView.findViewById(R.id.rl_group_title).setOnClickListener(this);
        mView.findViewById(R.id.iv_add_group).setOnClickListener(this);

        // The adapter starts empty and gets its data only when the first group-list reply is
        // handled.
        mAdapter = new ABookGroupAdapter(getContext());
        mListView = (ListView) mView.findViewById(R.id.listView);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
    }

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            if (checkResult(tag, result)) {
                switch (tag) {
                    case 30008:
                        // jsonToBeans must return a non-null list here, since addAll would throw
                        // on null. The old list is cleared first, so groups that are gone from a
                        // new reply disappear.
                        List<GroupInfo> groupInfos = GsonUtils.jsonToBeans(result, GroupInfo.class);
                        mGroupInfos.clear();
                        mGroupInfos.addAll(groupInfos);
                        mCommonHandler.sendEmptyMessage(tag);
                        break;
                }
            }
        }
    };

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 30008:
                // The count label always equals the size of the list handed to the adapter.
                tvGroupCount.setText(mGroupInfos.size() + "");
                mAdapter.setData(mGroupInfos);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * Callback for the host activity; onButtonPressed forwards a Uri to it when a listener is set.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
