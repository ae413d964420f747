/*
 * Shows one explanation section chosen by an integer intent extra. Each flag from 0 to 6 sets a
 * matching title and makes one content block visible. Callers pick the section by putting that
 * integer under EXTRA_FLAG.
 */
package com.renvadex.activity.car;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;

public class CarCheckExplainActivity extends BaseActivity {
    /**
     * Intent extra key whose int value selects the section; callers must use this constant.
     */
    public static final String EXTRA_FLAG = "flag";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_check_explain);
        init();
    }

    private void init() {
        // A missing extra reads as -1, which matches no case, so no section is made visible and
        // the title is left unchanged.
        int flag = getIntent().getIntExtra(EXTRA_FLAG, -1);
        switch (flag) {
            case 0:
                setTitle("保险超期后果");
                // Each case reveals exactly one ll_contentN block, whose index equals the flag, so
                // the layout is expected to keep the others hidden.
                findViewById(R.id.ll_content0).setVisibility(View.VISIBLE);
                break;
            case 1:
                setTitle("驾照超期后果");
                findViewById(R.id.ll_content1).setVisibility(View.VISIBLE);
                break;
            case 2:
                setTitle("年审超期后果");
                findViewById(R.id.ll_content2).setVisibility(View.VISIBLE);
                break;
            case 3:
                setTitle("保养超期后果");
                findViewById(R.id.ll_content3).setVisibility(View.VISIBLE);
                break;
            case 4:
                setTitle("驾照换证");
                findViewById(R.id.ll_content4).setVisibility(View.VISIBLE);
                break;
            case 5:
                setTitle("驾驶执照");
                findViewById(R.id.ll_content5).setVisibility(View.VISIBLE);
                break;
            case 6:
                setTitle("年审信息");
                findViewById(R.id.ll_content6).setVisibility(View.VISIBLE);
                break;
        }
    }
}
