/*
 * Binds group member rows for ConservatorActivity: avatar, display name, role label, car number
 * and fleet number. The biaoshi flag chooses the row mode. Empty leaves rows inert with no delete
 * icon. "50" makes the fleet-number text open an edit dialog. Any other value shows a delete icon
 * that sends the flag, group id and member id to HttpApi.AddAndDeteleMager. Row views are found
 * once at inflation and kept in a ViewHodler stored as the view tag.
 */
package com.renvadex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.squareup.picasso.Picasso;
import com.renvadex.activity.selfdriving.ConservatorActivity;
import com.renvadex.bean.MemderHeadBean;
import com.renvadex.net.HttpApi;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;
import com.renvadex.widget.PopDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ConservatorAdapter extends BaseAdapter {

	private List<MemderHeadBean.ObjBean> mlist;
	private ConservatorActivity context;
	private ViewHodler hodler;
	private View view;
	private String biaoshi;

	public ConservatorAdapter(ConservatorActivity context, List<MemderHeadBean.ObjBean> mList,String biaoshi) {
		this.mlist=mList;
		this.context=context;
		this.biaoshi=biaoshi;
	}
	@Override
	public int getCount() {
		return mlist==null?0:mlist.size();
	}

	@Override
	public Object getItem(int i) {
		return mlist.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		hodler=new ViewHodler();
		if (view==null){
			view=View.inflate(context,R.layout.item_member,null);
			view.setTag(hodler);
			hodler.mImg=(CircleImageView)view.findViewById(R.id.iv_member);
			hodler.img_detele_member=(ImageView)view.findViewById(R.id.img_detele_member);
			hodler.tv_member_shulian=(TextView)view.findViewById(R.id.tv_member_shulian);
			hodler.tv_member_time=(TextView)view.findViewById(R.id.tv_member_time);
			hodler.tv_member_mingcheng=(TextView)view.findViewById(R.id.tv_member_mingcheng);
			hodler.tv_member_car=(TextView)view.findViewById(R.id.tv_member_car);
			hodler.rlt_member=(RelativeLayout)view.findViewById(R.id.rlt_member);
			// The car text is made visible only at inflation, and recycled rows keep that setting.
			hodler.tv_member_car.setVisibility(View.VISIBLE);
		}else {
			hodler=(ViewHodler) view.getTag();
		}
		final MemderHeadBean.ObjBean objBean = mlist.get(position);
		if (objBean!=null){
			// Role 1 labels the group owner and role 2 an admin; other roles show no label.
			if (objBean.getMemberRole() ==2) {
				hodler.tv_member_shulian.setText("管理员");
			}else if (objBean.getMemberRole() ==1) {
				hodler.tv_member_shulian.setText("群主");
			}else {
				hodler.tv_member_shulian.setText("");
			}
			final MemderHeadBean.ObjBean.MemberBean member = objBean.getMember();
			if (member!=null){
				// The name falls back to the account minus its first seven characters, with an
				// account of 7 or fewer shown whole, and then to blank spaces.
				if (VerifyUtils.isNull(member.getNickName())){
					if (VerifyUtils.isNull(member.getAccount())){
						hodler.tv_member_mingcheng.setText("   ");
					}else {
						String account = member.getAccount();
						String substring = account.length() > 7 ? account.substring(7, account.length()) : account;
						hodler.tv_member_mingcheng.setText(substring);
					}

				}else {
					hodler.tv_member_mingcheng.setText(member.getNickName());
				}
				//载入照片

				if (!VerifyUtils.isNull(member.getImgPath())){
					Picasso.with(context).load("https://app.example/android/"+ member.getImgPath()).placeholder(R.mipmap.ic_default_header).into(hodler.mImg);
				}else {
					Picasso.with(context).load(R.mipmap.ic_default_header).into(hodler.mImg);
				}
			}else {
				Picasso.with(context).load(R.mipmap.ic_default_header).into(hodler.mImg);
				hodler.tv_member_mingcheng.setText("    ");
			}
			final MemderHeadBean.ObjBean.MemberCarBean car = objBean.getMemberCar();
			if (car!=null){
				if (!VerifyUtils.isNull(car.getCarNumber())){
					hodler.tv_member_car.setText(car.getCarNumber());
				}else {
					hodler.tv_member_car.setText("   ");
				}

			}else {
				hodler.tv_member_car.setText("   ");
			}
			MemderHeadBean.ObjBean.ActivityMemberBean activityMember = objBean.getActivityMember();
			if (activityMember!=null){
				// Although the view is named tv_member_time, it shows the fleet number, converted
				// with String.valueOf.
				if (!VerifyUtils.isNull(String.valueOf(activityMember.getFleetNo()))){
					hodler.tv_member_time.setText(String.valueOf(activityMember.getFleetNo()));
				}else {
					hodler.tv_member_time.setText("  ");
				}
			}
			// An empty flag gives a read-only list: nothing is clickable and the delete icon is
			// hidden.
			if (VerifyUtils.isNull(biaoshi)){
				hodler.tv_member_time.setClickable(false);
				hodler.rlt_member.setClickable(false);
				hodler.img_detele_member.setVisibility(View.GONE);
			}else {
				// In mode "50" only the fleet-number text is clickable. Tapping it opens the edit
				// dialog and shows a toast with the row position and car number.
				if ("50".equals(biaoshi)){
					hodler.img_detele_member.setVisibility(View.GONE);
					//可以点击
					hodler.tv_member_time.setClickable(true);
					hodler.rlt_member.setClickable(false);
					hodler.tv_member_time.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							inidDolag();
							// Reads car inside the click; a row without a car object shows no number.
							CommonDialog.showToast(context,true,"修改车好"+position+"==="+(car==null?"":car.getCarNumber()));
						}

						// Builds a centred PopDialog from layout_member_dolag. The confirm text
						// shows the trimmed input as a toast and closes the dialog, and the other
						// text just closes it. The typed value goes nowhere else.
						private void inidDolag() {
							final PopDialog mDialog=new PopDialog();
							mDialog.initCentralityDialog(context,R.layout.layout_member_dolag);
							final EditText edt_member_dolag=(EditText)mDialog.view.findViewById(R.id.edt_member_dolag);
							TextView tv_member_pd=(TextView)mDialog.view.findViewById(R.id.tv_member_pd);
							TextView tv_member_px=(TextView)mDialog.view.findViewById(R.id.tv_member_px);
							mDialog.mShow();
							tv_member_pd.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									CommonDialog.showToast(context,true,edt_member_dolag.getText().toString().trim());
									mDialog.mdismiss();
								}
							});
							tv_member_px.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									mDialog.mdismiss();
								}
							});
						}
					});
				}else {
					// With any other non-empty flag, the delete icon appears and the whole row is
					// clickable.
					hodler.img_detele_member.setVisibility(View.VISIBLE);
					hodler.tv_member_time.setClickable(false);
					hodler.rlt_member.setClickable(true);
					hodler.img_detele_member.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//传入群ID和被移出成员的ID
							MemderHeadBean.ObjBean.GroupBean group = objBean.getGroup();
							// A row without a member sends nothing and shows no dialog.
							if (member==null){
								return;
							}
							context.mCommonLoadDialog.show();
							// Shows the loading dialog, then passes the flag, the group id, null
							// and the member id, in that order.
							HttpApi.getInstance().AddAndDeteleMager(context,biaoshi,group.getId(),null,member.getId());
						}
					});
			}

			}
		}
		return view;
	}
	/**
	 * Row views kept as the view tag.
	 */
	class ViewHodler{
		private CircleImageView mImg;
		private ImageView img_detele_member;
		private TextView tv_member_shulian,tv_member_car,tv_member_mingcheng,tv_member_time;
		private RelativeLayout rlt_member;
	}
}
