/*
 * Lists the reminders of one category with pull-to-refresh, paging, swipe-to-delete and a
 * multi-select edit mode. The title and category id come from the intent extras. Every fetch goes
 * through getRemind with mPage, mHttpResultCallBack appends the returned rows to mRows, and tag
 * 10016 is then handled in messageCallBack to refresh the list and the empty hint. Selection lives
 * in each Row's checked flag: getCheckedIds collects the checked rows into mCheckedRows, which the
 * 101161 result later removes from mRows. mIsEdit controls checkbox visibility and the check-all
 * bar, and mCheckAll records whether every row is checked.
 */
package com.renvadex.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.hankkin.library.RefreshSwipeMenuListView;
import com.com.hankkin.library.SwipeMenu;
import com.com.hankkin.library.SwipeMenuCreator;
import com.com.hankkin.library.SwipeMenuItem;
import com.crjzk.main.R;
import com.renvadex.activity.recharge.RechargeActivity;
import com.renvadex.adapter.CommonAdapter;
import com.renvadex.adapter.CommonViewHolder;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.RemindBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.ConvertUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息提醒
 */

public class MsgRemindActivity extends BaseActivity implements View.OnClickListener{
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CATEGORY_ID = "categoryId";
    private ImageView ivCheckedAll;

    /**
     * 1-based page number: it is reset to 1 on refresh and incremented before each load-more
     * request.
     */
    private int mPage = 1;
    private List<RemindBean.Row> mRows = new ArrayList<>();//原始数据
    /**
     * Filled by getCheckedIds just before a batch delete and read when the 101161 result arrives,
     * so it must still hold the selection that was sent.
     */
    private List<RemindBean.Row> mCheckedRows = new ArrayList<>();//删除数据
    private boolean mIsEdit = false;//是否是编辑模式
    /**
     * Drives the check-all icon: ll_checked toggles it, and isCheckedAll recomputes it when a
     * single row changes.
     */
    private boolean mCheckAll = false;

    private RefreshSwipeMenuListView mRefreshSwipeMenuListView;
    private String mTitle;//消息名称
    private String mCategoryId;//消息类型id


    private CommonAdapter<RemindBean.Row> mRowAdapter = new CommonAdapter<RemindBean.Row>(BaseApplication.getContext(), mRows, R.layout.item_remind) {
        @Override
        public void setViewData(final int position, CommonViewHolder viewHolder, final RemindBean.Row bean) {
            final ImageView iv_logo = viewHolder.getView(R.id.iv_logo);
            final TextView tv_title = viewHolder.getView(R.id.tv_title);
            TextView tv_time = viewHolder.getView(R.id.tv_time);
            TextView tv_content = viewHolder.getView(R.id.tv_content);


            final CheckBox checkBox = viewHolder.getView(R.id.cb_checkbox);

            // Every row shows the category name as its title, not a title of its own.
            tv_title.setText(mTitle);
            tv_time.setText(bean.getCreateTime());
            tv_content.setText(bean.getContent());

            //如果是续费提醒 则点击跳转充值界面
            tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only content that contains the renew string opens the recharge screen, with
                    // the stored "simon" preference passed as the simNo extra; tapping any other
                    // content does nothing.
                    if(bean.getContent().contains(AppUtils.getRes(R.string.renew))){
                        startActivity(new Intent(MsgRemindActivity.this,RechargeActivity.class)
                                .putExtra("simNo", SPAccounts.getString("simon","")));
                    }
                }
            });

            //是否选中checkBox
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(bean.isChecked());
            //是否在编辑模式
            checkBox.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // mRows can shrink through a refresh or a delete while a bound position is
                    // still in use, so the guard skips the update instead of throwing
                    // IndexOutOfBoundsException.
                    if (position < mRows.size()) {
                        mRows.get(position).setChecked(isChecked);
                        isCheckedAll(isChecked);
                    }
                }
            });
            // This uses the same mapping as MsgCenterActivity: "1" fence, "2" car, "3" notice,
            // anything else the other-reminder icon. mCategoryId must be non-null, because a
            // switch on a null String throws NullPointerException.
            switch (mCategoryId) {
                case "0":
                    iv_logo.setImageResource(R.mipmap.ic_other_remind);
                    break;
                case "1":
                    iv_logo.setImageResource(R.mipmap.ic_electronic_fence);
                    break;
                case "2":
                    iv_logo.setImageResource(R.mipmap.ic_car_remind);
                    break;
                case "3":
                    iv_logo.setImageResource(R.mipmap.ic_notice_remind);
                    break;
                default:
                    iv_logo.setImageResource(R.mipmap.ic_other_remind);
                    break;
            }
        }
    };

    //刷新
    private RefreshSwipeMenuListView.OnRefreshListener mOnRefreshListener = new RefreshSwipeMenuListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resets to the first page and empties mRows before the request, because the 10016
            // result always appends.
            mPage = 1;
            mRows.clear();
            mRowAdapter.notifyDataSetChanged();
            HttpApi.getInstance().getRemind(mHttpResultCallBack, mCategoryId, mPage);
        }

        @Override
        public void onLoadMore() {
            // The page is advanced first, so after page 1 a load-more asks for page 2 and its rows
            // are appended after the existing ones.
            mPage++;
            HttpApi.getInstance().getRemind(mHttpResultCallBack, mCategoryId, mPage);
        }
    };

    //侧滑菜单
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            // Each swipe menu gets one red Delete item, 80 dp wide; since it is the only item,
            // onMenuItemClick does not read the index.
            SwipeMenuItem argeeItem = new SwipeMenuItem(getApplicationContext());
            argeeItem.setBackground(new ColorDrawable(getResources().getColor(R.color.txt_red)));
            argeeItem.setWidth((int) ConvertUtils.dpToPx(80));
            argeeItem.setTitle(AppUtils.getRes(R.string.delete));
            argeeItem.setTitleSize(16);
            argeeItem.setTitleColor(Color.WHITE);
            menu.addMenuItem(argeeItem);
        }
    };
    private RefreshSwipeMenuListView.OnMenuItemClickListener mOnMenuItemClickListener = new RefreshSwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
            //删除该项

            View v = mRefreshSwipeMenuListView.getChildAt(position + 1 - mRefreshSwipeMenuListView.getFirstVisiblePosition());
            // v is the row view, found by turning the adapter position into an index among the
            // attached children using getFirstVisiblePosition; the animation on it drives the
            // delete.
            Animation animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.list_anim);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The server delete is sent when the animation starts, using the id of the row
                    // at that position in mRows.
                    HttpApi.getInstance().delRemind(mHttpResultCallBack, mRows.get(position).getId());
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animation.cancel();
                    // The row is removed locally only when the animation ends, whatever the delete
                    // response is, by looking it up again by position at that moment.
                    mRows.remove(mRows.get(position));
                    mRowAdapter.notifyDataSetChanged();
                }
            });
            v.startAnimation(animation);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind);
        init();
    }

    private void init() {
        mRefreshSwipeMenuListView = (RefreshSwipeMenuListView) findViewById(R.id.mRefreshSwipeMenuListView);
        // Both extras are set by MsgCenterActivity's onItemClick.
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        mCategoryId = getIntent().getStringExtra(EXTRA_CATEGORY_ID);
        setTitle(mTitle);
        //设置编辑
        TextView tvRight = (TextView) findViewById(R.id.tv_rightMenu);
        findViewById(R.id.ll_checked).setOnClickListener(this);
        findViewById(R.id.tv_checked_del).setOnClickListener(this);

        ivCheckedAll = (ImageView) findViewById(R.id.iv_checkBox_all);
        tvRight.setText(AppUtils.getRes(R.string.edit));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        mRefreshSwipeMenuListView.setAdapter(mRowAdapter);
        mRefreshSwipeMenuListView.setOnRefreshListener(mOnRefreshListener);
        mRefreshSwipeMenuListView.setMenuCreator(mSwipeMenuCreator);
        mRefreshSwipeMenuListView.setOnMenuItemClickListener(mOnMenuItemClickListener);

        // Loads the first page; later loads come only from the refresh listener.
        mCommonLoadDialog.show();
        HttpApi.getInstance().getRemind(mHttpResultCallBack, mCategoryId, mPage);
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 10016) {
            // complete() ends the refresh or load-more state. With no rows the list is hidden and
            // tv_hint is shown in its place.
            mRefreshSwipeMenuListView.complete();
            mRowAdapter.notifyDataSetChanged();
            findViewById(R.id.tv_hint).setVisibility(mRowAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            mRefreshSwipeMenuListView.setVisibility(mRowAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        } else if (msg.what == 101161) {
            CommonDialog.showToast(this, true, AppUtils.getRes(R.string.delete_successful));
            // After a batch delete, edit mode is left, which hides the check-all bar and, through
            // the adapter refresh, the row checkboxes.
            mIsEdit = false;
            setCheckAllView();
            mRowAdapter.notifyDataSetChanged();
        }

    }

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            if (checkResult(tag, result)) {
                if (tag == 10016) {
                    // Rows are always appended here; onRefresh clears mRows beforehand so that
                    // page 1 starts empty. A null rows list adds nothing and gives back the page.
                    List<RemindBean.Row> rows = GsonUtils.jsonToBean(result, RemindBean.class).getRows();
                    if (rows != null) {
                        mRows.addAll(rows);
                    } else if (mPage > 1) {
                        mPage--;
                    }
                    mCommonHandler.sendEmptyMessage(tag);
                } else if (tag == 101161) {
                    // Removes the rows that getCheckedIds gathered before the request; removeAll
                    // matches entries using equals.
                    mRows.removeAll(mCheckedRows);
                    mCommonHandler.sendEmptyMessage(tag);
                }

            } else if (tag == 10016) {
                // A failed page gives the page back and still ends the refresh or load-more.
                if (mPage > 1) {
                    mPage--;
                }
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_checked:
                // Toggles check-all and pushes the new value to every row through
                // setCheckAllStatus.
                mCheckAll = !mCheckAll;
                setCheckAllStatus();
                break;
            case R.id.tv_checked_del:
                // This call also refreshes mCheckedRows, which the 101161 result depends on. With
                // no checked rows the result is an empty string, and only a toast is shown.
                final String ids = getCheckedIds();
                if (VerifyUtils.isNull(ids)) {
                    CommonDialog.showToast(this, false, AppUtils.getRes(R.string.remind_tips1));
                } else {//表示有选中的
                    CommonDialog dialog = new CommonDialog(this, AppUtils.getRes(R.string.remind_tips2), AppUtils.getRes(R.string.cancel), AppUtils.getRes(R.string.confirm), new CommonDialog.OnClickCallBack() {
                        @Override
                        public void onClickCallBack(CommonDialog commonDialog, View v, String content, int position) {
                            // Only the right-hand (confirm) button sends the delete; any other
                            // button does nothing here.
                            if (v.getId() == R.id.bt_hintRight) {
                                delRemindList(ids);
                            }
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.tv_rightMenu:
                // Entering or leaving edit mode leaves the rows' checked flags as they are.
                mIsEdit = !mIsEdit;
                setCheckAllView();
                break;
            default:
                break;
        }
    }

    private void delRemindList(String ids) {
        HttpApi.getInstance().delRemindList(mHttpResultCallBack, ids);
    }

    //设置是否编辑状态状态
    private void setCheckAllView() {
        // The adapter is refreshed as well, because each row's checkbox visibility is read from
        // mIsEdit.
        findViewById(R.id.ll_check_all).setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
        mRowAdapter.notifyDataSetChanged();
    }

    //设置全选状态
    private void setCheckAllStatus() {
        ivCheckedAll.setImageResource(mCheckAll ? R.mipmap.checkbox_true : R.mipmap.checkbox_false);
        changeAllStatus(mCheckAll);
    }

    /**
     * Sets every row's flag and redraws once, instead of changing checkbox views directly.
     */
    private void changeAllStatus(boolean status) {
        for (RemindBean.Row row : mRows) {
            row.setChecked(status);
        }
        mRowAdapter.notifyDataSetChanged();
    }

    private void isCheckedAll(boolean isChecked) {
        // Unchecking any row clears check-all at once, while checking one re-scans all rows: with
        // three rows of which two are checked, checking the third makes mCheckAll true.
        if(isChecked){
            mCheckAll = getCheckedAllStatus();
        }else {
            mCheckAll = false;
        }
        ivCheckedAll.setImageResource(mCheckAll ? R.mipmap.checkbox_true : R.mipmap.checkbox_false);
    }

    private boolean getCheckedAllStatus() {
        // An empty mRows returns true.
        boolean status = true;
        for (RemindBean.Row row : mRows) {
            if (!row.isChecked()) {
                status = false;
            }
        }
        return status;
    }

    private String getCheckedIds() {
        mCheckedRows.clear();
        // Ids are joined with a trailing comma: with rows 12 and 15 checked the result is
        // "12,15,".
        StringBuilder builder = new StringBuilder();
        for (RemindBean.Row row : mRows) {
            if (row.isChecked()) {
                mCheckedRows.add(row);
                builder.append(row.getId() + ",");
            }
        }
        return builder.toString();
    }


}
