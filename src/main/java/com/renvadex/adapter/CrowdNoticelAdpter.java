/*
 * Binds crowd notice rows in a ListView for CrowdNoticeListActivity, turning each
 * CrowdNoticeBean.ObjBean into one item_crowd_noticel row. getView reuses a recycled row through
 * the ViewHodle stored as its tag, then branches on the bean's type. Type 1 shows a message with
 * its time and receiver name. Type 2 shows a group application with its state, the applicant's
 * name and avatar, and the group name highlighted. The name and conttent fields are scratch values
 * held across calls, not per-row state.
 */
package com.renvadex.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.squareup.picasso.Picasso;
import com.renvadex.activity.social.CrowdNoticeListActivity;
import com.renvadex.bean.CrowdNoticeBean;
import com.renvadex.widget.SpinnerList;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CrowdNoticelAdpter extends BaseAdapter {
    /**
     * Holds the holder of the row bound last; getView replaces it on every call, so it is not tied
     * to any one row.
     */
    public ViewHodle mHodler;
    private CrowdNoticeListActivity context;
    /**
     * Backing list, kept by reference from the constructor; a null list gives a count of zero.
     */
    private List<CrowdNoticeBean.ObjBean> ApList;
    private String name;
    private String conttent;
    private String status;

    public CrowdNoticelAdpter(CrowdNoticeListActivity mCtent, List<CrowdNoticeBean.ObjBean> mLsit) {
        context = mCtent;
        ApList = mLsit;
    }

    @Override
    public int getCount() {
        return ApList == null ? 0 : ApList.size();
    }

    @Override
    public Object getItem(int position) {
        return ApList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on each call but kept only when a new row is inflated; a recycled
        // row swaps it for the holder saved in its tag.
        mHodler = new ViewHodle();
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_crowd_noticel, null);
            // The tag is set before the fields are filled; this works because the same holder
            // object is filled right after.
            convertView.setTag(mHodler);
            mHodler.rlt_crowd_xialai = (LinearLayout) convertView.findViewById(R.id.rlt_crowd_xialai);
            mHodler.civ_crowd_head = (CircleImageView) convertView.findViewById(R.id.civ_crowd_head);
            mHodler.tv_crowd_content = (TextView) convertView.findViewById(R.id.tv_crowd_content);
            mHodler.tv_crowd_title = (TextView) convertView.findViewById(R.id.tv_crowd_title);
            mHodler.et_spinner_wt = (TextView) convertView.findViewById(R.id.et_spinner_wt);
            mHodler.tv_crowd_noticel_time = (TextView) convertView.findViewById(R.id.tv_crowd_noticel_time);
            mHodler.tv_crowd_jiegou = (TextView) convertView.findViewById(R.id.tv_crowd_jiegou);
        } else {
            mHodler = (ViewHodle) convertView.getTag();
        }
        // Types other than 1 and 2 fall through both branches and leave the row's views showing
        // whatever they were last bound to.
        CrowdNoticeBean.ObjBean objBean = ApList.get(position);
        // Type 1 is a plain message row: the time shows, the drop-down and result label are
        // hidden, and the title falls back from nickname to account to "--".
        if (1 == objBean.getType()) {
            mHodler.tv_crowd_noticel_time.setVisibility(View.VISIBLE);
            mHodler.rlt_crowd_xialai.setVisibility(View.GONE);
            mHodler.tv_crowd_jiegou.setVisibility(View.GONE);
            CrowdNoticeBean.ObjBean.MessageBean message = objBean.getMessage();
            CrowdNoticeBean.ObjBean.MessageBean.ReceiverBean receiver = message.getReceiver();
            mHodler.tv_crowd_content.setText(message.getContent());
            mHodler.tv_crowd_noticel_time.setText(message.getCreateTime());
            if (!TextUtils.isEmpty(receiver.getNickName())) {
                name = receiver.getNickName();
            } else if (!TextUtils.isEmpty(receiver.getAccount())) {
                name = receiver.getAccount();
            } else {
                name = "--";
            }
            mHodler.tv_crowd_title.setText(name);
            // Type 1 rows always use the bundled crowd_head image instead of a downloaded avatar.
            Picasso.with(context).load(R.mipmap.crowd_head).into(mHodler.civ_crowd_head);
        } else if (2 == objBean.getType()) {
            final CrowdNoticeBean.ObjBean.GroupApplyBean groupApply = objBean.getGroupApply();
            final CrowdNoticeBean.ObjBean.GroupApplyBean.MemberBean member = groupApply.getMember();
            final CrowdNoticeBean.ObjBean.GroupApplyBean.GroupBean group = groupApply.getGroup();
            // For apply type 1, status 1 shows the clickable drop-down, and statuses 2 and 3 hide
            // it and show the result label with the agreed or refused text. Any other status keeps
            // conttent from an earlier bind.
            if (groupApply.getApplyType() == 1) {
                mHodler.tv_crowd_noticel_time.setVisibility(View.GONE);
                if (groupApply.getApplyStatus() == 1) {
                    mHodler.rlt_crowd_xialai.setVisibility(View.VISIBLE);
                    mHodler.tv_crowd_jiegou.setVisibility(View.GONE);
                    conttent = "申请加入群聊";
                    // The listener is set again on each bind because the row may be recycled. A
                    // click opens a SpinnerList anchored under the tapped view, given the group id
                    // and the applicant's id.
                    mHodler.rlt_crowd_xialai.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SpinnerList list = new SpinnerList(context, group.getId(), member.getId());
                            list.showAsDropDown(v);
                        }
                    });

                } else if (groupApply.getApplyStatus() == 2) {
                    mHodler.rlt_crowd_xialai.setVisibility(View.GONE);
                    mHodler.tv_crowd_jiegou.setVisibility(View.VISIBLE);
                    conttent = "已同意加入群聊";
                    mHodler.tv_crowd_jiegou.setText("已同意");
                } else if (groupApply.getApplyStatus() == 3) {
                    mHodler.rlt_crowd_xialai.setVisibility(View.GONE);
                    mHodler.tv_crowd_jiegou.setVisibility(View.VISIBLE);
                    conttent = "拒绝加入群聊";
                    mHodler.tv_crowd_jiegou.setText("已拒绝");
                }
            } else if (groupApply.getApplyType() == 2) {
                // Apply type 2 hides both the drop-down and the result label. It leaves the time
                // view as it was and uses an empty prefix text.
                mHodler.rlt_crowd_xialai.setVisibility(View.GONE);
                mHodler.tv_crowd_jiegou.setVisibility(View.GONE);
                conttent = "";
            }
            // The applicant title falls back from nickname to name to account to "--";
            // TextUtils.isEmpty treats null and "" alike.
            if (!TextUtils.isEmpty(member.getNickName())) {
                name = member.getNickName();
            } else if (!TextUtils.isEmpty(member.getName())) {
                name = member.getName();
            } else if (!TextUtils.isEmpty(member.getAccount())) {
                name = member.getAccount();
            } else {
                name = "--";
            }
            mHodler.tv_crowd_title.setText(name);

            // Builds "<prefix> <group name>" and paints only the group name blue. Example: prefix
            // "申请加入群聊" (6 chars) and a group named "Ride" (4) give length 6+1+4 = 11 and a span
            // from 7 to 11. With the empty prefix of apply type 2 the span runs from 1 to 5.
            SpannableStringBuilder style = new SpannableStringBuilder(conttent + " " + group.getName());
            int length = conttent.length() + 1 + group.getName().length();
            style.setSpan(new ForegroundColorSpan(Color.BLUE), length - group.getName().length(), length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mHodler.tv_crowd_content.setText(style);
            // The avatar URL is the image base joined with the member's image path; the default
            // header shows while loading and on failure.
            Picasso.with(context).load("https://images.example/android/" + member.getImgPath()).
                    placeholder(R.mipmap.ic_default_header).
                    error(R.mipmap.ic_default_header).into(mHodler.civ_crowd_head);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    public class ViewHodle {
        LinearLayout rlt_crowd_xialai;
        CircleImageView civ_crowd_head;
        TextView tv_crowd_title;
        TextView tv_crowd_content;
        TextView et_spinner_wt;
        TextView tv_crowd_noticel_time;
        TextView tv_crowd_jiegou;

    }
}
