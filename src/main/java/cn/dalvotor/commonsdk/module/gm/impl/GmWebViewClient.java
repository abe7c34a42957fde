/*
 * Decides which navigations the WebView performs itself. tel: links open the dialer, http and
 * https links either load normally or are loaded by hand, and every other scheme is swallowed.
 * Page start and finish are only logged.
 */
package cn.dalvotor.commonsdk.module.gm.impl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.dalvotor.commonsdk.util.Logger;

class GmWebViewClient extends WebViewClient {
    final GmPageActivity activity;

    GmWebViewClient(GmPageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.d("onPageFinished");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.d("onPageStarted");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebView.HitTestResult hitTestResult = view.getHitTestResult();
        Logger.d("hitTestResult = " + hitTestResult);
        Logger.d("url = " + url);
        // A tel: link becomes an ACTION_VIEW intent, and the true returned below keeps the WebView
        // from trying to load it.
        if(url.startsWith("tel:")){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No dialer on the device: the tap does nothing.
            }
        } else if (url.startsWith("http:") || url.startsWith("https:") ) {
            // With no history yet, as on the first page, returning false lets the WebView load the
            // address itself.
            if (view.canGoBack() && hitTestResult != null) {
                // An unknown hit type, as for a navigation not started by a tap, or a hit extra
                // containing the portal host string, also falls back to default loading; any other
                // tapped link is loaded explicitly with loadUrl.
                if (hitTestResult == null || hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE || (hitTestResult.getExtra() != null && hitTestResult.getExtra().contains("gm.portal.example"))) {
                    return false;
                }
                view.loadUrl(url);

            } else {
                Logger.d("!view.canGoBack()");
                return false;
            }
        }
        // Reached for tel:, for hand-loaded http links and for every other scheme, so the WebView
        // never loads any of these by itself.
        return true;
    }
}
