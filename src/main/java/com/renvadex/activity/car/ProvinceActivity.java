/*
 * Lets the user pick a province from a server list sorted and indexed by first letter, then either
 * returns it or goes on to CityActivity. init sends getProvince. httpResultCallBack (tag 10033)
 * assigns letters, sorts, replaces mProvincBeans and signals mCommonHandler, so messageCallBack
 * refreshes the adapter. onItemClick remembers the choice and either finishes with it or starts
 * CityActivity for a result. onActivityResult then adds the returned city and area extras to the
 * remembered province before finishing.
 */
package com.renvadex.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.adapter.CommonIndexesAdapter;
import com.renvadex.adapter.CommonViewHolder;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.ProvincBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.LetterUtils;
import com.renvadex.widget.LetterSidebarView;

import java.util.ArrayList;
import java.util.List;

/**
 * description:选择省
 */

public class ProvinceActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        OkHttpWrapper.HttpResultCallBack{
    /**
     * Result keys shared with CityActivity, which must return the city and area under these same
     * names for onActivityResult to read them.
     */
    public static final String EXTRA_PROVICE_ID = "provinceId";
    public static final String EXTRA_PROVICE_NAME = "provinceName";
    public static final String EXTRA_CITY_ID = "cityId";
    public static final String EXTRA_CITY_NAME = "cityName";
    public static final String EXTRA_AREA_ID = "areaId";
    public static final String EXTRA_AREA_NAME = "areaName";
    /**
     * Selection depth. When absent it defaults to 2, and 0 or below ends selection at the
     * province.
     */
    public static final String EXTRA_LEVE = "level";
    private final int REQUEST_CITY = 100;
    private ListView lv_province;
    private LetterSidebarView mSidebar;//索引

    private List<ProvincBean> mProvincBeans = new ArrayList<ProvincBean>();
    private CommonIndexesAdapter<ProvincBean> mProvincAdapter = new CommonIndexesAdapter<ProvincBean>(BaseApplication.getContext(), mProvincBeans, R.layout.item_province) {
        @Override
        public void setViewData(int position, CommonViewHolder viewHolder, ProvincBean bean) {
            super.setViewData(position, viewHolder, bean);
            TextView tv_province = (TextView) viewHolder.getView(R.id.tv_province);
            tv_province.setText(bean.getName());
        }
    };
    /**
     * Kept from the last click so onActivityResult can return the province together with the city
     * data.
     */
    private String mProvinceId,mProvinceName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);
        init();
    }

    private void init() {
        lv_province = (ListView) findViewById(R.id.lv_province);
        mSidebar = (LetterSidebarView) findViewById(R.id.sidebar);

        setTitle("选择省");
        lv_province.setTextFilterEnabled(true);
        lv_province.setAdapter(mProvincAdapter);
        lv_province.setOnItemClickListener(this);
        // Lets the letter sidebar drive this list.
        mSidebar.setListView(lv_province);

        mCommonLoadDialog.show();
        HttpApi.getInstance().getProvince(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item from the adapter so the position maps into the sorted list.
        ProvincBean provincBean = (ProvincBean) parent.getAdapter().getItem(position);
        mProvinceId = provincBean.getId();
        mProvinceName = provincBean.getName();
        // For example, the default level 2 opens CityActivity and forwards the level, while level
        // 0 returns the province at once.
        if (getIntent().getIntExtra(EXTRA_LEVE, 2) > 0) {
            Intent intent = new Intent(ProvinceActivity.this, CityActivity.class);
            intent.putExtra(EXTRA_PROVICE_ID, mProvinceId);
            intent.putExtra(EXTRA_PROVICE_NAME, mProvinceName);
            intent.putExtra(EXTRA_LEVE, getIntent().getIntExtra(EXTRA_LEVE, 2));
            startActivityForResult(intent, REQUEST_CITY);
        } else {
            // Reuses the launching intent as result data, so the caller's own extras are sent back
            // along with the new ones.
            Intent intent = getIntent();
            intent.putExtra(EXTRA_PROVICE_ID, mProvinceId);
            intent.putExtra(EXTRA_PROVICE_NAME, mProvinceName);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        switch (tag){
            case 10033:
                List<ProvincBean> provincBeens = ProvincBean.jsonToProvincBeans(result);
                // An empty or unparsed list changes nothing and posts no message, so the list
                // stays as it was.
                if (!provincBeens.isEmpty()) {
                    for (int i = 0; i < provincBeens.size(); i++) {
                        ProvincBean provincBean = provincBeens.get(i);
                        // Every bean gets its letter before letterSort runs, so all of them carry
                        // one when sorted and indexed.
                        provincBean.setLetter(LetterUtils.getFirstLetter(provincBean.getName()));
                    }
                    LetterUtils.letterSort(provincBeens);

                    // The backing list is replaced only after sorting. The adapter refresh happens
                    // in messageCallBack once the tag is posted.
                    mProvincBeans.clear();
                    mProvincBeans.addAll(provincBeens);
                    mCommonHandler.sendEmptyMessage(tag);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10033:
                mProvincAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled city pick leaves this screen open so another province can be chosen.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CITY) {
                Intent intent = getIntent();
                intent.putExtra(EXTRA_PROVICE_ID, mProvinceId);
                intent.putExtra(EXTRA_PROVICE_NAME, mProvinceName);
                intent.putExtra(EXTRA_CITY_ID, data.getStringExtra(EXTRA_CITY_ID));
                intent.putExtra(EXTRA_CITY_NAME, data.getStringExtra(EXTRA_CITY_NAME));
                intent.putExtra(EXTRA_AREA_ID, data.getStringExtra(EXTRA_AREA_ID));
                intent.putExtra(EXTRA_AREA_NAME, data.getStringExtra(EXTRA_AREA_NAME));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
