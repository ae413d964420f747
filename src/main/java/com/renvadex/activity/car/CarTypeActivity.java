/*
 * Lists car models for the series passed in EXTRA_SERIES_ID and returns the chosen one to the
 * caller. init binds an indexed adapter and a letter sidebar to the list, then requests data
 * through HttpApi with this activity as the callback. The callback tags each entry with the first
 * letter of its name, sorts the entries and refills the shared list, and the handler then tells
 * the adapter to redraw. Tapping a row writes its id and name into the launching intent and
 * finishes with RESULT_OK.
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
import com.renvadex.bean.CarBrandBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.LetterUtils;
import com.renvadex.widget.LetterSidebarView;

import java.util.ArrayList;
import java.util.List;

public class CarTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener,OkHttpWrapper.HttpResultCallBack{

    private ListView lv_brand;
    private LetterSidebarView sidebar;

    /**
     * Extra keys shared with callers: EXTRA_SERIES_ID is read as input, and EXTRA_TYPE_ID and
     * EXTRA_TYPE_NAME carry the result.
     */
    public static final String EXTRA_TYPE_ID ="typeId";
    public static final String EXTRA_TYPE_NAME ="typeName";
    public static final String EXTRA_SERIES_ID ="seriesId";

    private List<CarBrandBean> mCarBrandBeans=new ArrayList<>();
    /**
     * The adapter is built over the same mCarBrandBeans instance that httpResultCallBack refills
     * in place, so that list must never be reassigned.
     */
    private  CommonIndexesAdapter<CarBrandBean> mCarBrandAdapter=new CommonIndexesAdapter<CarBrandBean>(BaseApplication.getContext(),mCarBrandBeans, R.layout.item_car_brand) {
        @Override
        public void setViewData(int position, CommonViewHolder viewHolder, CarBrandBean bean) {
            super.setViewData(position, viewHolder, bean);
            TextView tv_brand=(TextView)viewHolder.getView(R.id.tv_brand);
            tv_brand.setText(bean.getName());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_brand);
        init();
    }

    private void init() {
        lv_brand = (ListView) findViewById(R.id.lv_brand);
        sidebar = (LetterSidebarView) findViewById(R.id.sidebar);

        setTitle("汽车型号");

        lv_brand.setTextFilterEnabled(true);
        lv_brand.setAdapter(mCarBrandAdapter);
        lv_brand.setOnItemClickListener(this);

        sidebar.setListView(lv_brand);

        mCommonLoadDialog.show();
        // The series id is passed exactly as received and may be null if the caller did not set
        // it.
        HttpApi.getInstance().
                getCarBrand(this, getIntent().getStringExtra(EXTRA_SERIES_ID),"4");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the list's own adapter at the tapped position rather than by
        // indexing mCarBrandBeans directly.
        CarBrandBean carBrandBean= (CarBrandBean) parent.getAdapter().getItem(position);
        // Reusing the incoming intent as the result keeps the caller's original extras, such as
        // the series id, alongside the chosen type.
        Intent intent= getIntent();
        intent.putExtra(EXTRA_TYPE_ID,carBrandBean.getId());
        intent.putExtra(EXTRA_TYPE_NAME,carBrandBean.getName());
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        if (!checkResult(tag, result)) {
            return;
        }
        // Other tags still post a message below, which messageCallBack ignores.
        if (tag==10006) {
            List<CarBrandBean> carBrandBeans= GsonUtils.jsonToBeans(result,CarBrandBean.class);
            for (int i=0;i<carBrandBeans.size();i++){
                CarBrandBean carBrandBean=carBrandBeans.get(i);
                // Every bean gets its letter before the list is sorted by LetterUtils.letterSort.
                carBrandBean.setLetter(LetterUtils.getFirstLetter(carBrandBean.getName()));
            }
            LetterUtils.letterSort(carBrandBeans);
            // The list is cleared and refilled in place; the adapter is only notified later on the
            // handler.
            mCarBrandBeans.clear();
            mCarBrandBeans.addAll(carBrandBeans);
        }

        mCommonHandler.sendEmptyMessage(tag);
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what){
            case 10006:
                mCarBrandAdapter.notifyDataSetChanged();
                break;
        }
    }
}
