/*
 * Shows the same kind of records in a pull-to-refresh list, requested with 2 as the last argument.
 * onCreateView shows the load dialog and asks for page 1. Pull-down empties the list at once and
 * asks for page 1 again, while pull-up asks for the page after mPage. Paging uses two counters:
 * mRequestPage holds the page in flight and mPage the last page received. The shared callback
 * appends each successful reply and then copies mRequestPage into mPage. messageCallBack, reached
 * through mCommonHandler, ends the refresh, redraws the adapter and toggles the no-data panel.
 */
package com.renvadex.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvadex.adapter.CommonAdapter;
import com.renvadex.adapter.CommonViewHolder;
import com.renvadex.base.BaseApplication;
import com.renvadex.base.BaseFragment;
import com.renvadex.bean.IntegralDetailsBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class IntegralDetailsFragment1 extends BaseFragment {

    private PullToRefreshListView mPullToRefreshListView;
    private LinearLayout ll_noData;

    /**
     * 1-based page index of the last loaded page; pull-up requests the next one, so the first load-more requests page 2.
     */
    private int mPage = 1;

    /**
     * Page of the request in flight. The callback reads it on success, so it has to be set before
     * each request is sent.
     */
    private int mRequestPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View fragment = inflater.inflate(R.layout.fragment_integral_details_1, container, false);

        mPullToRefreshListView = (PullToRefreshListView)fragment.findViewById(R.id.mPullToRefreshListView);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(mOnRefreshListener2);
        mPullToRefreshListView.setAdapter(mIntegralDetailsAdapter);
        ll_noData = (LinearLayout)fragment.findViewById(R.id.ll_noData);

        mCommonLoadDialog.show();
        HttpApi.getInstance().getIntegralDetails(mHttpResultCallBack,mPage,2);

        return fragment;
    }

    /**
     * Must stay declared above mIntegralDetailsAdapter. Field initializers run in order, so
     * otherwise the adapter's constructor would receive null instead of this list.
     */
    private List<IntegralDetailsBean> mIntegralDetailsBeens = new ArrayList<>();

    private PullToRefreshBase.OnRefreshListener2 mOnRefreshListener2 = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            mPage = 1;
            mRequestPage = 1;
            // The list is cleared and redrawn before the request, so it goes blank while
            // refreshing; the callback never clears, it only appends.
            mIntegralDetailsBeens.clear();
            mIntegralDetailsAdapter.notifyDataSetChanged();
            HttpApi.getInstance().getIntegralDetails(mHttpResultCallBack,mPage,2);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // mPage advances only when the requested page arrives, so a failed page is requested
            // again on the next pull-up.
            mRequestPage = mPage + 1;
            HttpApi.getInstance().getIntegralDetails(mHttpResultCallBack,mRequestPage,2);
        }
    };

    private CommonAdapter<IntegralDetailsBean> mIntegralDetailsAdapter = new CommonAdapter<IntegralDetailsBean>(BaseApplication.getContext(),mIntegralDetailsBeens,R.layout.item_integral_details){
        @Override
        public void setViewData(int position, CommonViewHolder viewHolder, IntegralDetailsBean bean) {

            TextView tv_remarkFrom = (TextView)viewHolder.getView(R.id.tv_remarkFrom);
            TextView tv_createTime = (TextView)viewHolder.getView(R.id.tv_createTime);
            TextView tv_pointNum = (TextView)viewHolder.getView(R.id.tv_pointNum);

            tv_remarkFrom.setText(bean.getRemarkFrom());
            tv_createTime.setText(TimeUtils.dateFormat(bean.getCreateTime()));

            int pointNum = bean.getPointNum();
            // Only positive values get a "+ " prefix. Zero and negatives print as the bare number,
            // so 0 shows as "0" and -15 as "-15".
            if(pointNum > 0){
                tv_pointNum.setText("+ " + bean.getPointNum());
            }else{
                tv_pointNum.setText("" + bean.getPointNum());
            }
        }
    };

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            boolean flag = checkResult(tag,result);
            if(flag){
                switch (tag){
                    case 10052:
                        List<IntegralDetailsBean> integralDetailsBeens = IntegralDetailsBean.jsonToIntegralDetailsBean(result);
                        // Appends to whatever the list holds. A fresh page 1 lands in an empty
                        // list only because pull-down cleared it first.
                        mIntegralDetailsBeens.addAll(integralDetailsBeens);
                        // With mPage 2, a pull-up sets mRequestPage to 3; on this success mPage
                        // becomes 3, so the next pull-up asks for page 4.
                        mPage = mRequestPage;
                        // The list change is drawn once messageCallBack handles this message.
                        mCommonHandler.sendEmptyMessage(tag);
                        break;
                }
            }
        }
    };

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what){
            case 10052:
                mPullToRefreshListView.onRefreshComplete();
                mIntegralDetailsAdapter.notifyDataSetChanged();
                // An empty reply after a pull-down leaves the list empty and shows ll_noData.
                if(mIntegralDetailsAdapter.getCount() == 0){
                    ll_noData.setVisibility(View.VISIBLE);
                }else{
                    ll_noData.setVisibility(View.GONE);
                }
                break;
        }
    }
}
