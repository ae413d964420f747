/*
 * Turns a list of information posts into list rows. Each row shows a title, a date, read and like
 * counts, a like icon and up to three Glide-loaded images. The row layout is chosen per item from
 * its image count and the background code. getView inflates a fresh row on every call and ignores
 * recycling. Like taps go to an IInfomationCallBack supplied by the host.
 */
package com.renvadex.adapter.social;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crjzk.main.R;
import com.renvadex.bean.social.InfoMationInfo;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

import java.util.List;

public class SocialInfomationAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<InfoMationInfo> list;
    /**
     * Layout for items with zero or several images. It must contain ll_img, s_iv_2, s_iv_3 and the
     * m_s_ ids bound below.
     */
    private int mLayoutResId;
    /**
     * For single-image items, 1 selects item_information_main_one, and 2 or 3 select
     * item_information_one.
     */
    private int background;
    private IInfomationCallBack iInfomationCallBack;
    private Animation animation;

    public SocialInfomationAdapter(Context context, IInfomationCallBack iInfomationCallBack, int layout_resId, int background) {
        mContext = context;
        this.iInfomationCallBack = iInfomationCallBack;
        mLayoutResId = layout_resId;
        mInflater = LayoutInflater.from(context);
        this.background = background;
        animation = AnimationUtils.loadAnimation(mContext, R.anim.good_anim);
    }

    public void setData(List<InfoMationInfo> list) {
        this.list = list;
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than throwing when no data has been set.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int i) {
        return list == null ? 0 : i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // getImgList must not be null. Its size decides both the layout and how many images are
        // loaded.
        final InfoMationInfo vo = list.get(position);
        int size = vo.getImgList().size();
        // A new holder and a new inflated view are made on every call. The convertView passed in
        // is overwritten, so rows are never reused.
        final ViewHolder holder = new ViewHolder();
        if (size == 1) {
            if (background == 1) {
                convertView = mInflater.inflate(R.layout.item_information_main_one, null);
            } else if (background == 2 || background == 3) {
                convertView = mInflater.inflate(R.layout.item_information_one, null);
            }
            holder.title = convertView.findViewById(R.id.s_title);
            holder.time = convertView.findViewById(R.id.s_time);
            holder.eye = convertView.findViewById(R.id.s_eye);
            holder.good = convertView.findViewById(R.id.s_good);
            holder.image_1 = convertView.findViewById(R.id.s_iv_1);
        } else {
            // Items with no images also take this branch, because only a size of exactly 1 goes to
            // the single-image layout.
            convertView = mInflater.inflate(mLayoutResId, null);
            holder.image_2 = convertView.findViewById(R.id.s_iv_2);
            holder.image_3 = convertView.findViewById(R.id.s_iv_3);
            holder.ll_img = convertView.findViewById(R.id.ll_img);
            holder.title = convertView.findViewById(R.id.m_s_title);
            holder.time = convertView.findViewById(R.id.m_s_time);
            holder.eye = convertView.findViewById(R.id.m_s_eye);
            holder.good = convertView.findViewById(R.id.m_s_good);
            holder.image_1 = convertView.findViewById(R.id.m_s_iv_1);
        }
        convertView.setTag(holder);

        // The zero-image case can hide ll_img because only the multi-image layout binds it. Three
        // or more images, such as five, load just the first three.
        if (size == 0) {
            holder.ll_img.setVisibility(View.GONE);
        } else if (vo.getImgList().size() == 1) {
            Glide.with(mContext).load(vo.getImgList().get(0)).into(holder.image_1);
        } else if (vo.getImgList().size() == 2) {
            Glide.with(mContext).load(vo.getImgList().get(0)).into(holder.image_1);
            Glide.with(mContext).load(vo.getImgList().get(1)).into(holder.image_2);
        } else {
            Glide.with(mContext).load(vo.getImgList().get(0)).into(holder.image_1);
            Glide.with(mContext).load(vo.getImgList().get(1)).into(holder.image_2);
            Glide.with(mContext).load(vo.getImgList().get(2)).into(holder.image_3);
        }

        if ("1".equals(vo.getLikeState())) {
            Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.social_good_s);
            // setCompoundDrawables draws using the drawable's current bounds, so they are set to
            // its minimum size first; otherwise the icon would not appear.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            holder.good.setCompoundDrawables(nav_up, null, null, null);
        } else {
            Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.social_good);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            holder.good.setCompoundDrawables(nav_up, null, null, null);
        }

        holder.title.setText(vo.getInfName());
        if (!VerifyUtils.isNull(vo.getPubTime())) {
            // Keeps only the text before the first space, so a "date time" value shows just its
            // date part. A missing value shows "--".
            holder.time.setText(vo.getPubTime().split(" ")[0]);
        } else {
            holder.time.setText("--");
        }
        // Appending "" makes a String, so setText(CharSequence) is called instead of setText(int),
        // which would treat the count as a resource id.
        holder.good.setText(vo.getLikeNum() + "");
        holder.eye.setText(vo.getReadNum() + "");

        holder.good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast reads vo's like state after the callback returns, so it reflects any
                // change the callback made to vo.
                iInfomationCallBack.setGood(position, vo);
                if ("1".equals(vo.getLikeState())) {
                    CommonDialog.showToast(mContext, false, "已点赞！");
                }
            }
        });
        return convertView;
    }

    private static final class ViewHolder {
        TextView one, eye, title, good, time;
        ImageView image_1, image_2, image_3;
        LinearLayout ll_img;
    }

    /**
     * Implemented by the host to handle a like tap. It receives the row position and the tapped
     * item.
     */
    public interface IInfomationCallBack {
        void setGood(int position, InfoMationInfo vo);
    }
}
