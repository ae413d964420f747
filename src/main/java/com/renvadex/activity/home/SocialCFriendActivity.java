/*
 * Shows a paged, filterable list of car friend posts and lets the user like or delete them. A
 * request goes either to getCarFriendList, with mType and the stored location, or to
 * getFriendDynamic, with the stored user id; isMyPost chooses which one. Each reply fills
 * mCarFriends, appending when isNext marks a next-page load and replacing the list otherwise, and
 * then posts its tag to the handler. On that tag, messageCallBack hands mCarFriends to the adapter
 * and switches between the list and the empty hint. The filter dialog, pull-down refresh and
 * scrolling near the end set mPage and isNext before a request, and scrolling also sets isLoading.
 */
package com.renvadex.activity.home;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvadex.activity.social.AddNewPostActivity;
import com.renvadex.adapter.social.CarFriendsAdapter;
import com.renvadex.base.BaseActivity;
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

/**
 * 车友圈
 */
public class SocialCFriendActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1, mParam2;
	private OnFragmentInteractionListener mListener;
	/**
	 * Six dialog entries; the dialog callback switches on their positions, and position 5 is the
	 * cancel entry.
	 */
	private String[] typeItems = (new String[]{"全部", "我发表的话题", "热门话题", "最新话题", "附近话题", "取消"});
	private PullToRefreshListView mPullToRefreshListView;
	private CarFriendsAdapter mAdapter;
	/**
	 * Items requested per page; mTotalPage comes from each reply's "tatolPage" field.
	 */
	private final int PAGE_SIZE = 10;
	private int mTotalPage = 1;
	/**
	 * mType goes to the server as the list type. isMyPost makes paging and
	 * pull-to-refresh call the personal-posts request instead of the general list.
	 */
	private int mPage = 1, mType = 3;
	private final int mMyPost = 1;
	/**
	 * True only for next-page loads, which append to mCarFriends; false makes the next reply
	 * replace the list.
	 */
	private boolean isNext = false;
	private boolean isMyPost = false;
	/**
	 * Blocks further page loads from onScroll while one is in flight; it is cleared when the list
	 * message is handled or the request fails.
	 */
	private volatile boolean isLoading = false;
	private TextView tvHint;
	private List<CarFriendInfo> mCarFriends = new ArrayList<>();


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_social_cfriend);
		initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_type:
				CommonDialog chooseDialog = new CommonDialog(this, typeItems, new CommonDialog.OnClickCallBack() {
					@Override
					public void onClickCallBack(CommonDialog commonDialog, View src, String value, int position) {
						// Every choice resets to page 1. Cancel leaves the filter and page as they are.
						if (position == 5) {
							return;
						}
						mPage = 1;
						isNext = false;
						// Only position 1 switches paging and refresh to the personal-posts
						// request.
						isMyPost = position == 1;
						switch (position) {
							case 0://全部
								// "All" and "my posts" both use type 1; isMyPost decides which
								// request later pages and refreshes after "All" go through.
								mType = 1;
								getCarFriendsList(false);
								break;
							case 1://我发表的话题
								mType = 1;
								getMyDynamicList(false);
								break;
							case 2://热门话题
							case 3://最新话题
							case 4://附近话题
								// Positions 2 to 4 are sent as the type itself.
								mType = position;
								getCarFriendsList(false);
								break;
							case 5://取消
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
				startActivity(new Intent(this, AddNewPostActivity.class).putExtras(bundle));
				break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Loads the next page only while pages remain and no load is running. For example, 20
		// items with the first visible at 12 and 6 visible leave 2 below the screen, which is
		// under 5, so mPage goes up by one. A missing "tatolPage" reads as 0, which stops paging.
		if (mPage < mTotalPage && !isLoading) {
			if (totalItemCount - (firstVisibleItem + visibleItemCount) < 5) {
				mPage++;
				isLoading = true;
				isNext = true;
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

	private void initView() {
		setTitle("车友圈");
		findViewById(R.id.iv_new_posted).setOnClickListener(this);
		findViewById(R.id.ll_type).setOnClickListener(this);
		tvHint = (TextView) findViewById(R.id.tv_hint);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts at page 1 and clears the list when the reply arrives; it
				// passes true, so no load dialog appears.
				mPage = 1;
				isNext = false;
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
		mListView.setDivider(new ColorDrawable(0xffB4B3B3));
		mAdapter = new CarFriendsAdapter(this, new CarFriendCallBack());
		mListView.setAdapter(mAdapter);
		// The first load uses the initial mType of 3, the same value the fourth dialog entry
		// sends.
		isNext = false;
		getCarFriendsList(false);
	}

	/**
	 * 获取我发表的动态列表
	 */
	private void getMyDynamicList(boolean isRefresh) {
		// Only loads started from the dialog or initView show the load dialog; refreshes and page
		// loads pass true.
		if (!isRefresh) {
			mCommonLoadDialog.show();
		}
		// Falls back to an empty id when none is stored.
		String id = SPAccounts.getString("userId", "");
		HttpApi.getInstance().getFriendDynamic(id, mPage + "", PAGE_SIZE + "", new OkHttpWrapper.HttpResultCallBack() {
			@Override
			public void httpResultCallBack(int tag, String result, int progress) {
				if (tag == 30030) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// This reply keeps the page count and "rows" at the top level, unlike
						// getCarFriendsList, which reads them under "obj".
						mTotalPage = jsonObject.optInt("tatolPage");
						List<CarFriendInfo> friendInfos = GsonUtils.jsonToList("rows",
								jsonObject.toString(), CarFriendInfo.class);
						if (!isNext) {
							mCarFriends.clear();
						}
						mCarFriends.addAll(friendInfos);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The message goes out even when parsing fails, so messageCallBack still
					// clears isLoading and ends the refresh.
					mCommonHandler.sendEmptyMessage(tag);
				} else {
					// Any other tag ends the load here without touching the list.
					isLoading = false;
				}
			}
		});
	}

	/**
	 * 获取车友圈列表
	 */
	private void getCarFriendsList(boolean isRefresh) {
		if (!isRefresh) {
			mCommonLoadDialog.show();
		}
		// Stored latitude and longitude go with every list request, as empty strings when none are
		// stored.
		String lat = SPAccounts.getString("locationLat", "");
		String lon = SPAccounts.getString("locationLon", "");
		HttpApi.getInstance().getCarFriendList(mPage + "", PAGE_SIZE + "", mType + "", lat, lon, new OkHttpWrapper.HttpResultCallBack() {
			@Override
			public void httpResultCallBack(int tag, String result, int progress) {
				// A failed check only clears isLoading; the list and the refresh indicator stay as
				// they are.
				if (checkResult(tag, result)) {
					if (tag == 30020) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							jsonObject = jsonObject.optJSONObject("obj");
							mTotalPage = jsonObject.optInt("tatolPage");
							List<CarFriendInfo> friendInfos = GsonUtils.jsonToList("rows",
									jsonObject.toString(), CarFriendInfo.class);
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
					isLoading = false;
				}
			}
		});
	}

	@Override
	public void messageCallBack(Message msg) {
		super.messageCallBack(msg);
		switch (msg.what) {
			case 30030:
			case 30020:
				isLoading = false;
				// Ends the pull-to-refresh indicator, then shows the list, or the hint text in its
				// place when mCarFriends is empty.
				mPullToRefreshListView.onRefreshComplete();
				mAdapter.setData(mCarFriends);
				mAdapter.notifyDataSetChanged();
				if (mCarFriends.size() > 0) {
					mPullToRefreshListView.setVisibility(View.VISIBLE);
					tvHint.setVisibility(View.GONE);
				} else {
					mPullToRefreshListView.setVisibility(View.GONE);
					tvHint.setVisibility(View.VISIBLE);
				}
				break;
			// Delete and like replies have already changed mCarFriends, so these cases only redraw
			// and confirm.
			case 30021:
				mAdapter.setData(mCarFriends);
				mAdapter.notifyDataSetChanged();
				CommonDialog.showToast(this, true, "删除成功！");
				break;
			case 30022:
				mAdapter.setData(mCarFriends);
				mAdapter.notifyDataSetChanged();
				CommonDialog.showToast(this, true, "成功！");
				break;
		}
	}

	/**
	 * Forwards the adapter's like and delete actions to the activity's request methods.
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
	 * 删除车友圈。
	 */
	protected void setmCarFriendsDel(final int position, final CarFriendInfo info) {
		HttpApi.getInstance().doDelCarFriend(
				info.getId(),
				new OkHttpWrapper.HttpResultCallBack() {
					@Override
					public void httpResultCallBack(int tag, String result, int progress) {
						if (checkResult(tag, result)) {
							if (tag == 30021) {
								// The deleted post itself is removed (the adapter passes the
								// dialog's -1 as the position, not the row).
								mCarFriends.remove(info);
								mCommonHandler.sendEmptyMessage(tag);
							}
						}
					}
				});
	}


	protected void setmCarFriendsGood(CarFriendInfo info, final int position) {
		HttpApi.getInstance().doGoodCarFriend(
				info.getId(),
				new OkHttpWrapper.HttpResultCallBack() {
					@Override
					public void httpResultCallBack(int tag, String result, int progress) {
						if (checkResult(tag, result)) {
							if (tag == 30022) {
								// position is read when the reply arrives, so it indexes
								// mCarFriends as the list is then. The count goes up by one, so 4
								// likes become 5, and the post is marked as liked.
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
