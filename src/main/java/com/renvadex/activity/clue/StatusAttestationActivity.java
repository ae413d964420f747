package com.renvadex.activity.clue;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.ClueBean;

/**
 * Chooses the kind of club certification: organization (type "1") or enterprise (type "2").
 * The club's name, phone, avatar url, introduction and, for a rejected application, its record
 * ("bean") are passed on to OrganizationAttestationActivity with the chosen type.
 */
public class StatusAttestationActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_attestation);
        setTitle("选择认证类型");
        findViewById(R.id.rl_organization).setOnClickListener(this);
        findViewById(R.id.rl_enterprise).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_organization:
                startAttestation("1");
                break;
            case R.id.rl_enterprise:
                startAttestation("2");
                break;
        }
    }

    private void startAttestation(String type) {
        Intent from = getIntent();
        Intent intent = new Intent(this, OrganizationAttestationActivity.class);
        ClueBean.ObjBean bean = (ClueBean.ObjBean) from.getSerializableExtra("bean");
        if (bean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", bean);
            intent.putExtras(bundle);
        }
        intent.putExtra("type", type);
        intent.putExtra("introduction", from.getStringExtra("introduction"));
        intent.putExtra("name", from.getStringExtra("name"));
        intent.putExtra("phone", from.getStringExtra("phone"));
        intent.putExtra("url", from.getStringExtra("url"));
        startActivity(intent);
    }
}
