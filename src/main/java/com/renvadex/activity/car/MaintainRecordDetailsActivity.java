/*
 * Shows one maintenance record passed in through the intent and lets the user delete or edit it.
 * init reads the serialized record, fills the time, mileage and money views, and copies its
 * project list into mProLists, which the grid adapter draws. Delete goes through a confirmation
 * dialog and then a network call; accepted results are relayed through mCommonHandler to
 * messageCallBack. Edit starts EditMaintainRecordActivity for a result. Either a tag 10046 result
 * or an OK result from the editor ends this screen with RESULT_OK and the incoming intent.
 */
package com.renvadex.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.adapter.CommonAdapter;
import com.renvadex.adapter.CommonViewHolder;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.MaintainRecordBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.TimeUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class MaintainRecordDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This screen reads the record from this key, and the editor receives it under the same key.
     * Callers must put a Serializable MaintainRecordBean here, because init casts and uses it
     * without a null check.
     */
    public static final String EXTRA_MAINTAIN_RECORD_BEAN = "maintainRecordBean";
    /**
     * onActivityResult matches this code to recognise the editor's return; results with any other
     * request code are ignored.
     */
    private final int REQUEST_EDIT_MAINTAIN_RECORD_ACTIVITY = 100;

    private TextView tv_maintainTime;
    private TextView tv_maintainMil;
    private TextView tv_money;
    private NoScrollGridView gv_maintainType;

    private CommonDialog mCommonHintDialog;

    private MaintainRecordBean mMaintainRecordBean;
    private List<MaintainRecordBean.ProList> mProLists = new ArrayList<>();
    /**
     * Built at field initialization, before onCreate, so it gets the application context and the
     * shared mProLists list. Changes to mProLists appear only after notifyDataSetChanged. Unlike
     * the adapter in MaintainTypeActivity, it has no status check: every tile gets the blue
     * background and white text.
     */
    private CommonAdapter<MaintainRecordBean.ProList> mMaintainTypeAdapter = new CommonAdapter<MaintainRecordBean.ProList>(BaseApplication.getContext(), mProLists, R.layout.item_maintain_type) {
        @Override
        public void setViewData(int position, CommonViewHolder viewHolder, MaintainRecordBean.ProList bean) {
            LinearLayout ll_item = (LinearLayout) viewHolder.getView(R.id.ll_item);
            ImageView iv_icon = (ImageView) viewHolder.getView(R.id.iv_icon);
            TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
            ll_item.setBackgroundResource(R.drawable.bt_blue);
            // getIconId picks the icon from the project's id; ids outside 1–15 get 0.
            iv_icon.setImageResource(getIconId(bean.getMaintainPro().getId()));
            tv_name.setText(bean.getMaintainPro().getName());
            tv_name.setTextColor(getResources().getColor(R.color.txt_white));
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_record_details);
        init();
    }

    private void init() {
        tv_maintainTime = (TextView) findViewById(R.id.tv_maintainTime);
        tv_maintainMil = (TextView) findViewById(R.id.tv_maintainMil);
        tv_money = (TextView) findViewById(R.id.tv_money);
        gv_maintainType = (NoScrollGridView) findViewById(R.id.gv_maintainType);

        // The dialog is built once and reused for every delete tap; its callback acts only on the
        // right-hand button.
        mCommonHintDialog = new CommonDialog(this, "确定删除该记录？", "取消", "确定", mOnClickCallBack);

        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_edit).setOnClickListener(this);

        setTitle("保养记录详情");
        gv_maintainType.setAdapter(mMaintainTypeAdapter);

        // The extra must be present, since the following lines dereference the record directly.
        mMaintainRecordBean = (MaintainRecordBean) getIntent().getSerializableExtra(EXTRA_MAINTAIN_RECORD_BEAN);
        tv_maintainTime.setText(TimeUtils.dateFormat(mMaintainRecordBean.getMaintainTime()));
        // Mileage and money are printed exactly as the getters return them, with a unit suffix
        // added.
        tv_maintainMil.setText(mMaintainRecordBean.getMaintainMil() + "公里");
        tv_money.setText(mMaintainRecordBean.getMoney() + "元");
        List<MaintainRecordBean.ProList> proLists = mMaintainRecordBean.getProList();
        // A null project list leaves the grid empty. Otherwise the items are appended to
        // mProLists, the adapter's own backing list, and the adapter is told to redraw.
        if (proLists != null) {
            mProLists.addAll(proLists);
            mMaintainTypeAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                mCommonHintDialog.show();
                break;
            case R.id.tv_edit:
                Intent intent = new Intent(this, EditMaintainRecordActivity.class);
                // The editor gets the same bean object under the same key.
                intent.putExtra(EXTRA_MAINTAIN_RECORD_BEAN, mMaintainRecordBean);
                startActivityForResult(intent, REQUEST_EDIT_MAINTAIN_RECORD_ACTIVITY);
                break;
        }
    }

    /**
     * Only the right-hand button sends the delete request; any other button does nothing here.
     */
    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog commonDialog, View view, String content, int position) {
            if (view.getId() == R.id.bt_hintRight) {
                mCommonLoadDialog.show();
                // The loading dialog is shown first; the record is deleted by its id, and the
                // reply arrives in mHttpResultCallBack.
                HttpApi.getInstance().delMaintainRecord(mHttpResultCallBack, mMaintainRecordBean.getId());
            }
        }
    };

    /**
     * Maps a project id to its icon: 1 gives ic_maintain_type_1, and so on up to 15, which gives
     * ic_maintain_type_15. Any other id falls through the switch and returns 0, which is not a
     * resource id. MaintainTypeActivity has the same table, so change both together.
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
     * Results that checkResult rejects are dropped. Of the accepted ones, only tag 10046 is
     * forwarded to mCommonHandler, so all UI work happens in messageCallBack.
     */
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            if (checkResult(tag, result)) {
                switch (tag) {
                    case 10046:
                        mCommonHandler.sendEmptyMessage(tag);
                        break;
                }
            }
        }
    };

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10046:
                CommonDialog.showToast(this, true, "删除成功");
                setResult(RESULT_OK, getIntent());
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the editor closes this screen as well. A cancelled edit leaves
        // the old values showing, because init is not run again.
        if (requestCode == REQUEST_EDIT_MAINTAIN_RECORD_ACTIVITY && resultCode == RESULT_OK) {
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }
}
