/*
 * Shows a group's members whose role is 2 in a list and lets the user switch a delete mode on and
 * off for that list. Each resume fetches the member list for the group id taken from the intent.
 * The network callback parses the response into a field and posts its tag to mCommonHandler, and
 * messageCallBack then rebuilds the adapter from that field. The delete toggle copies id1, the id
 * of the role 1 member found in the last parse, into biaoshi. The adapter receives biaoshi when it
 * is rebuilt, so a toggle reaches the rows through the refetch it starts.
 */
package com.renvadex.activity.selfdriving;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.adapter.ConservatorAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.MemderHeadBean;
import com.renvadex.bean.PublishBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class ConservatorActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {
    /**
     * Holds only the role 2 entries; cleared and refilled on every parse, and the same list
     * instance is handed to each new adapter.
     */
    List<MemderHeadBean.ObjBean> mList1 = new ArrayList<>();
    private TextView tv_xiayibu;
    private ImageView imageView;
    private TextView tv_add_mager;
    private NoScrollListView lv_conservator;
    private ConservatorAdapter mAagerAdapter;
    private TextView tv_add_title;
    private ImageView img_shengzhi;
    private String mGroupNoid;
    private MemderHeadBean member;
    private List<MemderHeadBean.ObjBean> obj;
    private PublishBean publishBean;
    /**
     * Member id of the role 1 entry in the latest response; null until a response arrives, and
     * passed both to MemberMagerActivity as "BS" and into biaoshi.
     */
    private String id1;
    /**
     * True means the next tap on tv_xiayibu enters delete mode; false means it leaves it.
     */
    private boolean isDeleteMode = true;
    String biaoshi;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conservator);
        initView();
        // Read before onResume runs, so the first fetch already has the group id.
        mGroupNoid = getIntent().getStringExtra("GroupNoid");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume keeps the list current when returning from
        // MemberMagerActivity.
        initDate();
    }

    private void initDate() {
        mCommonLoadDialog.show();
        HttpApi.getInstance().InquiryMemderHead(this, mGroupNoid);
    }

    private void initView() {

        imageView = (ImageView) findViewById(R.id.img_huanghui);
        tv_xiayibu = (TextView) findViewById(R.id.tv_xiayibu);
        tv_add_title = (TextView) findViewById(R.id.tv_add_title);
        tv_add_title.setText("添加管理员");
        tv_xiayibu.setText("删除");
        tv_add_mager = (TextView) findViewById(R.id.tv_add_mager);
        tv_add_mager.setOnClickListener(this);
        imageView.setOnClickListener(this);
        tv_xiayibu.setOnClickListener(this);
        lv_conservator = (NoScrollListView) findViewById(R.id.lv_conservator);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_mager:
                // Before the first response id1 is still null, so "BS" is sent as null.
                startActivity(new Intent(this,MemberMagerActivity.class).putExtra("GroupNoid",mGroupNoid).putExtra("BS",id1));
                break;

            case R.id.img_huanghui:
                finish();
                break;
            case R.id.tv_xiayibu:
                initShow();
                break;
            default:
                break;
        }
    }

    private void initShow() {
        if (isDeleteMode) {

            tv_xiayibu.setText("完成");
            biaoshi=id1;
            // mAagerAdapter exists only after initData has run once, so before a completed fetch
            // there is nothing to notify; this adapter still holds the old biaoshi, and the new value
            // reaches the rows through the adapter rebuilt after the fetch below.
            if (mAagerAdapter != null) {
                mAagerAdapter.notifyDataSetChanged();
            }
            isDeleteMode = false;

        } else {
            tv_xiayibu.setText("删除");
            biaoshi=null;
            if (mAagerAdapter != null) {
                mAagerAdapter.notifyDataSetChanged();
            }
            isDeleteMode = true;

        }
        // The refetch shows no loading dialog; its response goes through messageCallBack, which
        // builds a new adapter with the biaoshi just set.
        HttpApi.getInstance().InquiryMemderHead(this, mGroupNoid);
    }

    @Override
    public void httpResultCallBack(int tag, String result, int cacheState) {
        if (checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            // Parsing happens here on the callback, and the list is kept in obj for
            // messageCallBack to read after the handler message.
            if (tag == 20013) {
                Gson json = new Gson();
                MemderHeadBean memderHeadBean = json.fromJson(result, MemderHeadBean.class);
                obj = memderHeadBean.getObj();
                mCommonHandler.sendEmptyMessage(tag);
            } else if (tag == 20023){
                Gson json = new Gson();
                if (publishBean != null) {
                    publishBean = null;
                }
                publishBean = json.fromJson(result, PublishBean.class);
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 20013) {
            // A response without a list leaves the shown list unchanged.
            if (obj !=null) {
                initData(obj);
            }
        } else if (msg.what == 20023){
            if (publishBean != null) {
                initDate();
                CommonDialog.showToast(this, true, publishBean.getMessage());
            }
        }
    }

    /**
     * Example: roles [1, 2, 2, 3] give mList1 the two role 2 entries and set id1 from the role 1
     * member; role 3 and null entries are skipped, and with several role 1 entries the last one
     * that has a member wins.
     */
    private void initData(List<MemderHeadBean.ObjBean> obj) {
        if (mList1 != null) {
            mList1.clear();
        }
        for (int i = 0; i < obj.size(); i++) {
            MemderHeadBean.ObjBean bean = obj.get(i);
            if (bean != null) {
                if (bean.getMemberRole()==2) {
                    mList1.add(bean);
                }else if (bean.getMemberRole()==1){
                    MemderHeadBean.ObjBean.MemberBean member = bean.getMember();
                    if (member != null){
                        id1 = member.getId();
                    }
                }
            }
        }
        // A new adapter is built each time so it carries the current biaoshi.
        mAagerAdapter = new ConservatorAdapter(this, mList1,biaoshi);
        lv_conservator.setAdapter(mAagerAdapter);
        mAagerAdapter.notifyDataSetChanged();
    }

}
