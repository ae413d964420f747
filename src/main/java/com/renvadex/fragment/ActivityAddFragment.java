/*
 * Lists the rows returned for the host's id, stamps each with the host's status, and lets the user
 * withdraw through an event. onAttach reads the id and status from the host, which must be a
 * SelfParadeActivity, and onResume then asks for the rows behind a loading dialog.
 * mHttpResultCallBack parses network replies and forwards them by tag to messageCallBack through
 * mCommonHandler. messageCallBack either rebuilds the adapter or shows the withdrawal message and
 * queries again. An EventTcActivityBean posted while the view exists starts the withdrawal
 * request, and every returned row is kept, whatever its status.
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

public class ActivityAddFragment extends BaseFragment {

    private View view;
    private RecyclerView mRlv;
    private List<SelfFragmentBean1.ObjBean.RowsBean> rows = new ArrayList<>();
    private Self1Adapter mAdapter;
    private PublishBean publishBean;
    /**
     * Null until onAttach; while it is null or empty, no query is sent.
     */
    private String id1 = null;
    /**
     * Copied onto each row as its personnel status.
     */
    private int mStatus=0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView( inflater, container, savedInstanceState );
        view = View.inflate( getActivity(), R.layout.fragment_self1, null );
        mRlv = (RecyclerView) view.findViewById( R.id.rlv_self );
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager( getActivity() );//布局管理器
        mRlv.setLayoutManager( layoutManager );
        // Paired with the unregister in onDestroyView, so events reach the fragment only while its
        // view exists.
        EventBusUtils.register( this );
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen reloads the list. In this class the
        // loading dialog is dismissed only in the callback, after checkResult passes.
        if (!TextUtils.isEmpty( id1 )) {
            mCommonLoadDialog.show();
            HttpApi.getInstance().InquiryClue( mHttpResultCallBack, id1, null, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTc(EventTcActivityBean bena){
        // Runs on the main thread; a null event is ignored, and otherwise the event's id is sent
        // with the withdrawal request.
        if (bena!=null){
            mCommonLoadDialog.show();
            HttpApi.getInstance().WithdrawFromActivity( mHttpResultCallBack,bena.getId());
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregister( this );
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach( activity );
        // The cast throws ClassCastException if the host is any other activity.
        id1 = ((SelfParadeActivity) activity).setId();
        mStatus= ((SelfParadeActivity) activity).setStatus();
    }

    //由网络请求的方法写网络请求中
    public OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            // Views are not touched here; the reply is parsed and the UI work is left to
            // messageCallBack.
            if (checkResult( tag, result )) {
                mCommonLoadDialog.dismiss();
                if (tag == 20004) {
                    Gson gson = new Gson();
                    SelfFragmentBean1 selfFragmentBean1 = gson.fromJson( result, SelfFragmentBean1.class );
                    SelfFragmentBean1.ObjBean obj = selfFragmentBean1.getObj();
                    // A fresh list replaces the old rows first so a repeated query replaces the list
                    // instead of growing it, and the bound adapter keeps its own list.
                    if (rows != null && rows.size() > 0) {
                        rows = new ArrayList<>();
                    }
                    // A null obj or an empty rows list leaves rows empty, which shows an empty
                    // list.
                    if (obj != null) {
                        List<SelfFragmentBean1.ObjBean.RowsBean> rows1 = obj.getRows();
                        if (rows1 != null && rows1.size() > 0) {
                            SelfFragmentBean1.ObjBean.RowsBean rowsBean1;
                            for (int i = 0; i < rows1.size(); i++) {
                                rowsBean1 = rows1.get( i ) ;
                                rowsBean1.setPersonnelStatus( mStatus );
                                rows.add( rowsBean1 );
                            }
                        }
                    }
                    // The tag becomes msg.what, so messageCallBack branches on the same number.
                    mCommonHandler.sendEmptyMessage( tag );
                }else if (tag == 20018){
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
            // A new adapter is built over the current rows on each reply; because rows is replaced
            // rather than cleared, a second reply with 3 rows shows exactly those 3.
            mAdapter = new Self1Adapter( (BaseActivity) getActivity(), rows );
            mRlv.setAdapter( mAdapter );
            mAdapter.notifyDataSetChanged();
        } else if (msg.what == 20018){
            if (publishBean!=null){
                CommonToast.show(""+publishBean.getMessage());
                if (!TextUtils.isEmpty( id1 )) {
                    // Reloads the list after a withdrawal without showing the loading dialog
                    // again.
                    HttpApi.getInstance().InquiryClue( mHttpResultCallBack, id1, null, 0);
                }
            }
        }
    }

}
