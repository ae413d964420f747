/*
 * Shows notification settings as an expandable list. Each RemindSettingBean is a group, and its
 * message category types are the children, each with a switch bound to its app flag. Flipping a
 * switch writes 0 or 1 into that child's member message set and at once uploads the child's type
 * with its app, SMS and wx flags through HttpApi. setHttpResultCallBack has to be called before
 * any switch is used, because uploadRemindSetting shows the stored dialog and passes on the stored
 * callback.
 */
package com.renvadex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.bean.RemindSettingBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.widget.CommonDialog;

import java.util.List;

public class NewRemindSettingAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Must not be null, nor may any group's category list be null: every count and view reads them
     * without a check.
     */
    private List<RemindSettingBean> mRemindSettingBeen;
    /**
     * Receives the result of each upload; it is set through setHttpResultCallBack, not through the
     * constructor.
     */
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack;
    private CommonDialog mCommonLoadDialog;

    public NewRemindSettingAdapter(Context context, List<RemindSettingBean> remindSettingBeen) {
        mContext = context;
        mRemindSettingBeen = remindSettingBeen;
    }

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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            // Inflated with a null parent, so the layout parameters of the row's root are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_remind_setting_group, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else
            holder = (GroupHolder) convertView.getTag();
        holder.tv_name.setText(mRemindSettingBeen.get(groupPosition).getName());
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder holder;
        // Every child row is newly inflated and convertView is ignored, so each switch is new and
        // carries no listener from another child.
        holder = new ChildHolder();
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_remind_setting_child, null);
        holder.tv_setting = (TextView) convertView.findViewById(R.id.tv_setting);
        holder.swi_setting = (Switch) convertView.findViewById(R.id.swi_setting);
        holder.tv_setting.setText(mRemindSettingBeen.get(groupPosition).getMessageCategoryTypes().get(childPosition).getName().trim());
        // The saved state is set before the listener is attached, so filling in the switch does
        // not start an upload. An appFlag of 1 shows on, and any other value shows off.
        holder.swi_setting.setChecked(mRemindSettingBeen.get(groupPosition).getMessageCategoryTypes().get(childPosition).getMemberMsgSet().getAppFlag() == 1);
        holder.swi_setting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The model is updated before the upload so the upload reads the new flag;
                // switching on sets appFlag to 1 and sends it with the unchanged SMS and wx flags.
                mRemindSettingBeen.get(groupPosition).getMessageCategoryTypes().get(childPosition).getMemberMsgSet().setAppFlag(isChecked ? 1 : 0);
                uploadRemindSetting(mRemindSettingBeen.get(groupPosition).getMessageCategoryTypes().get(childPosition));
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Skips a null category. Otherwise it shows the loading dialog and sends the type and all
     * three flags, leaving the outcome to mHttpResultCallBack.
     */
    private void uploadRemindSetting(RemindSettingBean.MessageCategoryTypeBean messageCategoryTypeBean) {
        if (messageCategoryTypeBean != null) {
            mCommonLoadDialog.show();
            HttpApi.getInstance().uploadRemindSetting(mHttpResultCallBack, messageCategoryTypeBean.getType(), messageCategoryTypeBean.getMemberMsgSet().getAppFlag(), messageCategoryTypeBean.getMemberMsgSet().getSmsFlag(), messageCategoryTypeBean.getMemberMsgSet().getWxFlag());
        }
    }

    class GroupHolder {
        public TextView tv_name;
    }

    class ChildHolder {
        public TextView tv_setting;
        public Switch swi_setting;
    }
}
