/*
 * Shows who has and has not read a group announcement, using two tabs whose titles carry counts.
 * The "date" and "memberRole" extras are kept and exposed through getBean and getTypes. Each
 * resume queries the read status for the announcement's id and group number. A 20038 reply stores
 * obj, and messageCallBack then builds the labels and pager adapter.
 */
package com.renvadex.activity.selfdriving;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.adapter.ReadAnnouncementAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.CrowdAnnounCementBean;
import com.renvadex.bean.member1Bean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;

public class ReadAnnouncementListActivity extends BaseActivity implements OkHttpWrapper.HttpResultCallBack {
    private ViewPager mVp;
    private TabLayout mTly;
    private CrowdAnnounCementBean.ObjBean date;
    private String memberRole;
    /**
     * Reused for every reply. Index 0 holds the read label and index 1 the unread label, and the
     * same array is handed to each new adapter.
     */
    private String[] readStatusLabels = new String[2];
    private TabLayout.Tab one;
    private TabLayout.Tab two;
    private member1Bean.ObjBean obj;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_announcement_list);
        initView();
        date = (CrowdAnnounCementBean.ObjBean) getIntent().getSerializableExtra("date");
        memberRole = getIntent().getStringExtra("memberRole");

    }

    public CrowdAnnounCementBean.ObjBean getBean() {
        return date;
    }

    public String getTypes() {
        return memberRole;
    }

    private void initView() {
        setTitle("会员");
        findViewById(R.id.includ).setVisibility(View.VISIBLE);
        mVp = findViewById(R.id.viewPager);
        mTly = (TabLayout) findViewById(R.id.tabLayout);
    }

    /**
     * Sends nothing when no "date" extra was given, so the pager then never gets an adapter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (date != null) {
            mCommonLoadDialog.show();
            //获取群公告阅读信息
            HttpApi.getInstance().InquirySaveMemderHeadTakeList(ReadAnnouncementListActivity.this, date.getId(), date.getGroupNo());
        }

    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        if (super.checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            //获取群公告阅读信息
            if (tag == 20038) {
                member1Bean member1Bean = new Gson().fromJson(result, member1Bean.class);
                obj = member1Bean.getObj();
                mCommonHandler.sendEmptyMessage(tag);
            }

        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 20038) {
            if (obj != null) {
                one = mTly.getTabAt(0);
                two = mTly.getTabAt(1);
                // Counts are list sizes; 3 read entries and 7 unread give "3人已读" and "7人未读".
                readStatusLabels[0] = obj.getLstRead().size() + "人已读";
                readStatusLabels[1] = obj.getLstNoRead().size() + "人未读";
                // A new adapter is made for every reply, and the tabs are set up again from it.
                ReadAnnouncementAdapter mAapter = new ReadAnnouncementAdapter(getSupportFragmentManager(), readStatusLabels);
                mVp.setAdapter(mAapter);
                mTly.setupWithViewPager(mVp);
            }
        }
    }
}
