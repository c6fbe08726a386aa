package com.oblarel.NewCloudApp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.oblarel.NewCloudApp.appbywta.R;

/**
 * A page opened on its own (new window, fail page, scanned link): extra "weburl" in its own
 * WebView under a title bar with back ("HeadBars" "0" hides the bar). It leaves with the
 * transition in extras "R3"/"R4".
 */
public class NewAboutActivity extends Activity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zt_newabout);
        SysApplication.getInstance().addActivity(this);
        if ("0".equals(getIntent().getStringExtra("HeadBars"))) {
            findViewById(R.id.zt_nbar).setVisibility(View.GONE);
        }
        findViewById(R.id.zt_nback).setOnClickListener(v -> onBackPressed());
        final TextView title = (TextView) findViewById(R.id.zt_ntitle);
        webView = (WebView) findViewById(R.id.zt_nweb);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String t) {
                title.setText(t);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("weburl"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        finish();
        overridePendingTransition(getIntent().getIntExtra("R3", R.anim.from_right_left_in),
                getIntent().getIntExtra("R4", R.anim.from_right_left_out));
    }
}
