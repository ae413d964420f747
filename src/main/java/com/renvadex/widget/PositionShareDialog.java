/*
 * Drives a bottom-anchored, full-width dialog with two panes: share options, and a list of the
 * user's active location shares. show() always opens on the options pane. Tapping a share option
 * closes the dialog and opens WebControlActivity. The manage controls fetch the share records
 * behind a loading dialog, and closing a record requests its removal. Network results arrive in
 * mHttpResultCallBack, which updates mShareRecordBeens and then messages mHandler. The handler
 * hides the loading dialog, shows toasts and switches panes.
 */
package com.renvadex.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.renvadex.activity.main.WebControlActivity;
import com.renvadex.adapter.CommonAdapter;
import com.renvadex.adapter.CommonViewHolder;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.ResultBean;
import com.renvadex.bean.ShareRecordBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.AppUtils;
import com.renvadex.utils.GsonUtils;
import com.renvadex.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 位置分享弹框
 */
public class PositionShareDialog {
    private Dialog mDialog;
    /**
     * Loading indicator shown before each network request. The handler hides it on every result it
     * gets, and the close-failure path hides it itself.
     */
    private CommonDialog mCommonLoadDialog;
    private View mView;
    private Context mContext;
    /**
     * The record whose close request is pending. It is read when the close result arrives, to know
     * which entry to drop.
     */
    private ShareRecordBean mShareRecordBean;
    /**
     * Declared before mAdapter so the adapter initializer receives this list and not null.
     */
    private List<ShareRecordBean> mShareRecordBeens = new ArrayList<>();

    public PositionShareDialog(Context mContext) {
        this.mContext = mContext;

        mCommonLoadDialog = new CommonDialog(mContext);
        mView = View.inflate(mContext, R.layout.layout_dialog_position_share, null);
        mDialog = new Dialog(mContext, R.style.dialog_position_share);
        mDialog.setContentView(mView);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width combined with bottom gravity makes the dialog span the screen's bottom edge.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);//此处可以设置dialog显示的位置
        window.setAttributes(params);
        // The listener, adapter, callback and handler fields are set by their initializers before
        // this constructor body runs, so init() can use them.
        init();
    }

    private void init() {
        ListView lv_record = (ListView) mView.findViewById(R.id.lv_record);
        lv_record.setAdapter(mAdapter);

        mView.findViewById(R.id.tv_manager).setOnClickListener(mOnClickListener);
        mView.findViewById(R.id.img_manager).setOnClickListener(mOnClickListener);
        mView.findViewById(R.id.ll_wechat).setOnClickListener(mOnClickListener);
        mView.findViewById(R.id.ll_wechatmoments).setOnClickListener(mOnClickListener);
        mView.findViewById(R.id.ll_qq).setOnClickListener(mOnClickListener);
        mView.findViewById(R.id.ll_qqmoments).setOnClickListener(mOnClickListener);
        mView.findViewById(R.id.llt_cancel).setOnClickListener(mOnClickListener);
    }

    /**
     * Always resets to the options pane with the text manage control visible, whatever pane was
     * showing when the dialog last closed.
     */
    public void show() {
        mView.findViewById(R.id.ll_content0).setVisibility(View.GONE);
        mView.findViewById(R.id.ll_content1).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.tv_manager).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.img_manager).setVisibility(View.GONE);
        mDialog.show();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Both manage controls start the same share-record request; only one is visible at
                // a time, depending on the pane.
                case R.id.tv_manager:
                    mCommonLoadDialog.show();
                    HttpApi.getInstance().getShareRecord(mHttpResultCallBack);
                    break;
                case R.id.img_manager:
                    mCommonLoadDialog.show();
                    HttpApi.getInstance().getShareRecord(mHttpResultCallBack);
                    break;
                case R.id.ll_wechat:
                    mDialog.dismiss();
                    Intent wechat = new Intent(mContext, WebControlActivity.class);
                    wechat.putExtra("title", AppUtils.getRes(R.string.set_sharing_time));
                    // biaoshi runs from 0 to 3 across the four share targets, while type is "2"
                    // for all of them.
                    wechat.putExtra("biaoshi", "0");
                    wechat.putExtra("type", "2");
                    wechat.putExtra("url", "https://app.example" + AppUtils.getRes(R.string.setCarShareTime_url));
                    mContext.startActivity(wechat);
                    break;
                case R.id.ll_wechatmoments:
                    mDialog.dismiss();
                    Intent wechatmoments = new Intent(mContext, WebControlActivity.class);
                    wechatmoments.putExtra("title", AppUtils.getRes(R.string.set_sharing_time));
                    wechatmoments.putExtra("biaoshi", "1");
                    wechatmoments.putExtra("type", "2");
                    wechatmoments.putExtra("url", "https://app.example" + AppUtils.getRes(R.string.setCarShareTime_url));
                    mContext.startActivity(wechatmoments);
                    break;
                case R.id.ll_qq:
                    mDialog.dismiss();
                    Intent qq = new Intent(mContext, WebControlActivity.class);
                    qq.putExtra("title", AppUtils.getRes(R.string.set_sharing_time));
                    qq.putExtra("biaoshi", "2");
                    qq.putExtra("type", "2");
                    qq.putExtra("url", "https://app.example" + AppUtils.getRes(R.string.setCarShareTime_url));
                    mContext.startActivity(qq);
                    break;
                case R.id.ll_qqmoments:
                    mDialog.dismiss();
                    Intent qqmoments = new Intent(mContext, WebControlActivity.class);
                    qqmoments.putExtra("title", AppUtils.getRes(R.string.set_sharing_time));
                    qqmoments.putExtra("biaoshi", "3");
                    qqmoments.putExtra("type", "2");
                    qqmoments.putExtra("url", "https://app.example" + AppUtils.getRes(R.string.setCarShareTime_url));
                    mContext.startActivity(qqmoments);
                    break;
                // Cancel closes the dialog without opening anything.
                case R.id.llt_cancel:
                    mDialog.dismiss();
                    break;
            }
        }
    };

    private CommonAdapter<ShareRecordBean> mAdapter = new CommonAdapter<ShareRecordBean>(
            BaseApplication.getContext(), mShareRecordBeens, R.layout.item_share_record) {
        @Override
        public void setViewData(final int position, CommonViewHolder viewHolder, final ShareRecordBean bean) {
            TextView tv_num = (TextView) viewHolder.getView(R.id.tv_num);
            TextView tv_time = (TextView) viewHolder.getView(R.id.tv_time);
            ImageView tv_close = (ImageView) viewHolder.getView(R.id.tv_close);

            // Rows are numbered from 1.
            tv_num.setText((position + 1) + "");
            Date endDate = TimeUtils.getDate(bean.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            // 剩余时间(秒),拆分为天、小时、分钟
            int lead = TimeUtils.getDateLead(endDate, new Date());
            // hours holds 86400, the number of seconds in one day.
            int hours = 60 * 60 * 24;
            int day = 0, hour = 0, min = 0;
            // Exactly 86400 s counts as 1 day, and an exactly 3600 s or 60 s remainder as 1 hour
            // or 1 minute; any leftover below a minute is never shown.
            if (lead >= hours) {
                // Example: lead 90061 gives day 1, a remainder of 3661 gives hour 1, and then 61
                // gives min 1; the last second is dropped.
                day = lead / hours;
            }
            if ((lead - (hours * day)) >= 3600) {
                hour = (lead - (hours * day)) / 3600;
            }
            if ((lead - (hours * day) - hour * 3600) >= 60) {
                min = (lead - (hours * day) - hour * 3600) / 60;
            }
            // Zero parts are left out, so the text is day, hour and minute labels for the non-zero
            // parts only. Under a minute, or a negative lead, gives empty text.
            StringBuilder builder = new StringBuilder();
            if (day > 0) {
                builder.append(day + AppUtils.getRes(R.string.str_day));
            }
            if (hour > 0) {
                builder.append(hour + AppUtils.getRes(R.string.str_hours2));
            }
            if (min > 0) {
                builder.append(min + AppUtils.getRes(R.string.str_minute2));
            }
            tv_time.setText(builder.toString());
            tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remembering the bean here lets the close result remove exactly this object
                    // from the list.
                    mShareRecordBean = bean;
                    mCommonLoadDialog.show();
                    HttpApi.getInstance().closeShare(mHttpResultCallBack, bean.getId());
                }
            });
        }
    };

    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int what, String response, int errorCode) {
            switch (what) {
                // Result handled as the share-record list. The whole list is replaced by the
                // parsed response before the handler redraws.
                case 10053: // 分享记录
                    List<ShareRecordBean> data = GsonUtils.jsonToBeans(response, ShareRecordBean.class);
                    mShareRecordBeens.clear();
                    mShareRecordBeens.addAll(data);
                    // The list is updated here, but all view changes wait for mHandler.
                    mHandler.sendEmptyMessage(what);
                    break;
                case 10054: // 关闭分享
                    ResultBean resultBean = new Gson().fromJson(response, ResultBean.class);
                    // Comparing from the literal side means a null status counts as failure rather
                    // than throwing.
                    if ("success".equals(resultBean.getStatus())) {
                        // Only on success is the remembered record taken out of the list.
                        mShareRecordBeens.remove(mShareRecordBean);
                        mHandler.sendEmptyMessage(what);
                    } else {
                        // On failure no handler message is sent, so the loading dialog is
                        // dismissed here.
                        mCommonLoadDialog.dismiss();
                        CommonDialog.showToast(mContext, false,
                                AppUtils.getRes(R.string.close_fail));
                    }
                    break;
            }
        }
    };

    /**
     * A Handler made with no arguments is bound to the constructing thread's looper, so view
     * changes happen on that thread whichever thread the HTTP callback uses.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissed first so the loading indicator clears for either result code.
            mCommonLoadDialog.dismiss();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10053:
                    // With no records only a toast appears and the options pane stays; otherwise
                    // the list is redrawn and the view switches to the records pane with the image
                    // manage control.
                    if (mShareRecordBeens.isEmpty()) {
                        CommonDialog.showToast(mContext, false,
                                AppUtils.getRes(R.string.no_record));
                    } else {
                        mAdapter.notifyDataSetChanged();
                        mView.findViewById(R.id.tv_manager).setVisibility(View.GONE);
                        mView.findViewById(R.id.img_manager).setVisibility(View.VISIBLE);
                        mView.findViewById(R.id.ll_content0).setVisibility(View.VISIBLE);
                        mView.findViewById(R.id.ll_content1).setVisibility(View.GONE);
                    }
                    break;
                case 10054:
                    CommonDialog.showToast(mContext, true,
                            AppUtils.getRes(R.string.close_success));
                    // Closing the last record sends the view back to the options pane, the same
                    // layout show() sets.
                    if (mShareRecordBeens.isEmpty()) {
                        mView.findViewById(R.id.ll_content0).setVisibility(View.GONE);
                        mView.findViewById(R.id.ll_content1).setVisibility(View.VISIBLE);
                        mView.findViewById(R.id.tv_manager).setVisibility(View.VISIBLE);
                        mView.findViewById(R.id.img_manager).setVisibility(View.GONE);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
}
