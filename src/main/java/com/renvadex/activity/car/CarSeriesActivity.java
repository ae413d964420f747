/*
 * Lists the car series of the brand id passed in EXTRA_BRAND_ID, sorted by first letter and
 * indexed by a letter sidebar. Tapping a series opens CarTypeActivity for a result. When that
 * returns RESULT_OK, the chosen series id and name plus the returned typeId and typeName are put
 * onto this activity's own starting intent and sent back as its result. The caller therefore
 * receives the whole series-and-type pick in one reply.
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

public class CarSeriesActivity extends BaseActivity implements AdapterView
        .OnItemClickListener, OkHttpWrapper.HttpResultCallBack {
    //上个页面传递过来的汽车品牌Id
    public static final String EXTRA_BRAND_ID = "brandId";

    public static final String EXTRA_SERIES_ID = "seriesId";

    public static final String EXTRA_SERIES_NAME = "seriesName";

    /**
     * The same code is checked in onActivityResult, so only replies from CarTypeActivity are
     * passed on.
     */
    private final int REQUEST_CAR_TYPE = 300;

    private ListView lv_brand;
    private LetterSidebarView sidebar;

    /**
     * The id and name of the tapped series are held here between the tap and the result that
     * CarTypeActivity returns.
     */
    private String mSeriesId;

    private String mSeriesName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_brand);
        init();
    }

    private void init() {
        lv_brand = (ListView) this.findViewById(R.id.lv_brand);
        sidebar = (LetterSidebarView) this.findViewById(R.id.sidebar);

        setTitle("汽车系列");

        lv_brand.setTextFilterEnabled(true);
        lv_brand.setAdapter(mCarBrandAdapter);
        lv_brand.setOnItemClickListener(this);
        sidebar.setListView(lv_brand);

        mCommonLoadDialog.show();

        // The brand id is sent together with "3"; the reply comes back under tag 10006.
        HttpApi.getInstance().getCarBrand(this, getIntent().getStringExtra
                (EXTRA_BRAND_ID), "3");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        CarBrandBean carBrandBean = (CarBrandBean) parent.getAdapter()
                .getItem(position);
        mSeriesId = carBrandBean.getId();
        mSeriesName = carBrandBean.getName();
        Intent intent = new Intent(this, CarTypeActivity.class);
        intent.putExtra(EXTRA_SERIES_ID, mSeriesId);
        startActivityForResult(intent, REQUEST_CAR_TYPE);
    }

    private List<CarBrandBean> mCarBrandBeans = new ArrayList<>();
    private CommonIndexesAdapter<CarBrandBean> mCarBrandAdapter = new
            CommonIndexesAdapter<CarBrandBean>(BaseApplication.getContext(),
            mCarBrandBeans, R.layout.item_car_brand) {
                @Override
                public void setViewData(int position, CommonViewHolder
                        viewHolder, CarBrandBean bean) {
                    super.setViewData(position, viewHolder, bean);
                    TextView tv_brand = (TextView) viewHolder.getView(R.id
                            .tv_brand);
                    tv_brand.setText(bean.getName());
                }
            };


    @Override
    public void httpResultCallBack(int tag, String result, int progress) {
        if (checkResult(tag, result)) {
            if (tag == 10006) {
                List<CarBrandBean> carBrandBeans = GsonUtils.jsonToBeans
                        (result, CarBrandBean.class);
                // Each bean gets its first letter from its name before letterSort orders the list
                // and the sidebar indexes it.
                for (int i = 0; i < carBrandBeans.size(); i++) {
                    CarBrandBean carBrandBean = carBrandBeans.get(i);
                    carBrandBean.setLetter(LetterUtils.getFirstLetter
                            (carBrandBean.getName()));
                }
                LetterUtils.letterSort(carBrandBeans);
                // The shared list handed to the adapter at construction is refilled in place
                // rather than reassigned.
                mCarBrandBeans.clear();
                mCarBrandBeans.addAll(carBrandBeans);
            }
            // The message is posted for any accepted tag, but only 10006 leads to a refresh in
            // messageCallBack.
            mCommonHandler.sendEmptyMessage(tag);
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10006:
                mCarBrandAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAR_TYPE) {
            // Reusing the starting intent means the original EXTRA_BRAND_ID goes back to the
            // caller together with the series and type extras.
            Intent intent = getIntent();
            intent.putExtra(EXTRA_SERIES_ID, mSeriesId);
            intent.putExtra(EXTRA_SERIES_NAME, mSeriesName);
            intent.putExtra("typeId", data
                    .getStringExtra("typeId"));
            intent.putExtra("typeName", data
                    .getStringExtra("typeName"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
