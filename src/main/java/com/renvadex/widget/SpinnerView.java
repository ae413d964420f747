/*
 * Text field with an arrow that opens a drop-down list. Tapping the arrow builds a ListView from
 * the adapter and item listener set earlier and shows it in a PopupWindow below the field. The
 * popup is focusable and outside-touchable, and callers close it with dismiss() after handling an
 * item.
 */
package com.renvadex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.utils.VerifyUtils;

/**
 * 下拉框view
 * 
 */
public class SpinnerView extends LinearLayout implements View.OnClickListener {
	private ImageView mIvArrow;
	private TextView mEtNum;
	private PopupWindow mPopupWindow;
	private AdapterView.OnItemClickListener onItemClickListener;
	private BaseAdapter mAdapter;

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.mAdapter = adapter;
	}

	public SpinnerView(Context context) {
		this(context, null);
	}

	public SpinnerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate(getContext(), R.layout.view_spinner, this);
		mEtNum = (TextView) findViewById(R.id.et_spinner_wt);
		mIvArrow = (ImageView) findViewById(R.id.iv_arrow);

		mIvArrow.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		ListView contentView = new ListView(getContext());
		contentView.setBackgroundResource(R.mipmap.baikuang);
		if (mAdapter != null) {
			contentView.setAdapter(mAdapter);
		}
		if (onItemClickListener != null) {
			contentView.setOnItemClickListener(onItemClickListener);
		}
		// The PopupWindow is created only on the first tap, using the field's width at that moment
		// and a 280 dp height. Later taps reuse it, so the adapter and listener must be set before
		// the first tap.
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(contentView, mEtNum.getWidth(),
					VerifyUtils.dp2px(getContext(), 280), true);
		}
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.showAsDropDown(mEtNum);
	}

	public void setContent(String msg) {
		// Input that VerifyUtils.isNull rejects raises IllegalArgumentException instead of
		// clearing the field.
		if (VerifyUtils.isNull(msg)) {
			throw new IllegalArgumentException("msg can not be null");
		}
		mEtNum.setText(msg);
	}

	public String getContent() {
		// Returns the field text with surrounding whitespace trimmed.
		return mEtNum.getText().toString().trim();
	}

	public void dismiss() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}

}
