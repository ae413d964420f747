/*
 * Shows the user's electronic fence as a circle on a Baidu map and offers to add or delete it.
 * Every onResume requests the fence again, so coming back from ElectronicFenceAddActivity redraws
 * it. The HTTP callback parses the result into mElectronicFenceBean and passes the tag to
 * mCommonHandler. messageCallBack then either offers the add dialog, when the fence has no name,
 * or centres, zooms and draws the circle. The MapView gets the activity's onResume, onPause and
 * onDestroy.
 */
package com.renvadex.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.ElectronicFenceBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

/**
 * 电子围栏
 */
public class ElectronicFenceActivity extends BaseActivity implements View.OnClickListener {
    private MapView mMapView;
    private BaiduMap mBaiduMap;

    /**
     * Replaced on every successful fence request and read only in messageCallBack for the same
     * tag.
     */
    private ElectronicFenceBean mElectronicFenceBean;
    /**
     * 添加电子围栏
     */
    private ImageView iv_rightMenu;

    /**
     * 电子围栏名称
     */
    private TextView tv_name;

    /**
     * Both dialogs are built with the same text, so mOnClickCallBack tells them apart only by
     * reference.
     */
    private CommonDialog mAddDialog, mDelDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_fence);

        init();
    }

    @Override
    protected void onResume() {
        // Requested on every resume rather than once in onCreate, so a fence added on another
        // screen shows up when the user comes back.
        mCommonLoadDialog.show();
        HttpApi.getInstance().getElectronicFence(mHttpResultCallBack);
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    private void init() {
        iv_rightMenu = (ImageView) findViewById(R.id.iv_rightMenu);
        tv_name = (TextView) findViewById(R.id.tv_name);
        mMapView = (MapView) findViewById(R.id.mMapView);
        mBaiduMap = mMapView.getMap();
        mAddDialog = new CommonDialog(this, AppUtils.getRes(R.string.no_electronic_fence), AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_confirm), mOnClickCallBack);
        mDelDialog = new CommonDialog(this, AppUtils.getRes(R.string.del_electronic_fence), AppUtils.getRes(R.string.dialog_cancel), AppUtils.getRes(R.string.dialog_confirm), mOnClickCallBack);

        iv_rightMenu.setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);

        setTitle(R.string.electronic_fence);
        iv_rightMenu.setImageResource(R.mipmap.ic_add);
        iv_rightMenu.setVisibility(View.VISIBLE);

        // The zoom used until a fence is loaded; messageCallBack replaces it with one based on the
        // radius.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16f));
    }

    private CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack() {
        @Override
        public void onClickCallBack(CommonDialog commonDialog, View view, String content, int position) {
            // Only the dialog's right button acts; any other view ends the callback without doing
            // anything.
            if (view.getId() != R.id.bt_hintRight) {
                return;
            }
            // The add dialog opens the add screen, and the delete dialog sends the delete request,
            // whose success arrives under its own tag.
            if (commonDialog == mAddDialog) {
                startActivity(new Intent(ElectronicFenceActivity.this, ElectronicFenceAddActivity.class));
            } else if (commonDialog == mDelDialog) {
                mCommonLoadDialog.show();
                HttpApi.getInstance().delElectronicFence(mHttpResultCallBack);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                mDelDialog.show();
                break;
            case R.id.iv_rightMenu:
                startActivity(new Intent(ElectronicFenceActivity.this, ElectronicFenceAddActivity.class));
                break;
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 10011:
                // An empty name is treated as no fence, so the user is asked whether to add one
                // instead of drawing anything.
                if (VerifyUtils.isNull(mElectronicFenceBean.getName())) {
                    mAddDialog.show();
                } else {
                    tv_name.setText(": " + mElectronicFenceBean.getName());
                    findViewById(R.id.rl_fence).setVisibility(View.VISIBLE);

                    // Clearing first removes the previous circle, so repeated resumes do not stack
                    // overlays.
                    mBaiduMap.clear();
                    //获取经纬度
                    LatLng latLng = new LatLng(mElectronicFenceBean.getLat(), mElectronicFenceBean.getLon());
                    //修改位置
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
                    // The map is centred first and then zoomed by radius so the whole circle fits
                    // on screen.
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(getZoom(mElectronicFenceBean.getRadius())));
                    //添加覆盖物配置
                    OverlayOptions option = new CircleOptions()
                            .center(latLng)//圆点中心位置
                            .radius(mElectronicFenceBean.getRadius())//半径(米)
                            .stroke(new Stroke(5, 0xFF3485FB))//样式
                            .fillColor(0x2259A4FF);//颜色
                    //添加到地图上
                    mBaiduMap.addOverlay(option);
                }
                break;
            //删除电子围栏
            case 10013:
                CommonDialog.showToast(this, true, AppUtils.getRes(R.string.ble_device_del_ok));
                // The panel is hidden and the circle removed without a new request; the next
                // resume asks the server again.
                findViewById(R.id.rl_fence).setVisibility(View.GONE);
                mBaiduMap.clear();
                break;
        }
    }

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            if (!checkResult(tag, result)) return;
            switch (tag) {
                case 10011:
                    // The bean is stored before the tag is posted because messageCallBack reads it
                    // for this tag.
                    mElectronicFenceBean = GsonUtils.jsonToBean(result, ElectronicFenceBean.class);
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
                //删除电子围栏
                case 10013:
                    mCommonHandler.sendEmptyMessage(tag);
                    break;
            }
        }
    };

    /**
     * 根据半径确定缩放级别
     *
     * @param sumMile 半径(米)
     */
    private int getZoom(int sumMile) {
        // A larger radius gives a smaller zoom so the circle stays in view. A radius up to 1000 m
        // gives 16, then the bounds of 2000, 4000, 7000 and 15000 m give 15, 14, 13 and 12, and
        // anything above gives 11. For example, 3000 m is under 4000 and gives 14.
        return sumMile <= 1000 ? 16
                : sumMile <= 2000 ? 15
                : sumMile <= 4000 ? 14
                : sumMile <= 7000 ? 13
                : sumMile <= 15000 ? 12 : 11;
    }
}
