/*
 * Lists a club's members in a RecyclerView and opens a share dialog with a join link for that
 * club. The club id and a status flag come from the launching Intent; status only chooses which
 * count sentence is shown. The member request result is parsed in httpResultCallBack, and the view
 * is updated in messageCallBack after tag 20026 is posted to mCommonHandler.
 */
package com.renvadex.activity.selfdriving;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.adapter.MemberAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.MemberBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.widget.ShareDialog;

import java.util.List;

public class MemberActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {

    private TextView mTv;
    private LinearLayout mllt;
    private RecyclerView mRlv;
    private ShareDialog shareDialog;
    private RecyclerView.LayoutManager layoutManager;
    private DividerItemDecoration decoration;
    private String id;
    private MemberAdapter mAdapter;

    private List<MemberBean.ObjBean.RowsBean> rows;
    /**
     * Missing from the Intent it defaults to 0, which picks the follower wording; only 1 picks the
     * member wording.
     */
    private int status;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        initView();
        initData();
    }

    private void initData() {
         id = getIntent().getStringExtra("id");
         status = getIntent().getIntExtra("status", 0);
        mCommonLoadDialog.show();
        // The same club id used for the share link selects which list is fetched; the result
        // arrives as tag 20026.
        HttpApi.getInstance().InquiryClueList(this, id);
    }

    private void initView() {
        setTitle("俱乐部会员");
        // the club id is needed for the share link before initData runs
        id = getIntent().getStringExtra("id");
        shareDialog = new ShareDialog(this, this,
                "二维码", "可以扫描加入俱乐部",
                "https://app.example/android/selfDrivingapp/clubActivity/toShare?clubId="+id, null);
        mTv = (TextView) findViewById(R.id.tv_clue_number);
        mllt = (LinearLayout) findViewById(R.id.llt_member);
        mRlv = (RecyclerView) findViewById(R.id.rlv_member);
        mllt.setOnClickListener(this);
        // A vertical list with dividers between rows; it must be set before an adapter is
        // attached.
        layoutManager = new LinearLayoutManager(this);
        mRlv.setLayoutManager(layoutManager);
        decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRlv.addItemDecoration(decoration);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llt_member:
                shareDialog.show();
                break;
        }
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        if (checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            if (tag == 20026) {
                Gson gson = new Gson();
                MemberBean memberBean = gson.fromJson(result, MemberBean.class);
                MemberBean.ObjBean obj = memberBean.getObj();
                // Only the rows page of the response is kept; everything else in obj is dropped.
                rows = obj.getRows();

                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 20026) {
          // Example: status 1 with 5 rows gives the member-count text for 5, and any other status
          // gives the follower text for 5.
          if(status==1){
              mTv.setText("共有" + rows.size() + "名会员");
          }else {
              mTv.setText("共"+rows.size()+ "人关注了我");
          }


            // A new adapter is built on each response instead of updating the old one in place.
            mAdapter = new MemberAdapter(this, rows);
            mRlv.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }
}
