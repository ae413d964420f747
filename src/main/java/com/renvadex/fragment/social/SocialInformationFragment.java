/*
 * Shows a paged list of information items fetched through HttpApi and opens a tapped item in
 * WebActivity. initView, run from onActivityCreated, wires up the list and makes the first
 * request. Pull-down reloads page 1, and onScroll asks for the next page when the user nears the
 * bottom. The callback in getInfomationList fills mInfoMationInfos, either replacing or appending,
 * then posts a message whose tag messageCallBack uses to push the list to the adapter. Like taps
 * come back from the adapter through SetGoodCallBack and raise the local like count once the
 * server accepts them.
 */
package com.renvadex.fragment.social;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvadex.activity.main.WebActivity;
import com.renvadex.adapter.social.SocialInfomationAdapter;
import com.renvadex.base.BaseFragment;
import com.renvadex.bean.social.InfoMationInfo;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment showing the paged list of social information articles.
 */
public class SocialInformationFragment extends BaseFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    private final int PAGE_SIZE = 10;
    private PullToRefreshListView mPullToRefreshListView;
    private SocialInfomationAdapter mAdapter;
    /**
     * mPage is the page to request next and mTotalPage comes from the last reply. Both start at 1,
     * so onScroll loads nothing more until a reply reports more than one page.
     */
    private int mTotalPage = 1, mPage = 1;
    /**
     * Set just before each request and copied into the request's callback, where it decides
     * between appending and replacing.
     */
    private boolean isNext = false;
    private boolean mLoading = false;
    /**
     * Each request takes the next number. A callback whose number is no longer the latest is
     * ignored, so a pull-down refresh started during a page load wins.
     */
    private int mRequestSeq = 0;
    /**
     * Shared by the load and like callbacks and handed to the adapter in messageCallBack.
     */
    private List<InfoMationInfo> mInfoMationInfos = new ArrayList<>();

    private TextView tvHint;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public SocialInformationFragment() {
        // Required empty public constructor
    }


    /**
     * The parameters go into the arguments Bundle, which the framework keeps when it recreates the
     * fragment, and are read back in onCreate.
     */
    public static SocialInformationFragment newInstance(String param1, String param2) {
        SocialInformationFragment fragment = new SocialInformationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the empty constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_social_information, container, false);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 opens nothing and the other rows are shifted by one, so a tap at position 3
        // opens mInfoMationInfos element 2.
        if(position != 0){
            final InfoMationInfo infoMationInfo = mInfoMationInfos.get(position - 1);
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("title", infoMationInfo.getInfName());
            // The item's content path is appended to a fixed base address, and the item name
            // becomes the page title.
            intent.putExtra("url", "https://app.example/android/" + infoMationInfo.getInfContentUrl());
            getContext().startActivity(intent);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mPage < mTotalPage && !mLoading) {
            // Loads when fewer than five rows remain below the visible window. For example, with
            // 21 items, the first visible at 12 and 6 visible, 21 - 18 = 3, which triggers a load.
            if (totalItemCount - (firstVisibleItem + visibleItemCount) < 5) {
                // mLoading holds back further scroll events until the reply arrives, and a failed
                // page steps mPage back so it is asked for again.
                mPage++;
                isNext = true;
                getInfomationList(true);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        View mView = getView();
        tvHint = (TextView) mView.findViewById(R.id.tv_hint);
        mPullToRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.list);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts from page 1 in replace mode, whatever page was
                // reached.
                mPage = 1;
                isNext = false;
                getInfomationList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

        });
        ListView mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDividerHeight(2);
        mListView.setDivider(new ColorDrawable(0xffb4b3b3));
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        mAdapter = new SocialInfomationAdapter(getContext(), new SetGoodCallBack(),
                R.layout.item_information_main, 1);
        mListView.setAdapter(mAdapter);
        // The first load uses isRefresh false, so it is the only path here that shows
        // mCommonLoadDialog.
        isNext = false;
        getInfomationList(false);
    }

    private void getInfomationList(final boolean isRefresh) {
        if (isRefresh == false) {
            mCommonLoadDialog.show();
        }
        // Captured before the asynchronous call, so a later change to isNext by scrolling or
        // refreshing cannot alter how this reply is merged.
        final boolean append = isNext;
        final int seq = ++mRequestSeq;
        mLoading = true;
        HttpApi.getInstance().getInfomationListAll(mPage + "", new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int tag, String result, int progress) {
                if (seq != mRequestSeq) {
                    return;
                }
                // The flag is cleared only by the latest request, because stale replies return
                // above it.
                mLoading = false;
                if (checkResult(tag, result)) {
                    // Only this tag is parsed. A successful check with any other tag changes
                    // nothing.
                    if (tag == 30027) {
                        try {
                            JSONObject jsonObject = new JSONObject(result).optJSONObject("obj");
                            // optInt yields 0 when the key is missing, and then mPage < mTotalPage
                            // fails and scroll loading stops.
                            mTotalPage = jsonObject.optInt("tatolPage");
                            final List<InfoMationInfo> infoMationInfos = GsonUtils.jsonToList("rows",
                                    jsonObject.toString(), InfoMationInfo.class);
                            // When isNext was false at request time the old rows are dropped
                            // first, so a refresh never leaves stale items behind.
                            if (!append) {
                                mInfoMationInfos.clear();
                            }
                            mInfoMationInfos.addAll(infoMationInfos);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The message is sent even after a JSONException, so the view still
                        // refreshes with whatever the list holds.
                        mCommonHandler.sendEmptyMessage(tag);
                    }
                } else if (append) {
                    mPage--;
                }
            }
        });
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        //获取资讯列表成功
        if (msg.what == 30027) {
            // Both tags push the list into the adapter, but only the list-load tag ends the
            // pull-to-refresh animation and switches between the list and the empty hint.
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
            mAdapter.setData(mInfoMationInfos);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Passed to the adapter in initView, so its like taps reach setmInfomationGood.
     */
    public class SetGoodCallBack implements SocialInfomationAdapter.IInfomationCallBack {

        @Override
        public void setGood(int position, InfoMationInfo mInfomationInfo) {
            setmInfomationGood(position, mInfomationInfo);
        }
    }

    /**
     * Sends type "1" for the item's id. On success it raises the stored count instead of reloading
     * the page. Here position indexes mInfoMationInfos directly, without the one-row shift used in
     * onItemClick.
     */
    protected void setmInfomationGood(final int position, InfoMationInfo mInfomationInfo) {
        String type = "1";
        HttpApi.getInstance().doGoodInfomation(mInfomationInfo.getId(), type, new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int tag, String result, int progress) {
                if (checkResult(tag, result)) {
                    if (tag == 30028) {
                        // A count of 7 becomes 8, and tag 30028 then makes messageCallBack refresh
                        // the adapter.
                        int good_num = mInfoMationInfos.get(position).getLikeNum();
                        mInfoMationInfos.get(position).setLikeNum(good_num + 1);
                        mCommonHandler.sendEmptyMessage(tag);
                    }
                }
            }
        });
    }

    /**
     * Lets a hosting activity receive interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
