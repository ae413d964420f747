/*
 * Shows the message-center list of reminder categories, reloads it from the server on every
 * resume, and opens a category's reminder list when a row is tapped. onResume shows the load
 * dialog and calls getRemindType with the stored orgId. mHttpResultCallBack replaces the contents
 * of mMsgCenterBeens with the parsed beans and sends tag 10116 to mCommonHandler, and the 10116
 * branch of messageCallBack refreshes the adapter. The adapter assigns each bean its category id
 * while drawing it, and onItemClick passes that id and the name on to MsgRemindActivity.
 */
package com.renvadex.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.adapter.CommonAdapter;
import com.renvadex.adapter.CommonViewHolder;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.MsgCenterBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView tv_rightMenu;//设置提醒
    private ListView lv_msg;
    /**
     * Shared with mAdapter, which is built over this same list, so mHttpResultCallBack refills it
     * in place instead of assigning a new list.
     */
    private List<MsgCenterBean> mMsgCenterBeens = new ArrayList<>();

    //消息中心适配器
    private CommonAdapter<MsgCenterBean> mAdapter = new CommonAdapter<MsgCenterBean>(BaseApplication.getContext(), mMsgCenterBeens, R.layout.item_msg_center) {
        @Override
        public void setViewData(int position, CommonViewHolder viewHolder, MsgCenterBean bean) {
            final ImageView iv_logo = viewHolder.getView(R.id.iv_logo);
            final TextView tv_name = viewHolder.getView(R.id.tv_name);
            TextView tv_createTime = viewHolder.getView(R.id.tv_createTime);
            TextView tv_content = viewHolder.getView(R.id.tv_content);
            tv_name.setText(bean.getName());
            // The category id is derived from the display name while binding, not taken as
            // received: a name equal to the vehicle_reminder string gets id "2" and the car icon,
            // and any unmatched name falls back to "0" like other_reminder. onItemClick forwards
            // whatever id the bean holds, and this binding overwrites it.
            if (AppUtils.getRes(R.string.electronic_fence).equals(bean.getName())) {
                bean.setId("1");
                iv_logo.setImageResource(R.mipmap.ic_electronic_fence);
            } else if (AppUtils.getRes(R.string.other_reminder).equals(bean.getName())) {
                bean.setId("0");
                iv_logo.setImageResource(R.mipmap.ic_other_remind);
            } else if (AppUtils.getRes(R.string.vehicle_reminder).equals(bean.getName())) {
                bean.setId("2");
                iv_logo.setImageResource(R.mipmap.ic_car_remind);
            } else if (AppUtils.getRes(R.string.alarm_reminder).equals(bean.getName())) {
                bean.setId("3");
                iv_logo.setImageResource(R.mipmap.ic_notice_remind);
            } else {
                bean.setId("0");
                iv_logo.setImageResource(R.mipmap.ic_other_remind);
            }
            // Only the first message is previewed. A null or empty list hides both the time and
            // the content views, and the else branch sets them back to VISIBLE so that a hidden
            // view shows the preview again when bound to a category with messages.
            List<MsgCenterBean.Message> messages = bean.getMessages();
            if (messages == null || messages.isEmpty()) {
                tv_createTime.setVisibility(View.GONE);
                tv_content.setVisibility(View.GONE);
            } else {
                MsgCenterBean.Message message = messages.get(0);
                tv_createTime.setText(TimeUtils.dateFormat(message.getCreateTime()));
                tv_content.setText(message.getContent());
                tv_createTime.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);
        init();
    }

    private void init() {
        tv_rightMenu = (TextView) findViewById(R.id.tv_rightMenu);
        lv_msg = (ListView) findViewById(R.id.lv_msg);
        tv_rightMenu.setOnClickListener(this);
        lv_msg.setAdapter(mAdapter);
        lv_msg.setOnItemClickListener(this);
        setTitle(R.string.my_fragment_msg_center);
        tv_rightMenu.setVisibility(View.VISIBLE);
        tv_rightMenu.setText(AppUtils.getRes(R.string.set_up));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning from RemindSettingActivity or MsgRemindActivity
        // reloads the categories.
        mCommonLoadDialog.show();
        HttpApi.getInstance().getRemindType(mHttpResultCallBack, SPAccounts.getString("orgId", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rightMenu: //设置提醒
                startActivity(new Intent(this, RemindSettingActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id passed on is the one assigned in setViewData, and MsgRemindActivity switches on
        // it to pick the row icon.
        MsgCenterBean msgCenterBean = (MsgCenterBean) parent.getAdapter().getItem(position);
        //消息列表
        startActivity(new Intent(this, MsgRemindActivity.class).putExtra(MsgRemindActivity.EXTRA_TITLE, msgCenterBean.getName()).putExtra(MsgRemindActivity.EXTRA_CATEGORY_ID, msgCenterBean.getId()));
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 10116) {
            mAdapter.notifyDataSetChanged();
        }

    }

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            if (checkResult(tag, result)) {
                if (tag == 10116) {
                    // Clearing before adding makes each reload replace the list instead of
                    // appending duplicates; the visible list changes only once messageCallBack
                    // handles tag 10116.
                    mMsgCenterBeens.clear();
                    mMsgCenterBeens.addAll(GsonUtils.jsonToBeans(result, MsgCenterBean.class));
                    mCommonHandler.sendEmptyMessage(tag);
                }
            }
        }
    };


}
