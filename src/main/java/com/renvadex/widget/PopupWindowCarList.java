/*
 * Shows the user's cars in a dropdown list popup and reports taps through CarCallBack. The owner
 * fills the rows with setCarList. Tapping a row stores that car as the chosen one and tells the
 * callback. It then posts an EventGifDownBean on the default EventBus saying whether all nine
 * image and animation files for the car's series are on disk. Tapping the add entry opens
 * AddCarActivity and tells the callback instead, and every dismissal resets the caller's arrow
 * image to rotation 0.
 */
package com.renvadex.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.activity.car.AddCarActivity;
import com.renvadex.adapter.CommonAdapter;
import com.renvadex.adapter.CommonViewHolder;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.CarBean;
import com.renvadex.bean.eventbus.EventGifDownBean;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.FileUtils;
import com.renvadex.utils.VerifyUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PopupWindowCarList extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

    private View mView;
    private Context mContext;
    /**
     * Arrow image supplied by the caller; the only change made to it here is resetting its
     * rotation.
     */
    private ImageView mArrow;
    /**
     * May be null; both notification paths check it before calling.
     */
    private CarCallBack mCarCallBack;

    public PopupWindowCarList(Context context, ImageView iv_arrow, CarCallBack carCallBack) {
        this.mContext = context;
        this.mArrow = iv_arrow;
        this.mCarCallBack = carCallBack;

        mView = View.inflate(context, R.layout.layout_popup_car, null);
        ListView lv_car = (ListView) mView.findViewById(R.id.lv_car);
        // mCarAdapter and mCarBeens are declared lower down, but field initializers run before
        // this constructor body, so the adapter already exists here.
        lv_car.setAdapter(mCarAdapter);
        lv_car.setOnItemClickListener(this);

        mView.findViewById(R.id.tv_add).setOnClickListener(this);
        if (VerifyUtils.isHasNet(mContext)) {
        }
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty background drawable plus outside-touchable lets a touch outside the popup
        // dismiss it; focusable lets it take key events such as Back.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
    }

    @Override
    public void dismiss() {
        // PopupWindow routes outside-touch dismissal through this method, as do both click
        // handlers here, so the arrow is reset however the list closes.
        mArrow.setRotation(0);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                mContext.startActivity(new Intent(mContext, AddCarActivity.class));
                dismiss();
                if (mCarCallBack != null) {
                    mCarCallBack.addCarCallBack();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mCarBeens directly, which lines up with the rows because the
        // adapter was built on that same list.
        dismiss();
        CarBean carBeen = mCarBeens.get(position);
        // The choice is stored before the callback runs and before the event is posted.
        SPAccounts.putChooseCar(carBeen);
        if (mCarCallBack != null) {
            mCarCallBack.selectCarCallBack(carBeen);
        }
        // Only a car whose hasSeriesImg is 1 can yield true; any other value posts false without
        // checking the disk.
        if (carBeen.getHasSeriesImg() == 1) {
            // The base path is DIR_GIF/cxId/cxId, and each file appends a suffix; for a cxId of 12
            // the first file is DIR_GIF/12/12_carOne.png.
            String fileDir = FileUtils.DIR_GIF + File.separator + carBeen.getCxId() + File.separator + carBeen.getCxId();
            File mNormalFile = new File(fileDir + "_carOne.png");//大车钥匙车
            File mStartCarFile = new File(fileDir + "_startStop.gif");//停止车启动
            File mUnlockFile = new File(fileDir + "_unlock.gif");//解锁车
            File mLockFile = new File(fileDir + "_lock.gif");//加锁车
            File mOpenWinFile = new File(fileDir + "_openWin.gif");//开窗
            File mCloseWinFile = new File(fileDir + "_closeWin.gif");//关窗
            File mFindCarFile = new File(fileDir + "_findCar.gif");//找车
            File mOpenTrunkFile = new File(fileDir + "_openTrunk.gif");//开尾箱
            File mStartCarSuccFile = new File(fileDir + "_carTwo.png");       //启动成功
            // All nine files must exist for true; a single missing file makes the event false.
            if (mNormalFile.exists() && mStartCarFile.exists() && mUnlockFile.exists()
                    && mLockFile.exists() && mOpenWinFile.exists() && mCloseWinFile.exists()
                    && mFindCarFile.exists() && mOpenTrunkFile.exists() && mStartCarSuccFile.exists()) {
                EventBus.getDefault().post(new EventGifDownBean(true));
            } else {
                EventBus.getDefault().post(new EventGifDownBean(false));
            }
        } else {
            EventBus.getDefault().post(new EventGifDownBean(false));
        }
    }

    /**
     * Declared before mCarAdapter so it is already non-null when the adapter initializer passes it
     * in.
     */
    private List<CarBean> mCarBeens = new ArrayList<>();
    private CommonAdapter<CarBean> mCarAdapter = new CommonAdapter<CarBean>(
            BaseApplication.getContext(), mCarBeens, R.layout.item_car) {
        @Override
        public void setViewData(int position, CommonViewHolder viewHolder, final CarBean bean) {
            TextView tv_car = (TextView) viewHolder.getView(R.id.tv_car);
            tv_car.setText(bean.getCarNumber());
            // A row is marked when its id equals the carId string held in SPAccounts.
            if (SPAccounts.getString("carId", "").equals(bean.getId())) {
                // Visibility is set in both branches so a row view reused for another car does not
                // keep a stale checkmark.
                viewHolder.getView(R.id.iv_choose).setVisibility(View.VISIBLE);
            } else {
                viewHolder.getView(R.id.iv_choose).setVisibility(View.INVISIBLE);
            }
        }
    };

    public void setCarList(List<CarBean> carBeens) {
        // A null list is ignored and the current rows stay; an empty list clears them. The field
        // is refilled in place and never reassigned, so the adapter keeps the same list object.
        if (carBeens != null) {
            mCarBeens.clear();
            mCarBeens.addAll(carBeens);
            mCarAdapter.notifyDataSetChanged();
        }
    }

    public interface CarCallBack {
        void selectCarCallBack(CarBean carBean);

        void addCarCallBack();
    }
}
