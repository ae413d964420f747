/*
 * Binds self-driving activity rows in a RecyclerView from RowsBean data and routes three tap
 * targets per row. Binding fills the last approach address, the start date with a day count from
 * VerifyUtils.setTimeDay, title, detail and cost with "--" placeholders, then picks a status
 * label, action text, colors and icon visibility from status, personnelStatus, joinStatus and
 * applyStatus. The chat area opens an IM tribe chat, the action area opens AddActivity or
 * PositionEnjoyTogetherActivity or posts an EventTcActivityBean through EventBusUtils, and the
 * item body opens CircuitDetailedActivity. Each listener captures the row's bean at bind time.
 */
package com.renvadex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.crjzk.main.R;
import com.squareup.picasso.Picasso;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.renvadex.activity.selfdriving.AddActivity;
import com.renvadex.activity.selfdriving.CircuitDetailedActivity;
import com.renvadex.activity.selfdriving.PositionEnjoyTogetherActivity;
import com.renvadex.bean.EventTcActivityBean;
import com.renvadex.bean.SelfFragmentBean1;
import com.renvadex.utils.EventBusUtils;
import com.renvadex.utils.VerifyUtils;

import java.util.List;

public class Self1Adapter extends RecyclerView.Adapter<Self1Adapter.ViewHodler> {
    private List<SelfFragmentBean1.ObjBean.RowsBean> mlist;
    public Context context;
    private View view;

    public Self1Adapter(Context context, List<SelfFragmentBean1.ObjBean.RowsBean> mlist) {
        this.mlist = mlist;
        this.context = context;
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self1, parent, false);
        ViewHodler viewHolder = new ViewHodler(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        final SelfFragmentBean1.ObjBean.RowsBean objBean = mlist.get(position);
        List<SelfFragmentBean1.ObjBean.RowsBean.ApproachListBean> approachListBeen = objBean.getApproachList();
        // The address is the last approach point; a null or empty list clears the text so a
        // recycled row shows no stale address.
        if (approachListBeen == null || approachListBeen.isEmpty()) {
            holder.tv_self_address.setText("");
        } else {
            holder.tv_self_address.setText(approachListBeen.get(approachListBeen.size() - 1).getAddress());
        }
        String s = objBean.getStartTime();
        String s1 = objBean.getEndTime();
        // Both times must be non-empty; the date part is the text before the first space of the
        // start time, and the day count comes from VerifyUtils.setTimeDay on both strings.
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s1)) {
            holder.tv_self_time.setText("出发日期：" + s.split(" ")[0] + "行程总共" + VerifyUtils.setTimeDay(s, s1) + "天");
        } else {
            holder.tv_self_time.setText("出发日期：--");
        }
        if (TextUtils.isEmpty(objBean.getTitle())) {
            holder.tv_self_title.setText("--");
        } else {
            holder.tv_self_title.setText(objBean.getTitle());
        }
        if (TextUtils.isEmpty(objBean.getDetail())) {
            holder.tv_self_content.setText("--");
        } else {
            holder.tv_self_content.setText(objBean.getDetail());
        }
        // Only a positive cost is shown as a number; zero or below shows the "--" placeholder.
        if (objBean.getCost() > 0) {
            holder.tv_self_cost.setText("费用：" + objBean.getCost() + "元");
        } else {
            holder.tv_self_cost.setText("费用：--元");
        }
        // Status 0 or 1 picks its label from personnelStatus; status values outside 0 to 3, a
        // personnelStatus outside 1 and 2, or a joinStatus outside 0 and 1 set nothing, so those
        // views keep what the holder showed before.
        if (objBean.getStatus() == 1 || objBean.getStatus() == 0) {
            if (objBean.getPersonnelStatus() == 1) {
                // Not joined: the action reads as sign-up, the location icon is hidden and the
                // chat text uses the hint color.
                if (objBean.getJoinStatus() == 0) {
                    holder.tv_status.setText("未报名");
                    holder.tv_wzgx.setText("立即报名");
                    holder.tv_wzgx.setTextColor(context.getResources().getColor(R.color.txt_black));
                    holder.img_wzgx.setVisibility(View.GONE);
                    holder.tv_chat.setTextColor(context.getResources().getColor(R.color.txt_hint));
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.red));
                } else if (objBean.getJoinStatus() == 1) {
                    holder.tv_status.setText("已报名");
                    holder.tv_wzgx.setText("退出");
                    holder.tv_wzgx.setTextColor(context.getResources().getColor(R.color.txt_black));
                    holder.tv_chat.setTextColor(context.getResources().getColor(R.color.txt_black));
                    holder.img_wzgx.setVisibility(View.GONE);
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.blue_pressed));
                }
            } else if (objBean.getPersonnelStatus() == 2) {
                // Apply status 0 shows "报名进行中" and apply status 1 shows "报名已截止"; any other
                // value falls through with no update.
                if (objBean.getApplyStatus() == 0) {
                    holder.tv_status.setText("报名进行中");
                    holder.tv_wzgx.setText("位置分享");
                    holder.tv_wzgx.setTextColor(context.getResources().getColor(R.color.txt_hint));
                    holder.tv_chat.setTextColor(context.getResources().getColor(R.color.txt_black));
                    holder.img_wzgx.setVisibility(View.VISIBLE);
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.blue_pressed));
                } else if (objBean.getApplyStatus() == 1) {
                    holder.tv_status.setText("报名已截止");
                    holder.tv_wzgx.setText("位置分享");
                    holder.tv_chat.setTextColor(context.getResources().getColor(R.color.txt_black));
                    holder.img_wzgx.setVisibility(View.VISIBLE);
                    holder.tv_wzgx.setTextColor(context.getResources().getColor(R.color.txt_hint));
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.red));
                }
            }
        } else if (objBean.getStatus() == 2) {
            holder.tv_status.setText("进行中");
            holder.tv_wzgx.setText("位置分享");
            holder.tv_chat.setTextColor(context.getResources().getColor(R.color.txt_black));
            holder.img_wzgx.setVisibility(View.VISIBLE);
            holder.tv_wzgx.setTextColor(context.getResources().getColor(R.color.txt_black));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.blue_pressed));
        } else if (objBean.getStatus() == 3) {
            holder.tv_status.setText("已结束");
            holder.tv_wzgx.setText("位置分享");
            holder.tv_chat.setTextColor(context.getResources().getColor(R.color.txt_hint));
            holder.img_wzgx.setVisibility(View.VISIBLE);
            holder.tv_wzgx.setTextColor(context.getResources().getColor(R.color.txt_black));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.txt_black));
        }
        // The image URL is a fixed prefix with the subject value appended; Picasso loads it
        // asynchronously into this row's image.
        Picasso.with(context).load("https://img.example/android" + objBean.getSubject()).into(holder.mImg);

//点击聊天
        holder.llt_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chat opens only when status is not 3 and groupNo is positive, and for
                // personnelStatus 1 also only when joinStatus is 1; the two nested join checks
                // reduce to joinStatus == 1.
                if (objBean.getPersonnelStatus() == 1) {
                    if (objBean.getJoinStatus() != 0) {
                        if (objBean.getJoinStatus() == 1) {
                            if (objBean.getStatus() != 3) {
                                if (objBean.getGroupNo() > 0) {
                                    // The IM kit comes from the LoginSampleHelper singleton and
                                    // builds the tribe chat intent from groupNo.
                                    YWIMKit mIMKit = LoginSampleHelper.getInstance().getIMKit();
                                    Intent intent = mIMKit.getTribeChattingActivityIntent(objBean.getGroupNo());
                                    context.startActivity(intent);
                                }
                            }
                        }
                    }
                } else if (objBean.getPersonnelStatus() == 2) {
                    if (objBean.getStatus() != 3) {
                        if (objBean.getGroupNo() > 0) {
                            YWIMKit mIMKit = LoginSampleHelper.getInstance().getIMKit();
                            //根据开发者自己的获取的groupId跳转到群聊界面
                            Intent intent = mIMKit.getTribeChattingActivityIntent(objBean.getGroupNo());
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });
//点击报名或者评论
        holder.llt_comment_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //个人活动
                if (objBean.getPersonnelStatus() == 1) {
                    //个人未报名
                    if (objBean.getJoinStatus() == 0) {
                        // groupNo and the ID card value go through string concatenation, so they
                        // arrive as String extras while id keeps its own type.
                        context.startActivity(new Intent(context, AddActivity.class).putExtra("groupNo", objBean.getGroupNo() + "").putExtra("id", objBean.getId())
                                .putExtra("sfz", objBean.getIdCard() + ""));
                    }
                    //个人报名中
                    else if (objBean.getJoinStatus() == 1) {
                        // Joined rows act only before status 3: status 2 opens location sharing,
                        // status 0 or 1 posts a quit event.
                        if (objBean.getStatus() != 3) {//未结束
                            if (objBean.getStatus() == 2) {//出发
                                // getActivityMember() must be non-null here, since its id is read
                                // directly for the "Memberid" extra.
                                context.startActivity(new Intent(context, PositionEnjoyTogetherActivity.class).
                                        putExtra("groupNo", objBean.getGroupNo() + "").putExtra("mid", objBean.getId()).putExtra("Memberid", objBean.getActivityMember().getId()));
                            } else {//报名中
                                //退出报名
                                EventTcActivityBean eventTcActivityBean = new EventTcActivityBean();
                                // The event carries the member id; the row is not changed here, so
                                // any update depends on whatever handles the posted event.
                                eventTcActivityBean.setId(objBean.getActivityMember().getId());
                                EventBusUtils.post(eventTcActivityBean);
                            }
                        }
                    }
                } else if (objBean.getPersonnelStatus() == 2) {

                    // For personnelStatus 2 only started (2) or ended (3) activities open location
                    // sharing; statuses 0 and 1 do nothing.
                    if (objBean.getStatus() == 3 || objBean.getStatus() == 2) {
                        context.startActivity(new Intent(context, PositionEnjoyTogetherActivity.class).
                                putExtra("groupNo", objBean.getGroupNo() + "").putExtra("mid", objBean.getId()).putExtra("Memberid", objBean.getActivityMember().getId()));
                    }
                }


            }
        });


        holder.llt_go_ut_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getClub() must be non-null because its id is read directly; the personnel status
                // is passed along as an int extra.
                SelfFragmentBean1.ObjBean.RowsBean.ClubBean clubBean = objBean.getClub();
                context.startActivity(new Intent(context, CircuitDetailedActivity.class).
                        putExtra("id", objBean.getId()).
                        putExtra("cludid", clubBean.getId())
                        .putExtra("Personnel", objBean.getPersonnelStatus())
                );
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mlist == null ? 0 : mlist.size();
    }


    /**
     * Looks up every child view once per inflated item so binding only sets values.
     */
    public class ViewHodler extends RecyclerView.ViewHolder {

        private ImageView mImg;
        private TextView tv_self_title;
        private TextView tv_chat;
        private TextView tv_wzgx;
        private TextView tv_status;
        private TextView tv_self_content;
        private TextView tv_self_time;
        private TextView tv_self_address;
        private TextView tv_self_cost;
        private LinearLayout llt_comment_on;
        private LinearLayout llt_chat;
        private ImageView img_wzgx;
        private LinearLayout llt_go_ut_item;

        public ViewHodler(View itemView) {
            super(itemView);
            mImg = (ImageView) itemView.findViewById(R.id.img_activity_map);
            // img_wzgx is shown only in branches whose action is location sharing.
            img_wzgx = (ImageView) itemView.findViewById(R.id.img_wzgx);
            tv_self_title = (TextView) itemView.findViewById(R.id.tv_self_title);
            tv_chat = (TextView) itemView.findViewById(R.id.tv_chat);
            tv_wzgx = (TextView) itemView.findViewById(R.id.tv_wzgx);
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
}
