/*
 * Hosts a single WebView that fills the screen, with JavaScript and DOM storage enabled, and opens
 * the url passed in the intent. A plain WebViewClient keeps link navigation inside this view
 * rather than handing it to an external browser.
 */
package cn.dalvotor.commonsdk.module.pay.cutpay.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * H5 支付页：加载 intent 中 "url" 的下单地址
 */
public class DalvotorActivity extends Activity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
