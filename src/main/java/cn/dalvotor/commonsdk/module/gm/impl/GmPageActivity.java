/*
 * Shows a full-screen web page whose address arrives as the gm_url intent extra, inside a layout
 * with a title, a back button and a close button. onCreate reads the address, finds the views by
 * resource name and then calls initWebView, which configures the WebView and loads the page.
 * GmWebViewClient and GmWebChromeClient receive the page events and write back into titleView and
 * openFileChooser. File picks started through openFileChooser come back in onActivityResult, which
 * hands the chosen Uri to the pending WebView callback and then clears it.
 */
package cn.dalvotor.commonsdk.module.gm.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalvotor.commonsdk.util.Logger;

public class GmPageActivity extends Activity {

    private WebView webView;
    private String url;
    /**
     * Package-visible so GmWebChromeClient can write the page title into it; it is assigned in
     * onCreate.
     */
    TextView titleView;
    /**
     * Pending single-Uri file callback for request code 1, answered and cleared in
     * onActivityResult.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * Held from openFileChooser until the result for request code 2 arrives; it is set to null
     * after one answer so it is never answered twice.
     */
    private ValueCallback<Uri[]> fileCallbackLollipop;

    /**
     * Steps back through the WebView history when there is any, otherwise closes the activity;
     * onBackPressed routes here, so the system back key walks back through pages before leaving.
     */
    final void  goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Launches a system chooser for image content with request code 2, which onActivityResult
     * matches to the callback stored here.
     */
    void openFileChooser(ValueCallback<Uri[]> valueCallback) {
        fileCallbackLollipop = valueCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, 2);
    }

    /**
     * A network that is still connecting counts as available; with no active network the result is
     * false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initWebView(Context context) {
        // The view is looked up by name in the host package at runtime, so the layout must contain
        // a view with the id webview.
        webView = (WebView) findViewById(getResources().getIdentifier("webview", "id", getPackageName()));
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setSavePassword(true);
        webView.getSettings().setJavaScriptEnabled(true);//加载JavaScript
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        final String DATABASE_PATH = context.getCacheDir().getAbsolutePath();
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath(DATABASE_PATH);
        // The test is strictly greater than LOLLIPOP, so on API 21 the WebView keeps its default
        // mixed-content mode and only API 22 and up block mixed content.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.loadUrl(url);
        webView.setWebViewClient(new GmWebViewClient(this));
        webView.setWebChromeClient(new GmWebChromeClient(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.d("webview onActivityResult");
        if (webView != null) {
            if (requestCode == 1) {
                Logger.d("onActivityResult FILECHOOSER_RESULTCODE");
                if (null == fileCallback) {
                    return;
                }
                Uri result = null;
                // A cancelled pick or a missing result intent leaves the Uri null.
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    result = intent.getData();
                }
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            } else if (requestCode == 2) {
                Logger.d("onActivityResult FILECHOOSER_RESULTCODE_FOR_ANDROID_5");
                if (null == fileCallbackLollipop) {
                    return;
                }
                Uri result = null;
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    result = intent.getData();
                }
                // A cancel is still answered, with an empty array, because the WebView expects
                // exactly one answer for each chooser it handed over.
                if (result != null) {
                    fileCallbackLollipop.onReceiveValue(new Uri[]{result});
                } else {
                    fileCallbackLollipop.onReceiveValue(new Uri[] {});
                }
                fileCallbackLollipop = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The address has to be read here, before initWebView loads it at the end of this method.
        url = intent.getStringExtra("gm_url");
        Logger.d(url);

        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getResources().getIdentifier("zjwl_common_webview_page", "layout", this.getPackageName()));
        Button buttonBack = (Button) findViewById(getResources().getIdentifier("zjwl_webview_back", "id", this.getPackageName()));
        buttonBack.setOnClickListener(new BackClickListener(this));

        titleView = (TextView) findViewById(getResources().getIdentifier("zjwl_webview_title", "id", this.getPackageName()));
        ImageView buttonClose = (ImageView) findViewById(getResources().getIdentifier("zjwl_close", "id", this.getPackageName()));
        buttonClose.setOnClickListener(new CloseClickListener(this));
        initWebView(this);

    }

}
