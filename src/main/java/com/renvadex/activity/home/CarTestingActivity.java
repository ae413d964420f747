/*
 * Displays the static car-testing layout; this class loads no data and attaches no listeners.
 */
package com.renvadex.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;

public class CarTestingActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_testing);
    }
}
