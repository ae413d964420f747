/*
 * Lets the user choose a destination: a saved home or company address, or the result of a keyword
 * place search. Saved addresses live in SPAccounts under "homeAddr" and "companyAddr", and the
 * placeholder "点击设置" marks an address that has not been set. onResume reloads them, so an address
 * saved in CommonAddressActivity shows up on return. Choosing a set address or getting a
 * successful search finishes the activity with RESULT_OK. The result intent's action tells the
 * caller which choice was made, and search results are attached under EXTRA_DATA. A search runs
 * from the keyboard's search key, through search(), to the asynchronous PoiSearch listener.
 */
package com.renvadex.activity.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;
import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.utils.VerifyUtils;
import com.renvadex.widget.CommonDialog;

/**
 * 搜索目的地
 */
public class SearchAddressActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Extra key for the attached PoiResult; callers should read it through this constant rather
     * than retyping the string.
     */
    public static final String EXTRA_DATA = "data ";
    /**
     * Actions placed on the result intent so the caller can tell home, company and search results
     * apart.
     */
    public static final String ACTION_COMPANY = "company";
    public static final String ACTION_HOME = "home";
    public static final String ACTION_SEARCH = "search";
    private EditText et_search;
    private TextView tv_home;
    private TextView tv_company;
    private ImageView iv_clearCompany;
    private ImageView iv_clearHome;
    private PoiSearch mPoiSearch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The placeholder is both the default for a missing key and the marker for an unset
        // address.
        tv_home.setText(SPAccounts.getString("homeAddr", "点击设置"));
        tv_company.setText(SPAccounts.getString("companyAddr", "点击设置"));
        // The clear icon is shown only when a real address is stored.
        if ("点击设置".equals(tv_home.getText().toString())) {
            iv_clearHome.setVisibility(View.GONE);
        } else {
            iv_clearHome.setVisibility(View.VISIBLE);
        }
        if ("点击设置".equals(tv_company.getText().toString())) {
            iv_clearCompany.setVisibility(View.GONE);
        } else {
            iv_clearCompany.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        super.onDestroy();
    }

    private void init() {
        et_search = (EditText) findViewById(R.id.et_search);
        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_company = (TextView) findViewById(R.id.tv_company);
        iv_clearHome = (ImageView) findViewById(R.id.iv_clearHome);
        iv_clearCompany = (ImageView) findViewById(R.id.iv_clearCompany);
        mPoiSearch = PoiSearch.newInstance();
        et_search.setOnEditorActionListener(this);
        findViewById(R.id.ll_home).setOnClickListener(this);
        findViewById(R.id.ll_company).setOnClickListener(this);
        iv_clearHome.setOnClickListener(this);
        iv_clearCompany.setOnClickListener(this);
        mPoiSearch.setOnGetPoiSearchResultListener(mOnGetPoiSearchResultListener);
        setTitle("搜索目的地");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home:
                if ("点击设置".equals(tv_home.getText().toString())) {
                    // An unset address opens the editor instead, with type 1 for home and 2 for
                    // company.
                    startActivity(new Intent(SearchAddressActivity.this, CommonAddressActivity.class).putExtra("type", 1));
                } else {
                    // Returns the launching intent itself with only its action changed, so the
                    // caller gets back its own extras as well.
                    Intent intent = getIntent();
                    intent.setAction(ACTION_HOME);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.iv_clearHome:
                // Clearing writes zero coordinates and the placeholder text, so onResume and
                // onClick then treat the address as unset.
                SPAccounts.put(" homeLat", 0f);
                SPAccounts.put("homeLon", 0f);
                SPAccounts.put("homeAddr", "点击设置");
                iv_clearHome.setVisibility(View.GONE);
                tv_home.setText("点击设置");
                break;
            case R.id.ll_company:
                if ("点击设置".equals(tv_company.getText().toString())) {
                    startActivity(new Intent(SearchAddressActivity.this, CommonAddressActivity.class).putExtra("type", 2));
                } else {
                    Intent intent = getIntent();
                    intent.setAction(ACTION_COMPANY);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.iv_clearCompany:
                SPAccounts.put("companyLat", 0f);
                SPAccounts.put("companyLon", 0f);
                SPAccounts.put("companyAddr", "点击设置");
                iv_clearCompany.setVisibility(View.GONE);
                tv_company.setText("点击设置");
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed; other editor actions return false and keep their
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }

    /**
     * 搜索
     */
    private void search() {
        String search = et_search.getText().toString();
        // Empty input shows a toast and sends no request.
        if (VerifyUtils.isNull(search)) {
            CommonDialog.showToast(this, false, "请输入搜索信息");
        } else {
            // Hides the keyboard before the loading dialog appears over the screen.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
            }
            mCommonLoadDialog.show();
            // The search runs asynchronously; the listener below receives the result and closes
            // the loading dialog.
            mPoiSearch.searchInCity((new PoiCitySearchOption()).city(getIntent().getStringExtra("city")).keyword(search));
        }
    }

    /**
     * Registered on mPoiSearch in init; only the plain result callback acts, and the detail and
     * indoor callbacks do nothing.
     */
    private OnGetPoiSearchResultListener mOnGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {
        /**
         * 搜索结果
         * @param result
         */
        @Override
        public void onGetPoiResult(PoiResult result) {
            // The dialog is closed first so it goes away on both success and failure.
            mCommonLoadDialog.dismiss();
            // Only a result with no error is returned; any other code leaves the activity open and
            // shows a toast.
            if (result.error == SearchResult.ERRORNO.NO_ERROR && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                Intent intent = getIntent();
                intent.setAction(ACTION_SEARCH);
                // The whole PoiResult is attached, so the caller reads the matching places from
                // it.
                intent.putExtra(EXTRA_DATA, result);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                CommonDialog.showToast(SearchAddressActivity.this, false, "未查找到任何结果");
            }
        }

        //poi详情
        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
        }

        //poi室内检索
        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult indoorResult) {
        }
    };

}
