/*
 * Shows a paged list of information items fetched from the server, with pull-down reload, paging
 * by pull-up or by scrolling near the end, and a like action on each row. Each fetch sends mPage,
 * and its callback replaces or extends mInfoMationInfos depending on isNext as captured at send
 * time. It then posts tag 30027 to mCommonHandler so that messageCallBack pushes the list into the
 * adapter and stops the refresh indicator. Like taps reach setmInfomationGood through
 * SetGoodCallBack, which updates the stored item and posts 30028 to redraw. Tapping a row opens
 * WebInformationActivity with the item's id, like state, entity and content address.
 */
package com.renvadex.activity.home;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvadex.adapter.social.SocialInfomationAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.social.InfoMationInfo;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯列表
 */
public class SocialInformationActivity extends BaseActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    // ARG为参数占位符
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    // 每页请求条数
    private final int PAGE_SIZE = 10;
    private SocialInfomationAdapter mAdapter;
    private TextView tvHint;

    private PullToRefreshListView mPullToRefreshListView;

    // 当前总页数
    private int mTotalPage = 1;
    // 当前所在页
    private int mPage = 1;

    // 此次点击是上页还是刷新
    private boolean isNext = false;
    /**
     * Filled on the HTTP callback and handed whole to the adapter in messageCallBack. onItemClick
     * and setmInfomationGood index straight into it, so their positions must match this list's
     * order.
     */
    private List<InfoMationInfo> mInfoMationInfos = new ArrayList<>();

    private String mParam1;
    private String mParam2;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_social_information);
        initView();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (position == 0) {

        } else {

            // Position 0 is ignored and other positions map to index position - 1. Tapping list
            // position 1 therefore opens mInfoMationInfos.get(0).
            InfoMationInfo InfoMationInfo = mInfoMationInfos.get(position - 1);
            Bundle mbundle = new Bundle();
            mbundle.putSerializable("InfoMationInfo", InfoMationInfo);
            Intent intent = new Intent(this, WebInformationActivity.class);
            intent.putExtra(WebInformationActivity.EXTRA_TITLE, "资讯详情");
            intent.putExtra(WebInformationActivity.EXTRA_ID, InfoMationInfo.getId());
            intent.putExtra(WebInformationActivity.EXTRA_LIKE, InfoMationInfo.getLikeState());/**判断是否点赞*/
            intent.putExtras(mbundle);/**info的实体类*/
            // The item's content path is relative and is appended to a fixed base prefix to form
            // the page to load.
            intent.putExtra(WebInformationActivity.EXTRA_URL, "https://app.example/android/" + InfoMationInfo.getInfContentUrl());
            startActivity(intent);
        }


    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Pages when fewer than 5 rows remain below the visible ones. For example, totalItemCount
        // 20, firstVisibleItem 12 and visibleItemCount 5 leave 3, so the next page loads. The
        // mPage < mTotalPage check stops it on the last page.
        if (mPage < mTotalPage && (totalItemCount - (firstVisibleItem + visibleItemCount)) < 5) {
            mPage++;
            isNext = true;
            getInfomationList(true);
        }
    }

    private void initView() {

        setTitle("资讯");
        tvHint = (TextView) findViewById(R.id.tv_hint);

        mAdapter = new SocialInfomationAdapter(SocialInformationActivity.this, new SetGoodCallBack(), R.layout.item_information, 2);

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list);
        // BOTH turns on the pull-down and pull-up gestures, routed to the two listener methods
        // below.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Back to page 1 with isNext false, so the reply replaces the list instead of
                // extending it.
                mPage = 1;
                isNext = false;
                getInfomationList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up appends the next page. It passes false, so the loading dialog is shown.
                mPage = mPage + 1;
                isNext = true;
                getInfomationList(false);
            }
        });

        ListView mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDividerHeight(2);
        mListView.setDivider(new ColorDrawable(0xffb4b3b3));
        mListView.setOnItemClickListener(this);

        // First load: page 1, isNext false, with the loading dialog.
        getInfomationList(false);
    }

    private void getInfomationList(final boolean isRefresh) {
        // Only calls passing false show mCommonLoadDialog; those are the first load and pull-up.
        // Pull-down and scroll paging pass true.
        if (!isRefresh) {
            mCommonLoadDialog.show();
        }
        // Whether the reply is appended is fixed when the request goes out.
        final boolean append = isNext;
        // The page number is sent as its decimal string, for example "3".
        HttpApi.getInstance().getInfomationListAll(mPage + "", new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int tag, String result, int progress) {
                if (checkResult(tag, result)) {
                    if (tag == 30027) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject jsonObj = jsonObject.optJSONObject("obj");
                            mTotalPage = jsonObj.optInt("tatolPage");
                            List<InfoMationInfo> infoMationInfos = GsonUtils.jsonToList("rows", jsonObj.toString(), InfoMationInfo.class);
                            // append was fixed when the request went out. A gesture that flips
                            // isNext before this reply arrives cannot change how the reply is
                            // merged.
                            if (!append) {
                                mInfoMationInfos.clear();
                            }
                            mInfoMationInfos.addAll(infoMationInfos);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Posted even after a JSON parse error, so the list still rebinds and the
                        // pull indicator is released.
                        mCommonHandler.sendEmptyMessage(tag);
                    }
                }
            }
        });
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        // Runs on the handler. A list reply rebinds the adapter and ends the pull animation, then
        // swaps the list for the empty hint when no items remain.
        if (msg.what == 30027) {
            mAdapter.setData(mInfoMationInfos);
            mAdapter.notifyDataSetChanged();
            mPullToRefreshListView.onRefreshComplete();
            if (mInfoMationInfos.size() > 0) {
                mPullToRefreshListView.setVisibility(View.VISIBLE);
                tvHint.setVisibility(View.GONE);

            } else {
                mPullToRefreshListView.setVisibility(View.GONE);
                tvHint.setVisibility(View.VISIBLE);
            }
        } else if (msg.what == 30028) {
            // A like reply only needs a rebind, because the item was already changed in
            // setmInfomationGood.
            mAdapter.setData(mInfoMationInfos);
            mAdapter.notifyDataSetChanged();
        }

    }


    // 资讯列表点赞的请求和返回
    protected void setmInfomationGood(final int position, InfoMationInfo info) {
        // Type "1" is the like request; WebInformationActivity sends "2" when it opens an item
        // with an id.
        String type = "1";

        HttpApi.getInstance().doGoodInfomation(info.getId(), type, new OkHttpWrapper.HttpResultCallBack() {

            @Override
            public void httpResultCallBack(int tag, String result, int progress) {
                if (checkResult(tag, result)) {
                    if (tag == 30028) {

                        // The count is raised only when the stored state is "0", so a repeated
                        // success does not count twice. For example, a like count of 4 becomes 5
                        // and the state becomes "1".
                        if ("0".equals(mInfoMationInfos.get(position).getLikeState())) {
                            int num = mInfoMationInfos.get(position).getLikeNum();
                            mInfoMationInfos.get(position).setLikeNum(++num);
                            mInfoMationInfos.get(position).setLikeState("1");
                        }

                        mCommonHandler.sendEmptyMessage(tag);
                    }

                }
            }
        });

    }

    /**
     * Adapter callback that forwards a row's like tap, with its position, to setmInfomationGood.
     */
    public class SetGoodCallBack implements SocialInfomationAdapter.IInfomationCallBack {

        @Override
        public void setGood(int position, InfoMationInfo info) {
            setmInfomationGood(position, info);

        }

    }


}
