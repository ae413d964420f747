/*
 * Shows or edits a club description and hands it back to the caller. The "introduction" extra
 * pre-fills the text, and the "biaozhi" extra picks the mode: "2" is editable with a submit
 * button, "1" is read-only with no button, and any other value keeps the layout defaults.
 * Submitting a non-empty trimmed text finishes with result code 2 and the text under "date".
 */
package com.renvadex.activity.clue;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

/**
 * 俱乐部描述
 */

public class DescribeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Custom result code, not RESULT_OK; callers must compare against 2.
     */
    public static final int DESCRODE_OK = 2;
    private EditText met;
    private Button mbut;
    private String name;
    private String trim;
    private String viewMode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_describe);
        initView();
        name = getIntent().getStringExtra("introduction");
        // An absent extra matches neither mode, so the layout's own focus and button settings
        // stay.
        viewMode = getIntent().getStringExtra("biaozhi");

        if (!VerifyUtils.isNull(name)) {
            met.setText(name);
        }
        if ("2".equals(viewMode)) {
            met.setCursorVisible(true);
            met.setFocusable(true);
            met.setFocusableInTouchMode(true);
            mbut.setVisibility(View.VISIBLE);
        } else if ("1".equals(viewMode)) {
            met.setCursorVisible(false);
            met.setFocusable(false);
            met.setFocusableInTouchMode(false);
            mbut.setVisibility(View.GONE);
        }
    }

    private void initView() {
        setTitle("俱乐部描述");
        met = (EditText) findViewById(R.id.edt_describe);
        mbut = (Button) findViewById(R.id.bt_describe);
        mbut.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_describe:
                // Trimmed first, so whitespace-only input counts as empty and shows the toast
                // instead of returning.
                trim = met.getText().toString().trim();
                if (!VerifyUtils.isNull(trim)) {
                    Intent intent = new Intent();
                    intent.putExtra("date", trim);
                    // The caller reads the text under the key "date".
                    setResult(DESCRODE_OK, intent);
                    finish();
                } else {
                    CommonDialog.showToast(this, false, "请填写描述");
                }
                break;
        }
    }
}
