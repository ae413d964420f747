/*
 * Shows each member of a club activity as a row with an avatar, a display name, a car plate and a
 * fleet number, and wires row clicks according to the mode string passed in. getView fills the
 * shared holder from each MemderHeadBean.ObjBean. When the mode is "50", tapping the fleet number
 * opens a PopDialog that sends an edited fleet number to the server through
 * HttpApi.ReviseCarNumber. Any other non-empty mode makes the whole row call
 * HttpApi.AddAndDeteleMager with that mode and the member's group and member ids. Both calls first
 * show the hosting MemberMagerActivity's loading dialog.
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

public class ActivityMemberAdapter extends BaseAdapter{
    private  List<MemderHeadBean.ObjBean> mlist;
    private MemberMagerActivity context;
    private View view;
    /**
     * Mode string chosen by the caller: empty means rows are not clickable, "50" enables
     * fleet-number editing, and any other value is passed on to AddAndDeteleMager.
     */
    private String biaoshi;
    /**
     * Holder for the row currently being bound; getView reassigns it on every call, so it only
     * refers to the last row that was drawn.
     */
    public ViewHodler hodler;
    /**
     * Request built by the last confirm click in the edit dialog; it is kept so the click handler
     * can serialise it after a local String of the same name shadows it.
     */
    private NumBean bean ;
    private  List<NumBean> numBeen;
    public ActivityMemberAdapter(MemberMagerActivity context, List<MemderHeadBean.ObjBean> mList, String biaoshi,List<NumBean> numBeen){
        this.mlist=mList;
        this.context=context;
        this.biaoshi=biaoshi;
        this.numBeen=numBeen;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the ListView shows no rows instead of failing.
        return mlist==null?0:mlist.size();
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
       // A fresh holder is made on every call, but it is only kept when a new row view is
       // inflated; recycled views swap it for the one stored in their tag.
       hodler = new ViewHodler();
        if(convertView ==null){
            convertView= View.inflate(context, R.layout.item_member,null);
            convertView.setTag(hodler);
            hodler.mImg= (CircleImageView) convertView.findViewById(R.id.iv_member);
            hodler.tv_member_shulian= (TextView) convertView.findViewById(R.id.tv_member_shulian);
            hodler.tv_member_time= (TextView) convertView.findViewById(R.id.tv_member_time);
          hodler.tv_member_mingcheng= (TextView) convertView.findViewById(R.id.tv_member_mingcheng);
            hodler.tv_member_car= (TextView) convertView.findViewById(R.id.tv_member_car);
            hodler.rlt_member= (RelativeLayout) convertView.findViewById(R.id.rlt_member);
            // Visibility is set only when the view is first inflated, because recycled views keep
            // the car text shown and the count text hidden.
            hodler.tv_member_car.setVisibility(View.VISIBLE);
            hodler.tv_member_shulian.setVisibility(View.GONE);
        }else {
            hodler= (ViewHodler) convertView.getTag();
        }
        // Both listeners below capture objBean and member as finals, so each click acts on the
        // item bound at the time the listener was set.
        final MemderHeadBean.ObjBean objBean=mlist.get(position);
        if (objBean!=null){
          final   MemderHeadBean.ObjBean.MemberBean member=objBean.getMember();
            if (member!=null){
                // Without an image path the default header is loaded directly; otherwise it serves
                // as the placeholder while the remote image loads.
                if (!VerifyUtils.isNull(member.getImgPath())){
                    Picasso.with(context).load("https://images.example/android/"+member.getImgPath()).placeholder(R.mipmap.ic_default_header).into(hodler.mImg);
                }else {
                    Picasso.with(context).load(R.mipmap.ic_default_header).into(hodler.mImg);
                }
                // Name precedence: nickname first, then the account, then empty text, so a
                // recycled row never keeps an earlier member's name.
                if (VerifyUtils.isNull(member.getNickName())){
                    if (VerifyUtils.isNull(member.getAccount())){
                        hodler.tv_member_mingcheng.setText("");
                    }else {
                        String sName = member.getAccount();
                        // Accounts longer than 7 characters show only the part from index 7
                        // onward, e.g. "abcdefghij" becomes "hij"; shorter ones are shown whole.
                        String newStr = sName.length() > 7 ? sName.substring(7, sName.length()) : sName;
                        hodler.tv_member_mingcheng.setText(newStr);
                    }
                }else {
                    hodler.tv_member_mingcheng.setText(member.getNickName());
                }
            }else {
                Picasso.with(context).load(R.mipmap.ic_default_header).into(hodler.mImg);
            }
           MemderHeadBean.ObjBean.MemberCarBean car   = objBean.getMemberCar();
            // When there is no car, the text is cleared, so a recycled row shows no plate.
            if (car!=null){
                if (!VerifyUtils.isNull(car.getCarNumber())){
                    hodler.tv_member_car.setText(car.getCarNumber());
                }else {
                    hodler.tv_member_car.setText("");
                }
            }else {
                hodler.tv_member_car.setText("");
            }


          // When there is no activity-member record, the fleet-number text is left as it is, so a
          // recycled row can still show the previous value.
          final   MemderHeadBean.ObjBean.ActivityMemberBean activityMember=objBean.getActivityMember();
            if (activityMember!=null){
                if (!VerifyUtils.isNull(String.valueOf(activityMember.getFleetNo()))){
                    hodler.tv_member_time.setText(String.valueOf(activityMember.getFleetNo()));
                }else {
                    hodler.tv_member_time.setText("");
                }
            }

            // Clickability is set again on every bind because recycled views keep the clickable
            // state and listeners from their earlier row.
            if (VerifyUtils.isNull(biaoshi)){
            hodler.tv_member_time.setClickable(false);
            hodler.rlt_member.setClickable(false);
        }else {

            if ("50".equals(biaoshi)) {
                hodler.tv_member_time.setClickable(true);
                hodler.rlt_member.setClickable(false);
                hodler.tv_member_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is shown without waiting for the user, so
                        // notifyDataSetChanged runs right after it opens, not after a confirm.
                        inidDolag();
                        notifyDataSetChanged();
                    }

                    private void inidDolag() {

                        final PopDialog mDialog = new PopDialog();
                        mDialog.initCentralityDialog(context, R.layout.layout_member_dolag);
                        final EditText    edt_member_dolag= (EditText) mDialog.view.findViewById(R.id.edt_member_dolag);
                        TextView  tv_member_pd= (TextView) mDialog.view.findViewById(R.id.tv_member_pd);
                        TextView tv_member_px= (TextView) mDialog.view.findViewById(R.id.tv_member_px);
                        mDialog.mShow();
                        tv_member_pd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The request carries the activity-member id, the objBean id as
                                // the club activity id, a join count of 1 and the trimmed text
                                // from the dialog.
                                bean= new NumBean();
                                bean.setId( objBean.getActivityMember().getId());
                                NumBean.ClubActivityBean club =new NumBean.ClubActivityBean();
                                club.setId(  objBean.getId());
                                bean.setClubActivity(club);
                                bean.setJoinNum(1);
                                bean.setFleetNo(edt_member_dolag.getText().toString().trim());
                                Gson gson=new Gson();
                                // The server is sent a JSON array with a single element, e.g.
                                // "[{...}]", built from the field rather than the local String
                                // that shadows it.
                                String  bean   = "["+gson.toJson(ActivityMemberAdapter.this.bean)+"]";
                                // The loading dialog is shown before the request; it is not
                                // dismissed here, so the response handling must close it.
                                context. mCommonLoadDialog.show();
                                HttpApi.getInstance().ReviseCarNumber(context,bean);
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



            } else {
                // In any other non-empty mode, the row responds to clicks while the fleet-number
                // text does not.
                hodler.tv_member_time.setClickable(false);
                hodler.rlt_member.setClickable(true);
                hodler. rlt_member. setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The group is read only when the row is clicked, and its id and the
                        // captured member's id are sent together with the mode string.
                        MemderHeadBean.ObjBean.GroupBean group=objBean.getGroup();
                        context.mCommonLoadDialog.show();
                      HttpApi.getInstance().AddAndDeteleMager(context,biaoshi,group.getId(),member.getId(),null);

                    }
                });

            }
        }
        }
        return convertView;
    }
    /**
     * Caches the row's child views so a recycled row is rebound without calling findViewById
     * again.
     */
    class ViewHodler{
        private CircleImageView mImg;
        private     TextView tv_member_shulian ,tv_member_time,tv_member_mingcheng,tv_member_car;
        RelativeLayout rlt_member;
    }
}
