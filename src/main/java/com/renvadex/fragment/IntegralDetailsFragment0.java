/*
 * Shows a pull-to-refresh list of records, each with a remark, a creation time and a point number,
 * requested with 1 as the last argument and loadable from both ends. onCreateView shows the load
 * dialog and asks for page 1; pull-down asks again for page 1 and pull-up asks for the next page,
 * and all requests share one HttpResultCallBack. A successful reply is parsed into the shared bean
 * list, replacing it on page 1 and appending otherwise. The callback then posts tag 10052 to
 * mCommonHandler, and messageCallBack ends the refresh, redraws the adapter and toggles the
 * no-data panel. mPage is the only paging state, and the listeners and the callback both change
 * it.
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

public class IntegralDetailsFragment0 extends BaseFragment {

    private PullToRefreshListView mPullToRefreshListView;
    private LinearLayout ll_noData;

    /**
     * Page of the latest request. Pull-down resets it to 1 and pull-up raises it before sending.
     * If it is 1 when a reply arrives, the callback replaces the rows instead of appending.
     */
    private int mPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View fragment = inflater.inflate(R.layout.fragment_integral_details_0, container, false);

        mPullToRefreshListView = (PullToRefreshListView)fragment.findViewById(R.id.mPullToRefreshListView);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(mOnRefreshListener2);
        mPullToRefreshListView.setAdapter(mIntegralDetailsAdapter);
        ll_noData = (LinearLayout)fragment.findViewById(R.id.ll_noData);

        mCommonLoadDialog.show();
        HttpApi.getInstance().getIntegralDetails(mHttpResultCallBack,mPage,1);

        return fragment;
    }

    /**
     * Must stay declared above mIntegralDetailsAdapter. Field initializers run top to bottom, so
     * otherwise the adapter's constructor would receive null instead of this list.
     */
    private List<IntegralDetailsBean> mIntegralDetailsBeens = new ArrayList<>();

    private PullToRefreshBase.OnRefreshListener2 mOnRefreshListener2 = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // The list is not cleared here, so old rows stay on screen until the page-1 reply
            // arrives and the callback clears them.
            mPage = 1;
            HttpApi.getInstance().getIntegralDetails(mHttpResultCallBack,mPage,1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Incremented before the call; the callback steps it back if the request fails, so the
            // next pull-up asks for the same page again.
            HttpApi.getInstance().getIntegralDetails(mHttpResultCallBack,++mPage,1);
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
            // Zero shows without a sign; a negative value shows its magnitude after "- ".
            if(pointNum > 0){
                tv_pointNum.setText("+ " + bean.getPointNum());
            }else if(pointNum < 0){
                tv_pointNum.setText("- " + (-pointNum));
            }else{
                tv_pointNum.setText(String.valueOf(pointNum));
            }
        }
    };

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            // checkResult decides whether the reply is parsed. On failure, only tag 10052 with
            // mPage above 1 is rolled back, so a failed refresh leaves mPage at 1.
            boolean flag = checkResult(tag,result);
            if(flag){
                switch (tag){
                    case 10052:
                        List<IntegralDetailsBean> integralDetailsBeens = IntegralDetailsBean.jsonToIntegralDetailsBean(result);
                        // Page 1 replaces the rows and any later page appends to them. For
                        // example, 10 rows plus a 10-row page-2 reply gives 20.
                        if(mPage == 1) mIntegralDetailsBeens.clear();
                        mIntegralDetailsBeens.addAll(integralDetailsBeens);
                        // Only the list changes here; the adapter is notified in messageCallBack
                        // once mCommonHandler delivers this message.
                        mCommonHandler.sendEmptyMessage(tag);
                        break;
                }
            }else if(tag == 10052 && mPage > 1){
                mPage--;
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
                // An empty page-1 reply leaves the list empty and shows ll_noData; any rows hide
                // it again.
                if(mIntegralDetailsAdapter.getCount() == 0){
                    ll_noData.setVisibility(View.VISIBLE);
                }else{
                    ll_noData.setVisibility(View.GONE);
                }
                break;
        }
    }
}
