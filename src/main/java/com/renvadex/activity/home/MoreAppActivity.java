/*
 * Sets up a vertical list screen: init gives the RecyclerView a LinearLayoutManager and builds
 * mDatas as a list of one-character strings.
 */
package com.renvadex.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述： -- 更多App
 */

public class MoreAppActivity extends BaseActivity {
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        init();
    }

    private void init() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Character codes 65 through 121 inclusive are each cast to char and turned into a string,
        // which gives 57 entries.
        mDatas = new ArrayList<>();
        for (int i = 65; i < 122; i++)
            mDatas.add((char) i + "");
    }

    private List<String> mDatas;
}
