/*
 * Shows only the rows with status 3 from the query made for the host's id, and stamps each kept
 * row with the host's status. The fragment is its own network callback. onResume sends the query
 * with this as the receiver, httpResultCallBack parses the reply, and the tag goes through
 * mCommonHandler to messageCallBack, which binds a new adapter. The id and status come from
 * onAttach, which the lifecycle runs before onResume, and the host has to be a SelfParadeActivity.
 * Only the reply tagged 20004 is acted on.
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

/**
 * 已结束
 */
public class ActivityFinishFragment extends BaseFragment implements OkHttpWrapper.HttpResultCallBack {

    private View view;
    private RecyclerView mRlv;
    private List<SelfFragmentBean1.ObjBean.RowsBean> mList=new ArrayList<>();
    private Self1Adapter mAdapter;
    /**
     * Null until onAttach; a null or empty id means no query is sent.
     */
    private String id1 = null;
    private int mStatus=0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView( inflater, container, savedInstanceState );
        view=View.inflate( getActivity(),R.layout.fragment_self1,null );
        mRlv=(RecyclerView) view.findViewById( R.id.rlv_self );
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager( getActivity() );//布局管理器
        mRlv.setLayoutManager(layoutManager);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queries on every resume, so the list is reloaded when the screen returns.
        if (!TextUtils.isEmpty( id1 )) {
            mCommonLoadDialog.show();
            HttpApi.getInstance().InquiryClue( this, id1, null, 0);
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach( activity );
        id1 = ((SelfParadeActivity) activity).setId();
        mStatus= ((SelfParadeActivity) activity).setStatus();
    }
    //由网络请求的方法写网络请求中
    @Override
    public void httpResultCallBack(int tag, String result,int progress) {
        // The loading dialog closes only when checkResult accepts the reply.
        if (checkResult( tag, result )) {
            mCommonLoadDialog.dismiss();
            if (tag == 20004){
                Gson gson=new Gson();
                SelfFragmentBean1 selfFragmentBean1 = gson.fromJson( result, SelfFragmentBean1.class );
                SelfFragmentBean1.ObjBean obj = selfFragmentBean1.getObj();
                // Replaced first so each reply replaces the earlier rows and the bound adapter
                // keeps its own list.
                if (mList != null && mList.size() > 0){
                    mList = new ArrayList<>();
                }
                if (obj != null) {
                    List<SelfFragmentBean1.ObjBean.RowsBean> rows = obj.getRows();
                    if (rows != null && rows.size() > 0){
                        SelfFragmentBean1.ObjBean.RowsBean mRowsBean;
                        for (int i = 0; i < rows.size(); i++) {
                            mRowsBean = rows.get( i ) ;
                            // For example, rows with statuses 1, 3, 3 keep the last two, and both
                            // are given mStatus.
                            if (mRowsBean.getStatus() ==3){
                                mRowsBean.setPersonnelStatus( mStatus );
                                mList.add(mRowsBean);
                            }
                        }
                    }
                }
                // Passes the tag as msg.what so messageCallBack can match it.
                mCommonHandler.sendEmptyMessage( tag );
            }
        }
    }

    @Override
    public void messageCallBack (Message msg){
        super.messageCallBack( msg );
        if (msg.what == 20004){
            // Rebuilt on each reply over the new mList; the host must be a BaseActivity for this
            // cast.
            mAdapter = new Self1Adapter( (BaseActivity) getActivity(), mList );
            mRlv.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }
}
