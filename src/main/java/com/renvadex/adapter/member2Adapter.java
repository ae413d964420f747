/*
 * Binds LstNoReadBean entries to the same item_member row layout as the read-list adapter. Each
 * row shows the member's label, the raw account in a blue secondary line, and an avatar. The name
 * label uses the same rules as the read adapter: the name if present, otherwise the account with
 * its first seven characters dropped, otherwise "--". The type string chosen at construction
 * decides whether the secondary line is shown. The creation-time view is hidden in every holder.
 */
package com.renvadex.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.squareup.picasso.Picasso;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.member1Bean;
import com.renvadex.utils.VerifyUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class member2Adapter extends RecyclerView.Adapter<member2Adapter.ViewHodler> {
    private List<member1Bean.ObjBean.LstNoReadBean> mlist;
    private View view;

    public BaseActivity context;
    /**
     * Fixed for the adapter's lifetime. Only "1", "2" and "3" change the visibility of the
     * secondary line.
     */
    private String type;

    public member2Adapter(BaseActivity context, List<member1Bean.ObjBean.LstNoReadBean> mList, String type) {
        this.mlist = mList;
        this.context = context;
        this.type = type;
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member, parent, false);
        ViewHodler viewHolder = new ViewHodler(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        // The position comes from RecyclerView and is below getItemCount, which returns the list
        // size.
        member1Bean.ObjBean.LstNoReadBean item = mlist.get(position);
        if (item != null) {

            // When the member is null, nothing in the row is set and a recycled holder keeps its
            // earlier content.
            member1Bean.ObjBean.LstNoReadBean.MemberBean memberBean = item.getMember();
            if (memberBean != null) {
                if(!TextUtils.isEmpty(memberBean.getName())){
                    holder.tv_member_mingcheng.setText(memberBean.getName());
                }else {
                    holder.tv_member_mingcheng.setText(memberBean.getName());
                    // Fallback when the name is empty: "--" when there is no account at all.
                    if(VerifyUtils.isNull(memberBean.getAccount())){
                        holder.tv_member_mingcheng.setText("--");
                    }else {
                        String account = memberBean.getAccount();
                        // Example: "abcdefghijk" becomes "hijk". Accounts of seven characters or
                        // fewer are left whole.
                        String substring = account.length() > 7 ? account.substring(7, account.length()) : account;
                        holder.tv_member_mingcheng.setText(substring);
                    }

                }
                // "3" hides the account line, and "1" or "2" shows it. Any other value, including
                // null, leaves the visibility as the layout or an earlier bind left it.
                if("3".equals(type)){
                    holder.tv_member_time.setVisibility(View.GONE);
                }else if("2".equals(type)||"1".equals(type)){
                    holder.tv_member_time.setVisibility(View.VISIBLE);

                }
                holder.tv_member_time.setTextColor(Color.BLUE);
                // Here the account is shown in full, unlike the trimmed name label. An empty
                // string clears text left over from a recycled row.
                if(TextUtils.isEmpty(memberBean.getAccount())){
                    holder.tv_member_time.setText("");
                }else {
                    holder.tv_member_time.setText(memberBean.getAccount());
                }

                // The image path is appended to a fixed base URL, and the default header image is
                // shown until the load finishes.
                if(!TextUtils.isEmpty(memberBean.getImgPath())){
                    Picasso.with(context).load("https://app.example/android" + memberBean.getImgPath()).placeholder(R.mipmap.ic_default_header).into(holder.mImg);
                }else {
                    Picasso.with(context).load(R.mipmap.ic_default_header).into(holder.mImg);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return mlist == null ? 0 : mlist.size();
    }

    public class ViewHodler extends RecyclerView.ViewHolder {
        private TextView tv_member_shulian;
        private TextView tv_member_time;
        private TextView tv_member_mingcheng;
        private ImageView mImg;
        private RelativeLayout rlt_member;

        public ViewHodler(View itemView) {
            super(itemView);
            // The cast requires iv_member in item_member to be a CircleImageView.
            mImg = (CircleImageView) itemView.findViewById(R.id.iv_member);
            tv_member_shulian = (TextView) itemView.findViewById(R.id.tv_member_shulian);
            // Hidden in every row. This adapter never sets the creation-time view.
            tv_member_shulian.setVisibility(View.GONE);
            tv_member_time = (TextView) itemView.findViewById(R.id.tv_member_time);
            tv_member_mingcheng = (TextView) itemView.findViewById(R.id.tv_member_mingcheng);
            rlt_member = (RelativeLayout) itemView.findViewById(R.id.rlt_member);


        }
    }
}
