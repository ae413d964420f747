package com.renvadex.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.activity.selfdriving.CircuitDetailedActivity;
import com.renvadex.activity.selfdriving.SelectActivity;
import com.renvadex.bean.SelfFragmentBean1;
import com.renvadex.net.HttpApi;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.PopDialog;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Rows of SelectActivity ("选择活动"): a club activity's picture, title, start date, destination and
 * status. With biaoshi 50 (delete mode) each row shows a delete button; after a confirmation it
 * sends HttpApi.DeleteActivity, whose answer (tag 20028) SelectActivity handles. Otherwise a tap
 * opens the activity's details, started for request code 1.
 */
public class SelectActivityAdapter extends RecyclerView.Adapter<SelectActivityAdapter.ViewHodler> {

    /** The biaoshi value of SelectActivity's delete mode. */
    private static final int DELETE_MODE = 50;

    private List<SelfFragmentBean1.ObjBean.RowsBean> mlist;
    private SelectActivity context;
    private int biaoshi;
    private PopDialog mDialog;

    public SelectActivityAdapter(SelectActivity context, List<SelfFragmentBean1.ObjBean.RowsBean> mList, int biaoshi) {
        this.context = context;
        this.mlist = mList;
        this.biaoshi = biaoshi;
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_activity, parent, false);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        final SelfFragmentBean1.ObjBean.RowsBean objBean = mlist.get(position);
        if (objBean == null) {
            return;
        }
        holder.tv_self_title.setText(TextUtils.isEmpty(objBean.getTitle()) ? "--" : objBean.getTitle());
        String startTime = objBean.getStartTime();
        holder.tv_self_time.setText("出发日期：" + (TextUtils.isEmpty(startTime) ? "--" : startTime.split(" ")[0]));
        List<SelfFragmentBean1.ObjBean.RowsBean.ApproachListBean> approachList = objBean.getApproachList();
        if (approachList == null || approachList.isEmpty()) {
            holder.tv_self_address.setText("");
        } else {
            // The last waypoint is the destination.
            holder.tv_self_address.setText(approachList.get(approachList.size() - 1).getAddress());
        }
        // The same three groups as SelectActivity's picker: 0 and 1, 2, 3.
        if (objBean.getStatus() == 0 || objBean.getStatus() == 1) {
            holder.tv_status.setText("待出行");
        } else if (objBean.getStatus() == 2) {
            holder.tv_status.setText("出行中");
        } else if (objBean.getStatus() == 3) {
            holder.tv_status.setText("已结束");
        } else {
            holder.tv_status.setText("");
        }
        if (!VerifyUtils.isNull(objBean.getSubject())) {
            Picasso.with(context).load("https://api.example/android" + objBean.getSubject()).into(holder.mImg);
        } else {
            holder.mImg.setImageDrawable(null);
        }
        holder.img_select_delete.setVisibility(biaoshi == DELETE_MODE ? View.VISIBLE : View.GONE);
        holder.img_select_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDalog(objBean);
            }
        });
        holder.llt_go_ut_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (biaoshi == DELETE_MODE) {
                    initDalog(objBean);
                    return;
                }
                Intent intent = new Intent(context, CircuitDetailedActivity.class)
                        .putExtra("id", objBean.getId())
                        .putExtra("Personnel", objBean.getPersonnelStatus());
                if (objBean.getClub() != null) {
                    intent.putExtra("cludid", objBean.getClub().getId());
                }
                context.startActivityForResult(intent, 1);
            }
        });
    }

    /** Asks before deleting; SelectActivity shows the answer and reloads the list. */
    private void initDalog(final SelfFragmentBean1.ObjBean.RowsBean objBean) {
        mDialog = new PopDialog();
        mDialog.initCentralityDialog(context, R.layout.layout_pop_dialog);
        TextView mTv_content = (TextView) mDialog.view.findViewById(R.id.tv_pop_content);
        TextView but_puxiao = (TextView) mDialog.view.findViewById(R.id.but_puxiao);
        TextView but_quding = (TextView) mDialog.view.findViewById(R.id.but_quding);
        mTv_content.setText("确定删除活动“" + (TextUtils.isEmpty(objBean.getTitle()) ? "--" : objBean.getTitle()) + "”吗？");
        but_quding.setText("删除");
        but_puxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.mdismiss();
            }
        });
        but_quding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.mdismiss();
                context.mCommonLoadDialog.show();
                HttpApi.getInstance().DeleteActivity(context, objBean.getId());
            }
        });
        mDialog.mShow();
    }

    @Override
    public int getItemCount() {
        return mlist == null ? 0 : mlist.size();
    }

    public class ViewHodler extends RecyclerView.ViewHolder {
        private ImageView mImg;
        private TextView tv_self_title;
        private TextView tv_status;
        private TextView tv_self_time;
        private TextView tv_self_address;
        private ImageView img_select_delete;
        private LinearLayout llt_go_ut_item;

        public ViewHodler(View itemView) {
            super(itemView);
            mImg = (ImageView) itemView.findViewById(R.id.img_activity_map);
            tv_self_title = (TextView) itemView.findViewById(R.id.tv_self_title);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_self_time = (TextView) itemView.findViewById(R.id.tv_self_time);
            tv_self_address = (TextView) itemView.findViewById(R.id.tv_self_address);
            img_select_delete = (ImageView) itemView.findViewById(R.id.img_select_delete);
            llt_go_ut_item = (LinearLayout) itemView.findViewById(R.id.llt_go_ut_item);
        }
    }
}
