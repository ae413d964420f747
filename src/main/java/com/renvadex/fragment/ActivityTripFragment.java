/*
 * Shows the clue records of one item in a list, taking the item id and a status from the host
 * SelfParadeActivity when attached. On each resume with a non-empty id it shows the loading dialog
 * and calls HttpApi.InquiryClue with this fragment as the callback. A result with tag 20004 that
 * passes checkResult is parsed by Gson, filtered to rows of status 2 stamped with the host's
 * status, and its tag is sent to mCommonHandler. messageCallBack then reacts to what 20004 by
 * binding a new Self1Adapter over that list. onAttach must run before onResume, since the request
 * needs id1.
 */
package com.renvadex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.activity.selfdriving.SelfParadeActivity;
import com.renvadex.adapter.Self1Adapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseFragment;
import com.renvadex.bean.SelfFragmentBean1;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;

import java.util.ArrayList;
import java.util.List;

public class ActivityTripFragment extends BaseFragment implements OkHttpWrapper.HttpResultCallBack {

    private Self1Adapter mAdapter;
    private RecyclerView mRlv;
    private List<SelfFragmentBean1.ObjBean.RowsBean> mList = new ArrayList<>();
    private View view;
    /**
     * Stays null until onAttach fills it; while it is null or empty, onResume sends no request.
     */
    private String id1 = null;
    private int mStatus;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = View.inflate(getActivity(), R.layout.fragment_self1, null);
        mRlv = (RecyclerView) view.findViewById(R.id.rlv_self);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRlv.setLayoutManager(layoutManager);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //请求打卡列表
        if (!TextUtils.isEmpty(id1)) {
            mCommonLoadDialog.show();
            // Runs on every resume, so coming back to the screen reloads the list; the answer
            // comes back through httpResultCallBack.
            HttpApi.getInstance().InquiryClue(this, id1, null, 0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts assume the host is a SelfParadeActivity; any other host throws
        // ClassCastException here.
        id1 = ((SelfParadeActivity) activity).setId();
        mStatus = ((SelfParadeActivity) activity).setStatus();
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        if (checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            if (tag == 20004) {
                Gson gson = new Gson();
                //只保留状态为2的记录交给adapter显示
                SelfFragmentBean1 selfFragmentBean = gson.fromJson(result, SelfFragmentBean1.class);
                SelfFragmentBean1.ObjBean obj = selfFragmentBean.getObj();
                // The list is replaced before filtering, so an empty or null obj leaves an empty
                // list and the view shows no rows, and the bound adapter keeps its own list.
                if (mList != null && mList.size() > 0) {
                    mList = new ArrayList<>();
                }
                if (obj != null) {
                    List<SelfFragmentBean1.ObjBean.RowsBean> rows = obj.getRows();
                    if (rows != null && rows.size() > 0) {
                        for (int i = 0; i < rows.size(); i++) {
                            SelfFragmentBean1.ObjBean.RowsBean rowsBean = rows.get(i);
                            // Example: rows with status 1, 2 and 3 leave only the status-2 row,
                            // which is given mStatus before it is added.
                            if (rowsBean.getStatus() == 2) {
                                rowsBean.setPersonnelStatus(mStatus);
                                mList.add(rowsBean);
                            }
                        }
                    }
                }
                //做一次刷新处理
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 20004) {
            // A new adapter is built each time because mList may now be a new list object, which
            // an adapter built earlier would not hold.
            mAdapter = new Self1Adapter((BaseActivity) getActivity(), mList);
            mRlv.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }
}
