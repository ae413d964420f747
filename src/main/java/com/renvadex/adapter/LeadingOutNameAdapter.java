/*
 * Shows group members for LeadingOutNameActivity in a ListView using the item_member layout, one
 * row per MemderHeadBean.ObjBean with avatar, nickname, account and creation time. getView reuses
 * a recycled row through the ViewHodler in its tag. Only on first inflation does it hide the
 * tv_member_time view and show tv_member_new_time, which then carries the visible time.
 */
package com.renvadex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.crjzk.main.R;
import com.squareup.picasso.Picasso;
import com.renvadex.activity.selfdriving.LeadingOutNameActivity;
import com.renvadex.bean.MemderHeadBean;
import com.renvadex.utils.VerifyUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LeadingOutNameAdapter extends BaseAdapter {
    private LeadingOutNameActivity context;
    private List<MemderHeadBean.ObjBean> mlist;
    private View view;
    /**
     * Holder of the row bound last; replaced on every getView call.
     */
    private ViewHodler hodler;

    public LeadingOutNameAdapter(LeadingOutNameActivity context, List<MemderHeadBean.ObjBean> mList) {
        mlist = mList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        hodler = new ViewHodler();
        // Visibility is set only when the row is first inflated; recycled rows keep it because
        // nothing else here changes it.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_member, null);
            convertView.setTag(hodler);
            hodler.mImg = (CircleImageView) convertView.findViewById(R.id.iv_member);
            hodler.tv_member_time = (TextView) convertView.findViewById(R.id.tv_member_time);
            hodler.tv_member_time.setVisibility(View.GONE);
            hodler.tv_member_new_time = (TextView) convertView.findViewById(R.id.tv_member_new_time);
            hodler.tv_member_new_time.setVisibility(View.VISIBLE);
            hodler.tv_member_mingcheng = (TextView) convertView.findViewById(R.id.tv_member_mingcheng);
            hodler.tv_member_shulian = (TextView) convertView.findViewById(R.id.tv_member_shulian);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }

        MemderHeadBean.ObjBean objBean = mlist.get(position);
        // A null entry leaves the recycled row showing its previous contents.
        if (objBean != null) {
            // VerifyUtils.isNull decides emptiness; an empty time is written as "" instead of
            // being left over from a recycled row.
            if (VerifyUtils.isNull(objBean.getCreateTime())) {
                hodler.tv_member_new_time.setText("");
            } else {
                hodler.tv_member_new_time.setText(objBean.getCreateTime());
            }

            final MemderHeadBean.ObjBean.MemberBean member = objBean.getMember();
            // With a null member, the name and account are cleared and the avatar shows the
            // default header.
            if (member != null) {
                // Each field is cleared when empty so a recycled row does not keep another
                // member's text.
                if (!VerifyUtils.isNull(member.getNickName())) {
                    hodler.tv_member_mingcheng.setText(member.getNickName());
                } else {
                    hodler.tv_member_mingcheng.setText("");
                }
                if (!VerifyUtils.isNull(member.getAccount())) {
                    hodler.tv_member_shulian.setText(member.getAccount());
                } else {
                    hodler.tv_member_shulian.setText("");
                }
                if (!VerifyUtils.isNull(member.getImgPath())) {
                    // Loads the avatar from the image base plus the member's path; without a path
                    // the bundled default header is shown.
                    Picasso.with(context).load("https://images.example/android/" + member.getImgPath()).into(hodler.mImg);
                } else {
                    Picasso.with(context).load(R.mipmap.ic_default_header).into(hodler.mImg);
                }
            } else {
                hodler.tv_member_mingcheng.setText("");
                hodler.tv_member_shulian.setText("");
                Picasso.with(context).load(R.mipmap.ic_default_header).into(hodler.mImg);
            }
            // Also writes the time into the hidden tv_member_time view, unchanged even when
            // VerifyUtils counts it as empty.
            hodler.tv_member_time.setText(objBean.getCreateTime());
        }
        return convertView;
    }

    class ViewHodler {
        private CircleImageView mImg;
        private TextView tv_member_time, tv_member_new_time;
        private TextView tv_member_mingcheng;
        private TextView tv_member_shulian;

    }
}
