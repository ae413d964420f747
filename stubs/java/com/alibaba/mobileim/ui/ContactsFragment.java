/*
 * Stand-in for the Alibaba OpenIM SDK's contacts page (the SDK cannot be had here), built in code:
 * the account's friends, first added first; a tap opens the chat with that friend. The list is
 * read again on every resume.
 */
package com.alibaba.mobileim.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.YWContact;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends Fragment {

    private static final String ARG_USER_ID = "ywim_user_id";
    private static final String ARG_APP_KEY = "ywim_app_key";

    private YWIMKit mKit;
    private ListPage mPage;
    private List<YWContact> mShown = new ArrayList<>();

    public static ContactsFragment newInstance(String userId, String appKey) {
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_APP_KEY, appKey);
        ContactsFragment fragment = new ContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        mKit = YWAPI.getIMKitInstance(args.getString(ARG_USER_ID), args.getString(ARG_APP_KEY));
        mPage = new ListPage(getActivity(), "暂无好友", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(mKit.getChattingActivityIntent(mShown.get(position).getUserId()));
            }
        });
        return mPage.getView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mShown = mKit.getContactService().getContacts();
        List<String> rows = new ArrayList<>();
        for (YWContact contact : mShown) {
            rows.add(contact.getShowName());
        }
        mPage.setRows(rows);
    }
}
