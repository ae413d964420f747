/*
 * Binds group announcements to a RecyclerView for CrowdAnnouncementActivity. onCreateViewHolder
 * inflates an item_crow_announcement row whose ViewHodler caches its child views. onBindViewHolder
 * fills the title, content, author, time, read count and an unread dot from each
 * CrowdAnnounCementBean.ObjBean. Both click targets pass the bean as a Serializable extra under
 * "date", along with the memberRole given to the constructor, so the activities they open see the
 * same role.
 */
package com.renvadex.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.activity.selfdriving.AnnouncementEditActivity;
import com.renvadex.activity.selfdriving.CrowdAnnouncementActivity;
import com.renvadex.activity.selfdriving.ReadAnnouncementListActivity;
import com.renvadex.bean.CrowdAnnounCementBean;
import com.renvadex.net.HttpApi;
import com.renvadex.utils.VerifyUtils;

import java.util.List;

public class CrqowdAnnouncementAdapter extends RecyclerView.Adapter<CrqowdAnnouncementAdapter.ViewHodler> {
    public CrowdAnnouncementActivity context;
    /**
     * Keeps only the row view inflated last.
     */
    private View view;
    private List<CrowdAnnounCementBean.ObjBean> mlist;
    /**
     * Role string passed through unchanged to both activities this adapter starts.
     */
    private String memberRole;

    public CrqowdAnnouncementAdapter(CrowdAnnouncementActivity context, List<CrowdAnnounCementBean.ObjBean> mList, String memberRole) {
        mlist = mList;
        this.context = context;
        this.memberRole = memberRole;
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crow_announcement, parent, false);
        ViewHodler viewHolder = new ViewHodler(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        final CrowdAnnounCementBean.ObjBean objBean = mlist.get(position);
        holder.tv_crow_announcement_content.setText(objBean.getContent());
        holder.tv_crqowd.setText(objBean.getTitle());
        CrowdAnnounCementBean.ObjBean.MemberBean member = objBean.getMember();
        // Any isRead value other than "1" or "0" leaves the dot as the recycled holder had it.
        if ("1".equals(objBean.getIsRead())) { //是否已读，1已读，0未读
            holder.img_red.setVisibility(View.GONE);
        } else if ("0".equals(objBean.getIsRead())) {
            holder.img_red.setVisibility(View.VISIBLE);
        }
        String name;
        // The author name is the member's name if set. Otherwise it is the account with its first
        // 7 characters dropped when longer than 7, e.g. "abcdefghij" shows as "hij". With neither,
        // it is an empty string.
        if (VerifyUtils.isNull(member.getName())) {
            if (VerifyUtils.isNull(member.getAccount())) {
                name = "";
            } else {
                String account = member.getAccount();
                name = account.length() > 7 ? account.substring(7, account.length()) : account;
            }
        } else {
            name = member.getName();
        }
        holder.tv_crow_announcement_name.setText(name);
        // Expects modifyTime as a date and a time split by one space, with the date's parts in
        // year-month-day order joined by "-", so Y-M-D T becomes "M月D日 T". A value without the
        // space or both dashes throws ArrayIndexOutOfBoundsException.
        String[] split = objBean.getModifyTime().split(" ");
        String[] split1 = split[0].split("-");
        String s1 = split1[1] + "月" + split1[2] + "日 " + split[1];
        holder.tv_crow_announcement_time.setText(s1);
        // Tapping the read count opens ReadAnnouncementListActivity for this announcement.
        holder.tv_crow_announcement_lenshu.setText((objBean.getReadCount()) + "人阅读");
        holder.tv_crow_announcement_lenshu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("date", objBean);
                context.startActivity(new Intent(context, ReadAnnouncementListActivity.class).putExtras(bundle).putExtra("memberRole", memberRole));
            }
        });
        holder.rlt_crow_announcement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the announcement id and group number to HttpApi first, then opens
                // AnnouncementEditActivity with the same extras as the read-count click.
                HttpApi.getInstance().SaveMemderHeadTakeNotes(context, objBean.getId(), objBean.getGroupNo());
                Intent intent = new Intent(context, AnnouncementEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("date", objBean);
                intent.putExtras(bundle);
                intent.putExtra("memberRole", memberRole);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {

        return mlist == null ? 0 : mlist.size();
    }

    public class ViewHodler extends RecyclerView.ViewHolder {
        private TextView tv_crqowd;
        private TextView tv_crow_announcement_name;
        private TextView tv_crow_announcement_content;
        private TextView tv_crow_announcement_lenshu;
        private TextView tv_crow_announcement_time;
        private LinearLayout rlt_crow_announcement;
        private ImageView img_red;

        public ViewHodler(View itemView) {
            super(itemView);
            tv_crqowd = (TextView) itemView.findViewById(R.id.tv_crqowd);
            tv_crow_announcement_name = (TextView) itemView.findViewById(R.id.tv_crow_announcement_name);
            tv_crow_announcement_content = (TextView) itemView.findViewById(R.id.tv_crow_announcement_content);
            tv_crow_announcement_lenshu = (TextView) itemView.findViewById(R.id.tv_crow_announcement_lenshu);
            tv_crow_announcement_time = (TextView) itemView.findViewById(R.id.tv_crow_announcement_time);
            rlt_crow_announcement = (LinearLayout) itemView.findViewById(R.id.rlt_crow_announcement);
            img_red = (ImageView) itemView.findViewById(R.id.img_red);
        }
    }
}
