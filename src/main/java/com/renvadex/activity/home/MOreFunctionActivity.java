/*
 * Shows six feature shortcuts in a draggable grid and opens the matching screen, dialog or web
 * page when a tile is tapped. initView builds dataSourceList from the order saved under the
 * "moreFunction" key, or from the mTitles and mLogos arrays when nothing is saved. It binds that
 * list to the grid through a SimpleAdapter keyed by "mLogos" and "mTitles". Dragging reorders
 * dataSourceList in place, and onPause and onDestroy write that order back under the same key, so
 * the next launch restores it. Every tap first requires a stored device id; without one, the
 * add-car dialog is shown instead.
 */
package com.renvadex.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.crjzk.main.R;
import com.renvadex.activity.car.AddCarActivity;
import com.renvadex.activity.car.CarCheckActivity;
import com.renvadex.activity.car.CarDynamicActivity;
import com.renvadex.activity.car.MaintainManualActivity;
import com.renvadex.activity.main.WebActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.MenuBean;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.LanguageUtil;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.DragGridView;
import com.renvadex.widget.PositionShareDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MOreFunctionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The titles also serve as identifiers: initView and onItemClick match tiles by these exact
     * strings. Each index pairs with the same index in mLogos, so both arrays must keep the same
     * length and order.
     */
    private String mTitles[] = new String[]{"行车报告", "位置分享", "实时监控", "车辆检测", "保养手册", "行车轨迹"};
    private int mLogos[] = new int[]{R.mipmap.ic_menu0, R.mipmap.ic_menu1, R.mipmap.ic_menu2, R.mipmap.ic_menu3, R.mipmap.ic_menu4, R.mipmap.ic_menu5};
    private DragGridView mGV;
    private PositionShareDialog mPositionShareDialog;
    /**
     * Asks the user to add a car. It is built in initView with mOnClickCallBack, which is already
     * set by then because field initializers run at construction, before onCreate.
     */
    private CommonDialog mDeviceBindDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_functio_activity);
        getIntent().getExtras();
        initView();
    }

    private void initView() {
        setTitle("更多应用");
        mGV = (DragGridView) findViewById(R.id.gv_function);
        mGV.setOnItemClickListener(this);
        mPositionShareDialog = new PositionShareDialog(this);
        mDeviceBindDialog = new CommonDialog(this, AppUtils.getRes(R.string.dialog_have_not_addcar), AppUtils.getRes(R.string.dialog_N), AppUtils.getRes(R.string.dialog_Y), mOnClickCallBack);
        if (mMenuBeens != null) {
            mMenuBeens.clear();
        }

        // A saved list keeps the order the user last dragged, but only its titles are relied on.
        // Each logo is reassigned from mLogos by matching the title, so a saved map whose title
        // matches none of the six keeps its stored logo value.
        List<HashMap<String, Object>> dataList = SPSettings.getDataList("moreFunction");
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                HashMap<String, Object> stringObjectHashMap = dataList.get(i);
                if ("行车报告".equals(stringObjectHashMap.get("mTitles"))) {
                    stringObjectHashMap.put("mLogos", mLogos[0]);
                } else if ("位置分享".equals(stringObjectHashMap.get("mTitles"))) {
                    stringObjectHashMap.put("mLogos", mLogos[1]);
                } else if ("实时监控".equals(stringObjectHashMap.get("mTitles"))) {
                    stringObjectHashMap.put("mLogos", mLogos[2]);
                } else if ("车辆检测".equals(stringObjectHashMap.get("mTitles"))) {
                    stringObjectHashMap.put("mLogos", mLogos[3]);
                } else if ("保养手册".equals(stringObjectHashMap.get("mTitles"))) {
                    stringObjectHashMap.put("mLogos", mLogos[4]);
                } else if ("行车轨迹".equals(stringObjectHashMap.get("mTitles"))) {
                    stringObjectHashMap.put("mLogos", mLogos[5]);
                }
            }
            dataSourceList.addAll(dataList);
        } else {
            // When there is no saved order (null or empty), the default order of mTitles is used.
            for (int i = 0; i < mTitles.length; i++) {
                HashMap<String, Object> itemHashMap = new HashMap<>();//与下方数组元素要一一对应
                itemHashMap.put("mLogos", mLogos[i]);
                itemHashMap.put("mTitles", mTitles[i]);
                dataSourceList.add(itemHashMap);
            }
        }

        // The adapter holds dataSourceList itself, so the drag listener can reorder that list and
        // then only needs to call notifyDataSetChanged.
        final SimpleAdapter mSimpleAdapter = new SimpleAdapter(this,
                dataSourceList, R.layout.item_menu,
                new String[]{"mLogos", "mTitles"}, new int[]{R.id.iv_logo, R.id.tv_title});
        mGV.setAdapter(mSimpleAdapter);
        mGV.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to) {
                HashMap<String, Object> temp = dataSourceList.get(from);
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(dataSourceList, i, i + 1);
                    }
                } else if (from > to) {
                    for (int i = from; i > to; i--) {
                        Collections.swap(dataSourceList, i, i - 1);
                    }
                }
                dataSourceList.set(to, temp);
                mSimpleAdapter.notifyDataSetChanged();

            }
        });
        mSimpleAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {

    }

    private List<MenuBean> mMenuBeens = new ArrayList<>();
    private List<HashMap<String, Object>> dataSourceList = new ArrayList<>();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every entry needs a device id, so when none is stored the add-car dialog replaces the
        // action.
        if (VerifyUtils.isNull(SPAccounts.getString("carDId", ""))) {
            mDeviceBindDialog.show();
        } else {
            // SimpleAdapter returns the map at that position of dataSourceList, so dispatch
            // follows the dragged order and matches by title, not by fixed position.
            HashMap<String, Object> temp = (HashMap<String, Object>) parent.getAdapter().getItem(position);
            if ("行车报告".equals(temp.get("mTitles"))) {
                // The report page receives the stored device id, car id and session id, and the
                // current app language is appended on the next line.
                String url = "https://app.service.example/carh5/carInf/toDrIndex?deviceId=" + SPAccounts.getString("carDId", "") + "&carId=" + SPAccounts.getString("carId", "") + "&app_member_sid=" + SPAccounts.getString("appSid", "");
                url += "&lang=" + LanguageUtil.getLocale(this);
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            } else if ("位置分享".equals(temp.get("mTitles"))) {
                mPositionShareDialog.show();
            } else if ("实时监控".equals(temp.get("mTitles"))) {
                startActivity(new Intent(this, CarDynamicActivity.class));
            } else if ("车辆检测".equals(temp.get("mTitles"))) {
                startActivity(new Intent(this, CarCheckActivity.class));
            } else if ("保养手册".equals(temp.get("mTitles"))) {
                startActivity(new Intent(this, MaintainManualActivity.class));
            } else if ("行车轨迹".equals(temp.get("mTitles"))) {
                // The track page also takes today's date in yyyy-MM-dd form, formatted with the
                // device's default locale.
                String url = "https://app.service.example/carh5/carInf/toDrGuideIndex?one=iOS&deviceId=" + SPAccounts.getString("carDId", "") + "&app_member_sid=" + SPAccounts.getString("appSid", "") + "&dateTime=" + (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())).format(new Date());
                url += "&lang=" + LanguageUtil.getLocale(this);
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving in onPause as well as in onDestroy keeps the dragged order even when the process
        // ends without onDestroy running.
        if (dataSourceList != null) {
            SPSettings.setDataList("moreFunction", dataSourceList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataSourceList != null) {
            SPSettings.setDataList("moreFunction", dataSourceList);
        }
    }

    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog commonDialog, View view, String content, int position) {
            // Only the right-hand button does anything, opening the add-car screen; any other
            // button leaves the user on this screen.
            switch (view.getId()) {
                case R.id.bt_hintRight:
                    startActivity(new Intent(MOreFunctionActivity.this, AddCarActivity.class));
                    break;
            }
        }
    };

}
