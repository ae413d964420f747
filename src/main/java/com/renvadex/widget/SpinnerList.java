/*
 * Popup with two choices used from CrowdNoticeListActivity. Each choice shows the activity's
 * loading dialog, sends groupmId and membermId to HttpApi.doApplyGroup together with the activity,
 * and closes the popup.
 */
package com.renvadex.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.activity.social.CrowdNoticeListActivity;
import com.renvadex.net.HttpApi;

public class SpinnerList extends PopupWindow implements View.OnClickListener {
	private View mView;
	private CrowdNoticeListActivity mContext;
	private TextView ty, jj;
	private String groupmId = "";
	private String membermId = "";

	@SuppressWarnings("deprecation")
	public SpinnerList(CrowdNoticeListActivity context, String groupmId,
			String membermId) {
		mContext = context;
		this.groupmId = groupmId;
		this.membermId = membermId;
		mView = View.inflate(context, R.layout.spinner_view, null);
		ty = (TextView) mView.findViewById(R.id.ty);
		jj = (TextView) mView.findViewById(R.id.jj);
		ty.setOnClickListener(this);
		jj.setOnClickListener(this);
		setContentView(mView);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 透明背景
		ColorDrawable dw = new ColorDrawable();
		// The empty ColorDrawable gives a transparent background. Older PopupWindow versions need
		// a background before outside touches can dismiss the popup.
		this.setBackgroundDrawable(dw);

		// 点击外部可关闭
		this.setOutsideTouchable(true);
		// 获取焦点
		this.setFocusable(true);

	}

	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ty:
			mContext.mCommonLoadDialog.show();
			HttpApi.getInstance().doApplyGroup(groupmId, membermId, "2",
					mContext);
			dismiss();
			break;
		case R.id.jj:
			mContext.mCommonLoadDialog.show();
			HttpApi.getInstance().doApplyGroup(groupmId, membermId, "3",
					mContext);
			dismiss();
			break;
		}
	}
}
