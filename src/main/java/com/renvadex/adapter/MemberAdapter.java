/*
 * Binds a list of club member rows to a RecyclerView, one item_member row per entry.
 * onCreateViewHolder inflates a row and ViewHodler looks up its views once, then onBindViewHolder
 * fills in the member's account, a sentence with the number of club activities joined, the join
 * date and an avatar that Picasso loads with the default header as placeholder.
 */
package com.renvadex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.crjzk.main.R;
import com.squareup.picasso.Picasso;
import com.renvadex.bean.MemberBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.ViewHodler> {


    /**
     * Held as given. It may be null, which getItemCount reports as zero rows, so no row is then
     * bound.
     */
    private List<MemberBean.ObjBean.RowsBean> mlist;
    /**
     * Holds the row most recently inflated and is overwritten on each onCreateViewHolder call;
     * binding works only through the holder.
     */
    private View view;
    private Context context;


    public MemberAdapter(Context context, List<MemberBean.ObjBean.RowsBean> mlist) {
        this.mlist = mlist;
        this.context = context;
    }


    @Override
    public MemberAdapter.ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {

        view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member, parent, false);
        ViewHodler viewHolder =new ViewHodler(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MemberAdapter.ViewHodler holder, int position) {
        MemberBean.ObjBean.RowsBean rowsBean = mlist.get(position);
        MemberBean.ObjBean.RowsBean.MemberBean2 member = rowsBean.getMember();
        holder.tv_member_mingcheng.setText(member.getAccount());
        // The count is placed inside a fixed sentence; for example, a count of 3 gives
        // "参加了3场俱乐部活动".
        holder.tv_member_shulian.setText("参加了"+rowsBean.getJoinActivityCount()+"场俱乐部活动");
        // The shared layout has two time views. Here the first is always hidden and the second
        // shown, so every bind leaves a recycled row in the same state.
        holder.tv_member_time.setVisibility(View.GONE);
        holder.tv_member_new_time.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(rowsBean.getCreateTime())) {
            // Only the part before the first space is shown; "a b" gives "a". A value made only of
            // spaces splits into an empty array, which is why the length check can send it to
            // "--".
            String[] split = rowsBean.getCreateTime().split(" ");
            if (split != null && split.length > 0) {
                holder.tv_member_new_time.setText(split[0]);
            } else {
                holder.tv_member_new_time.setText("--");
            }
        } else {
            holder.tv_member_new_time.setText("--");
        }
        // The image path is appended straight to a fixed base address. The placeholder is shown
        // until Picasso finishes loading.
        Picasso.with(context).load("https://app.example/android"+member.getImgPath())
                .placeholder(R.mipmap.ic_default_header).into(holder.mImg);

    }

    @Override
    public int getItemCount() {
        return mlist==null ? 0 : mlist.size() ;
    }

    /**
     * Finds the row's five views once per inflated row. tv_member_time is looked up here, but this
     * adapter only hides it.
     */
    public class ViewHodler extends RecyclerView.ViewHolder{
        private CircleImageView mImg;
        private TextView tv_member_shulian;
        private TextView tv_member_time;
        private TextView tv_member_mingcheng;
        private TextView tv_member_new_time;


        public ViewHodler(View itemView) {
            super(itemView);
            mImg= (CircleImageView) itemView.findViewById(R.id.iv_member);
            tv_member_shulian = (TextView) itemView.findViewById(R.id.tv_member_shulian);
            tv_member_time = (TextView) itemView.findViewById(R.id.tv_member_time);
            tv_member_mingcheng = (TextView) itemView.findViewById(R.id.tv_member_mingcheng);
            tv_member_new_time = (TextView) itemView.findViewById(R.id.tv_member_new_time);
        }
    }
}
