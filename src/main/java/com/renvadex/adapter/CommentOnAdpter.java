/*
 * Binds comment rows for CommentaryActivity. Each row shows the commenter's avatar, display name,
 * a shortened modify time and the comment text with face images, and may offer a delete button.
 * getView inflates the row layout once and keeps its views in a ViewHodle stored as the view tag,
 * which later calls read back. A delete tap shows the activity's loading dialog and hands the
 * reply id to HttpApi.DeleteCommentOn; the adapter never removes the row itself.
 */
package com.renvadex.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.crjzk.main.R;
import com.squareup.picasso.Picasso;
import com.renvadex.activity.selfdriving.CommentaryActivity;
import com.renvadex.bean.CommentOnBean;
import com.renvadex.net.HttpApi;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.FaceUtil;
import com.renvadex.utils.VerifyUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentOnAdpter extends BaseAdapter {

	/**
	 * Typed as CommentaryActivity so rows can show its mCommonLoadDialog and pass it to HttpApi.
	 */
	private CommentaryActivity context;
	private List<CommentOnBean.ObjBean> mList;
	private ViewHodle mHodler;
	/**
	 * Flag passed in as biaoshi. When it is empty, only the current user's own comments get a
	 * delete button; otherwise every row gets one.
	 */
	private String string;
	public CommentOnAdpter(CommentaryActivity mCtent, List<CommentOnBean.ObjBean> mList,String biaoshi) {
		this.context=mCtent;
		this.mList=mList;
		this.string=biaoshi;
	}
	@Override
	public int getCount() {
		// A null list counts as empty.
		return mList==null?0:mList.size();
	}

	@Override
	public Object getItem(int postion) {
		return mList.get(postion);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
			mHodler=new ViewHodle();
		if (view==null){
			view=View.inflate(context, R.layout.layout_activity_comment_on,null);
			view.setTag(mHodler);
			mHodler.mCircleView=(CircleImageView) view.findViewById(R.id.iv_comment_on_head);
			mHodler.tv_comment_on_name=(TextView)view.findViewById(R.id.tv_comment_on_name);
			mHodler.tv_comment_on_time=(TextView)view.findViewById(R.id.tv_comment_on_time);
			mHodler.tv_comment_on_yes=(TextView)view.findViewById(R.id.tv_comment_on_yes);
			mHodler.tv_delete=(TextView)view.findViewById(R.id.tv_delete);
		}else {
			mHodler=(ViewHodle) view.getTag();
		}
		final CommentOnBean.ObjBean objBean = mList.get(position);
		final CommentOnBean.ObjBean.MemberBean mMember = objBean.getMember();
		// The avatar path is appended to a fixed base URL, and the default header shows while the
		// image loads.
		Picasso.with(context).load("https://app.example/android/"+ mMember.getImgPath()).placeholder(R.mipmap.ic_default_header).into(mHodler.mCircleView);
		// The name falls back to the account with its first seven characters dropped, so an
		// 11-character account shows its last 4 and one of 7 or fewer is shown whole. With neither
		// a name nor an account, the name is blank.
		if (VerifyUtils.isNull(mMember.getName())) {
			if (VerifyUtils.isNull(mMember.getAccount())){
				mHodler.tv_comment_on_name.setText("");
			}else {
				String account = mMember.getAccount();
				String substring = account.length() > 7 ? account.substring(7, account.length()) : account;
				mHodler.tv_comment_on_name.setText(substring);
			}
		}else {
			mHodler.tv_comment_on_name.setText(mMember.getName());
		}
		if (VerifyUtils.isNull(string)){
			//判断该回复人是不是本人如果是本人就让其撤销否则就隐藏控件
			if (SPAccounts.getString("userId", "").equals(mMember.getId())){
				mHodler.tv_delete.setVisibility(View.VISIBLE);
				final String replyId = objBean.getId();
				mHodler.tv_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The loading dialog is shown before the request is sent.
						context.mCommonLoadDialog.show();
						HttpApi.getInstance().DeleteCommentOn(context,replyId);
					}
				});
			}else {
				mHodler.tv_delete.setVisibility(View.GONE);
			}
		}else {
			mHodler.tv_delete.setVisibility(View.VISIBLE);
			final String replyId = objBean.getId();
			mHodler.tv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.mCommonLoadDialog.show();
					HttpApi.getInstance().DeleteCommentOn(context,replyId);
				}
			});

		}
		// modifyTime must have a space between date and time, '-' between date fields and ':'
		// between time fields. For example, 'yyyy-MM-dd HH:mm:ss' becomes 'MM月dd日 HH:mm', which
		// drops the year and the seconds.
		String watchTime = objBean.getModifyTime();
		String[] s = watchTime.split(" ");
		String[] s1 = s[0].split("-");
		String[] s2 = s[1].split(":");
		String sj = s1[1]+"月"+s1[2]+"日"+" "+s2[0]+":"+s2[1];
		mHodler.tv_comment_on_time.setText(sj);
		// For type 1, FaceUtil converts the text. The ImageGetter parses each img source as a
		// drawable resource id and sets the drawable to its intrinsic size so it draws inline.
		if (objBean.getType() ==1){
			String Content = FaceUtil.TextToFace(objBean.getContent());
			mHodler.tv_comment_on_yes.setText(Html.fromHtml(Content, new Html.ImageGetter() {
				@Override
				public Drawable getDrawable(String source) {
					int id = Integer.parseInt(source);
					Drawable drawable= context.getResources().getDrawable(id);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					return drawable;
				}
			},null));
		}else if (objBean.getType() ==2){
			// Type 2 is a reply to someone; with no reply member the name stays null and the
			// content view is cleared.
			String name = null;
			//回复某个人
			//判断该人是有没有名字 如果有名字就显示名字反之就拿账号（剔除前七位）
			CommentOnBean.ObjBean.ReplyMemberBean replyMember = objBean.getReplyMember();
			if (replyMember != null) {
				if (VerifyUtils.isNull(replyMember.getName())) {
					String account = replyMember.getAccount();
					name = "回复"+" "+ (account.length() > 7 ? account.substring(7, account.length()) : account);
				}else {
					name = "回复" +" "+replyMember.getName();
				}
			}
			if (!VerifyUtils.isNull(name)){
				String Content = FaceUtil.TextToFace(objBean.getContent());
				// The formatted content is appended as spans, so type 2 rows keep the face
				// images.
				SpannableStringBuilder sp = new SpannableStringBuilder(name+": ").append(Html.fromHtml(Content, new Html.ImageGetter() {
					@Override
					public Drawable getDrawable(String source) {
						int id = Integer.parseInt(source);
						Drawable drawable= context.getResources().getDrawable(id);
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
						return drawable;
					}
				},null));
				ForegroundColorSpan gr = new ForegroundColorSpan(Color.BLUE);
				// Colours the name and the colon after it blue. For '回复 abc' (6 chars) the span is
				// 0 to 7, which covers '回复 abc:' but not the trailing space.
				sp.setSpan(gr, 0, name.length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mHodler.tv_comment_on_yes.setText(sp);
			}else {
				mHodler.tv_comment_on_yes.setText("");
			}
		}
		return view;
	}
	/**
	 * Keeps a row's views so findViewById runs only when a row is inflated.
	 */
	class ViewHodle{
		CircleImageView mCircleView;
		TextView tv_comment_on_name,tv_comment_on_time,tv_comment_on_yes,tv_delete;
	}
}
