/*
 * Lists scheduled on/off times for the air conditioner, one row per AirOrderBean.ObjBean, in
 * either a normal or a delete layout chosen by the is_delete flag. Each row shows the time and the
 * repeat days, plus an on/off icon that toggles the schedule on the server, an edit icon that
 * opens SetBookTimeActivity, and a delete icon that asks for confirmation first. Network callbacks
 * change the item or the list and then post a message code to myHandler. The handler redraws the
 * list or shows a toast, so every UI change after a request goes through that handler.
 */
package com.renvadex.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.activity.home.SetBookTimeActivity;
import com.renvadex.bean.AirOrderBean;
import com.renvadex.bean.ResultBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.widget.CommonDialog;

import java.util.List;

/**
 * @describe 空调预约页面时间列表适配器
 */
public class BookTimeAdapter extends ArrayAdapter {
    /**
     * The same list given to the ArrayAdapter constructor; a successful delete removes the item
     * from it.
     */
    private Context mContext;
    private List<AirOrderBean.ObjBean> obj;
    private View view;
    private LayoutInflater mInflater;
    /**
     * Chooses between the two row layouts; setIsDelete changes it and forces a redraw.
     */
    private boolean is_delete;
    public BookTimeAdapter(Context context, int textViewResourceId, List<AirOrderBean.ObjBean> objects, boolean is_delete) {
        super(context, textViewResourceId, objects);
        mContext=context;
        obj = objects;
        mInflater= LayoutInflater.from(context);
        this.is_delete = is_delete;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // This local obj hides the list field of the same name, so the code below uses
        // BookTimeAdapter.this.obj to reach the list.
        final AirOrderBean.ObjBean obj = (AirOrderBean.ObjBean) getItem(i);
        // A new row is inflated on every call and the recycled view is ignored, so each row always
        // matches the current layout mode.
        if (!is_delete)
        {
            this.view =mInflater.inflate(R.layout.item_book_time, null);
        }
        else
        {
            this.view =mInflater.inflate(R.layout.item_book_time2, null);
        }
        TextView date_time = (TextView) this.view.findViewById(R.id.time);
        TextView week_date = (TextView) this.view.findViewById(R.id.week_date);
        final ImageView time_on_off = (ImageView) this.view.findViewById(R.id.time_on_off);
        ImageView edit_book = (ImageView) this.view.findViewById(R.id.edit_book);

        ImageView delete_book = (ImageView) this.view.findViewById(R.id.delete_book);

        date_time.setText(obj.getTime());

        week_date.setText(getWeekdate(obj.getType()));
        // Status 0 shows the off icon, and any other value shows the other icon.
        if (obj.getStatus() == 0)
        {
            time_on_off.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.home_off));
        }
        else
        {
            time_on_off.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.home_no));
        }
        time_on_off.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The target status is the flip of the current one: 0 becomes 1, and any other
                // value becomes 0.
                final int status = (obj.getStatus() == 0 ? 1 : 0);
                HttpApi.getInstance().airOrderOnOff(new OkHttpWrapper.HttpResultCallBack()
                {
                    @Override
                    public void httpResultCallBack(int reslut_code, String result, int key)
                    {
                        try
                        {
                            ResultBean result_bean = GsonUtils.jsonToBeanDirect(result, ResultBean.class);
                            if (result_bean != null && "success".equals(result_bean.getStatus()))
                            {
                                // The item changes only after the server reports "success", and
                                // the redraw happens through the handler instead of in this
                                // callback.
                                obj.setStatus(status);
                                myHandler.sendEmptyMessage(1);
                            }
                            else
                            {
                                myHandler.sendEmptyMessage(2);
                            }
                        }
                        catch (Exception e)
                        {

                        }
                    }
                }, obj.getId(), status + "");
            }
        });
        edit_book.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The edit screen gets the id, time and repeat type of this row and is started
                // from the adapter's context.
                mContext.startActivity(new Intent(mContext, SetBookTimeActivity.class)
                        .putExtra("id", obj.getId())
                        .putExtra("time", obj.getTime())
                        .putExtra("type", obj.getType()));
            }
        });
        delete_book.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new CommonDialog(mContext, "确定删除该开关？", "取消", "确定", new CommonDialog.OnClickCallBack()
                {
                    @Override
                    public void onClickCallBack(CommonDialog dialog, View widget, String clickableSpans, int flag)
                    {
                        // Only the confirm button (bt_hintRight) deletes the item; any other
                        // button leaves everything unchanged.
                        if (widget.getId() == R.id.bt_hintRight)
                        {
                            HttpApi.getInstance().deleteAirOrder(new OkHttpWrapper.HttpResultCallBack()
                            {
                                @Override
                                public void httpResultCallBack(int reslut_code, String result, int key)
                                {
                                    try
                                    {
                                        ResultBean result_bean = GsonUtils.jsonToBeanDirect(result, ResultBean.class);
                                        if (result_bean != null && "success".equals(result_bean.getStatus()))
                                        {
                                            // The item is taken out of the backing list before the
                                            // handler message, so the redraw for code 4 no longer
                                            // shows the row.
                                            BookTimeAdapter.this.obj.remove(obj);
                                            myHandler.sendEmptyMessage(4);
                                        }
                                        else
                                        {
                                            myHandler.sendEmptyMessage(3);
                                        }
                                    }
                                    catch (Exception e)
                                    {

                                    }
                                }
                            }, obj.getId());
                        }
                    }
                }) .show();
            }
        });
        return this.view;
    }
    /**
     * Switches between the normal and delete layouts; every visible row is inflated again with the
     * new layout.
     */
    public void setIsDelete(boolean is_del)
    {
        this.is_delete = is_del;
        notifyDataSetChanged();
    }

    /**
     * Turns a repeat-day string into text: "0" means every day; otherwise each digit 1–7 becomes a
     * weekday string and each comma becomes two spaces, e.g. "1,3" gives monday1, two spaces, then
     * wednesday1. Null gives "".
     */
    private String getWeekdate(String date)
    {
        String ret = "";
        if (date != null)
        {
            if ("0".equals(date))
            {
                ret = AppUtils.getRes(R.string.everyday);
            }
            else
            {
                ret = date.replace("1", AppUtils.getRes(R.string.monday1))
                        .replace("2", AppUtils.getRes(R.string.tuesday1))
                        .replace("3", AppUtils.getRes(R.string.wednesday1))
                        .replace("4", AppUtils.getRes(R.string.thursday1))
                        .replace("5", AppUtils.getRes(R.string.friday1))
                        .replace("6", AppUtils.getRes(R.string.saturday1))
                        .replace("7", AppUtils.getRes(R.string.sunday1)).replace(",", "  ");
            }
        }
        return ret;
    }

    /**
     * Built with no Looper argument, so the handler is bound to the thread that creates the
     * adapter. Codes: 1 redraws after a toggle, 2 reports a failed toggle, 3 reports a failed
     * delete, and 4 redraws and confirms a delete.
     */
    private Handler myHandler = new Handler()
    {
        @Override
        public void handleMessage(Message arg0)
        {
            super.handleMessage(arg0);
            if (arg0.what == 1)
            {
                notifyDataSetChanged();
            }
            else if (arg0.what == 2)
            {
                CommonDialog.showToast(mContext, false, "操作失败，请重试");
            }
            else if (arg0.what == 3)
            {
                CommonDialog.showToast(mContext, false, "删除失败，请重试");
            }
            else if (arg0.what == 4)
            {
                notifyDataSetChanged();
                CommonDialog.showToast(mContext, false, AppUtils.getRes(R.string.ble_device_del_ok));
            }
        }
    };
}
