/*
 * Lists the car's maintenance records from the server, each row showing the mileage, the date, the
 * cost, the number of items and one icon per item. init calls getMaintainRecord, and the callback
 * refills the shared mMaintainRecordBeens list and posts its tag, so messageCallBack refreshes the
 * adapter. The "增加" menu opens AddMaintainRecordActivity, and a row tap opens
 * MaintainRecordDetailsActivity with that record. When either screen returns OK, the list is
 * fetched again.
 */
package com.renvadex.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.adapter.CommonAdapter;
import com.renvadex.adapter.CommonViewHolder;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.MaintainRecordBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.ConvertUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MaintainRecordActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private final int REQUEST_ADD_MAINTAIN_RECORD_ACTIVITY = 100;

    private final int REQUEST_MAINTAIN_RECORD_DETAILS_ACTIVITY = 200;

    /**
     * Extra key for the mileage text from the caller, which is expected to end in a two-character
     * unit such as "KM".
     */
    public static final String EXTRA_MILEAGE = "mileage";

    private TextView tv_rightMenu, tv_mileage;

    private ListView lv_maintainRecord;

    /**
     * The adapter holds this same list instance, so it is refilled in place with clear and addAll;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<MaintainRecordBean> mMaintainRecordBeens = new ArrayList<>();

    /**
     * Built at field creation with the application context, while the icon views in each row use
     * the activity.
     */
    private CommonAdapter<MaintainRecordBean> mMaintainRecordAdapter = new CommonAdapter<MaintainRecordBean>(BaseApplication.getContext(), mMaintainRecordBeens, R.layout.item_maintain_record) {
        @Override
        public void setViewData(int position, CommonViewHolder viewHolder, MaintainRecordBean bean) {

            TextView tv_maintainMil = (TextView) viewHolder.getView(R.id.tv_maintainMil);
            TextView tv_maintainTime = (TextView) viewHolder.getView(R.id.tv_maintainTime);
            TextView tv_proList = (TextView) viewHolder.getView(R.id.tv_proList);
            TextView tv_money = (TextView) viewHolder.getView(R.id.tv_money);
            LinearLayout ll_proList = (LinearLayout) viewHolder.getView(R.id.ll_proList);

            tv_maintainMil.setText(bean.getMaintainMil() + " 公里");

            tv_maintainTime.setText(TimeUtils.dateFormat(bean.getMaintainTime()));

            tv_money.setText("保养费用 " + bean.getMoney() + " 元");

            List<MaintainRecordBean.ProList> proLists = bean.getProList();
            if (proLists != null) {
                // A record without an item list shows a count of 0.
                tv_proList.setText("保养项目 " + proLists.size() + " 项");
            } else {
                tv_proList.setText("保养项目 0 项");
            }
            // Icons from an earlier bind of this row layout are removed first, so they do not pile
            // up next to the new ones.
            ll_proList.removeAllViews();
            if (proLists != null && proLists.size() > 0) {

                for (int i = 0; i < proLists.size(); i++) {
                    MaintainRecordBean.ProList proList = proLists.get(i);
                    ImageView iv = new ImageView(MaintainRecordActivity.this);
                    // mPadding is set in init before the adapter is attached, so the first row
                    // already gets 6dp on the left and right.
                    iv.setPadding(mPadding, 0, mPadding, 0);
                    // getIconId gives 0 for any id outside 1 to 15.
                    iv.setImageResource(getIconId(proList.getMaintainPro().getId()));
                    ll_proList.addView(iv);
                }
            }

        }
    };

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            if (checkResult(tag, result)) {
                switch (tag) {
                    case 10044:

                        // Only the data changes here; notifyDataSetChanged runs later in
                        // messageCallBack.
                        List<MaintainRecordBean> maintainRecordBeens = GsonUtils.jsonToBeans(result, MaintainRecordBean.class);
                        mMaintainRecordBeens.clear();
                        mMaintainRecordBeens.addAll(maintainRecordBeens);
                        mCommonHandler.sendEmptyMessage(tag);
                        break;
                }
            }
        }
    };

    private int mPadding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_record);


        init();
    }


    private void init() {

        tv_rightMenu = (TextView) findViewById(R.id.tv_rightMenu);
        tv_mileage = (TextView) findViewById(R.id.tv_mileage);
        lv_maintainRecord = (ListView) findViewById(R.id.lv_maintainRecord);

        tv_rightMenu.setOnClickListener(this);
        lv_maintainRecord.setOnItemClickListener(this);

        // The dp value is converted to pixels once and reused for every icon.
        mPadding = (int) ConvertUtils.dpToPx(6);

        lv_maintainRecord.setAdapter(mMaintainRecordAdapter);

        setTitle("保养记录");
        tv_rightMenu.setText("增加");
        tv_rightMenu.setVisibility(View.VISIBLE);

        // 获取里程数, 截掉末尾两位单位 "KM"
        String mileage = getIntent().getStringExtra(EXTRA_MILEAGE);
        if (mileage != null) {
            // Cuts off the last two characters, so "12000KM" becomes "12000"; with no extra the
            // text is left unchanged.
            tv_mileage.setText(mileage.substring(0, mileage.length() - 2));
        }

        mCommonLoadDialog.show();
        HttpApi.getInstance().getMaintainRecord(mHttpResultCallBack);
    }

    @Override
    public void onClick(View v) {

        if (v == tv_rightMenu) { // 添加
            startActivityForResult(new Intent(this, AddMaintainRecordActivity.class), REQUEST_ADD_MAINTAIN_RECORD_ACTIVITY);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item at this position is the matching bean in mMaintainRecordBeens.
        MaintainRecordBean maintainRecordBean = (MaintainRecordBean) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, MaintainRecordDetailsActivity.class);
        // Putting the bean in the Intent needs its class to be Serializable or Parcelable.
        intent.putExtra("maintainRecordBean", maintainRecordBean);
        startActivityForResult(intent, REQUEST_MAINTAIN_RECORD_DETAILS_ACTIVITY);

    }

    /**
     * Maps item ids 1 to 15 to their icon resources; any other id returns 0.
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

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10044:
                mMaintainRecordAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload in the same way; a result other than OK, such as a cancel,
        // leaves the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_MAINTAIN_RECORD_ACTIVITY:
                    mCommonLoadDialog.show();
                    HttpApi.getInstance().getMaintainRecord(mHttpResultCallBack);
                    break;
                case REQUEST_MAINTAIN_RECORD_DETAILS_ACTIVITY:
                    mCommonLoadDialog.show();
                    HttpApi.getInstance().getMaintainRecord(mHttpResultCallBack);
                    break;
            }
        }
    }
}
