/*
 * Shows a group's members split into two lists, one for roles 1 and 2 and one for role 3. The
 * member list comes from the "member" intent extra when present, and is refreshed from the network
 * on every resume. initData sends a member query and an activity query together. Each reply is
 * parsed in httpResultCallBack into a field, and its tag is posted to mCommonHandler.
 * messageCallBack handles the same tags and rebuilds both adapters from memderHeadBean. It also
 * turns activity rows into NumBean entries, which are passed to the adapters with the "BS" extra.
 */
package com.renvadex.activity.selfdriving;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.adapter.ActivityMemberAdapter;
import com.renvadex.adapter.MemberMagerAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.MemderHeadBean;
import com.renvadex.bean.NumBean;
import com.renvadex.bean.PublishBean;
import com.renvadex.bean.SetUpBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 群成员
 */

public class MemberMagerActivity extends BaseActivity implements OkHttpWrapper.HttpResultCallBack {
    private TextView tv_member_chengyun;//城运
    private TextView tv_member_mager;//管理者
    private NoScrollListView lv_member_mager;
    private NoScrollListView lv_member_shengy;
    /**
     * Set only from the "member" intent extra, so a list can show before any network reply
     * arrives.
     */
    private MemderHeadBean member;//群头像
    private List<SetUpBean.ObjBean.RowsBean> rows;
    private String mGroupNoid;
    private MemderHeadBean memderHeadBean;
    private MemberMagerAdapter mAagerAdapter;
    private ActivityMemberAdapter mShengyAdapter;
    /**
     * Filled by initBean from roles 1 and 2; mList2 below takes role 3.
     */
    List<MemderHeadBean.ObjBean> mList1 = new ArrayList<>();//管理点
    List<MemderHeadBean.ObjBean> mList2 = new ArrayList<>();//城运
    /**
     * Refilled with one NumBean per activity row on each 20017 reply.
     */
    List<NumBean> mList = new ArrayList<>();//查询活动的固定参数
    private String mActivityid;
    /**
     * Taken from the "BS" extra and passed to both adapters. When a PublishBean reply exists and
     * this is non-empty and not "50", initBean closes the screen.
     */
    private String biaoshi;
    private PublishBean publishBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_mager);
        initView();
        initIntent();
    }

    /**
     * Runs after initView because initBean needs the list views. It passes null as the activity
     * list, so the first adapters get no NumBean list.
     */
    private void initIntent() {
        member = (MemderHeadBean) getIntent().getSerializableExtra("member");
        mGroupNoid = getIntent().getStringExtra("GroupNoid");
        mActivityid = getIntent().getStringExtra("mActivityid");
        biaoshi = getIntent().getStringExtra("BS");
        if (member != null) {
            initBean(member, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Sends nothing when the group id is empty. Both queries share one loading dialog, which the
     * first accepted reply dismisses.
     */
    private void initData() {
        if (!VerifyUtils.isNull(mGroupNoid)) {
            mCommonLoadDialog.show();
            HttpApi.getInstance().InquiryMemderHead(this, mGroupNoid);
            HttpApi.getInstance().ClueInquiryActivity(this, mActivityid);
        }
    }

    /**
     * Empties both role lists, refills them from obj, then builds new adapters. A null obj leaves
     * the current lists and adapters unchanged.
     */
    private void initBean(MemderHeadBean member, List<NumBean> mList) {
        List<MemderHeadBean.ObjBean> obj = member.getObj();
        if (obj != null) {
            if (mList1 != null) {
                if (mList1.size() > 0) {
                    mList1.clear();
                }
            }
            if (mList2 != null) {
                if (mList2.size() > 0) {
                    mList2.clear();
                }
            }
            // Roles are routed like this: 1 and 2 go to mList1, 3 goes to mList2, and any other
            // value or a null entry is dropped. For example, roles [1,3,3,5] give mList1 one entry
            // and mList2 two.
            for (int i = 0; i < obj.size(); i++) {
                MemderHeadBean.ObjBean bean = obj.get(i);
                if (bean != null) {
                    int memberRole = bean.getMemberRole();//1会长2副会长3群成员
                    if (memberRole == 3) {
                        mList2.add(bean);
                    } else if (memberRole == 2 || memberRole == 1) {
                        mList1.add(bean);
                    }
                }
            }
            tv_member_chengyun.setVisibility(mList2.isEmpty() ? View.GONE : View.VISIBLE);
            tv_member_mager.setVisibility(mList1.isEmpty() ? View.GONE : View.VISIBLE);
            // New adapters are made on every call, so each refresh replaces what the list views
            // show.
            mAagerAdapter = new MemberMagerAdapter(this, mList1, biaoshi, mList);
            mShengyAdapter = new ActivityMemberAdapter(this, mList2, biaoshi, mList);
            lv_member_mager.setAdapter(mAagerAdapter);
            lv_member_shengy.setAdapter(mShengyAdapter);
            mAagerAdapter.notifyDataSetChanged();
            mShengyAdapter.notifyDataSetChanged();
            // publishBean is set only by 20023 or 20024 replies. After one of those, the next
            // member refresh finishes this activity unless BS is empty or "50".
            if (publishBean != null) {
                if (!VerifyUtils.isNull(biaoshi)) {
                    if (!"50".equals(biaoshi)) {
                        finish();
                    }
                }

            }

        }
    }

    private void initView() {
        setTitle("群成员");
        tv_member_chengyun = findViewById(R.id.tv_member_chengyun);
        tv_member_mager = findViewById(R.id.tv_member_mager);
        lv_member_mager = findViewById(R.id.lv_member_mager);
        lv_member_shengy = findViewById(R.id.lv_member_shengy);
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        if (super.checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            //群成员查询接口
            if (tag == 20013) {
                memderHeadBean = new Gson().fromJson(result, MemderHeadBean.class);
                mCommonHandler.sendEmptyMessage(tag);
            } else if (tag == 20023) {
                if (publishBean != null) {
                    publishBean = null;
                }
                publishBean = new Gson().fromJson(result, PublishBean.class);
                mCommonHandler.sendEmptyMessage(tag);
            } else if (tag == 20017) {
                // Assumes the reply has an obj; only rows is kept, and it is turned into NumBeans
                // later.
                SetUpBean setUpBean = new Gson().fromJson(result, SetUpBean.class);
                SetUpBean.ObjBean obj = setUpBean.getObj();
                rows = obj.getRows();
                mCommonHandler.sendEmptyMessage(tag);
            } else if (tag == 20024) {
                publishBean = new Gson().fromJson(result, PublishBean.class);
                mCommonHandler.sendEmptyMessage(tag);
            }

        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 20013) {
            // mList is always non-null, since it is initialised at declaration, so only
            // memderHeadBean decides here.
            if (memderHeadBean != null && mList != null) {
                initBean(memderHeadBean, mList);
            }
        } else if (msg.what == 20023) {
            if (publishBean != null) {
                initData();
                CommonDialog.showToast(MemberMagerActivity.this, true, publishBean.getMessage());
            }

        } else if (msg.what == 20017) {
            // For each row, the NumBean takes this screen's activity id and the row's club
            // activity id. For example, two rows add two entries that share mActivityid.
            if (rows != null) {
                mList.clear();
                for (int i = 0; i < rows.size(); i++) {
                    SetUpBean.ObjBean.RowsBean rowsBean = rows.get(i);
                    SetUpBean.ObjBean.RowsBean.ClubActivityBean clubActivity = rowsBean.getClubActivity();
                    String id = clubActivity.getId();
                    NumBean bean = new NumBean();
                    bean.setId(mActivityid);
                    NumBean.ClubActivityBean activity = new NumBean.ClubActivityBean();
                    activity.setId(id);
                    bean.setClubActivity(activity);
                    mList.add(bean);
                }
            }
        } else if (msg.what == 20024) {
            // Re-sends both queries directly, without showing the loading dialog that initData
            // would show.
            CommonDialog.showToast(MemberMagerActivity.this, true, publishBean.getMessage());
            HttpApi.getInstance().InquiryMemderHead(this, mGroupNoid);
            HttpApi.getInstance().ClueInquiryActivity(this, mActivityid);
        }

    }
}
