/*
 * Builds a full-width sheet anchored to the bottom of the screen with four share targets, and
 * passes each tap to ThirdPartyApi with the stored title, content and url. After sharing, initDate
 * reports ids to HttpApi.ShareActivity when ids is non-empty, and then the sheet closes. All setup
 * runs in the constructor, so show() can be called straight after construction.
 */
package com.renvadex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.bean.PublishBean;
import com.renvadex.net.HttpApi;
import com.renvadex.net.ThirdPartyApi;
import com.renvadex.okhttp.OkHttpWrapper;

public class ShareDialog {
	public Activity activity1;
	public String mTtitle;
	public String contents1;
	public String url1;
	public String ids;
	public Context mContext;
	private CommonDialog mCommonLoadDialog;
	private PublishBean publishBean;
	public Dialog mDialog;
	public View mView;

	/**
	 * The activity is used only by the shareToQQ calls. The context inflates the view and hosts
	 * both dialogs.
	 */
	public ShareDialog(Context context, Activity activity, String title,
			String contents, String url, String id) {
		mTtitle = title;
		this.contents1 = contents;
		this.activity1 = activity;
		this.ids = id;
		this.url1 = url;
		mContext = context;
		mCommonLoadDialog = new CommonDialog(mContext);
		mView = View.inflate(context, R.layout.layout_dialog_position_share,
				null);
		TextView mTitle = (TextView) mView.findViewById(R.id.share_title);
		// Hiding this row and share_comtent leaves only the heading and the four targets.
		mView.findViewById(R.id.tv_manager).setVisibility(View.GONE);
		mTitle.setText("分享到：");

		mView.findViewById(R.id.share_comtent).setVisibility(View.GONE);
		mDialog = new Dialog(mContext, R.style.dialog_position_share);
		mDialog.setContentView(mView);
		Window window = mDialog.getWindow();
		// The width is written back through setAttributes so the sheet spans the screen, and
		// Gravity.BOTTOM pins it to the bottom edge.
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setGravity(Gravity.BOTTOM);
		window.setAttributes(params);
		init();

	}

	private void init() {
		mView.findViewById(R.id.ll_wechat).setOnClickListener(mOnClickListener);
		mView.findViewById(R.id.ll_wechatmoments).setOnClickListener(
				mOnClickListener);
		mView.findViewById(R.id.ll_qq).setOnClickListener(mOnClickListener);
		mView.findViewById(R.id.ll_qqmoments).setOnClickListener(
				mOnClickListener);

	}

	/**
	 * TextUtils.isEmpty treats both null and "" as empty, so without an id nothing is sent and no
	 * loading dialog appears.
	 */
	private void initDate() {
		if (!TextUtils.isEmpty(ids)) {
			mCommonLoadDialog.show();
			HttpApi.getInstance().ShareActivity(
					new OkHttpWrapper.HttpResultCallBack() {
						@Override
						public void httpResultCallBack(int tag, String result,
								int error) {

						}
					}, ids);
		}
	}

	/**
	 * Every branch shares first, then reports the id, then dismisses. The int 0 or 1 picks one of
	 * the two targets behind the same API call. Clicks on other views do nothing.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_wechat:
				ThirdPartyApi.shareToWX(mContext, 0, mTtitle, contents1, url1);
				initDate();
				mDialog.dismiss();
				break;
			case R.id.ll_wechatmoments:
				ThirdPartyApi.shareToWX(mContext, 1, mTtitle, contents1, url1);
				initDate();
				mDialog.dismiss();
				break;
			case R.id.ll_qq:
				ThirdPartyApi
						.shareToQQ(activity1, 0, mTtitle, contents1, url1, null);
				initDate();
				mDialog.dismiss();
				break;
			case R.id.ll_qqmoments:
				ThirdPartyApi
						.shareToQQ(activity1, 1, mTtitle, contents1, url1, null);
				initDate();
				mDialog.dismiss();
				break;
			}
		}

	};

	public void show() {
		mDialog.show();
	}
}
