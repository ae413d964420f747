/*
 * Stand-in for the Alibaba OpenIM SDK's conversation list page (the SDK cannot be had here), built
 * in code: the account's conversations that hold messages, newest first, each with its unread
 * count and last message; a tap opens the chat. The friend-request conversation (好友申请) opens the
 * app's NewFriendsActivity instead, as the app's customisation of the real IM UI module did. The
 * list is read again on every resume.
 */
package com.alibaba.mobileim.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.YWContactService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.renvadex.activity.social.NewFriendsActivity;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {

    private static final String ARG_USER_ID = "ywim_user_id";
    private static final String ARG_APP_KEY = "ywim_app_key";

    private YWIMKit mKit;
    private ListPage mPage;
    private List<YWConversation> mShown = new ArrayList<>();

    public static ConversationListFragment newInstance(String userId, String appKey) {
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_APP_KEY, appKey);
        ConversationListFragment fragment = new ConversationListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        mKit = YWAPI.getIMKitInstance(args.getString(ARG_USER_ID), args.getString(ARG_APP_KEY));
        mPage = new ListPage(getActivity(), "暂无会话", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YWConversation conversation = mShown.get(position);
                if (YWContactService.SYSTEM_FRIEND_REQUESTS.equals(conversation.getConversationId())) {
                    startActivity(new Intent(getActivity(), NewFriendsActivity.class));
                    return;
                }
                startActivity(ChattingActivity.intent(getActivity(), mKit.getUserId(), mKit.getAppKey(),
                        conversation.getConversationType(), conversation.getTarget()));
            }
        });
        return mPage.getView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mShown = mKit.getConversationService().getConversationList();
        List<String> rows = new ArrayList<>();
        for (YWConversation conversation : mShown) {
            String title = ChattingActivity.titleOf(mKit, conversation.getConversationType(),
                    conversation.getTarget());
            int unread = conversation.getUnreadCount();
            YWMessage last = conversation.getLatestMessage();
            rows.add(title + (unread > 0 ? " (" + unread + ")" : "") + "\n" + last.getContent());
        }
        mPage.setRows(rows);
    }
}
