/*
 * Opens a fixed web page in a WebView with JavaScript enabled; the activity has no other logic and
 * loads the page once, in onCreate.
 */
package com.renvadex.activity.safesetup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;

public class DeleteLocusActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview1);
        WebView webView = (WebView) findViewById(R.id.atv_webview);
        String url = "https://app.example/android/static/selfDriving/clubActivity/html/zjyIndex.html";
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

}
