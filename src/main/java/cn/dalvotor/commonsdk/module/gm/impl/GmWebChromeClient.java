/*
 * Relays WebView page events to GmPageActivity. Page titles go into the activity's titleView,
 * shortened when long and replaced by a network-error message when offline. File-chooser requests
 * are passed to openFileChooser.
 */
package cn.dalvotor.commonsdk.module.gm.impl;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.dalvotor.commonsdk.util.Logger;

class GmWebChromeClient extends WebChromeClient {
    final GmPageActivity activity;

    GmWebChromeClient(GmPageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        Logger.d("webview title:" + view.getTitle());
        // The offline check runs first, so with no network the error text replaces any page title.
        if (!GmPageActivity.isNetworkAvailable(view.getContext())) {
            activity.titleView.setText("网络异常");
        } else if(activity.titleView != null && !TextUtils.isEmpty(view.getTitle())) {
            String title_ = view.getTitle();
            StringBuilder sb_title = new StringBuilder();
            // Titles longer than ten characters are cut to their first ten plus an ellipsis: a
            // 13-character title ABCDEFGHIJKLM shows as ABCDEFGHIJ...
            if (title_.length() > 10) {
                sb_title.append(title_.substring(0, 10));
                sb_title.append("...");
                title_ = sb_title.toString();
            }
            activity.titleView.setText(title_);

        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        activity.openFileChooser(filePathCallback);
        // Returning true takes responsibility for answering filePathCallback, which
        // onActivityResult does later.
        return true;
    }
}
