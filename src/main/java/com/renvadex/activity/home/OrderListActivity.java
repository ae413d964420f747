/*
 * Shows the user's history of remote car commands in a pull-to-refresh list, one page at a time.
 * onCreate and both pull gestures call HttpApi.OrderList with the stored user id, the device id, a
 * page number and a fixed comma-separated list of command codes. mHttpResultCallBack parses the
 * reply with Gson into tatolPage and rows, then sends tag 20045 to mCommonHandler. messageCallBack
 * handles that tag by merging rows into mLiset and refreshing the adapter, which renders each
 * row's command name, a success or failure label and icon, and a time trimmed to minutes.
 */
package com.renvadex.activity.home;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.renvadex.adapter.CommonAdapter;
import com.renvadex.adapter.CommonViewHolder;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.OrderListBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * The page currently requested; when it is 1, the list is rebuilt from scratch once the reply
     * arrives.
     */
    private int mPage = 1;
    /**
     * The total page count from the latest reply; 0 is treated as no data.
     */
    private int tatolPage;
    /**
     * Holds only the rows of the latest reply, passed from the network callback to
     * messageCallBack; mLiset is what the list actually shows.
     */
    private List<OrderListBean.ObjBean.RowsBean> rows;
    /**
     * Must stay the same instance and be declared above mIntegralDetailsAdapter, whose initializer
     * captures it, because field initializers run in textual order.
     */
    private List<OrderListBean.ObjBean.RowsBean> mLiset = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initView();
        // The network callback dismisses this dialog only when checkResult accepts the reply.
        mCommonLoadDialog.show();
        HttpApi.getInstance().OrderList(mHttpResultCallBack, SPAccounts.getString("userId", ""), SPAccounts.getString("carDId", ""), 1, "OBD-START-CAR,OBD-STOP-CAR,OBD-FIND-CAR,OBD-UNLOCK,OBD-OPEN-TRUNK,OBD-LOCK,OBD-OPEN-WIN,OBD-CLOSE-WIN,OBD-UNLOCK-URG");
    }

    private void initView() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.BLACK);
        }
        ImageView mImg = (ImageView) findViewById(R.id.img_list_fuanghui);
        TextView mTitle = (TextView) findViewById(R.id.tv_list_title);
        mTitle.setText(R.string.operation_history);
        mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.order_list);
        // BOTH enables pull-down to reload from page 1 and pull-up to load the next page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(mOnRefreshListener2);
        mPullToRefreshListView.setAdapter(mIntegralDetailsAdapter);
    }

    private PullToRefreshBase.OnRefreshListener2 mOnRefreshListener2 = new PullToRefreshBase.OnRefreshListener2() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            mPage = 1;
            HttpApi.getInstance().OrderList(mHttpResultCallBack, SPAccounts.getString("userId", ""), SPAccounts.getString("carDId", ""), mPage, "OBD-START-CAR,OBD-STOP-CAR,OBD-FIND-CAR,OBD-UNLOCK,OBD-OPEN-TRUNK,OBD-LOCK,OBD-OPEN-WIN,OBD-CLOSE-WIN,OBD-UNLOCK-URG");
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // mPage is advanced before the request and stepped back only when the request fails. A
            // pull-up past the last page therefore leaves it above tatolPage until a pull-down
            // resets it to 1.
            mPage++;
            HttpApi.getInstance().OrderList(mHttpResultCallBack, SPAccounts.getString("userId", ""), SPAccounts.getString("carDId", ""), mPage, "OBD-START-CAR,OBD-STOP-CAR,OBD-FIND-CAR,OBD-UNLOCK,OBD-OPEN-TRUNK,OBD-LOCK,OBD-OPEN-WIN,OBD-CLOSE-WIN,OBD-UNLOCK-URG");
        }
    };

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 20045://用户操作历史记录
                // This block runs only once a reply has set rows. For page 1 the old entries are
                // dropped first, so a pull-down replaces the list instead of appending to it.
                if (rows != null) {
                    if (mPage == 1&& mLiset!=null) {
                        mLiset.clear();
                    }
                    // Example: with tatolPage 3, a reply for mPage 4 shows the no-more-data toast
                    // and adds nothing, while a reply for mPage 2 has its rows appended.
                    if (tatolPage == 0 || mPage >tatolPage){
                        CommonDialog.showToast(OrderListActivity.this, false, "已经没有数据了");
                    }else{
                        for (int i = 0; i < rows.size(); i++) {
                            OrderListBean.ObjBean.RowsBean rowsBean = rows.get(i);
                            if (rowsBean != null) {
                                // Only rows with status "2" or "3" are listed; rows with any other
                                // status are dropped.
                                if ("2".equals(rowsBean.getStatus())|| "3".equals(rowsBean.getStatus())) {
                                    mLiset.add(rowsBean);
                                }
                            }
                        }
                    }
                    // Called after both branches, so the pull indicator stops whether or not rows
                    // were added.
                    mPullToRefreshListView.onRefreshComplete();
                    mIntegralDetailsAdapter.notifyDataSetChanged();
                }
                break;
        }

    }

    private CommonAdapter<OrderListBean.ObjBean.RowsBean> mIntegralDetailsAdapter = new CommonAdapter<OrderListBean.ObjBean.RowsBean>(BaseApplication.getContext(), mLiset, R.layout.itme_order_lsit) {
        @Override
        public void setViewData(int position, CommonViewHolder viewHolder, OrderListBean.ObjBean.RowsBean bean) {
            ImageView img_car_abd_baoji = (ImageView) viewHolder.getView(R.id.img_car_abd_baoji);
            TextView tv_order_obd = (TextView) viewHolder.getView(R.id.tv_order_obd);
            TextView tv_order_obd_jiegou = (TextView) viewHolder.getView(R.id.tv_order_obd_jiegou);
            TextView tv_order_obd_time = (TextView) viewHolder.getView(R.id.tv_order_obd_time);
            // Type 2 commands get the bluetooth suffix appended; types other than 1 and 2 set no
            // text here.
            if (bean.getType() == 1) {
                tv_order_obd.setText(AppUtils.translate(bean.getCommand().getName()));
            } else if (bean.getType() == 2) {
                tv_order_obd.setText(AppUtils.translate(bean.getCommand().getName()) + AppUtils.getRes(R.string.append_bluetooth));
            }
            // A row counts as a success unless its status is "2" or its status message is one of
            // three specific texts. Since only statuses "2" and "3" reach the list, status "2"
            // always shows failure, and status "3" shows success unless one of those messages is
            // set.
            if (!"2".equals(bean.getStatus()) && !"正在执行其他控制命令".equals(bean.getStatuMsg()) && !"非常用手机不能下发控制命令".equals(bean.getStatuMsg()) && !"非车主手机不能执行命令".equals(bean.getStatuMsg())) {
                tv_order_obd_jiegou.setTextColor(Color.parseColor("#e8a813"));
                tv_order_obd_jiegou.setText(AppUtils.getRes(R.string.toast_exe_success));
                Picasso.with(BaseApplication.getContext()).load(R.mipmap.home_biaozi).into(img_car_abd_baoji);
            } else {
                tv_order_obd_jiegou.setText(AppUtils.getRes(R.string.toast_exe_fail));
                tv_order_obd_jiegou.setTextColor(Color.RED);
                Picasso.with(BaseApplication.getContext()).load(R.mipmap.car_control_sb).into(img_car_abd_baoji);
            }
            if (!TextUtils.isEmpty(bean.getCreateTime())) {
                // createTime must contain a date part, a space and a colon-separated time with at
                // least hours and minutes. Seconds are dropped, so a time part of 08:15:30 is
                // shown as 08:15 after the date part.
                String[] split = bean.getCreateTime().split(" ");
                String[] split1 = split[1].split(":");
                String time = split[0] + " " + split1[0] + ":" + split1[1];
                tv_order_obd_time.setText(time);
            } else {
                tv_order_obd_time.setText("--");
            }
        }
    };
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            // checkResult comes from BaseActivity; when it rejects the reply, the failure branch
            // below runs (a failed timestamp request arrives under its own tag).
            if (checkResult(tag, result)) {
                mCommonLoadDialog.dismiss();
                switch (tag) {
                    case 20045://用户操作历史记录
                        Gson gson = new Gson();
                        OrderListBean orderListBean = gson.fromJson(result, OrderListBean.class);
                        OrderListBean.ObjBean obj = orderListBean.getObj();
                        // Both the page count and the rows are stored before the tag is posted,
                        // because messageCallBack reads both fields when it handles tag 20045.
                        tatolPage = obj.getTatolPage();
                        rows = obj.getRows();
                        mCommonHandler.sendEmptyMessage(tag);
                        break;
                }
            } else {
                if (mPage > 1) {
                    mPage--;
                }
                // A failed page still ends the pull-down or pull-up.
                mCommonHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                });
            }
        }
    };
}
