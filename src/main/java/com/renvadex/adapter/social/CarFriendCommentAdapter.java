/*
 * Binds the comments on a post to list rows. Each row shows the commenter's avatar (loaded with
 * Picasso), their name, the comment time and the comment text with inline face images. Rows are
 * recycled through a ViewHolder kept in the row's tag, so every bind must set or reset each field
 * it uses. A delete icon appears only on comments whose member id matches the "userId" stored in
 * SPAccounts. Tapping it opens a confirmation dialog, and the right-hand button hands the row
 * index to the IDeleteCommentCallBack given at construction.
 */
package com.renvadex.adapter.social;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.squareup.picasso.Picasso;
import com.renvadex.bean.social.MemberInfo;
import com.renvadex.bean.social.SocialCommentInfo;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.social.FaceUtils;
import com.renvadex.widget.CommonDialog;

import java.util.List;

public class CarFriendCommentAdapter extends BaseAdapter {
    private Context mContext;
    private List<SocialCommentInfo> list;
    private LayoutInflater mInflater;
    private IDeleteCommentCallBack iDeleteCommentCallBack;

    public CarFriendCommentAdapter(Context context, List<SocialCommentInfo> list, IDeleteCommentCallBack iDeleteCommentCallBack) {
        mContext = context;
        this.list = list;
        this.iDeleteCommentCallBack = iDeleteCommentCallBack;

        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference without copying it, so later changes to the caller's list show
     * up in getCount and getView. The list view redraws only after the adapter is notified of the
     * change.
     */
    public void setData(List<SocialCommentInfo> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, or 0 while no list is set.
        return list == null ? 0 : position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once. The holder is then stored
        // in the tag so that recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_list_carfriend_comment, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.l_headerimg);
            holder.name = (TextView) convertView.findViewById(R.id.l_name);
            holder.car = (TextView) convertView.findViewById(R.id.l_car_1);
            holder.time = (TextView) convertView.findViewById(R.id.l_time);
            holder.content = (TextView) convertView.findViewById(R.id.l_content);
            holder.l_delete = (ImageView) convertView.findViewById(R.id.l_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SocialCommentInfo vo = list.get(position);
        MemberInfo user = vo.getMember();
        // Avatar, name and delete visibility come from the member when present; otherwise they are
        // reset so a recycled row does not keep the previous row's values. The time is the
        // comment's own in both cases.
        if (user != null) {
            Picasso.with(mContext).load("https://app.example/android/" + user.getImgPath()).placeholder(R.mipmap.ic_default_header).error(R.mipmap.ic_default_header).into(holder.iv);
            holder.name.setText(user.getName());

            holder.time.setText(vo.getCommentTime());

            String userId = SPAccounts.getString("userId", "");
            // Compares the member id with the logged-in user's id from SPAccounts, which defaults
            // to the empty string when none is stored, so only the author of a comment sees the
            // delete icon.
            if (user.getId().equals(userId)) {
                holder.l_delete.setVisibility(View.VISIBLE);
            } else {
                holder.l_delete.setVisibility(View.GONE);
            }
        } else {
            Picasso.with(mContext).cancelRequest(holder.iv);
            holder.iv.setImageResource(R.mipmap.ic_default_header);
            holder.name.setText("");
            holder.time.setText(vo.getCommentTime());
            holder.l_delete.setVisibility(View.GONE);
        }
        // Copies position into a final local so the click listener can still report which row was
        // tapped after getView has returned.
        final int row = position;
        holder.l_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog hintDialog = new CommonDialog(mContext, "确定删除评论", "取消", "确定", new CommonDialog.OnClickCallBack() {
                    @Override
                    public void onClickCallBack(CommonDialog commonDialog, View view, String content, int position) {
                        // Only the dialog's right-hand, confirming button leads to the delete
                        // callback; any other button produces no callback.
                        if (view.getId() == R.id.bt_hintRight) {
                            // The row's comment (the dialog's own position is -1).
                            iDeleteCommentCallBack.onCommentDel(row);
                        }
                    }
                });
                hintDialog.show();
            }
        });
        // The comment text goes through FaceUtils before HTML parsing, and any image tags it
        // contains are resolved by the getter below.
        String Content = FaceUtils.TextToFace(vo.getCommentContent());
        // Face image sources are drawable resource ids
        Html.ImageGetter getter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Each source string is parsed as an int resource id; a non-numeric source would
                // make parseInt throw a NumberFormatException.
                int id = Integer.parseInt(source);
                Drawable drawable = mContext.getResources().getDrawable(id);
                // Bounds are set to the drawable's intrinsic size because Html draws an image
                // within the bounds it is given, and a drawable with unset bounds has zero size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        };
        holder.content.setText(Html.fromHtml(Content, getter, null));

        return convertView;
    }

    /**
     * Holds one row's child views between binds so they are looked up only when the row is first
     * inflated.
     */
    private static final class ViewHolder {
        ImageView iv, l_delete;
        TextView name, car, time, content;
    }

    /**
     * Implemented by the owner of the list to delete a comment; it receives the adapter position
     * of the row whose delete was confirmed.
     */
    public interface IDeleteCommentCallBack {
        void onCommentDel(int position);
    }
}
