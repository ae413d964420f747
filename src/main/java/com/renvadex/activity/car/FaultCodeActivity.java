/*
 * Lists the fault codes passed in by intent and offers to clear them. A CommonAdapter over a
 * shared list renders each code. "Clear" opens ClearFaultCodeActivity for a result. When that
 * reports RESULT_OK, this screen passes RESULT_OK back to its own caller and closes, so the caller
 * can react to the cleared codes.
 */
package com.renvadex.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.adapter.CommonAdapter;
import com.renvadex.adapter.CommonViewHolder;
import com.renvadex.base.BaseActivity;
import com.renvadex.base.BaseApplication;
import com.renvadex.bean.FaultCodeBean;
import com.renvadex.utils.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FaultCodeActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_FAULT_CODE_BEENS = "faultCodeBeens";

    private TextView tv_rightMenu;
    private TextView tv_latelyCheck;
    private ListView lv_faultCode;

    /**
     * Request code that links the clear screen's result back to onActivityResult.
     */
    private final int REQUEST_CLEAR_FAULT_CODE = 100;

    private List<FaultCodeBean> mFaultCodeBean = new ArrayList<>();
    /**
     * The adapter wraps the same list object that init fills, so adding to mFaultCodeBean before
     * setAdapter is enough to show the codes.
     */
    private CommonAdapter<FaultCodeBean> mFaultCodeAdapter = new CommonAdapter<FaultCodeBean>(BaseApplication.getContext(), mFaultCodeBean, R.layout.item_fault_code) {
        @Override
        public void setViewData(int position, CommonViewHolder viewHolder, FaultCodeBean bean) {
            TextView tv_faultCode = (TextView) viewHolder.getView(R.id.tv_faultCode);
            tv_faultCode.setText(bean.getCode());
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_code);
        init();
    }

    private void init() {
        tv_rightMenu = (TextView) findViewById(R.id.tv_rightMenu);
        tv_latelyCheck = (TextView) findViewById(R.id.tv_latelyCheck);
        lv_faultCode = (ListView) findViewById(R.id.lv_faultCode);

        tv_rightMenu.setOnClickListener(this);

        Serializable serializable = getIntent().getSerializableExtra(EXTRA_FAULT_CODE_BEENS);
        if (serializable != null) {
            // The extra must be a List of FaultCodeBean; without it the list stays empty and the
            // screen shows no codes.
            mFaultCodeBean.addAll((List<FaultCodeBean>) serializable);
        }
        setTitle("故障码");
        tv_rightMenu.setText("清除");
        tv_rightMenu.setVisibility(View.VISIBLE);
        // The "latest check" label shows the time the screen was opened, not a time carried by the
        // intent.
        tv_latelyCheck.setText(TimeUtils.getCurrentDataTime("yyyy-MM-dd HH:mm"));
        lv_faultCode.setAdapter(mFaultCodeAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rightMenu:
                startActivityForResult(new Intent(this, ClearFaultCodeActivity.class), REQUEST_CLEAR_FAULT_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled clear, leaves this screen open with its list
        // unchanged.
        if (requestCode == REQUEST_CLEAR_FAULT_CODE && resultCode == RESULT_OK) {
            // The caller gets back its own starting intent as the result data, with RESULT_OK.
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }
}
