/*
 * Stand-in for the Alibaba OpenIM UI demo module's group (tribe) page (com.taobao.openimui.demo),
 * which is absent; built in code: the groups of LoginSampleHelper's current account, first joined
 * first, read again on every resume; a tap opens the group's chat.
 */
package com.taobao.openimui.demo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.tribe.YWTribe;
import com.alibaba.mobileim.ui.ListPage;
import com.taobao.openimui.sample.LoginSampleHelper;

import java.util.ArrayList;
import java.util.List;

public class TribeFragment extends Fragment {

    private ListPage mPage;
    private List<YWTribe> mShown = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPage = new ListPage(getActivity(), "暂无群", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YWIMKit kit = LoginSampleHelper.getInstance().getIMKit();
                if (kit != null) {
                    startActivity(kit.getTribeChattingActivityIntent(mShown.get(position).getTribeId()));
                }
            }
        });
        return mPage.getView();
    }

    @Override
    public void onResume() {
        super.onResume();
        YWIMKit kit = LoginSampleHelper.getInstance().getIMKit();
        mShown = kit != null ? kit.getTribeService().getAllTribes() : new ArrayList<YWTribe>();
        List<String> rows = new ArrayList<>();
        for (YWTribe tribe : mShown) {
            rows.add("群 " + tribe.getTribeName());
        }
        mPage.setRows(rows);
    }
}
