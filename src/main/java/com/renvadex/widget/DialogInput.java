/*
 * Shows a phone-entry dialog that hands the typed number, and the isReset value unchanged, to a
 * registered listener when the number has exactly 11 characters.
 */
package com.renvadex.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.crjzk.main.R;

public class DialogInput extends Dialog implements View.OnClickListener {
	private Button submit_phone;
	private View mLayout;
	private ImageView dialog_cancel;
	private EditText et_phone;
	private String phone;
	private int isReset;

	public DialogInput(Context context, String phone, int isReset) {
		super(context);
		this.phone = phone;
		this.isReset = isReset;
		mLayout = View.inflate(context,R.layout.dialog_input_phone,null);
		et_phone = (EditText)mLayout.findViewById(R.id.et_phone);
		// phone must not be null; an empty string leaves the field blank.
		if(!phone.equals("")){
			et_phone.setText(phone);
		}
		dialog_cancel = (ImageView)mLayout.findViewById(R.id.dialog_cancel);
		submit_phone = (Button)mLayout.findViewById(R.id.submit_phone);
		dialog_cancel.setOnClickListener(this);
		submit_phone.setOnClickListener(this);
		setCanceledOnTouchOutside(false);
		getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.bt_white_8));
		this.getWindow().setDimAmount(0.5f);

	}
	@Override
	public void show() {
		super.show();
		// The content view is attached only after super.show() has run.
		getWindow().setContentView(mLayout);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.dialog_cancel:
				this.dismiss();
				break;
			case R.id.submit_phone:
				phone = et_phone.getText() + "";
				// Only the length is checked: 11 characters pass, while 10 or 12 give the error
				// toast and keep the dialog open.
				if(phone.length() == 11) {
					// A listener must be set with SetOnClickCallBackListener before a valid
					// submit, since it is called with no null check.
					onClickCallBack.SetOnClickCallBack(phone,isReset);
							this.dismiss();
				}else {
						CommonDialog.showToast(mLayout.getContext(),false,"请输入正确的手机号码");
				}
				break;
		}
	}
	private OnClickCallBackListener onClickCallBack;
	public interface OnClickCallBackListener{
		void SetOnClickCallBack(String phone, int isReset);
	}
	public void SetOnClickCallBackListener(OnClickCallBackListener callBack){
		onClickCallBack = callBack;
	}
}
