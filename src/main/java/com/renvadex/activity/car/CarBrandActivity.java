/*
 * Lets the user pick a car brand from a list sorted by first letter, with a letter sidebar bound
 * to the list for jumping. init shows the load dialog and requests brands with this activity as
 * the HTTP callback. For tag 10006 the callback parses the JSON, sets each bean's letter, sorts
 * the list and refills the shared list, then signals mCommonHandler; messageCallBack refreshes the
 * adapter. Clicking a brand opens CarSeriesActivity for a result. On RESULT_OK the activity
 * returns brand, series and type to its own caller and finishes.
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

/**
 * 汽车品牌
 */
public class CarBrandActivity extends BaseActivity implements AdapterView.OnItemClickListener, OkHttpWrapper.HttpResultCallBack {
    public static final String EXTRA_BRAND_ID = "brandId";
    public static final String EXTRA_BRAND_NAME = "brandName";
    /**
     * Request code matched in onActivityResult to recognise the CarSeriesActivity result.
     */
    private final int REQUEST_CAR_SERIES = 200;
    private ListView lv_brand;
    private LetterSidebarView sidebar;

    /**
     * Backing list owned by mCarBrandAdapter; it is refilled in place so the adapter keeps the
     * same reference.
     */
    private List<CarBrandBean> mCarBrandBeans = new ArrayList<>();
    private CommonIndexesAdapter<CarBrandBean> mCarBrandAdapter = new CommonIndexesAdapter<CarBrandBean>(BaseApplication.getContext(), mCarBrandBeans, R.layout.item_car_brand) {
        @Override
        public void setViewData(int position, CommonViewHolder viewHolder, CarBrandBean bean) {
            super.setViewData(position, viewHolder, bean);
            TextView tv_brand = (TextView) viewHolder.getView(R.id.tv_brand);
            tv_brand.setText(bean.getName());
        }
    };
    /**
     * Kept from the click, because the series result carries only series and type fields.
     */
    private String mBrandId;
    private String mBrandName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_brand);
        init();
    }

    private void init() {
        lv_brand = (ListView) findViewById(R.id.lv_brand);
        sidebar = (LetterSidebarView) findViewById(R.id.sidebar);

        setTitle("汽车品牌");

        lv_brand.setTextFilterEnabled(true);
        lv_brand.setAdapter(mCarBrandAdapter);
        lv_brand.setOnItemClickListener(this);

        // Hands the list to the sidebar so it can jump within lv_brand.
        sidebar.setListView(lv_brand);

        mCommonLoadDialog.show();
        HttpApi.getInstance().getCarBrand(this, "0", "1");
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Takes the bean from the adapter, which is backed by mCarBrandBeans.
        CarBrandBean carBrandBean = (CarBrandBean) parent.getAdapter().getItem(position);
        mBrandId = carBrandBean.getId();
        mBrandName = carBrandBean.getName();
        Intent intent = new Intent(this, CarSeriesActivity.class);
        intent.putExtra(EXTRA_BRAND_ID, mBrandId);
        startActivityForResult(intent, REQUEST_CAR_SERIES);
    }

    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        if (!checkResult(tag, result)) {
            return;
        }
        switch (tag) {
            case 10006:
                List<CarBrandBean> carBrandBeans = GsonUtils.jsonToBeans(result, CarBrandBean.class);
                // Each bean gets its name's first letter before letterSort is called on the list.
                for (int i = 0; i < carBrandBeans.size(); i++) {
                    CarBrandBean carBrandBean = carBrandBeans.get(i);
                    carBrandBean.setLetter(LetterUtils.getFirstLetter(carBrandBean.getName()));
                }
                LetterUtils.letterSort(carBrandBeans);
                // Cleared and refilled rather than reassigned, so the adapter sees the new data
                // after notifyDataSetChanged.
                mCarBrandBeans.clear();
                mCarBrandBeans.addAll(carBrandBeans);
                break;
        }
        // Sent for every tag that passes checkResult, outside the switch; the adapter is only
        // refreshed for 10006.
        mCommonHandler.sendEmptyMessage(tag);
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10006:
                // Runs from the handler once the list has been refilled in httpResultCallBack.
                mCarBrandAdapter.notifyDataSetChanged();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code or request code leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAR_SERIES) {
            // Reuses the launch intent, so the caller gets back its own extras plus the brand,
            // series and type fields.
            Intent intent = getIntent();
            intent.putExtra(EXTRA_BRAND_ID, mBrandId);
            intent.putExtra(EXTRA_BRAND_NAME, mBrandName);
            intent.putExtra("seriesId", data.getStringExtra("seriesId"));
            intent.putExtra("seriesName", data.getStringExtra("seriesName"));
            intent.putExtra("typeId", data.getStringExtra("typeId"));
            intent.putExtra("typeName", data.getStringExtra("typeName"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
