/*
 * Lists the cities of the province passed in EXTRA_PROVICE_ID, with EXTRA_PROVICE_NAME as the
 * title, and returns the pick to the caller. Replies are parsed by ProvincBean, tagged with
 * letters, sorted and copied into the adapter's list, and the handler then redraws the list. A tap
 * either finishes at once with the city, or, when EXTRA_LEVE is above 1, opens AreaActivity and
 * waits for it. onActivityResult then adds the area id and name to the city and finishes. mCityId
 * and mCityName hold the tapped city between the tap and that result.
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

public class CityActivity extends BaseActivity implements AdapterView.OnItemClickListener,OkHttpWrapper.HttpResultCallBack{

    private ListView lv_province;
    private LetterSidebarView mSidebar;

    public static final String EXTRA_PROVICE_ID="provinceId";
    public static final String EXTRA_PROVICE_NAME="provinceName";
    public static final String EXTRA_CITY_ID="cityId";
    public static final String EXTRA_CITY_NAME="cityName";
    public static final String EXTRA_AREA_ID="areaId";
    public static final String EXTRA_AREA_NAME="areaName";
    /**
     * Depth of the pick: a value of 1 stops at the city, and any higher value, including the
     * default of 2 when the extra is absent, continues to an area.
     */
    public static final String EXTRA_LEVE="level";
    private final int REQUEST_AREA=100;

    /**
     * These are set on each tap so that onActivityResult can return the city together with the
     * area that AreaActivity sends back.
     */
    private String mCityId;
    private String mCityName;

    private List<ProvincBean> mProvincBeans=new ArrayList<>();
    private CommonIndexesAdapter<ProvincBean> mProvincAdapter=new CommonIndexesAdapter<ProvincBean>(BaseApplication.getContext(),mProvincBeans,R.layout.item_province) {
        @Override
        public void setViewData(int position, CommonViewHolder viewHolder, ProvincBean bean) {
            super.setViewData(position, viewHolder, bean);
            TextView tv_province=(TextView)viewHolder.getView(R.id.tv_province);
            tv_province.setText(bean.getName());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);
        init();
    }

    private void init() {
        lv_province = (ListView) findViewById(R.id.lv_province);
        mSidebar = (LetterSidebarView) findViewById(R.id.sidebar);

        setTitle(getIntent().getStringExtra(EXTRA_PROVICE_NAME));

        lv_province.setTextFilterEnabled(true);
        lv_province.setAdapter(mProvincAdapter);
        lv_province.setOnItemClickListener(this);

        mSidebar.setListView(lv_province);

        mCommonLoadDialog.show();
        HttpApi.getInstance().getCity(this, getIntent().getStringExtra(EXTRA_PROVICE_ID));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProvincBean provincBean= (ProvincBean) parent.getAdapter().getItem(position);
        mCityId=provincBean.getId();
        mCityName=provincBean.getName();
        // For example, a caller passing level 1 gets only the city back, while a caller that omits
        // the extra is sent on to the area picker.
        if (getIntent().getIntExtra(EXTRA_LEVE,2)>1) {
            Intent intent=new Intent(this,AreaActivity.class);
            intent.putExtra(EXTRA_CITY_ID,mCityId);
            intent.putExtra(EXTRA_CITY_NAME,mCityName);
            startActivityForResult(intent,REQUEST_AREA);
        }else {
            // The incoming intent is reused as the result, so the caller's own extras travel back
            // with the city.
            Intent intent= getIntent();
            intent.putExtra(EXTRA_CITY_ID,mCityId);
            intent.putExtra(EXTRA_CITY_NAME,mCityName);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        // Unlike the other screens, this reply is not passed through checkResult before parsing.
        if(tag== 10034){
            List<ProvincBean> provincBeens=ProvincBean.jsonToProvincBeans(result);
            // An empty parse returns before any message is posted, so the list keeps whatever it
            // already held.
            if(provincBeens.isEmpty()){
               return;
            }
            for (int i=0;i<provincBeens.size();i++){
                ProvincBean provincBean=provincBeens.get(i);
                provincBean.setLetter(LetterUtils.getFirstLetter(provincBean.getName()));
            }
            LetterUtils.letterSort(provincBeens);
            mProvincBeans.clear();
            mProvincBeans.addAll(provincBeens);
            mCommonHandler.sendEmptyMessage(tag);
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what){
            case 10034:
                mProvincAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode==RESULT_OK&&requestCode==REQUEST_AREA){
            Intent intent= getIntent();
            intent.putExtra(EXTRA_CITY_ID,mCityId);
            intent.putExtra(EXTRA_CITY_NAME,mCityName);
            // The area values are read from AreaActivity's reply under the same EXTRA_AREA_ID and
            // EXTRA_AREA_NAME keys, so both screens must agree on them.
            intent.putExtra(EXTRA_AREA_ID,data.getStringExtra(EXTRA_AREA_ID));
            intent.putExtra(EXTRA_AREA_NAME,data.getStringExtra(EXTRA_AREA_NAME));
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
