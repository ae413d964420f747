/*
 * Fills a ListView with the members of a club activity, one item_member row each, showing role,
 * display name, avatar, car number and fleet number. getView reuses convertView through a tagged
 * ViewHodler, then sets every field from the row's ObjBean, with blank fallbacks so a reused row
 * drops the previous member's data. The mode string given to the constructor decides what reacts
 * to taps. With "50", tapping the fleet number opens a dialog that sends a new fleet number for
 * that row through HttpApi while the activity's loading dialog is shown. The context is typed as
 * MemberMagerActivity because that click path uses its mCommonLoadDialog.
 */
package com.renvadex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.renvadex.activity.selfdriving.MemberMagerActivity;
import com.renvadex.bean.MemderHeadBean;
import com.renvadex.bean.NumBean;
import com.renvadex.net.HttpApi;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.PopDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MemberMagerAdapter extends BaseAdapter {
    /**
     * Held as given. getCount treats null as empty, and every other access indexes it directly.
     */
    private List<MemderHeadBean.ObjBean> mlist;
    private View view;
    private MemberMagerActivity context;
    /**
     * Points to the holder of the row being bound. Each getView call replaces it, so after a call
     * it refers only to the last row bound.
     */
    private ViewHodler hodler;
    /**
     * Mode from the constructor. Empty makes neither view clickable, "50" enables fleet-number
     * editing through tv_member_time, and "100" makes the whole row clickable instead.
     */
    private String biaoshi;
    private List<NumBean> numBeen;
    /**
     * Request body for the latest confirmed fleet-number edit; a new one is built on each tap of
     * the confirm button.
     */
    private NumBean bean;

    public MemberMagerAdapter(MemberMagerActivity context, List<MemderHeadBean.ObjBean> mlist, String model, List<NumBean> numBeen) {
        this.mlist = mlist;
        this.context = context;
        this.biaoshi = model;
        this.numBeen = numBeen;
    }

    @Override
    public int getCount() {
        return mlist==null ? 0 : mlist.size() ;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on every call. When convertView is recycled it is replaced by the
        // holder stored in the tag, so only newly inflated rows keep this one.
        hodler = new ViewHodler();
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_member, null);
            // Tagging before the fields are filled works because the tag holds the same object
            // that the next lines fill in.
            convertView.setTag(hodler);
            hodler.mImg = (CircleImageView) convertView.findViewById(R.id.iv_member);
            hodler.tv_member_shulian = (TextView) convertView.findViewById(R.id.tv_member_shulian);
            hodler.tv_member_time = (TextView) convertView.findViewById(R.id.tv_member_time);
            hodler.tv_member_mingcheng = (TextView) convertView.findViewById(R.id.tv_member_mingcheng);
            hodler.tv_member_car = (TextView) convertView.findViewById(R.id.tv_member_car);
            hodler.rlt_member = (RelativeLayout) convertView.findViewById(R.id.rlt_member);
            // The car view is made visible only once, when the row is inflated; recycled rows keep
            // that visibility.
            hodler.tv_member_car.setVisibility(View.VISIBLE);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }

        final MemderHeadBean.ObjBean objBean = mlist.get(position);
        if (objBean != null) {
            // Role 2 is shown as admin and 1 as owner; any other role clears the label.
            if (objBean.getMemberRole() == 2) {
                hodler.tv_member_shulian.setText("管理员");
            } else if (objBean.getMemberRole() == 1) {
                hodler.tv_member_shulian.setText("群主");
            } else {
                hodler.tv_member_shulian.setText("");
            }
            MemderHeadBean.ObjBean.MemberBean member = objBean.getMember();
            if (member != null) {
                // The name falls back from nickname to the shortened account, then to a run of
                // spaces, so a reused row never keeps an earlier member's name.
                if (VerifyUtils.isNull(member.getNickName())) {
                    if (VerifyUtils.isNull(member.getAccount())) {
                        hodler.tv_member_mingcheng.setText("   ");
                    } else {
                        String account = member.getAccount();
                        // Drops the first seven characters of the account when there is no
                        // nickname; an account of seven characters or fewer is shown whole.
                        String substring = account.length() > 7 ? account.substring(7, account.length()) : account;
                        hodler.tv_member_mingcheng.setText(substring);
                    }
                } else {
                    hodler.tv_member_mingcheng.setText(member.getNickName());
                }
                // A non-empty image path is joined to the base address with a slash. Without a
                // path, or without a member, the default header is loaded directly so a recycled
                // row loses its old avatar.
                if (!VerifyUtils.isNull(member.getImgPath())){
                    Picasso.with(context).load("https://app.example/android/" + member.getImgPath())
                            .placeholder(R.mipmap.ic_default_header).into(hodler.mImg);
                }else {
                    Picasso.with(context).load(R.mipmap.ic_default_header).into(hodler.mImg);
                }
            } else {
                Picasso.with(context).load(R.mipmap.ic_default_header).into(hodler.mImg);
                hodler.tv_member_mingcheng.setText("    ");
            }
            MemderHeadBean.ObjBean.MemberCarBean car = objBean.getMemberCar();
            // With no car, the car text is cleared.
            if(car!=null){
                if (!VerifyUtils.isNull(car.getCarNumber())){
                    hodler.tv_member_car.setText(car.getCarNumber());
                }else {
                    hodler.tv_member_car.setText("   ");
                }
            } else {
                hodler.tv_member_car.setText("   ");
            }
            // The fleet number is shown as text in tv_member_time. A row without an activity
            // member gets a blank, which clears whatever a recycled row showed before.
            MemderHeadBean.ObjBean.ActivityMemberBean activityMember = objBean.getActivityMember();
            if(activityMember!=null){
                if (!VerifyUtils.isNull(String.valueOf(activityMember.getFleetNo()))){
                    hodler.tv_member_time.setText(String.valueOf(activityMember.getFleetNo()));
                }else {
                    hodler.tv_member_time.setText("  ");
                }
            } else {
                hodler.tv_member_time.setText("  ");
            }
            // Click state is set on each bind from the adapter-wide mode, so every row in one list
            // behaves alike.
            if (VerifyUtils.isNull(biaoshi)) {
                hodler.tv_member_time.setClickable(false);
                hodler.rlt_member.setClickable(false);
            } else if ("50".equals(biaoshi)) {
                hodler.tv_member_time.setClickable(true);
                hodler.rlt_member.setClickable(false);
                // The listener captures this row's final objBean, so the dialog edits the row that
                // was tapped, even though the holder field has moved on to other rows.
                hodler.tv_member_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inidDolag();
                    }
                    private void inidDolag() {
                        PopDialog mDialog = new PopDialog();
                        // The dialog must be initialised before mDialog.view is read, because the
                        // edit field and both buttons are looked up from that view.
                        mDialog.initCentralityDialog(context, R.layout.layout_member_dolag);
                        final EditText edt_member_dolag = (EditText) mDialog.view.findViewById(R.id.edt_member_dolag);
                        TextView tv_member_pd = (TextView) mDialog.view.findViewById(R.id.tv_member_pd);
                        TextView tv_member_px = (TextView) mDialog.view.findViewById(R.id.tv_member_px);
                        mDialog.mShow();
                        tv_member_pd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bean = new NumBean();
                                // Needs the activity member; if the row had none, the dialog
                                // only closes.
                                if (objBean.getActivityMember() == null) {
                                    mDialog.mdismiss();
                                    return;
                                }
                                // The request pairs the activity member's id with the row's own id
                                // as the club activity id, plus the trimmed text typed in the
                                // dialog. An empty entry is sent as an empty fleet number.
                                bean.setId(objBean.getActivityMember().getId());
                                objBean.getActivityMember();
                                NumBean.ClubActivityBean clubActivityBean = new NumBean.ClubActivityBean();
                                clubActivityBean.setId(objBean.getId());
                                bean.setClubActivity(clubActivityBean);
                                bean.setFleetNo(edt_member_dolag.getText().toString().trim());
                                Gson gson = new Gson();
                                // The call expects a JSON array, so Gson's single-object output is
                                // wrapped in brackets to make a one-element array.
                                String toJson = "[" + gson.toJson(bean) + "]";
                                // The loading dialog is shown before the request starts and the
                                // edit dialog closes right after. Nothing in this adapter hides
                                // the loading dialog again.
                                context.mCommonLoadDialog.show();
                                HttpApi.getInstance().ReviseCarNumber(context, toJson);
                                mDialog.mdismiss();
                            }
                        });
                        tv_member_px.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.mdismiss();
                            }
                        });
                    }
                });
            } else if ("100".equals(biaoshi)) {
                hodler.tv_member_time.setClickable(false);
                hodler.rlt_member.setClickable(true);
                hodler.rlt_member.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }
        return convertView;
    }

    class ViewHodler {
        private CircleImageView mImg;
        private TextView tv_member_shulian;
        private TextView tv_member_time;
        private TextView tv_member_mingcheng;
        private TextView tv_member_car;
        private RelativeLayout rlt_member;
    }

}
