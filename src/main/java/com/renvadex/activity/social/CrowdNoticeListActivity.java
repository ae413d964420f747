/*
 * Shows the current user's group notices in a list, requested on create with the stored userId.
 * HTTP replies arrive in httpResultCallBack, which parses them and posts the tag to
 * mCommonHandler. messageCallBack then runs through the handler and either binds a new adapter or,
 * for tag 30011, requests the list again.
 */
package com.renvadex.activity.social;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.adapter.CrowdNoticelAdpter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.CrowdNoticeBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;

import java.util.List;

public class CrowdNoticeListActivity extends BaseActivity implements OkHttpWrapper.HttpResultCallBack{

    private CrowdNoticelAdpter mAdapter;
    private List<CrowdNoticeBean.ObjBean> obj;
    private ListView mList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowd_notice_list);
        initView();
        HttpApi.getInstance().InquiryCrowdNotice(SPAccounts.getString("userId",""),this);
    }

    private void initView() {
        setTitle("群通知");
        mList = (ListView) findViewById(R.id.lv_crowd_notice_list);
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        // Only replies accepted by checkResult are handled; the loading dialog is dismissed before
        // branching on the tag.
        if (checkResult(tag, result)) {
            mCommonLoadDialog.dismiss();
            if(tag == 20046){
                if (obj != null && obj.size() > 0) {
                    obj.clear();
                }
                // obj is replaced by the freshly parsed list, so the clear above only empties the
                // list the current adapter still holds.
                CrowdNoticeBean noticeBean = new Gson().fromJson(result, CrowdNoticeBean.class);
                obj = noticeBean.getObj();
                mCommonHandler.sendEmptyMessage(tag);
            }else if(tag == 30011){
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if(msg.what == 20046){
            // A missing or empty list leaves the previous adapter in place.
            if(obj!=null&&obj.size()>0){
                mAdapter = new CrowdNoticelAdpter(this,obj);
                mList.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        }else if(msg.what == 30011){
            HttpApi.getInstance().InquiryCrowdNotice(SPAccounts.getString("userId",""),this);
        }
    }
}
