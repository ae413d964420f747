/*
 * Shows only the rows whose status is 0 or 1 from the query made for the host's id, each stamped
 * with the host's status. The id and status come from the SelfParadeActivity host in onAttach, and
 * each onResume sends the query behind a loading dialog. mHttpResultCallBack parses replies and
 * passes their tag to messageCallBack through mCommonHandler. There the list is rebound, or the
 * withdrawal message is shown and the query repeated. Withdrawal starts from an
 * EventTcActivityBean received while the fragment is registered on the event bus.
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
import com.renvadex.base.BaseFragment;
import com.renvadex.bean.EventTcActivityBean;
import com.renvadex.bean.PublishBean;
import com.renvadex.bean.SelfFragmentBean1;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.EventBusUtils;
import com.renvadex.widget.CommonToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待开始
 */
public class ActivityAwaitFragment extends BaseFragment {

    private View view;
    private RecyclerView mRlv;
    /**
     * Filtered rows bound to the adapter; the list is replaced, not cleared, on each list reply.
     */
    private List<SelfFragmentBean1.ObjBean.RowsBean> mList = new ArrayList<>();
    private Self1Adapter mAdapter;
    /**
     * Null until onAttach fills it; a null or empty id stops every query.
     */
    private String id1 = null;
    private PublishBean publishBean;
    /**
     * Zero until onAttach; it is copied onto each kept row.
     */
    private int mStatus;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView( inflater, container, savedInstanceState );
        view = View.inflate( getActivity(), R.layout.fragment_self1, null );
        mRlv = (RecyclerView) view.findViewById( R.id.rlv_self );
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager( getActivity() );//布局管理器
        mRlv.setLayoutManager( layoutManager );
        // Registered with the view and unregistered in onDestroyView, so the subscriber lives only
        // as long as the view.
        EventBusUtils.register( this );
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume; the loading dialog shown here is closed in the callback once
        // checkResult accepts the reply.
        if (!TextUtils.isEmpty( id1 )) {
            mCommonLoadDialog.show();
            HttpApi.getInstance().InquiryClue( mHttpResultCallBack, id1, null, 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregister( this );
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTc(EventTcActivityBean bena){
        // Main-thread subscriber. A null event does nothing; otherwise its id goes with the
        // withdrawal request, whose result reaches the same callback.
        if (bena!=null){
            mCommonLoadDialog.show();
            HttpApi.getInstance().WithdrawFromActivity( mHttpResultCallBack,bena.getId());
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach( activity );
        // The host must be a SelfParadeActivity, or this cast throws.
        id1 = ((SelfParadeActivity) activity).setId();
        mStatus= ((SelfParadeActivity) activity).setStatus();
    }

    //由网络请求的方法写网络请求中
    public OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            if (checkResult( tag, result )) {
                mCommonLoadDialog.dismiss();
                if (tag == 20004) {
                    Gson gson = new Gson();
                    SelfFragmentBean1 selfFragmentBean1 = gson.fromJson( result, SelfFragmentBean1.class );
                    SelfFragmentBean1.ObjBean obj = selfFragmentBean1.getObj();
                    // Replaced before refilling so a re-query replaces the rows and the bound
                    // adapter keeps its own list.
                    if (mList != null && mList.size() > 0) {
                        mList = new ArrayList<>();
                    }
                    if (obj != null) {
                        List<SelfFragmentBean1.ObjBean.RowsBean> rows = obj.getRows();
                        if (rows != null && rows.size() > 0) {
                            SelfFragmentBean1.ObjBean.RowsBean mRowsBean;
                            for (int i = 0; i < rows.size(); i++) {
                                mRowsBean = rows.get( i ) ;
                                // Only status 0 or 1 is kept. Rows with statuses 0, 2, 1, 3 leave
                                // the first and third, both stamped with mStatus.
                                if (mRowsBean.getStatus()==1||mRowsBean.getStatus()==0){
                                    mRowsBean.setPersonnelStatus( mStatus );
                                    mList.add(mRowsBean);
                                }
                            }
                        }
                    }
                    // The tag travels as msg.what to messageCallBack.
                    mCommonHandler.sendEmptyMessage( tag );
                }else if (tag == 20018){
                    // Kept in a field so messageCallBack can show its message.
                    publishBean = new Gson().fromJson( result, PublishBean.class);
                    mCommonHandler.sendEmptyMessage( tag );
                }
            }
        }
    };

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack( msg );
        if (msg.what == 20004) {
            // The adapter gets the fragment's context instead of a cast to BaseActivity, and it is
            // rebuilt over the new list on every reply.
            mAdapter = new Self1Adapter( getContext(), mList );
            mRlv.setAdapter( mAdapter );
            mAdapter.notifyDataSetChanged();
        } else if (msg.what == 20018){
            if (publishBean!=null){
                CommonToast.show(""+publishBean.getMessage());
                if (!TextUtils.isEmpty( id1 )) {
                    // Refreshes the list after a withdrawal, this time without the loading dialog.
                    HttpApi.getInstance().InquiryClue( mHttpResultCallBack, id1, null, 0);
                }
            }
        }
    }
}
