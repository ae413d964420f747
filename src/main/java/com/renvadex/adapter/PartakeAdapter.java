/*
 * Binds a list of trip rows to RecyclerView cards. Each card shows the title, detail, cost, last
 * approach address, start date with the total number of days, the sign-up status and a map image
 * loaded through Picasso. Each card has three tappable areas. The chat area and the comment area
 * both open a sign-up dialog while joinStatus is 0. When joinStatus is 1, the comment area opens
 * CommentaryActivity and the chat area does nothing. The item area always opens
 * CircuitDetailedActivity with the row id and the club id. The dialog built by initDalog shares
 * the mDialog and but_quding fields, and its confirm button launches AddActivity with the row's
 * group number, id and ID card value.
 */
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
import com.squareup.picasso.Picasso;
import com.renvadex.activity.selfdriving.AddActivity;
import com.renvadex.activity.selfdriving.CircuitDetailedActivity;
import com.renvadex.activity.selfdriving.CommentaryActivity;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.SelfFragmentBean1;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.PopDialog;

import java.util.List;

public class PartakeAdapter extends RecyclerView.Adapter<PartakeAdapter.ViewHodler> {

    /**
     * Held as passed to the constructor. A null list counts as empty in getItemCount, so binding
     * only runs for positions below the list size.
     */
    private List<SelfFragmentBean1.ObjBean.RowsBean> mlist;
    /**
     * Activity used for Picasso loading, for every startActivity call and as the host of the
     * sign-up dialog.
     */
    public BaseActivity context;
    private int tianshu;

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent with attachToRoot false, so the parent's layout params apply
        // while RecyclerView adds the view itself. The field view is overwritten on every
        // creation.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self1, parent, false);
        ViewHodler viewHodler = new ViewHodler(view);
        return viewHodler;
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, final int position) {
        final SelfFragmentBean1.ObjBean.RowsBean objBean = mlist.get(position);
        if (objBean != null) {

            /**
             * 设置标题
             */
            if (TextUtils.isEmpty(objBean.getTitle())) {
                // A null or empty title shows the "--" placeholder, so a recycled card never keeps
                // the previous row's title.
                holder.tv_self_title.setText("--");

            } else {
                holder.tv_self_title.setText(objBean.getTitle());

            }
            /**
             * 设置详情
             */
            if (TextUtils.isEmpty(objBean.getDetail())) {
                holder.tv_self_content.setText("--");
            } else {
                holder.tv_self_content.setText(objBean.getDetail());

            }

            /**
             * 设置费用
             */
            if (objBean.getCost() > 0) {
                // The cost is only shown when it is positive. Zero or a negative cost falls
                // through to the "--" placeholder.
                holder.tv_self_cost.setText("费用：" + objBean.getCost());
            } else {
                holder.tv_self_cost.setText("费用：--");

            }

            /**
             * 设置地址
             */

            List<SelfFragmentBean1.ObjBean.RowsBean.ApproachListBean> approachList = objBean.getApproachList();
            // The address shown is that of the last entry in the approach list. A null or empty
            // list clears the text so a recycled card does not show an old address.
            if (approachList == null || approachList.isEmpty()) {
                holder.tv_self_address.setText("");
            } else {
                holder.tv_self_address.setText(approachList.get(approachList.size() - 1).getAddress());
            }
            /**
             * 出发日期
             */

            String startTime = objBean.getStartTime();
            String endTime = objBean.getEndTime();
            // Both times are required because the day count is computed from the pair. If either
            // is missing, only the placeholder date is shown.
            if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                holder.tv_self_time.setText("出发日期：--");
            } else {


                // Splitting on a space keeps only the part before the first space, so a value of
                // the form "yyyy-MM-dd HH:mm:ss" shows as "yyyy-MM-dd". A value with no space is
                // shown whole.
                holder.tv_self_time.setText("出发日期：" + startTime.split(" ")[0].toString() + "行程总共" + VerifyUtils.setTimeDay(startTime, endTime) + "天");

            }
            /**
             * 报名状态
             */
            if (objBean.getJoinStatus() == 0) {
                // Status 0 is drawn in opaque red and status 1 in opaque blue (ARGB). Any other
                // status leaves the text and colour from the card's previous binding.
                holder.tv_status.setText("未报名");
                holder.tv_status.setTextColor(0xffff0000);
            } else if (objBean.getJoinStatus() == 1) {
                holder.tv_status.setText("已报名");
                holder.tv_status.setTextColor(0xff0000ff);
            }


            /**
             * 地图图片
             */
            Picasso.with(context).load("https://api.example/android" + objBean.getSubject()).into(holder.mImg);
            // The listener captures the final objBean, so it reads joinStatus from that row object
            // at click time. Joined rows (status 1) have no chat action here.
            holder.llt_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /**
                     * 加入群聊
                     */
                    if (objBean.getJoinStatus() == 0) {
                        initDalog(objBean);
                    } else if (objBean.getJoinStatus() == 1) {

                    }
                }
            });
            /**
             * 点击跳转评论
             */
            holder.llt_comment_on.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /**
                     * 是否参与活动状态  ,0:未参与,1:已参与
                     */
                    if (objBean.getJoinStatus() == 0) {
                        // A row that has not been joined gets the sign-up dialog instead of the
                        // comment screen.
                        initDalog(objBean);

                    } else if (objBean.getJoinStatus() == 1) {
                        // The row id is the only extra, under the key "id".
                        context.startActivity(new Intent(context, CommentaryActivity.class).putExtra("id", objBean.getId()));
                    }
                }
            });

            /**
             * 点击跳转
             */
            holder.llt_go_ut_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelfFragmentBean1.ObjBean.RowsBean.ClubBean club = objBean.getClub();

                    // The club id travels under the key "cludid", so the receiving activity must
                    // read that exact key.
                    context.startActivity(new Intent(context, CircuitDetailedActivity.class).putExtra("id", objBean.getId()).putExtra("cludid", club.getId()));
                }
            });
        }
    }

    /**
     * Builds a fresh PopDialog on every call and stores it in mDialog. The cancel and confirm
     * listeners dismiss whichever dialog mDialog holds, which is the one most recently built.
     */
    public void initDalog(final SelfFragmentBean1.ObjBean.RowsBean objBean) {
        mDialog = new PopDialog();
        mDialog.initCentralityDialog(context, R.layout.layout_pop_dialog);
        // The lookups go through mDialog.view, so initCentralityDialog must run first to inflate
        // the layout.
        TextView mTv_content = (TextView) mDialog.view.findViewById(R.id.tv_pop_content);

        TextView but_puxiao = (TextView) mDialog.view.findViewById(R.id.but_puxiao);
        but_quding = (TextView) mDialog.view.findViewById(R.id.but_quding);

        mTv_content.setText("亲~赶紧报名加入群组聊天吧！");

        but_quding.setText("立即加入");

        but_puxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.mdismiss();
            }
        });
        but_quding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Concatenating with "" turns the group number and ID card values into String
                // extras. A null object reference becomes the text "null".
                context.startActivity(new Intent(context, AddActivity.class).putExtra("groupNo", objBean.getGroupNo() + "").putExtra("id", objBean.getId()).putExtra("sfz", objBean.getIdCard() + ""));
                mDialog.mdismiss();
            }
        });
        // Shown only after both button listeners are wired.
        mDialog.mShow();

    }

    @Override
    public int getItemCount() {
        return mlist == null ? 0 : mlist.size();
    }


    /**
     * Stores the activity and the list. tianshu and the trailing fields are not set here.
     */
    public PartakeAdapter(BaseActivity context, List<SelfFragmentBean1.ObjBean.RowsBean> mList) {
        this.mlist = mList;
        this.context = context;
    }

    /**
     * Finds every child view once, in the constructor, so binding only sets values.
     */
    public class ViewHodler extends RecyclerView.ViewHolder {


        private ImageView mImg;
        /**
         * 标题
         */
        private TextView tv_self_title;
        /**
         * 已报名
         */
        private TextView tv_status;
        /**
         * 详情
         */
        private TextView tv_self_content;
        /**
         * 时间
         */
        private TextView tv_self_time;
        /**
         * 地址
         */
        private TextView tv_self_address;
        /**
         * 费用
         */
        private TextView tv_self_cost;

        /**
         * 评论
         */
        private LinearLayout llt_comment_on;
        /**
         * 聊天群组
         */
        private LinearLayout llt_chat;
        /**
         * 跳转线路详情
         */
        private LinearLayout llt_go_ut_item;


        public ViewHodler(View itemView) {
            super(itemView);
            mImg = (ImageView) itemView.findViewById(R.id.img_activity_map);
            tv_self_title = (TextView) itemView.findViewById(R.id.tv_self_title);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_self_content = (TextView) itemView.findViewById(R.id.tv_self_content);
            tv_self_time = (TextView) itemView.findViewById(R.id.tv_self_time);
            tv_self_address = (TextView) itemView.findViewById(R.id.tv_self_address);
            tv_self_cost = (TextView) itemView.findViewById(R.id.tv_self_cost);
            llt_comment_on = (LinearLayout) itemView.findViewById(R.id.llt_comment_on);
            llt_chat = (LinearLayout) itemView.findViewById(R.id.llt_chat);
            llt_go_ut_item = (LinearLayout) itemView.findViewById(R.id.llt_go_ut_item);

        }

    }


    /**
     * Reassigned each time initDalog builds a dialog.
     */
    private TextView but_quding;
    private View view;
    private PopDialog mDialog;

    private int y;

    private String groupNo;

    private String id1;

    private String id;


}
