/*
 * Builds a maintenance grid as a horizontal layout: a fixed left column of item names, a vertical
 * divider, then a horizontally scrolling row of columns, one per maintenance period. Each cell in
 * a column shows a check image when the nested map holds a record for that item and period.
 * Tapping a cell sends a request to toggle that record. On success the callback updates the map
 * locally and signals the handler, which rebuilds the whole grid and restores the scroll position.
 * Nothing is drawn until setMailTainList supplies the data.
 */
package com.renvadex.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.MaintainItemVO;
import com.renvadex.bean.MaintainSetVO;
import com.renvadex.bean.MaintainVO;
import com.renvadex.info.DeviceInfo;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewMainTain extends LinearLayout{

    private int mSetCount = 0;
    private int mRowCount = 0;

    private int lineWidth = 2;
    private int rowHeight = 0;

    private List<MaintainItemVO> mItemList;
    private List<MaintainSetVO> mSetList;

    /**
     * Image shown in a cell whose item and period have a record.
     */
    private int imgId = R.mipmap.ic_rb_true;
    private Context mContext;

    private HorizontalScrollView scrollView;

    /**
     * Outer key is an item id, inner key a period number; a non-null value marks that item as done
     * for that period. Every item id in mItemList needs an outer entry, since the cells and the
     * callback look it up directly.
     */
    private Map<String,HashMap<String,MaintainVO>> map;

    public ViewMainTain(Context context) {
        super(context);
        mContext = context;
    }

    public ViewMainTain(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ViewMainTain(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Stores the references as given and rebuilds at once; all three must be non-null because
     * refreshView reads their sizes.
     */
    public void setMailTainList(Map<String,HashMap<String,MaintainVO>> map,List<MaintainItemVO> itemList,List<MaintainSetVO> setList){
        this.map = map;
        mItemList = itemList;
        mSetList = setList;

        refreshView();
    }

    public void setOnChangeListener(ISetSuccessListener successListener){
        this.successListener = successListener;
    }
    private ISetSuccessListener successListener;
    private void refreshView(){
        // Each call rebuilds every child from the current lists and map, so the previous scroll
        // view and its scroll position are discarded.
        removeAllViews();

        int mScreenHeight = (int) DeviceInfo.SCREEN_HEIGHT;///屏幕高度
        // Every row is one thirteenth of the screen height, e.g. 1920 / 13 = 147 px.
        rowHeight = mScreenHeight /13;

        mRowCount = mItemList.size();
        mSetCount = mSetList.size();

        int mScreenWidth = (int) DeviceInfo.SCREEN_WIDTH;///屏幕宽度
        // Column width is a quarter of the screen after subtracting one divider per period, so
        // about four columns fit. Example: 1080 px wide with 3 periods gives (1080 - 6) / 4 = 268,
        // residue 1080 % 268 = 8, left column 268 + 8 + 18 = 294 px, and each period column 268 -
        // 6 = 262 px.
        int width =   (mScreenWidth - mSetCount*lineWidth)/4;
        int residue = mScreenWidth%width;
        addView(getHeaderView(width+residue+18));
        // Divider height counts one row plus one divider line per item.
        addView(getLineView(lineWidth,mRowCount*(rowHeight+lineWidth)));
        addView(getHorizontalScrollView(width-6));
    }
    private int scrollX = 0;
    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap on the left column header is forwarded to the listener given to
            // setOnChangeListener, so set one before the header can be tapped.
            successListener.onClick();
        }
    };
    ////左边栏///////
    private LinearLayout getHeaderView(int width){
        LinearLayout itemLayout = new LinearLayout(mContext);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT));

        TextView textView = getTextView();
        Drawable drawable_func = mContext.getResources().getDrawable(R.mipmap.ic_maintain_type_edit);
        // Compound drawables are drawn only with explicit bounds, here 50 by 50 px.
        drawable_func.setBounds(0, 0, 50, 50);
        textView.setCompoundDrawables(drawable_func,null,null,null);
        textView.setOnClickListener(listener);

        textView.setText("保养项目");
        itemLayout.addView(textView);
        itemLayout.addView(getLineView(LayoutParams.MATCH_PARENT,lineWidth));

        Log.i("getHeaderView","getHeaderView_mRowCount:"+mRowCount);
         // Each name row is followed by a divider of lineWidth, matching the image rows in
         // getItemView, so names line up with their cells.
         for(int i=0;i<mRowCount;i++){
            TextView tv = getTextView();
            MaintainItemVO vo = mItemList.get(i);
            tv.setText(vo.getName());
            itemLayout.addView(tv);
             itemLayout.addView(getLineView(LayoutParams.MATCH_PARENT,lineWidth));
        }

        return itemLayout;
    }



    private TextView getTextView(){
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        textView.setTextColor(getResources().getColor(R.color.txt_black));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(20,0,20,0);
        return textView;
    }
    private float dpToPx(float dp){
        float px =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
        return px;
    }
    private ImageView getImageView(){
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        imageView.setPadding(20,20,20,20);
        return imageView;
    }
    private LinearLayout getItemView(int width,final int periodNo){
        LinearLayout itemLayout = new LinearLayout(mContext);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT));

        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        textView.setTextColor(getResources().getColor(R.color.txt_black));
        textView.setGravity(Gravity.CENTER);
        textView.setLines(2);
        final MaintainSetVO setVo = mSetList.get(periodNo);
        // Two-line period header, e.g. interval 6 and mileage 5000 give 6个月或 above 5000公里.
        textView.setText(setVo.getIntervalMonth()+"个月或\n"+setVo.getObdmileage()+"公里");
        itemLayout.addView(textView);
        itemLayout.addView(getLineView(LayoutParams.MATCH_PARENT,lineWidth));

        Log.i("getHeaderView","getHeaderView_mItemList:"+mItemList.size());
        for(final MaintainItemVO vo : mItemList){
            final ImageView imageView = getImageView();
            // The cell is checked only when a record exists for this item id under this column's
            // period number.
            final MaintainVO maintainVo = map.get(vo.getId()).get(setVo.getPeriodNo());
            if(maintainVo !=null){
                imageView.setImageResource(imgId);
            }

            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked cell is stored in fields because the shared callback has no
                    // other way to tell which cell a response belongs to; a later click overwrites
                    // them.
                    mMaintainId = vo.getId();
                    mPeriodNo = setVo.getPeriodNo();
                    // Flag 1 asks to set the record for an empty cell, 0 asks to clear it for a
                    // checked one.
                    mFlag = maintainVo == null?"1":"0";
                    ((BaseActivity) mContext).mCommonLoadDialog.show();
                    HttpApi.getInstance().setMaintainManual(
                            mHttpResultCallBack,mMaintainId,mPeriodNo,mFlag);


                }
            });
            itemLayout.addView(imageView);
            itemLayout.addView(getLineView(LayoutParams.MATCH_PARENT,lineWidth));
        }

        return itemLayout;
    }
    /**
     * Last requested cell and action, written on click and read in mHttpResultCallBack.
     */
    private String mMaintainId,mPeriodNo,mFlag;
    private TextView getLineView(int width,int height){
        TextView tv_line = new TextView(mContext);
        tv_line.setLayoutParams(new LayoutParams(width,height));
        tv_line.setBackgroundColor(getResources().getColor(R.color.bg_line));
        return tv_line;
    }
    /* 设置上次保养*/
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int TAG, String result,int SEQID) {
            try {
                JSONObject obj = new JSONObject(result);
                String res = obj.getString("status");
                if("success".equalsIgnoreCase(res)){

                    // Mirrors the server change locally: flag 1 adds a record holding only the id
                    // and period, otherwise the entry becomes null, which getItemView draws as
                    // unchecked.
                    if("1".equals(mFlag)) {
                        MaintainVO vo = new MaintainVO();
                        vo.setMaintainId(mMaintainId);
                        vo.setPeriodNo(mPeriodNo);
                        map.get(mMaintainId).put(mPeriodNo,vo);

                    }else{
                        map.get(mMaintainId).put(mPeriodNo,null);
                    }
                    // Read before the rebuild, which replaces scrollView with a fresh one at
                    // position 0.
                    scrollX = scrollView.getScrollX();
                    // Message 0 triggers a rebuild and a toast, message 1 only closes the loading
                    // dialog; UI work goes through mHandler rather than being done in the
                    // callback.
                    mHandler.sendEmptyMessage(0);
                }else{
                    mHandler.sendEmptyMessage(1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure only dismisses the loading dialog. A non-success status does the
                // same.
                mHandler.sendEmptyMessage(1);
            }
        }
    };
    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that created this view.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ((BaseActivity) mContext).mCommonLoadDialog.dismiss();
            if(msg.what == 0){
                refreshView();
                // The saved offset is applied 100 ms later so the rebuilt scroll view has been
                // laid out before it is moved.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(scrollX, 0);
                    }
                },100);
                CommonDialog.showToast((BaseActivity) mContext,true,"设置成功");
            }
        }

    };
    ////右边栏///////
    private HorizontalScrollView getHorizontalScrollView(int width){
        // Replaces the scrollView field on every rebuild; the callback reads this field to save
        // the position.
        scrollView = new HorizontalScrollView(mContext);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        for(int i=0;i<mSetCount;i++){
            // Dividers go only between columns, so n periods get n - 1 dividers here, with the
            // left edge covered by the divider added in refreshView.
            if(i!=0){
                content.addView(getLineView(lineWidth,mRowCount*(rowHeight+lineWidth)));
            }
            content.addView(getItemView(width,i));
        }
        scrollView.addView(content);
        return scrollView;
    }

    /**
     * Callback for the view's owner; onClick is invoked when the left column header is tapped.
     */
    public interface ISetSuccessListener{
        void onSuccess();
        void onClick();
    }

}
