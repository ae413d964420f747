/*
 * Shows the push and reminder settings as an expandable list backed by a RemindSettingAdapter.
 * onCreate fetches the setting groups; the tag 10014 result drops some groups, appends a local
 * text-to-speech entry to the first group, and only then fetches the voice switch (180803), whose
 * value is written into that entry. All responses, including those for requests issued through the
 * adapter, come through mHttpResultCallBack and are applied in messageCallBack via mCommonHandler.
 */
package com.renvadex.activity.my;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.adapter.RemindSettingAdapter;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.PublishBean;
import com.renvadex.bean.RemindSettingBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendSettingActivity extends BaseActivity {

    private ExpandableListView elv_setting;
    /**
     * The adapter holds this same list instance, so filling it with addAll is what gives the
     * adapter its data; replacing the list would cut the adapter off from it.
     */
    private List<RemindSettingBean> mRemindSettingBeens = new ArrayList<>();
    private RemindSettingAdapter mRemindSettingAdapter = new RemindSettingAdapter(this, mRemindSettingBeens);
    /**
     * mSwithBean holds the 180803 response and mOffOnSwith holds the 10015 response;
     * messageCallBack reads both.
     */
    private PublishBean mSwithBean;
    private PublishBean mOffOnSwith;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_setting);
        initView();
        // The request is made after initView, so the adapter is already attached when the result
        // arrives.
        HttpApi.getInstance().getRemindSetting(mHttpResultCallBack);
    }

    public void initView() {
        setTitle(R.string.remind_setting_push);
        elv_setting = (ExpandableListView) findViewById(R.id.elv_setting);
        // The adapter gets the same callback and load dialog, so responses to requests it sends
        // are handled here as well.
        mRemindSettingAdapter.setHttpResultCallBack(mHttpResultCallBack, mCommonLoadDialog);
        elv_setting.setAdapter(mRemindSettingAdapter);
        elv_setting.setGroupIndicator(null);
        elv_setting.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The expanded state is read before the list toggles the group, so the adapter
                // receives the state from before the click; returning false lets the default
                // expand or collapse go ahead.
                boolean groupExpanded = parent.isGroupExpanded(groupPosition);
                mRemindSettingAdapter.setIndicatorState(groupPosition, groupExpanded);
                return false;
            }
        });

    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10014:
                // The voice switch is fetched only after the groups and the appended entry are in
                // the list, so the 180803 branch can find that entry. All groups are then
                // collapsed.
                HttpApi.getInstance().getInquireVoiceSwith(mHttpResultCallBack);
                mRemindSettingAdapter.notifyDataSetChanged();
                for (int i = 0; i < elv_setting.getExpandableListAdapter().getGroupCount(); i++) {
                    elv_setting.collapseGroup(i);
                }
                break;
            case 180803:
                if (mSwithBean == null) {
                    return;
                }
                // If the switch or the list is missing, nothing changes and the appended entry
                // keeps its default appFlag of 1.
                if (mRemindSettingBeens == null || mRemindSettingBeens.size() <= 0) {
                    return;
                }
                RemindSettingBean settingBean = mRemindSettingBeens.get(0);
                List<RemindSettingBean.MessageCategoryTypeBean> messageCategoryTypes = settingBean.getMessageCategoryTypes();
                if (messageCategoryTypes != null && messageCategoryTypes.size() > 0) {
                    // The voice broadcast entry is the last one in the first group
                    RemindSettingBean.MessageCategoryTypeBean typeBean = messageCategoryTypes.get(messageCategoryTypes.size() - 1);
                    // This matches only when the resource text given to the appended entry equals
                    // this fixed name; otherwise the flag stays at its default.
                    if (typeBean != null && !TextUtils.isEmpty(typeBean.getName())
                            && "语音播报".equals(typeBean.getName())) {
                        RemindSettingBean.MemberMsgSet memberMsgSet = typeBean.getMemberMsgSet();
                        // obj is parsed as an integer flag. An empty obj leaves the flag as it is,
                        // and non-numeric text makes Integer.parseInt throw NumberFormatException.
                        if (!TextUtils.isEmpty(mSwithBean.getObj())) {
                            memberMsgSet.setAppFlag(Integer.parseInt(mSwithBean.getObj()));
                        }
                    }
                }
                mRemindSettingAdapter.notifyDataSetChanged();
                break;
            case 10015:
                if (mOffOnSwith != null) {
                    // Only a status of exactly "success" refreshes the list.
                    if (mOffOnSwith.getStatus().equals("success")) {
                        mRemindSettingAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            // If the check fails, no message is posted, so a failed 10014 leaves the list empty.
            if (checkResult(tag, result)) {
                if (tag == 10014) {
                    List<RemindSettingBean> beans = GsonUtils.jsonToBeans(result, RemindSettingBean.class);
                    if (beans != null && beans.size() > 0) {

                        // Removes groups whose id is "4" before they reach the adapter.
                        for (int i = 0; i < beans.size(); i++) {
                            RemindSettingBean settingBean = beans.get(i);
                            if (settingBean.getId().equals("4")) {
                                beans.remove(i);
                            }
                        }


                        for (int i = 0; i < beans.size(); i++) {
                            RemindSettingBean settingBean = beans.get(i);
                            settingBean.setImgtype(false);
                            if (i == 0) {
                                // The local entry is added only to the first group, with type
                                // "1999999" and appFlag 1, and it stays on until a 180803 result
                                // changes it.
                                RemindSettingBean.MessageCategoryTypeBean mTXBean = new RemindSettingBean.MessageCategoryTypeBean();
                                mTXBean.setName(AppUtils.getRes(R.string.text_to_speech));
                                mTXBean.setType("1999999");
                                RemindSettingBean.MemberMsgSet memberMsgSet = new RemindSettingBean.MemberMsgSet();
                                memberMsgSet.setAppFlag(1);
                                mTXBean.setMemberMsgSet(memberMsgSet);
                                List<RemindSettingBean.MessageCategoryTypeBean> messageCategoryTypes = settingBean.getMessageCategoryTypes();
                                messageCategoryTypes.add(mTXBean);
                            }
                        }

                        mRemindSettingBeens.addAll(beans);
                    }
                    // The message is posted even when no groups were parsed, so the voice switch
                    // request is still made.
                    mCommonHandler.sendEmptyMessage(tag);
                } else if (tag == 180803) {
                    mSwithBean = new Gson().fromJson(result, PublishBean.class);
                    mCommonHandler.sendEmptyMessage(tag);
                } else if (tag == 10015) {
                    mOffOnSwith = new Gson().fromJson(result, PublishBean.class);
                    mCommonHandler.sendEmptyMessage(tag);
                }
            }
        }
    };
}
