/*
 * Shows a fixed agreement page in a WebView, under the agreement title, with JavaScript enabled.
 */
package com.renvadex.activity.selfdriving;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.crjzk.main.R;
import com.renvadex.base.BaseActivity;

public class WebViewActiivty extends BaseActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setTitle("协议内容");
        WebView webView=(WebView)findViewById(R.id.atv_webview);
        String httpUrl="https://app.example/android/static/selfDriving/clubActivity/html/zjyIndex.html";
        // JavaScript is switched on before loadUrl, so scripts on the page run from the first
        // load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(httpUrl);
    }
}
