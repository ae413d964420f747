/*
 * Shows a paged list of CarFriendInfo posts in a pull-to-refresh list, loaded from one of two
 * server endpoints depending on the chosen type. initView wires the controls and loads page 1. The
 * type dialog, a pull-down and scrolling near the end all reset or advance mPage and then call
 * getCarFriendsList or getMyDynamicList. Both loaders fill the shared mCarFriends list in their
 * network callbacks, replacing it unless isNext is set, and then post the response tag through
 * mCommonHandler. messageCallBack reacts to those tags by pushing mCarFriends into the adapter,
 * while like and delete taps on rows come back through CarFriendCallBack and update the same list.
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
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvadex.activity.social.AddNewPostActivity;
import com.renvadex.adapter.social.CarFriendsAdapter;
import com.renvadex.base.BaseFragment;
import com.renvadex.bean.social.CarFriendInfo;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.GsonUtils;
import com.renvadex.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialCFriendFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private PullToRefreshListView mPullToRefreshListView;
    private TextView tvHint;
    /**
     * Labels for the type dialog; the dialog callback in onClick acts on the tapped index, so the
     * order here decides which request each entry triggers.
     */
    private String[] typeItems = {"全部", "我发表的话题", "热门话题", "最新话题", "附近话题", "取消"};
    /**
     * Rows requested per page, sent as a string with every list request.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Page count from the last response's tatolPage field; onScroll only fetches another page
     * while mPage is below it.
     */
    private int mTotalPage = 1;
    private int mPage = 1;
    /**
     * Type value sent to getCarFriendsList.
     */
    private int mType = 3;
    private final int mMyPost = 1;
    /**
     * True after "my posts" was chosen: pull-down refreshes and paging then call getMyDynamicList.
     */
    private boolean isMyPost = false;
    /**
     * When true, a loaded page is appended to mCarFriends; when false, the list is cleared first.
     * onScroll sets it, while pull-down and initView clear it.
     */
    private boolean isNext = false;
    /**
     * True while a follow-up page requested from onScroll has not been shown yet.
     */
    private boolean isLoadingNext = false;

    private String mParam1;
    private String mParam2;
    /**
     * Backing data for the adapter, shared by both loaders, the delete and like callbacks, and
     * messageCallBack.
     */
    private List<CarFriendInfo> mCarFriends = new ArrayList<>();
    private OnFragmentInteractionListener mListener;

    private CarFriendsAdapter mAdapter;

    public SocialCFriendFragment() {
    }

    /**
     * Passes the two strings through the fragment arguments so onCreate gets them back, also when
     * the system re-creates the fragment.
     */
    public static SocialCFriendFragment newInstance(String param1, String param2) {
        SocialCFriendFragment fragment = new SocialCFriendFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        return inflater.inflate(R.layout.fragment_social_cfriend, container, false);
    }

    /**
     * The views are looked up here rather than in onCreateView because initView reads them through
     * getView, which only returns the layout once onCreateView has returned it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_type:
                CommonDialog chooseDialog = new CommonDialog(getContext(), typeItems, new CommonDialog.OnClickCallBack() {
                    @Override
                    public void onClickCallBack(CommonDialog commonDialog, View view, String content, int position) {
                        // The cancel entry leaves the current type, page and rows untouched.
                        if (position == typeItems.length - 1) {
                            return;
                        }
                        // Every other choice in the dialog restarts from page 1 before any request
                        // is sent.
                        mPage = 1;
                        isNext = false;
                        isMyPost = position == 1;
                        // Index 1 loads the user's own posts, indexes 2 to 4 are sent as the type
                        // value itself, index 0 sets mType to mMyPost and calls getCarFriendsList,
                        // and any other index only sets mType to 0 without loading anything.
                        switch (position) {
                            case 0:
                                mType = mMyPost;
                                getCarFriendsList(false);
                                break;
                            case 1:
                                mType = mMyPost;
                                getMyDynamicList(false);
                                break;
                            case 2:
                            case 3:
                            case 4:
                                mType = position;
                                getCarFriendsList(false);
                                break;
                            default:
                                mType = 0;
                                break;
                        }
                    }
                });
                chooseDialog.show();
                break;
            case R.id.iv_new_posted:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                // Opens the post editor with an int extra named type set to 1.
                startActivity(new Intent(getContext(), AddNewPostActivity.class).putExtras(bundle));
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Loads the next page once fewer than 5 rows lie below the visible ones. For example, 20 rows
     * with the first visible at 12 and 5 visible leaves 3, so mPage goes from 2 to 3 if mTotalPage
     * is larger. mPage rises before the response arrives, and no further page is requested until
     * that response has been shown.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mPage < mTotalPage && !isLoadingNext) {
            if ((totalItemCount - (firstVisibleItem + visibleItemCount)) < 5) {
                mPage++;
                isNext = true;
                isLoadingNext = true;
                if (isMyPost) {
                    getMyDynamicList(true);
                } else {
                    getCarFriendsList(true);
                }
            }
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Needs the view to exist. It registers the click, refresh and scroll listeners, creates the
     * adapter with a CarFriendCallBack for row actions, and loads the first page with the progress
     * dialog shown.
     */
    private void initView() {
        View mView = getView();
        mView.findViewById(R.id.iv_new_posted).setOnClickListener(this);
        mView.findViewById(R.id.ll_type).setOnClickListener(this);
        tvHint = (TextView) mView.findViewById(R.id.tv_hint);
        mPullToRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.list);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts at page 1 and replaces the list. It passes true so no
                // progress dialog is shown while the list's own refresh indicator is active.
                mPage = 1;
                isNext = false;
                isLoadingNext = false;
                if (isMyPost) {
                    getMyDynamicList(true);
                } else {
                    getCarFriendsList(true);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        ListView mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setOnScrollListener(this);
        mListView.setDividerHeight(2);
        mListView.setDivider(new ColorDrawable(0xffb4b3b3));
        mAdapter = new CarFriendsAdapter(getContext(), new CarFriendCallBack());
        mListView.setAdapter(mAdapter);
        isNext = false;
        getCarFriendsList(false);
    }

    /**
     * Fetches the current user's posts for mPage, using the userId stored in SPAccounts. isRefresh
     * only decides whether the progress dialog is shown; whether the results replace or extend the
     * list depends on isNext.
     */
    private void getMyDynamicList(boolean isRefresh) {
        if (!isRefresh) {
            mCommonLoadDialog.show();
        }
        String id = SPAccounts.getString("userId", "");
        HttpApi.getInstance().getFriendDynamic(id, "" + mPage, "" + PAGE_SIZE, new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int tag, String result, int progress) {
                // Only responses tagged 30030 are handled. Unlike getCarFriendsList there is no
                // checkResult call, and the page count and rows are read from the top-level JSON
                // object.
                if (tag == 30030) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        mTotalPage = jsonObject.optInt("tatolPage");
                        List<CarFriendInfo> friendInfos = GsonUtils.jsonToList("rows", jsonObject.toString(), CarFriendInfo.class);
                        // A first page or a refresh discards the old rows; a follow-up page is
                        // appended after them.
                        if (!isNext) {
                            mCarFriends.clear();
                        }
                        mCarFriends.addAll(friendInfos);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Sent even after a JSONException, so the refresh still completes and the list
                    // is redrawn with whatever mCarFriends holds.
                    mCommonHandler.sendEmptyMessage(tag);
                }
            }
        });
    }

    /**
     * Fetches a page of posts for mType and sends the stored latitude and longitude along, as
     * empty strings when none is saved.
     */
    private void getCarFriendsList(boolean isRefresh) {
        if (!isRefresh) {
            mCommonLoadDialog.show();
        }
        String lat = SPAccounts.getString("locationLat", "");
        String lon = SPAccounts.getString("locationLon", "");
        HttpApi.getInstance().getCarFriendList("" + mPage, "" + PAGE_SIZE, "" + mType, lat, lon, new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int tag, String result, int progress) {
                if (checkResult(tag, result)) {
                    if (tag == 30020) {
                        try {
                            JSONObject tempObj = new JSONObject(result);
                            // In this response the page count and rows sit inside the obj field
                            // rather than at the top level.
                            JSONObject jsonObject = tempObj.optJSONObject("obj");
                            mTotalPage = jsonObject.optInt("tatolPage");
                            List<CarFriendInfo> friendInfos = GsonUtils.jsonToList("rows", jsonObject.toString(), CarFriendInfo.class);
                            if (!isNext) {
                                mCarFriends.clear();
                            }
                            mCarFriends.addAll(friendInfos);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mCommonHandler.sendEmptyMessage(tag);
                    }
                } else {
                    isLoadingNext = false;
                }
            }
        });
    }

    /**
     * Handles the tags the network callbacks post. The two list tags end the pull-to-refresh and
     * show either the list or tvHint, depending on whether mCarFriends is empty. The delete and
     * like tags redraw the list and show a toast.
     */
    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 30030 || msg.what == 30020) {
            mPullToRefreshListView.onRefreshComplete();
            isLoadingNext = false;
            mAdapter.setData(mCarFriends);
            mAdapter.notifyDataSetChanged();
            if (mCarFriends.size() > 0) {
                mPullToRefreshListView.setVisibility(View.VISIBLE);
                tvHint.setVisibility(View.GONE);
            } else {
                mPullToRefreshListView.setVisibility(View.GONE);
                tvHint.setVisibility(View.VISIBLE);
            }
        } else if (msg.what == 30021) {
            mAdapter.setData(mCarFriends);
            mAdapter.notifyDataSetChanged();
            CommonDialog.showToast(getContext(), true, "删除成功！");
        } else if (msg.what == 30022) {
            mAdapter.setData(mCarFriends);
            mAdapter.notifyDataSetChanged();
            CommonDialog.showToast(getContext(), true, "成功！");
        }
    }

    /**
     * Adapter callback that forwards like and delete taps on a row, with the row's position, to
     * the fragment's request methods.
     */
    public class CarFriendCallBack implements CarFriendsAdapter.ICarFriendCallBack {
        @Override
        public void setGood(CarFriendInfo info, int position) {
            setmCarFriendsGood(info, position);
        }

        @Override
        public void setDel(int position, CarFriendInfo info) {
            setmCarFriendsDel(position, info);
        }
    }

    /**
     * Deletes the post on the server. On success it removes that post's row from mCarFriends and
     * posts the tag so messageCallBack redraws the list.
     */
    protected void setmCarFriendsDel(int position, CarFriendInfo info) {
        HttpApi.getInstance().doDelCarFriend(info.getId(), new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int tag, String result, int progress) {
                if (checkResult(tag, result)) {
                    if (tag == 30021) {
                        mCarFriends.remove(info);
                        mCommonHandler.sendEmptyMessage(tag);
                    }
                }
            }
        });
    }

    /**
     * Marks the post as liked on the server. On success it raises the row's like count by one, for
     * example from 4 to 5, and sets its liked flag to 1 before messageCallBack redraws the list.
     */
    protected void setmCarFriendsGood(CarFriendInfo info, int position) {
        HttpApi.getInstance().doGoodCarFriend(info.getId(), new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int tag, String result, int progress) {
                if (checkResult(tag, result)) {
                    if (tag == 30022) {
                        int num = mCarFriends.get(position).getLikeNum();
                        mCarFriends.get(position).setLikeNum(++num);
                        mCarFriends.get(position).setIsLike(1);
                        mCommonHandler.sendEmptyMessage(tag);
                    }
                }
            }
        });
    }
}
