/*
 * Screen for changing the pairing password, with a password field and a button; the back image
 * finishes the activity.
 */
package com.renvadex.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;

/**
 * 功 能： 更改配对密码
 */

public class BluetoothRevisePsdActivity extends BaseActivity implements View.OnClickListener {


    private ImageView mImg;
    private EditText mPsd;
    private Button mBut;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_revise_psd);
        initView();
    }

    /**
     * The views come from activity_bluetooth_revise_psd; clicks on the button and the back image
     * both go to onClick.
     */
    private void initView() {
        mImg = (ImageView) findViewById(R.id.img_fuanghui);
        mPsd = (EditText) findViewById(R.id.tv_revise_psd);
        mBut = (Button) findViewById(R.id.bt_revise_psd);
        mBut.setOnClickListener(this);
        mImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image's id is matched here; every other id goes to default.
        switch (v.getId()) {
            case R.id.img_fuanghui:
                finish();
                break;
            default:
                break;
        }
    }
}
