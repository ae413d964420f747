/*
 * Drives the short message list on the car monitoring screen, which holds two CarMessageBean slots
 * but always shows three rows; the third row repeats slot 0. The constructor fills both slots with
 * a default text containing the NO_MESSAGE marker, and the marker is then the test for "no real
 * message". getView picks the icon, colour and visibility from each slot's icon type. Row clicks
 * go first to an optional OnClickListViewListener that can consume them. Otherwise rows 0 and 2
 * open the order list, while row 1 opens the message centre or, with no stored "carDId", a dialog
 * whose confirm button opens AddCarActivity.
 */
package com.renvadex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.activity.car.AddCarActivity;
import com.renvadex.activity.home.OrderListActivity;
import com.renvadex.activity.my.MsgCenterActivity;
import com.renvadex.bean.CarMessageBean;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

/**
 * 车辆监控页面适配器
 */
public class CarControlMessageAdapter extends BaseAdapter
{
    private LayoutInflater mInflater;
    private final int MESSAGE_MAX_COUNT = 2;// 消息集合数组长度限制
    private Context mContext;
    private String no_message_text = "";
    private OnClickListViewListener mListListener;
    private boolean mHasNoMessage;
    private CommonDialog mDeviceBindDialog;
    /**
     * Marker text: a message that contains it counts as a placeholder, not a real message.
     */
    private final String NO_MESSAGE = "暂没有";

    // 消息实体数组
    private CarMessageBean mData[] = new CarMessageBean[MESSAGE_MAX_COUNT];

    /**
     * Returns the first slot whose message contains the NO_MESSAGE marker, or 255 when none does;
     * right after construction both slots hold the default text, so it returns 0.
     */
    public int getValidItemIdx()
    {
        for (int i = 0; i < MESSAGE_MAX_COUNT; i++)
        {
            if (mData[i].getMessage() != null && mData[i].getMessage().length() > 0 && mData[i].getMessage().contains(NO_MESSAGE))
            {
                return i;
            }
        }
        return 255;
    }

    public interface OnClickListViewListener
    {
        boolean onClick();
    }

    /**
     * 固定显示3项，第三项复用第一个元素的内容
     */
    @Override
    public int getCount()
    {
        // Fixed at three rows even though only two slots exist; getView maps position 2 back to
        // slot 0.
        int count = 3;
        return count;
    }

    @Override
    public CarMessageBean getItem(int position)
    {
        // Only slots 0 and 1 are returned, so getItem(2) gives null even though row 2 shows slot
        // 0.
        if (position < MESSAGE_MAX_COUNT && position >= 0)
        {
            return mData[position];
        }
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    CommonDialog.OnClickCallBack mOnClickCallBack = new CommonDialog.OnClickCallBack()
    {
        @Override
        public void onClickCallBack(CommonDialog dialog, View widget, String clickableSpans, int flag)
        {
            // Only the confirm button opens AddCarActivity; mContext must be an Activity for the
            // cast.
            if (widget.getId() == R.id.bt_hintRight)
            {
                ((Activity) mContext).startActivity(new Intent(((Activity) mContext), AddCarActivity.class));
            }
        }
    };

    public CarControlMessageAdapter(Context context, OnClickListViewListener list)
    {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        no_message_text = "暂没有关于车辆的操作指令";
        // The dialog is built once here and reused each time a row 1 click finds no stored car id.
        mDeviceBindDialog = new CommonDialog(context,AppUtils.getRes(R.string.dialog_have_not_addcar),AppUtils.getRes(R.string.dialog_N), AppUtils.getRes(R.string.dialog_Y), mOnClickCallBack);
        mListListener = list;
        // Every slot starts with a non-null bean holding the default text, so getView and
        // getValidItemIdx can read the slots without null checks.
        for (int i = 0; i < mData.length; i++)
        {
            mData[i] = new CarMessageBean();
            mData[i].setMessage(no_message_text);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // realPosition keeps the row index (0–2) for visibility rules and click handling, while
        // position becomes the slot index (0 or 1).
        int realPosition = position;
        if (position >= MESSAGE_MAX_COUNT)
        {// 第三项显示第一个元素内容
            position = 0;
        }
        if (mData[position] == null)
        {
            return null;
        }
        ViewHolder viewHolder;
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.car_message_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mIvType = (ImageView) convertView.findViewById(R.id.iv_type);
            viewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.mTvResult = (TextView) convertView.findViewById(R.id.tv_result);
            viewHolder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.mIvRight = (ImageView) convertView.findViewById(R.id.iv_right);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Type 2 messages get the bluetooth suffix appended after translation; a null message
        // leaves the text from the earlier bind.
        if (mData[position].getMessage()!=null){
            if (mData[position].getType() == 2)
            {
                viewHolder.mTvName.setText(AppUtils.translate(mData[position].getMessage()) + AppUtils.getRes(R.string.append_bluetooth));
            }
            else
            {
                viewHolder.mTvName.setText(AppUtils.translate(mData[position].getMessage()));
            }
        }

        if (mData[position].getResult()!=null){
            viewHolder.mTvResult.setText(mData[position].getResult());
        }


        // Icon type 0 hides rows 0 and 2, while types 1 and 2 show them again. Every row starts
        // visible so recycled views do not keep an earlier hidden state.
        convertView.setVisibility(View.VISIBLE);
        // Icon types outside 0–2 only change text and visibility, so the icon and result colour
        // stay as they were on a recycled view.
        if (mData[position].getIconType() == 0)
        {
            if (realPosition ==0 || realPosition ==2){
                convertView.setVisibility(View.GONE);
            }
            viewHolder.mIvType.setBackgroundResource(R.mipmap.control_mrts);
        }
        else if (mData[position].getIconType() == 1)
        {
            // With icon type 1, rows 0 and 2 get one icon and row 1 a different one; all three use
            // the same amber result colour.
            if (realPosition ==0 || realPosition ==2){
                convertView.setVisibility(View.VISIBLE);
                viewHolder.mIvType.setBackgroundResource(R.mipmap.control_zxcg);
            }else {
                viewHolder.mIvType.setBackgroundResource(R.mipmap.message_reminder);
            }
            viewHolder.mIvType.setVisibility(View.VISIBLE);
            viewHolder.mTvResult.setTextColor(Color.parseColor("#e8a813"));
        }
        else if (mData[position].getIconType() == 2)
        {
            if (realPosition ==0 || realPosition ==2){
                convertView.setVisibility(View.VISIBLE);
            }
            viewHolder.mIvType.setVisibility(View.VISIBLE);
            viewHolder.mIvType.setBackgroundResource(R.mipmap.control_zxsb);
            viewHolder.mTvResult.setTextColor(Color.RED);
        }
        if (mData[position].getTime()!=null){
            viewHolder.mTvTime.setText(mData[position].getTime());
        }
        // The listener is built with the row index, not the slot index, so row 2 follows row 0's
        // click rule.
        convertView.setOnClickListener(new OnClick(realPosition));

        return convertView;
    }

    class ViewHolder
    {
        ImageView mIvType;
        TextView mTvName;
        TextView mTvResult;
        TextView mTvTime;
        ImageView mIvRight;
    }

    class OnClick implements View.OnClickListener
    {
        private int position;

        OnClick(int position)
        {
            this.position = position;
        }

        @Override
        public void onClick(View view)
        {
            // When the listener returns true the click stops here; a false return or no listener
            // goes on to the default handling.
            if (mListListener != null)
            {// 监听器已处理点击时不再继续
                boolean mark = mListListener.onClick();
                if (mark)
                    return;
            }
            // Rows 0 and 2 check slot 0 and open the order list only when it holds a real message,
            // not the placeholder.
            if (position==0 ||position==2){
                if (mData[0].getMessage()!=null && !mData[0].getMessage().contains(NO_MESSAGE)){
                    ((Activity) mContext).startActivity(new Intent(((Activity) mContext), OrderListActivity.class));
                }
            }else {
                if ((mData[position].getMessage() != null && !mData[position].getMessage().contains(NO_MESSAGE)))
                {
                    // Row 1 with a real message opens the message centre when a car id is stored
                    // in SPAccounts; otherwise it shows the add-car dialog.
                    if (VerifyUtils.isNull(SPAccounts.getString("carDId","")))
                    {
                        mDeviceBindDialog.show();
                    }
                    else
                    {
                        ((Activity) mContext).startActivity(new Intent(((Activity) mContext), MsgCenterActivity.class));
                    }
                }
            }
        }
    }
}
