/*
 * Shows one friend's posts in a pull-to-refresh list, with a hint text in its place when there are
 * none. The friend comes from the launching intent under KEY_FRIEND, and each request fetches page
 * mPage with PAGE_SIZE items. Network replies are parsed into mCarFriends and post their tag to
 * mCommonHandler, and messageCallBack updates the views from there. The adapter's FriendCallBack
 * routes like and delete taps to requests that report back through the same handler.
 */
package com.renvadex.activity.social;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvadex.adapter.social.CarFriendsAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.social.CarFriendInfo;
import com.renvadex.bean.social.FriendInfo;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.GsonUtils;
import com.renvadex.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendDynamicActivity extends BaseActivity implements OkHttpWrapper.HttpResultCallBack {
    /**
     * Extra key under which the caller must put a FriendInfo; initView reads it with no null
     * check.
     */
    public static String KEY_FRIEND = "friend";
    private PullToRefreshListView mPullToRefreshListView;
    private CarFriendsAdapter mAdapter;
    private FriendInfo mFriend;
    private TextView tvHint;
    /**
     * Single list shared by the network callbacks and the adapter; replies replace or shrink it
     * before the handler redraws.
     */
    private List<CarFriendInfo> mCarFriends = new ArrayList<CarFriendInfo>();
    /**
     * Kept as a string because the request method takes page and size as strings.
     */
    private final String PAGE_SIZE = "10";
    /**
     * Page numbers start at 1, and a pull-down resets the value to 1.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_dynamic);
        initView();
    }

    private void initView() {
        mFriend = (FriendInfo) getIntent().getExtras().get(KEY_FRIEND);
        setTitle(mFriend.getName() + "的动态");
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                getFriendDynamicList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        tvHint = (TextView) findViewById(R.id.tv_hint);
        ListView mListView = mPullToRefreshListView.getRefreshableView();
        // Two-pixel grey divider between rows.
        mListView.setDividerHeight(2);
        mListView.setDivider(new ColorDrawable(0xffB4B3B3));
        mAdapter = new CarFriendsAdapter(this, new FriendCallBack());
        mListView.setAdapter(mAdapter);
        // The first load passes false so the blocking loading dialog appears; pull-down refresh
        // passes true and relies on the pull indicator instead.
        getFriendDynamicList(false);
    }

    private void getFriendDynamicList(boolean isRefresh) {
        if (!isRefresh) {
            mCommonLoadDialog.show();
        }
        // mPage + "" turns the page number into the string the request takes, for example "1".
        HttpApi.getInstance().getFriendDynamic(mFriend.getId(), mPage + "", PAGE_SIZE, this);
    }


    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        if (tag == 30030) {
            try {
                // Items come from the reply's "rows" array; the list is cleared only after a
                // successful parse, so a JSONException keeps the old items.
                List<CarFriendInfo> friendInfos = GsonUtils.jsonToList("rows", new JSONObject(result).toString(), CarFriendInfo.class);
                mCarFriends.clear();
                mCarFriends.addAll(friendInfos);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The tag is posted even when parsing failed, so the refresh indicator still stops.
            mCommonHandler.sendEmptyMessage(tag);
        }
    }


    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);

        if (msg.what == 30030) {
            // Ends the pull animation whether or not this load came from a pull.
            mPullToRefreshListView.onRefreshComplete();
            mAdapter.setData(mCarFriends);
            mAdapter.notifyDataSetChanged();
            // A non-empty list is shown; an empty result hides the list and shows tvHint instead.
            if (mCarFriends.size() > 0) {
                mPullToRefreshListView.setVisibility(View.VISIBLE);
                tvHint.setVisibility(View.GONE);
            } else {
                mPullToRefreshListView.setVisibility(View.GONE);
                tvHint.setVisibility(View.VISIBLE);
            }
        } else if (msg.what == 30021) {
            // The deleted item was already removed from mCarFriends in the delete callback, so
            // only a redraw is needed here.
            mAdapter.setData(mCarFriends);
            mAdapter.notifyDataSetChanged();
            CommonDialog.showToast(this, true, "删除成功！");
        } else if (msg.what == 30022) {
            CommonDialog.showToast(this, true, "成功！");
        }

    }

    protected void setmCarFriendsDel(final int position, final CarFriendInfo info) {
        HttpApi.getInstance().doDelCarFriend(info.getId(), new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int tag, String result, int progress) {
                if (checkResult(tag, result)) {
                    if (tag == 30021) {
                        // The deleted post itself is removed (the adapter passes the dialog's -1
                        // as the position, not the row).
                        mCarFriends.remove(info);
                        mCommonHandler.sendEmptyMessage(tag);
                    }
                }
            }
        });
    }

    protected void setmCarFriendsGood(CarFriendInfo info) {

        HttpApi.getInstance().doGoodCarFriend(info.getId(), new OkHttpWrapper.HttpResultCallBack() {
            @Override
            public void httpResultCallBack(int tag, String result, int progress) {
                // Only a reply that passes checkResult with tag 30022 posts to the handler; any
                // other reply shows no toast.
                if (checkResult(tag, result)) {
                    if (tag == 30022) {
                        mCommonHandler.sendEmptyMessage(tag);
                    }
                }
            }
        });
    }


    /**
     * Bridges the adapter's row actions to the activity's request methods, passing the row
     * position along for deletes.
     */
    public class FriendCallBack implements CarFriendsAdapter.ICarFriendCallBack {
        @Override
        public void setGood(CarFriendInfo info, int position) {
            setmCarFriendsGood(info);
        }

        @Override
        public void setDel(final int position, CarFriendInfo info) {
            setmCarFriendsDel(position, info);
        }
    }
}
