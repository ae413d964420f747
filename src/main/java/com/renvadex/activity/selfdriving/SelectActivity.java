/*
 * Shows the activities returned for the id passed in the intent as a list, lets the user narrow
 * that list to one of three status groups, and toggles an edit mode. initData asks HttpApi for the
 * data. httpResultCallBack parses the reply into rows, splits it by status into mList1 to mList3,
 * and posts the tag to mCommonHandler so that messageCallBack rebinds the RecyclerView to the full
 * rows list. The picker dialog's options later move the adapter onto one of the split lists. Every
 * adapter receives biaoshi, which the edit toggle sets before it forces a reload.
 */
package com.renvadex.activity.selfdriving;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.adapter.SelectActivityAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.PublishBean;
import com.renvadex.bean.SelfFragmentBean1;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.PopDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择活动
 */
public class SelectActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {
    private RelativeLayout mRlt;
    private PopDialog mDialog;
    private TextView mTv1, mTv2, mTv3,mtv1;
    private ListView mLv;
    /**
     * Read from the "id" extra in onCreate and sent with every query.
     */
    private String id;
    private RecyclerView mRLv1,mRLv;
    private SelectActivityAdapter mAdapter;
    /**
     * mList1 to mList3 hold the rows of the last reply grouped by status (0 or 1, then 2, then 3),
     * and rows holds the whole reply. All four are rebuilt on each reply tagged 20004.
     */
    private List<SelfFragmentBean1.ObjBean.RowsBean> mList1 = new ArrayList<SelfFragmentBean1.ObjBean.RowsBean>();
    private List<SelfFragmentBean1.ObjBean.RowsBean> mList2 = new ArrayList<SelfFragmentBean1.ObjBean.RowsBean>();
    private List<SelfFragmentBean1.ObjBean.RowsBean> mList3 = new ArrayList<SelfFragmentBean1.ObjBean.RowsBean>();
    private List<SelfFragmentBean1.ObjBean.RowsBean> rows = new ArrayList<SelfFragmentBean1.ObjBean.RowsBean>();
    private PublishBean publishBean;
    /**
     * Passed to every adapter: 0 in normal mode, 50 while edit mode is on.
     */
    private int biaoshi = 0;
    /**
     * True while the right menu reads "删除"; initShow flips it.
     */
    boolean editMode = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        id = getIntent().getStringExtra("id");
        initView();
        initData(0);

    }

    /**
     * Shows the load dialog and starts the query. The reply arrives in httpResultCallBack, which
     * dismisses the dialog. Every call in this screen passes type 0.
     */
    private void initData(int type) {
        mCommonLoadDialog.show();
        HttpApi.getInstance().InquiryClue(this, id, null, type);
    }

    private void initView() {
        //显示(设置)标题
        setTitle("选择活动");
        mtv1 = (TextView) findViewById(R.id.tv_rightMenu);
        mtv1.setVisibility(View.VISIBLE);
        mtv1.setText("删除");
        mtv1.setOnClickListener(this);
        mDialog = new PopDialog();
        mRlt = (RelativeLayout) this.findViewById(R.id.rlt_select);
        mRlt.setOnClickListener(this);
        mRLv1 = (RecyclerView) findViewById(R.id.lv_selfct);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRLv1.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_select:
                initDalog();
                break;
            // The three picker options map to mList1, mList2 and mList3, in the order of the
            // labels set in initDalog.
            case R.id.tv_take1:
                initList(1);
                mDialog.dismiss();
                break;

            case R.id.tv_take:
                initList(2);
                mDialog.dismiss();
                break;
            case R.id.tv_clue_take:
                initList(3);
                mDialog.dismiss();
                break;
            case R.id.tv_clue_puxiao:
                mDialog.dismiss();
                break;
            case R.id.tv_rightMenu:
                initShow();
                break;
        }
    }

    /**
     * Flips edit mode and reloads with type 0. The reply rebinds the adapter to the full rows list
     * with the new biaoshi, so a status group picked earlier is dropped.
     */
    private void initShow() {
        if (editMode) {
            mtv1.setText("完成");
        biaoshi=50;
            editMode = false;
        } else {
            mtv1.setText("删除");
            biaoshi=0;
            editMode = true;
        }
        initData(0);
    }

    /**
     * Builds a new adapter over the chosen status list with the current biaoshi. A value of i
     * outside 1 to 3 leaves the previous adapter in place and just rebinds it.
     */
    private void initList(int i) {
        if (i == 1) {
            mAdapter = new SelectActivityAdapter(this, mList1,biaoshi);
        } else if (i == 2) {
            mAdapter = new SelectActivityAdapter(this, mList2,biaoshi);
        } else if (i == 3) {
            mAdapter = new SelectActivityAdapter(this, mList3,biaoshi);
        }
        mRLv1.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Inflates the picker each time it opens and wires its option views to onClick, which
     * dispatches by view id.
     */
    private void initDalog() {
        mDialog.initSexDialog(this, R.layout.layout_clue_dialog);
        mTv1 = (TextView) mDialog.inflate.findViewById(R.id.tv_take1);
        mTv2 = (TextView) mDialog.inflate.findViewById(R.id.tv_take);
        mTv3 = (TextView) mDialog.inflate.findViewById(R.id.tv_clue_take);
        mDialog.inflate.findViewById(R.id.tv_clue_puxiao).setOnClickListener(this);
        mTv1.setVisibility(View.VISIBLE);
        mTv1.setText("待出行");
        mTv2.setText("出行中");
        mTv3.setText("已结束");
        mTv1.setOnClickListener(this);
        mTv2.setOnClickListener(this);
        mTv3.setOnClickListener(this);
        mDialog.Show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen only when request code 1 comes back with DESCRODE_ACTIVITY and a
        // non-null Intent.
        if (requestCode == 1) {
            if (resultCode == DESCRODE_ACTIVITY) {
                if (data != null) {
                    finish();
                }
            }
        }
    }

    private static int DESCRODE_ACTIVITY = 17091617;

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        if (checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            if (tag == 20004) {
                Gson gson = new Gson();
                SelfFragmentBean1 fromJson = gson.fromJson(result, SelfFragmentBean1.class);
                SelfFragmentBean1.ObjBean obj = fromJson.getObj();
                // Fresh lists replace the old ones before the new reply is sorted, so a repeated
                // reply does not append duplicates and a bound adapter keeps its own list.
                if(mList1 != null){
                    mList1 = new ArrayList<SelfFragmentBean1.ObjBean.RowsBean>();
                }
                if(mList2 != null){
                    mList2 = new ArrayList<SelfFragmentBean1.ObjBean.RowsBean>();
                }
                if(mList3 != null){
                    mList3 = new ArrayList<SelfFragmentBean1.ObjBean.RowsBean>();
                }
                if(rows != null){
                    rows = new ArrayList<SelfFragmentBean1.ObjBean.RowsBean>();
                }
                // rows now refers to the freshly parsed list, which the 20004 branch of
                // messageCallBack binds.
                rows = obj.getRows();


                for (int i = 0; i < rows.size(); i++) {
                    SelfFragmentBean1.ObjBean.RowsBean rowsBean = rows.get(i);
                    // Status 0 and 1 both go to the first group, and any other value stays only in
                    // rows. For example, statuses [0, 2, 5] put one row in mList1, one in mList2,
                    // none in mList3 and three in rows.
                    if (rowsBean.getStatus() == 1 || rowsBean.getStatus() == 0) {
                        mList1.add(rowsBean);
                    } else if (rowsBean.getStatus() == 2) {
                        mList2.add(rowsBean);
                    } else if (rowsBean.getStatus() == 3) {
                        mList3.add(rowsBean);
                    }
                }
                // The view update is deferred to messageCallBack, keyed by the same tag as
                // message.what.
                mCommonHandler.sendEmptyMessage(tag);
            }else if(tag == 20028){
                Gson gson = new Gson();
                publishBean = gson.fromJson(result, PublishBean.class);
                mCommonHandler.sendEmptyMessage(tag);

            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        // Always binds the unfiltered rows list, whatever group was picked before.
        if (msg.what == 20004) {
            mAdapter = new SelectActivityAdapter(this, rows,biaoshi);
            mRLv1.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }else if (msg.what == 20028){
            // After a 20028 reply, shows its message as a toast and reloads the list.
            if(publishBean != null){
                CommonDialog.showToast(this,true,publishBean.getMessage());
                mCommonLoadDialog.show();
                initData(0);
            }
        }
    }
}
