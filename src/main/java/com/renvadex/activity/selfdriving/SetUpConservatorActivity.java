/*
 * Shows the admin-setup screen. It sets the title, replaces the next-step text with a delete icon,
 * and registers this activity as listener on img_huanghui, the delete icon and
 * tv_setup_tingjia_mager1. onClick acts only on img_huanghui, where it closes the screen.
 */
package com.renvadex.activity.selfdriving;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.squareup.picasso.Picasso;
import com.renvadex.base.BaseActivity;

/**
 * Description：设置管理员
 */
public class SetUpConservatorActivity extends BaseActivity implements View.OnClickListener {


    private ImageView img_huanghui;
    private TextView mTitle;
    private TextView tv_xiayibu;
    private ImageView img_shengzhi1;
    private TextView tv_setup_tingjia_mager1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_conservator);
        initView();
    }

    private void initView() {
        img_huanghui = findViewById(R.id.img_huanghui);
        img_shengzhi1 = findViewById(R.id.img_shengzhi);
        mTitle = findViewById(R.id.tv_add_title);
        tv_xiayibu = findViewById(R.id.tv_xiayibu);
        mTitle.setText("设置管理员");
        tv_setup_tingjia_mager1 = findViewById(R.id.tv_setup_tingjia_mager);
        //下一步 ： 删除
        tv_xiayibu.setVisibility(View.GONE);
        img_shengzhi1.setVisibility(View.VISIBLE);
        // Picasso loads a mipmap resource into the icon that was made visible on the line above.
        Picasso.with(this).load(R.mipmap.setup_detele).into(img_shengzhi1);
        img_huanghui.setOnClickListener(this);
        img_shengzhi1.setOnClickListener(this);
        tv_setup_tingjia_mager1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_huanghui:
                finish();
                break;
        }
    }
}
