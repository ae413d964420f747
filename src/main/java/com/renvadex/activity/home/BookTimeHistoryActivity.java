/*
 * Shows a paged history of records for the car id stored under "carDId", loading page 1 at
 * creation. Pull-to-refresh restarts at page 1 and load-more asks for the next page. The response
 * callback (tag 30056) merges rows into the list the adapter shares. A Handler then ends the
 * refresh indicator and switches between the list and the empty-state text. isLoadMore, set by
 * whichever action started the request, decides whether rows are replaced or appended.
 */
package com.renvadex.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.com.hankkin.library.RefreshSwipeMenuListView;
import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.adapter.HistoryRecordAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.HistoryRecordBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;

import java.util.ArrayList;
import java.util.List;

public class BookTimeHistoryActivity extends BaseActivity {
    private TextView no_record;
    private RefreshSwipeMenuListView mRefreshSwipeMenuListView;
    private HistoryRecordAdapter historyRecordAdapter;
    private HistoryRecordBean historyRecordBean;
    /**
     * Backing list shared with HistoryRecordAdapter; all merging happens on this instance.
     */
    private List<HistoryRecordBean.ObjBean> history = new ArrayList<>();
    private List<HistoryRecordBean.ObjBean> obj;
    /**
     * The page last requested; load-more pre-increments it, so the first load-more asks for page
     * 2.
     */
    private int mPage = 1;
    /**
     * Defaults to false, so the first page loaded in onCreate replaces the list rather than
     * appending to it.
     */
    private boolean isLoadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_time_history);
        setTitle(R.string.historical_record);
        setBackVisibility(true);
        initView();
        HttpApi.getInstance().getOpenHistoryRecord(mHttpResultCallBack, SPAccounts.getString("carDId", ""), mPage);
    }

    public void initView() {
        no_record = (TextView) findViewById(R.id.no_record);
        mRefreshSwipeMenuListView = (RefreshSwipeMenuListView) findViewById(R.id.history_list);
        historyRecordAdapter = new HistoryRecordAdapter(this, history);
        mRefreshSwipeMenuListView.setAdapter(historyRecordAdapter);
        mRefreshSwipeMenuListView.setOnRefreshListener(mOnRefreshListener);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            if (!checkResult(result)) {
                handler.sendEmptyMessage(tag);

            } else {
                switch (tag) {
                    case 30056:
                        historyRecordBean = new Gson().fromJson(result, HistoryRecordBean.class);
                        historyRecordBean.getTotal();
                        obj = historyRecordBean.getRows();
                        // When the page has no rows nothing changes, even on refresh, so the old
                        // rows stay; the Handler is still signalled so the indicator stops.
                        if (historyRecordBean.getRows().size() > 0) {
                            // a refresh replaces the list, a load-more appends to it
                            if (!isLoadMore) {
                                history.clear();
                            }
                            history.addAll(obj);

                        }
                        handler.sendEmptyMessage(tag);
                        break;


                }

            }

        }
    };


    /**
     * Built during activity construction on the main thread, so it binds to that looper and the UI
     * updates below run there whatever thread delivers the HTTP callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 30056:
                    mRefreshSwipeMenuListView.complete();
                    historyRecordAdapter.notifyDataSetInvalidated();

                    // With zero adapter rows the empty text shows and the list hides; with one or
                    // more rows, the reverse.
                    no_record.setVisibility(historyRecordAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                    mRefreshSwipeMenuListView.setVisibility(historyRecordAdapter.getCount() <= 0 ? View.GONE : View.VISIBLE);
                    break;
            }
        }
    };
    private RefreshSwipeMenuListView.OnRefreshListener mOnRefreshListener = new RefreshSwipeMenuListView.OnRefreshListener() {


        @Override
        public void onRefresh() {
            mPage=1;
            isLoadMore=false;
            HttpApi.getInstance().getOpenHistoryRecord(mHttpResultCallBack, SPAccounts.getString("carDId",""), mPage);
        }

        @Override
        public void onLoadMore() {
            isLoadMore=true;
            // mPage is advanced before the request and never rolled back, so a page that returns
            // nothing still moves the counter; only onRefresh resets it to 1.
            HttpApi.getInstance().getOpenHistoryRecord(mHttpResultCallBack, SPAccounts.getString("carDId",""), ++mPage);

        }
    };
}
