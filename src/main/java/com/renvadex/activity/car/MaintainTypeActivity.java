/*
 * Loads the list of maintenance projects, lets the user toggle each one, and saves the selected
 * ids. init shows the loading dialog and requests the list. The tag 10042 reply replaces
 * mMaintainTypeBeans in place, and messageCallBack then redraws the grid. Tapping an item flips
 * that bean's status between 1 and 0; the adapter draws status 1 as blue with white text. The save
 * menu sends the selected ids as a comma-separated string, and a tag 10043 result shows a toast
 * and finishes with RESULT_OK.
 */
package com.renvadex.activity.car;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.adapter.CommonAdapter;
import com.renvadex.adapter.CommonViewHolder;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.MaintainTypeBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.GsonUtils;
import com.renvadex.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：编辑保养项目界面
 */

public class MaintainTypeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * This right-hand title menu is relabelled and shown in init, and it acts as the save button.
     */
    private TextView tv_rightMenu;
    private GridView gv_content;
    private List<MaintainTypeBean> mMaintainTypeBeans = new ArrayList<>();
    /**
     * Created at field initialization with the application context and bound to
     * mMaintainTypeBeans. The network callback clears and refills that same list rather than
     * replacing it, so the adapter keeps seeing the current data.
     */
    private CommonAdapter<MaintainTypeBean> mMaintainAdapter = new CommonAdapter<MaintainTypeBean>(BaseApplication.getContext(), mMaintainTypeBeans, R.layout.item_maintain_type) {
        @Override
        public void setViewData(int position, CommonViewHolder viewHolder, MaintainTypeBean bean) {
            LinearLayout ll_item = (LinearLayout) viewHolder.getView(R.id.ll_item);
            ImageView iv_icon = (ImageView) viewHolder.getView(R.id.iv_icon);
            TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
            // Only status 1 counts as selected; any other value is drawn unselected.
            if (bean.getStatus() == 1) {
                ll_item.setBackgroundResource(R.drawable.bt_blue);
                tv_name.setTextColor(getResources().getColor(R.color.txt_white));
            } else {
                ll_item.setBackgroundResource(R.drawable.bt_white);
                tv_name.setTextColor(getResources().getColor(R.color.txt_black));
            }
            // getIconId returns 0 for ids outside 1–15.
            iv_icon.setImageResource(getIconId(bean.getId()));
            tv_name.setText(bean.getName());
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_type);
        init();
    }

    private void init() {
        tv_rightMenu = (TextView) findViewById(R.id.tv_rightMenu);
        gv_content = (GridView) findViewById(R.id.gv_content);
        tv_rightMenu.setOnClickListener(this);
        gv_content.setOnItemClickListener(this);

        setTitle("编辑保养项目");
        tv_rightMenu.setText("保存");
        tv_rightMenu.setVisibility(View.VISIBLE);
        gv_content.setAdapter(mMaintainAdapter);

        // The grid stays empty until the tag 10042 reply has been parsed into the list.
        mCommonLoadDialog.show();
        HttpApi.getInstance().getMaintainType(mHttpResultCallBack);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_item:
                int position = (int) v.getTag();
                MaintainTypeBean bean = mMaintainTypeBeans.get(position);
                int status = bean.getStatus();
                bean.setStatus(status == 1 ? 0 : 1);
                mMaintainAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_rightMenu:
                setMaintainType();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MaintainTypeBean bean = (MaintainTypeBean) parent.getAdapter().getItem(position);
        int status = bean.getStatus();
        bean.setStatus(status == 1 ? 0 : 1);
        BaseAdapter adapter = (BaseAdapter) parent.getAdapter();
        adapter.notifyDataSetChanged();
    }

    /**
     * Collects the ids with status 1. For example, ids 2, 5 and 9 selected build "2,5,9,", and the
     * substring cuts the trailing comma so "2,5,9" is sent. If nothing has been loaded, the list
     * is empty and the method returns without feedback. If items are loaded but none is selected,
     * a toast is shown and nothing is sent.
     */
    private void setMaintainType() {
        if (mMaintainTypeBeans.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mMaintainTypeBeans.size(); i++) {
                MaintainTypeBean maintainTypeBean = mMaintainTypeBeans.get(i);
                if (maintainTypeBean.getStatus() == 1) {
                    sb.append(maintainTypeBean.getId() + ",");
                }
            }
            if (sb.length() == 0) {
                CommonDialog.showToast(this, false, "至少展示一项");
            } else {
                mCommonLoadDialog.show();
                HttpApi.getInstance().setMaintainType(mHttpResultCallBack, sb.substring(0, sb.length() - 1));
            }
        }
    }

    /**
     * Same id-to-icon table as in MaintainRecordDetailsActivity: 1–15 map to ic_maintain_type_1
     * through ic_maintain_type_15, and every other id returns 0. Keep the two tables in step when
     * icons are added.
     */
    private int getIconId(int id) {
        int iconId = 0;
        switch (id) {
            case 1:
                iconId = R.mipmap.ic_maintain_type_1;
                break;
            case 2:
                iconId = R.mipmap.ic_maintain_type_2;
                break;
            case 3:
                iconId = R.mipmap.ic_maintain_type_3;
                break;
            case 4:
                iconId = R.mipmap.ic_maintain_type_4;
                break;
            case 5:
                iconId = R.mipmap.ic_maintain_type_5;
                break;
            case 6:
                iconId = R.mipmap.ic_maintain_type_6;
                break;
            case 7:
                iconId = R.mipmap.ic_maintain_type_7;
                break;
            case 8:
                iconId = R.mipmap.ic_maintain_type_8;
                break;
            case 9:
                iconId = R.mipmap.ic_maintain_type_9;
                break;
            case 10:
                iconId = R.mipmap.ic_maintain_type_10;
                break;


            case 11:
                iconId = R.mipmap.ic_maintain_type_11;
                break;

            case 12:
                iconId = R.mipmap.ic_maintain_type_12;
                break;

            case 13:
                iconId = R.mipmap.ic_maintain_type_13;
                break;

            case 14:
                iconId = R.mipmap.ic_maintain_type_14;
                break;

            case 15:
                iconId = R.mipmap.ic_maintain_type_15;
                break;
        }
        return iconId;
    }

    /**
     * For accepted tag 10042 results, the JSON is parsed into MaintainTypeBean objects and swapped
     * into the list here. The adapter is notified only later, in messageCallBack. Every accepted
     * tag is relayed to mCommonHandler, not only 10042.
     */
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            if (checkResult(tag, result)) {
                switch (tag) {
                    case 10042:
                        mMaintainTypeBeans.clear();
                        mMaintainTypeBeans.addAll(GsonUtils.jsonToBeans(result, MaintainTypeBean.class));
                        break;
                }
                mCommonHandler.sendEmptyMessage(tag);
            }
        }
    };

    @Override
    public void messageCallBack(Message msg) {
        // super runs first. 10042 redraws the grid; 10043 confirms the save, sets RESULT_OK with
        // the original intent, and finishes. Other tags do nothing here.
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10042:
                mMaintainAdapter.notifyDataSetChanged();
                break;
            case 10043:
                CommonDialog.showToast(this, true, "保存成功");
                setResult(RESULT_OK, getIntent());
                finish();
                break;
        }
    }
}
