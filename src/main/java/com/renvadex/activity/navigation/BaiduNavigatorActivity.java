package com.renvadex.activity.navigation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;

import java.util.List;

/**
 * 导航诱导页面: opened once BaiduNaviManager.launchNavigator has planned a route (its
 * onJumpToNavigator). It shows the planned route, start to end; the back button leaves it.
 * (selfdriving.BaiduNavigatorActivity is an empty twin of this screen.)
 */
public class BaiduNavigatorActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_navigator);
        setTitle("导航");
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvStart = (TextView) findViewById(R.id.tv_start);
        TextView tvEnd = (TextView) findViewById(R.id.tv_end);
        List<BNRoutePlanNode> nodes = BaiduNaviManager.getInstance().getRoutePlanNodes();
        if (nodes.size() >= 2) {
            tvStart.setText(nodes.get(0).getName());
            tvEnd.setText(nodes.get(nodes.size() - 1).getName());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
