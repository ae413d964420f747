/*
 * Drives a two-level expandable list of message reminder settings. Groups are RemindSettingBean
 * entries, and their children are message category types, each with a Switch that reflects
 * memberMsgSet appFlag (1 means on). Tapping a switch flips that flag in the bean and uploads the
 * type with all three flags through HttpApi, showing the loading dialog. The response goes to the
 * callback given in setHttpResultCallBack. Each group's arrow ImageView is recorded by position in
 * a SparseArray, so setIndicatorState can turn the arrow when a group expands or collapses.
 */
package com.renvadex.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.bean.RemindSettingBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.widget.CommonDialog;

import java.util.List;

/**
 * 消息提醒设置的Adpater
 */
public class RemindSettingAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Group and child counts are read straight from this list and its nested message category
     * types.
     */
    private List<RemindSettingBean> mRemindSettingBeen;
    /**
     * Maps a group position to its arrow view. The entry is rewritten each time that group's view
     * is bound, so it holds the view most recently bound for that position.
     */
    private SparseArray<ImageView> mIndicators;
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack;
    private CommonDialog mCommonLoadDialog;

    public RemindSettingAdapter(Context context, List<RemindSettingBean> remindSettingBeen) {
        mContext = context;
        mRemindSettingBeen = remindSettingBeen;
        mIndicators = new SparseArray<>();
    }

    /**
     * Both values are used by uploadRemindSetting, so this has to be called before any switch can
     * be tapped.
     */
    public void setHttpResultCallBack(OkHttpWrapper.HttpResultCallBack httpResultCallBack, CommonDialog commonLoadDialog) {
        mHttpResultCallBack = httpResultCallBack;
        mCommonLoadDialog = commonLoadDialog;

    }

    @Override
    public int getGroupCount() {
        return mRemindSettingBeen.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mRemindSettingBeen.get(groupPosition).getMessageCategoryTypes().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mRemindSettingBeen.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mRemindSettingBeen.get(groupPosition).getMessageCategoryTypes().get(childPosition);
    }

    //设置Group指示器状态的对外方法
    public void setIndicatorState(int groupPosition, boolean isExpanded) {
        // Reads the arrow from mIndicators, so it needs the group at this position to have been
        // bound by getGroupView.
        if (isExpanded) {
            mIndicators.get(groupPosition).setImageResource(R.mipmap.ic_xiangshang);
        } else {
            mIndicators.get(groupPosition).setImageResource(R.mipmap.ic_xiangxiao);
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_remind_setting_group, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.ivIndicator = (ImageView) convertView.findViewById(R.id.img_remind_show);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        //保存ImageView对象，以便在点击的时候，用它来显示或者隐藏，箭头方向
        mIndicators.put(groupPosition, holder.ivIndicator);
        setIndicatorState(groupPosition, isExpanded);
        holder.tv_name.setText(mRemindSettingBeen.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remind_setting_child, parent, false);
            holder = new ChildHolder();
            holder.tv_setting = (TextView) convertView.findViewById(R.id.tv_setting);
            holder.swi_setting = (Switch) convertView.findViewById(R.id.swi_setting);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        final RemindSettingBean.MessageCategoryTypeBean bean = mRemindSettingBeen.get(groupPosition).getMessageCategoryTypes().get(childPosition);
        holder.tv_setting.setText(bean.getName().trim());
        // The switch shows on only when appFlag is 1. Any other value shows off.
        holder.swi_setting.setChecked(bean.getMemberMsgSet().getAppFlag() == 1);
        // A click listener is used rather than a checked-change listener, so the setChecked call
        // during binding does not trigger an upload.
        holder.swi_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 0 becomes 1, and any other value becomes 0, matching the switch's new
                // visual state after the tap.
                if (bean.getMemberMsgSet().getAppFlag() == 0) {
                    bean.getMemberMsgSet().setAppFlag(1);
                } else {
                    bean.getMemberMsgSet().setAppFlag(0);
                }
                uploadRemindSetting(bean);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    //上传设置信息给服务器
    private void uploadRemindSetting(RemindSettingBean.MessageCategoryTypeBean messageCategoryTypeBean) {
        if (messageCategoryTypeBean != null) {
            mCommonLoadDialog.show();
            // Sends the type together with the app, SMS and WeChat flags. Only the app flag
            // changes here, so the other two are sent back as they were.
            HttpApi.getInstance().uploadRemindSetting(mHttpResultCallBack, messageCategoryTypeBean.getType(),
                    messageCategoryTypeBean.getMemberMsgSet().getAppFlag(), messageCategoryTypeBean.getMemberMsgSet().getSmsFlag(),
                    messageCategoryTypeBean.getMemberMsgSet().getWxFlag());
        }
    }

    class ChildHolder {
        public TextView tv_setting;
        public Switch swi_setting;

    }

    class GroupHolder {
        public TextView tv_name;
        public ImageView ivIndicator;
    }
}
