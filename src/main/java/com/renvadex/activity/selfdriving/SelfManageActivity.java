/*
 * Shows the member, browse and share counts of one activity passed in as a serialized bean, and
 * sends taps to other screens that receive the bean or its id. initDate reads the "bean" extra
 * after initView has bound the views. The click handlers reuse that same bean for the values they
 * pass on. Editing is started for a result, and onActivityResult closes this screen when the
 * editor reports back with DESCRODE_ACTIVITY.
 */
package com.renvadex.activity.selfdriving;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.CircuitDetailedBean;

/**
 * 活动管理的活动
 */
public class SelfManageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_huanghui;
    private TextView mTitle, tv_xiayibu, tv_found_miaoshu, tv_biaoming11, tv_loulang, tv_fengxiaang;
    private LinearLayout llt_bianjixp, llt_baogaoguanli, llt_pingrunguanli1;
    /**
     * Set from the "bean" extra. Every click case that opens a screen dereferences it, so those
     * taps rely on the extra being present.
     */
    private CircuitDetailedBean.ObjBean bena;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_mange);
        initView();
        initDate();
    }

    private void initDate() {
        // Null when the extra is missing. In that case the three counters keep their layout text.
        bena = (CircuitDetailedBean.ObjBean) getIntent().getSerializableExtra("bean");
        if (bena != null) {
            tv_biaoming11.setText(String.valueOf(bena.getMemberCount()));
            tv_loulang.setText(String.valueOf(bena.getBrowseCount()));
            tv_fengxiaang.setText(String.valueOf(bena.getShareCount()));
        }
    }

    private void initView() {
        img_huanghui = (ImageView) findViewById(R.id.img_huanghui);
        mTitle = (TextView) findViewById(R.id.tv_add_title);
        tv_xiayibu = (TextView) findViewById(R.id.tv_xiayibu);
        // Hidden from the start, so its click case can run only once the view is made visible.
        tv_xiayibu.setVisibility(View.GONE);
        tv_found_miaoshu = (TextView) findViewById(R.id.tv_found_miaoshu);
        mTitle.setText("活动管理");
        tv_xiayibu.setText("查看详情");
        tv_biaoming11 = (TextView) findViewById(R.id.tv_biaoming);
        tv_loulang = (TextView) findViewById(R.id.tv_loulang);
        tv_fengxiaang = (TextView) findViewById(R.id.tv_fengxiaang);
        llt_bianjixp = (LinearLayout) findViewById(R.id.llt_bianjixp);
        llt_baogaoguanli = (LinearLayout) findViewById(R.id.llt_baogaoguanli);
        llt_pingrunguanli1 = (LinearLayout) findViewById(R.id.llt_pingrunguanli);
        img_huanghui.setOnClickListener(this);
        tv_xiayibu.setOnClickListener(this);
        llt_bianjixp.setOnClickListener(this);
        llt_baogaoguanli.setOnClickListener(this);
        llt_pingrunguanli1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.llt_bianjixp:
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bena);
                // Request code 1 pairs with the check in onActivityResult.
                startActivityForResult(new Intent(this, FoundNewActivity.class).putExtras(bundle), 1);
                break;
            case R.id.llt_baogaoguanli:
                // groupNo is sent as a String by concatenating it with an empty string; for
                // example, 12 becomes "12".
                startActivity(new Intent(this, LeadingOutNameActivity.class).putExtra("id", bena.getId()).putExtra("groupNo", ""+bena.getGroupNo()));
                break;
            case R.id.llt_pingrunguanli:
                startActivity(new Intent(this, CommentaryActivity.class).putExtra("id", bena.getId()).putExtra("biaoshi", "哈哈"));
                break;
            case R.id.img_huanghui:
                finish();
                break;
            case R.id.tv_xiayibu:
                startActivity(new Intent(this, CircuitDetailedActivity.class).putExtra("id", bena.getId()));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Finishes only when request code 1 returns DESCRODE_ACTIVITY together with a non-null
            // Intent. Any other result keeps this screen open.
            if (resultCode == DESCRODE_ACTIVITY) {
                if (data != null) {
                    finish();
                }
            }
        }
    }

    /**
     * Result code compared in onActivityResult. The edit screen must send back this exact value
     * for this screen to close.
     */
    private static int DESCRODE_ACTIVITY = 17091617;
}
