/*
 * Lists a group's announcements and shows the edit icon only when the current user has role 1 or 2
 * in that group. On resume it requests both the announcement list and the member list for the
 * group id from the intent. The member response is stored, and also posted once announcements are
 * held; the announcement response always posts to mCommonHandler, so messageCallBack builds the
 * adapter from whatever both fields hold at that moment. The user's role, found by the saved
 * "userId", goes to the adapter as a string, and the visible icon opens PublishNewActivity for
 * this group.
 */
package com.renvadex.activity.selfdriving;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.renvadex.adapter.CrqowdAnnouncementAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.CrowdAnnounCementBean;
import com.renvadex.bean.MemderHeadBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.VerifyUtils;

import java.util.List;

public class CrowdAnnouncementActivity extends BaseActivity implements View.OnClickListener, OkHttpWrapper.HttpResultCallBack {
    private ImageView img_huanghui;
    private ImageView img_shengzhi1;
    private TextView mTitle;
    private TextView tv_xiayibu;
    private String id;
    private String id1;
    private CrqowdAnnouncementAdapter mAdapter;
    private RecyclerView mRlv;
    private List<CrowdAnnounCementBean.ObjBean> obj;
    private String groupNo;
    private List<MemderHeadBean.ObjBean> obj1;
    /**
     * Stays 0 when the user is not found among the members, and is then passed to the adapter as
     * "0".
     */
    private int memberRole =0 ;
    private String mId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowd_announcement);
        initView();
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDate();
    }

    private void initDate() {
        // Without an id no request is sent and the list stays empty.
        if (!VerifyUtils.isNull(id)) {
            mCommonLoadDialog.show();
            HttpApi.getInstance().InquiryMemderHeadList(this, id);
            // Both requests share one loading dialog, which the first response that passes
            // checkResult dismisses.
            HttpApi.getInstance().InquiryMemderHead(this, id);
        }
    }

    private void initView() {
        img_huanghui = (ImageView) findViewById(R.id.img_huanghui);
        img_shengzhi1 = (ImageView) findViewById(R.id.img_shengzhi);
        mTitle = (TextView) findViewById(R.id.tv_add_title);
        tv_xiayibu = (TextView) findViewById(R.id.tv_xiayibu);
        mTitle.setText("群公告");
        tv_xiayibu.setVisibility(View.GONE);
        img_shengzhi1.setVisibility(View.GONE);
        // The icon is loaded while hidden so it is ready once a role check shows it.
        Picasso.with(this).load( R.mipmap.setup_xg).into(img_shengzhi1);
        img_huanghui.setOnClickListener(this);
        img_shengzhi1.setOnClickListener(this);
        mRlv = (RecyclerView) findViewById(R.id.rlv_self);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRlv.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_huanghui:
                finish();
                break;
            case R.id.img_shengzhi:
                // This is the last case, so the missing break lets nothing fall through.
                startActivity(new Intent(this,PublishNewActivity.class).putExtra("qunhaoId",id));
        }
    }

    @Override
    public void httpResultCallBack(int tag, String result, int cacheState) {
        if (checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            if (tag == 20036) {
                Gson json = new Gson();
                CrowdAnnounCementBean crowdAnnounCementBean = json.fromJson(result, CrowdAnnounCementBean.class);
                obj = crowdAnnounCementBean.getObj();
                mCommonHandler.sendEmptyMessage(tag);
            } else if (tag == 20013) {
                Gson json = new Gson();
                MemderHeadBean memderHeadBean = json.fromJson(result, MemderHeadBean.class);
                // A message is posted for this tag only once announcements are held; otherwise
                // the member data is used when the announcement response reaches messageCallBack.
                obj1 = memderHeadBean.getObj();
                if (obj != null) {
                    mCommonHandler.sendEmptyMessage(tag);
                }
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (obj !=null) {
            for(int i=0;i<obj.size();i++){
                CrowdAnnounCementBean.ObjBean objBean = obj.get(0);
                groupNo = objBean.getGroupNo();
            }
        }
        if (obj1 !=null) {
            for(int i=0;i<obj1.size();i++){
                MemderHeadBean.ObjBean objBean = obj1.get(i);
                MemderHeadBean.ObjBean.MemberBean member = objBean.getMember();
                if(member !=null){
                    // The stored id defaults to an empty string, so with no saved user nobody
                    // matches and the icon stays hidden.
                    if  (SPAccounts.getString("userId", "").equals(member.getId())){
                        // Role 3 hides the icon, roles 1 and 2 show it; any other role leaves both
                        // memberRole and the icon as they were.
                        if (objBean.getMemberRole()==3){
                        memberRole=objBean.getMemberRole();
                            img_shengzhi1.setVisibility(View.GONE);
                        }else if ( objBean.getMemberRole()==1||objBean.getMemberRole()==2){
                        memberRole=objBean.getMemberRole();
                            img_shengzhi1.setVisibility(View.VISIBLE);
                    }
                }

            }


        }}
        // Example: a user with role 2 gives the adapter "2"; a null obj is passed on as is.
        mAdapter = new CrqowdAnnouncementAdapter(this, obj,memberRole+"");
        mRlv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }
}
