/*
 * Requests the clue list with the host activity's clue ID, the stored "userId" and the value 0,
 * then keeps only the rows whose status is 0 or 1. id1 comes from onAttach, before onCreateView
 * and onResume each send the request. For each accepted response with tag 20004, a fresh filtered
 * list is built in httpResultCallBack and then posted through mCommonHandler. messageCallBack
 * reacts only to that tag and attaches a new Self1Adapter over the filtered list.
 */
package com.renvadex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.activity.selfdriving.MySelfDrivingActivity;
import com.renvadex.adapter.Self1Adapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseFragment;
import com.renvadex.bean.SelfFragmentBean1;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;

import java.util.ArrayList;
import java.util.List;

public class SelfFragment3 extends BaseFragment implements OkHttpWrapper.HttpResultCallBack {
    private RecyclerView mRlv;
    private Self1Adapter mAdapter;
    private String id1;
    /**
     * Holds the filtered RowsBean entries, not ObjBean; a new list is assigned on each accepted
     * response.
     */
    private List<SelfFragmentBean1.ObjBean.RowsBean> obj = new ArrayList<>();
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Uses the same fragment_self1 layout as the other clue lists, inflated without a parent.
        view = View.inflate(getActivity(), R.layout.fragment_self1, null);
        initView();
        initDate();
        return view;
    }

    private void initDate() {
        // This request uses 0, like SelfFragment1; the difference lies in the filtering below.
        mCommonLoadDialog.show();
        HttpApi.getInstance().InquiryClue(this, id1, SPAccounts.getString("userId", null),0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must be a MySelfDrivingActivity; id1 is read before any request is sent.
        id1 = ((MySelfDrivingActivity) activity).ClueId();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume re-requests the list, and the list replacement in httpResultCallBack stops
        // rows from repeating.
        initDate();

    }

    private void initView() {
        mRlv = (RecyclerView) view.findViewById(R.id.rlv_self);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRlv.setLayoutManager(layoutManager);
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        // Nothing is parsed or dismissed unless the inherited checkResult accepts the response.
        if (checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            if (tag == 20004) {
                Gson gson = new Gson();
                SelfFragmentBean1 selfFragmentBean1 = gson.fromJson(result, SelfFragmentBean1.class);
                // getRows supplies the unfiltered rows; their count drives the loop below.
                SelfFragmentBean1.ObjBean bean = selfFragmentBean1.getObj();
                List<SelfFragmentBean1.ObjBean.RowsBean> rows = bean.getRows();
                if (obj != null) {
                    // The list is replaced before filtering, so repeated requests from onResume do
                    // not duplicate rows, and the bound adapter keeps its own list.
                    obj = new ArrayList<>();
                }
                for (int i = 0; i < rows.size(); i++) {
                    SelfFragmentBean1.ObjBean.RowsBean rowsBean = rows.get(i);
                    // Only status 1 or 0 passes. For example, rows with statuses 0, 2, 1, 3 leave
                    // two entries, the first and the third, in their original order.
                    if (rowsBean.getStatus() == 1 || rowsBean.getStatus() == 0) {
                        obj.add(rowsBean);
                    }
                }
                // The filtered list is bound later, in messageCallBack, through the handler
                // message carrying the same tag.
                mCommonHandler.sendEmptyMessage(tag);
            }

        }

    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        // Checking what means other messages sent to this handler reach only the superclass and
        // leave the list alone.
        if (msg.what == 20004) {
            mAdapter = new Self1Adapter((BaseActivity) getActivity(), obj);
            mRlv.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }
}
