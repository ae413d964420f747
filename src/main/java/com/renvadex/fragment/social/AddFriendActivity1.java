/*
 * Friend-search screen. Pressing search shows the loading dialog and sends the typed account to
 * searchFriend1. A reply accepted by checkResult with tag 1006777777 is parsed into AddFriendBean
 * objects and posted through mCommonHandler. messageCallBack then opens SearchFriendResultActivity
 * with that list. Results from picker screens arrive in onActivityResult, which stores the chosen
 * brand, series and type ids and shows their names.
 */
package com.renvadex.fragment.social;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.bean.AddFriendBean;
import com.renvadex.net.HttpApi;
import com.renvadex.okhttp.OkHttpWrapper;
import com.renvadex.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加好友1
 */

public class AddFriendActivity1 extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes that onActivityResult uses to tell which picker returned, from broadest
     * (brand) to narrowest (type).
     */
    private final int REQUEST_CAR_BRAND = 100;
    private final int REQUEST_CAR_SERIES = 200;
    private final int REQUEST_CAR_TYPE = 300;
    private EditText et_search;
    private String mBrandId;
    private String mSeriesId;
    private String mTypeId;
    private TextView tv_distance;
    private TextView tv_brand;
    private TextView tv_series;
    private TextView tv_type;
    private TextView tv_sex;

    /**
     * Runs for every request made with this callback; only replies that checkResult accepts and
     * that carry the search tag are handled.
     */
    private OkHttpWrapper.HttpResultCallBack mHttpResultCallBack = new OkHttpWrapper.HttpResultCallBack() {
        @Override
        public void httpResultCallBack(int tag, String result, int progress) {
            if (checkResult(tag, result)) {
                if (tag == 1006777777) {
                    List<AddFriendBean> addFriendBeans = GsonUtils.jsonToBeans(result, AddFriendBean.class);
                    // messageCallBack casts the message object to ArrayList, so this relies on
                    // jsonToBeans returning an ArrayList.
                    mCommonHandler.obtainMessage(tag, addFriendBeans).sendToTarget();
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend_1);
        setTitle("添加好友");

        et_search = (EditText) findViewById(R.id.et_search);

        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_brand = (TextView) findViewById(R.id.tv_brand);
        tv_series = (TextView) findViewById(R.id.tv_series);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_sex = (TextView) findViewById(R.id.tv_sex);

        findViewById(R.id.rl_distance).setOnClickListener(this);
        findViewById(R.id.rl_brand).setOnClickListener(this);
        findViewById(R.id.rl_series).setOnClickListener(this);
        findViewById(R.id.rl_type).setOnClickListener(this);
        findViewById(R.id.rl_sex).setOnClickListener(this);
        findViewById(R.id.bt_search).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous selection and labels as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A new brand also overwrites series and type, because the finer choices depend on
                // it. Any extra missing from the result becomes null.
                case REQUEST_CAR_BRAND:
                    mBrandId = data.getStringExtra("brandId");
                    tv_brand.setText(data.getStringExtra("brandName"));
                    mSeriesId = data.getStringExtra("seriesId");
                    tv_series.setText(data.getStringExtra("seriesName"));
                    mTypeId = data.getStringExtra("typeId");
                    tv_type.setText(data.getStringExtra("typeName"));
                    break;
                // A new series replaces the type but keeps the brand.
                case REQUEST_CAR_SERIES:
                    mSeriesId = data.getStringExtra("seriesId");
                    tv_series.setText(data.getStringExtra("seriesName"));
                    mTypeId = data.getStringExtra("typeId");
                    tv_type.setText(data.getStringExtra("typeName"));
                    break;
                case REQUEST_CAR_TYPE:
                    mTypeId = data.getStringExtra("typeId");
                    tv_type.setText(data.getStringExtra("typeName"));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the search button has a case; taps on the other rows registered in onCreate do
        // nothing here.
        switch (v.getId()) {
            case R.id.bt_search:
                searche();
                break;
        }
    }

    private void searche() {
        // The text is sent as typed, so an empty field still sends a request.
        String account = et_search.getText().toString();

        mCommonLoadDialog.show();
        HttpApi.getInstance().searchFriend1(mHttpResultCallBack, account);
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        if (msg.what == 1006777777) {
            ArrayList<AddFriendBean> addFriendBeans = (ArrayList<AddFriendBean>) msg.obj;
            Intent intent = new Intent(this, SearchFriendResultActivity.class);
            // Passed as a parcelable list under the key that SearchFriendResultActivity reads in
            // its onCreate.
            intent.putParcelableArrayListExtra(SearchFriendResultActivity.EXTRA_DATA, addFriendBeans);
            startActivity(intent);
        }
    }
}
