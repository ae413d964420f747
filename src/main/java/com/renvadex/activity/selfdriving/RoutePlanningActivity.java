/*
 * Edits a route plan made of waypoint rows, shown through RouteAdpter in a NoScrollListView, plus
 * a separate destination entry. The incoming "List" extra holds the waypoints followed by the
 * destination as its last element, and onCreate splits that destination off into approachList and
 * shows its address. Picker results come back through onActivityResult and update either the
 * adapter's selected waypoint or the destination. Saving appends the destination to the end of the
 * list again and returns it with DESCRODE_SAVE, so callers get back the same
 * waypoints-then-destination layout they sent.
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
import com.renvadex.adapter.RouteAdpter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.FoundNewBean;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.widget.NoScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoutePlanningActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack{


    /**
     * Result code the place picker must return before its extras are applied.
     */
    public static final int DESCRODE_OK = 2017819;  //列表进入地图界面的定位
    private NoScrollListView mLlt;
    private RouteAdpter mAdpter;
    private ImageView img_huanghui;
    private TextView mTitle, tv_xiayibu, tv_route_add1, tv_tv_route_delete_addroute_add;
    /**
     * Result code this screen returns on save.
     */
    private static final int DESCRODE_SAVE = 20170903; 
    /**
     * Destination entry; it starts empty, so saving without an incoming list or a picked
     * destination still appends an entry.
     */
    private FoundNewBean.ApproachList approachList = new FoundNewBean.ApproachList();

    /**
     * Shared with mAdpter: rows are added, cleared or edited here, then notifyDataSetChanged
     * refreshes the list.
     */
    private List<FoundNewBean.ApproachList> mLsit;

    private TextView mEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_planning);

        mLsit = (List<FoundNewBean.ApproachList>) getIntent().getSerializableExtra("List");
        if (mLsit == null) {
            mLsit = new ArrayList<>();
        }
        mEdit = (TextView) findViewById(R.id.tv_found_addess);
        if (mLsit != null && mLsit.size() > 0) {
            // Example: a list of three entries leaves two waypoints in mLsit, and the third
            // becomes the destination shown in mEdit.
            approachList = mLsit.get(mLsit.size() - 1);
            mEdit.setText(approachList.getAddress());
            mLsit.remove(mLsit.size() - 1);
        }


        // initView runs after the split, so the adapter only ever sees waypoints.
        initView();
    }

    private void initView() {
        img_huanghui = (ImageView) findViewById(R.id.img_huanghui);
        mTitle = (TextView) findViewById(R.id.tv_add_title);
        tv_xiayibu = (TextView) findViewById(R.id.tv_xiayibu);
        mTitle.setText("线路规划");
        tv_xiayibu.setText("保存");
        img_huanghui.setOnClickListener(this);
        tv_xiayibu.setOnClickListener(this);

        mLlt = (NoScrollListView) findViewById(R.id.llt_route_planning);
        tv_route_add1 = (TextView) findViewById(R.id.tv_route_add);
        tv_tv_route_delete_addroute_add = (TextView) findViewById(R.id.tv_route_delete_add);
        tv_route_add1.setOnClickListener(this);
        tv_tv_route_delete_addroute_add.setOnClickListener(this);
        findViewById(R.id.rlt_mdd).setOnClickListener(this);
        //添加适配器
        mAdpter = new RouteAdpter(this, mLsit);
        mLlt.setAdapter(mAdpter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_mdd:
                // Request code 2 tells onActivityResult that the picked place is the destination.
                Intent intent2 = new Intent(this, GatherPlaceActivity.class);
                intent2.putExtra("type", "目的地");
                startActivityForResult(intent2, 2);
                break;
            case R.id.tv_route_add: //添加途经地点
                // Adds a blank waypoint row; its address and coordinates are filled in later from
                // a picker result for the selected row.
                FoundNewBean.ApproachList approachList1 = new FoundNewBean.ApproachList(); //把数据封装好
                mLsit.add(approachList1);
                mAdpter.notifyDataSetChanged();
                break;
            case R.id.tv_route_delete_add: // 删除
                if (mLsit != null) {
                    // Clears every waypoint, but the destination in approachList is kept.
                    mLsit.clear();
                    mAdpter.notifyDataSetChanged();
                }
                break;
            case R.id.img_huanghui:
                finish();
                break;
            case R.id.tv_xiayibu:
                // Inserting at index size puts the destination last, matching the layout of the
                // incoming extra.
                mLsit.add(mLsit.size(), approachList);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("mLsit", (Serializable) mLsit);
                // Callers read the list from the "mLsit" key inside the "bundle" extra.
                intent.putExtra("bundle", bundle); //Intent里面包一个bundle,同时bundle中带参数mLsit
                setResult(DESCRODE_SAVE,intent);
                finish();
                break;
        }
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        // Only a response accepted by checkResult with tag 20001 is forwarded to mCommonHandler.
        if (checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            if (tag == 20001) {
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    }
    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 results edit the waypoint row the adapter reports as selected; with no
        // selection the result is dropped.
        if (requestCode == 1) { //途经地点返回结果
            if (resultCode == DESCRODE_OK) {
                if (data != null) {
                    String latitude = data.getStringExtra("latitude");   //纬度
                    String longitude = data.getStringExtra("longitude"); //经度
                    String mTitle1 = data.getStringExtra("mTitle1");   //地址
                    String tv_fujing = data.getStringExtra("tv_fujing");
                    String tv_licheng = data.getStringExtra("tv_licheng"); //里程
                    int selectPosition = mAdpter.getSelectPosition();
                    if (selectPosition != -1) { // 代表有选中条目
                        FoundNewBean.ApproachList approachList = mLsit.get(selectPosition);
                        approachList.setAddress(mTitle1); //地址
                        // The coordinate extras arrive as strings and must parse as decimal
                        // numbers.
                        approachList.setLatitude(Double.parseDouble(latitude));
                        approachList.setLongitude(Double.parseDouble(longitude));
                        // The row index becomes its sequence number; for example, the second row
                        // gets 1.
                        approachList.setSequence(selectPosition); //位置，排序号
                        mAdpter.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == 2) {  //目的地点返回结果
            if (resultCode == DESCRODE_OK) {
                if (data != null) {
                    String latitude = data.getStringExtra("latitude");   //纬度
                    String longitude = data.getStringExtra("longitude"); //经度
                    String mTitle1 = data.getStringExtra("mTitle1");   //地址
                    String tv_fujing = data.getStringExtra("tv_fujing");
                    String tv_licheng = data.getStringExtra("tv_licheng"); //里程
                    int selectPosition = mAdpter.getSelectPosition();
                    // Destination results always update approachList and mEdit, whatever the
                    // adapter selection; the destination only enters mLsit on save.
                    approachList.setAddress(mTitle1); //地址
                    approachList.setLatitude(Double.parseDouble(latitude));
                    approachList.setLongitude(Double.parseDouble(longitude));
                    approachList.setSequence(selectPosition); //位置，排序号

                    mEdit.setText(mTitle1);
                }
            }
        }
    }
}
