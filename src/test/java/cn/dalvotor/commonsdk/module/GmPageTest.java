/*
 * Opens GmPageActivity with a gm_url extra and checks its WebView through Robolectric's
 * ShadowWebView. The page must load the given URL with mixed content never allowed. The back
 * button walks the web history before it finishes the page, and the close button finishes it at
 * once. A link tapped with no hit extra is loaded in the same view. Page titles are cut to ten
 * characters, and a network message replaces the title when there is no active network. The file
 * chooser must answer with the picked file, or with an empty array when cancelled.
 */
package cn.dalvotor.commonsdk.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.dalvotor.commonsdk.module.gm.impl.GmPageActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import support.AppTestBase;

/** The GM web page from the gm_url extra: back, close, title, file chooser. */
public class GmPageTest extends AppTestBase {
    /**
     * Longer than ten characters, so the title cut shows.
     */
    static final String URL = "https://gm.portal.example/index";

    static GmPageActivity open() {
        return Robolectric.buildActivity(GmPageActivity.class, new Intent().putExtra("gm_url", URL)).setup().get();
    }

    static <T extends View> T view(Activity a, String name) {
        return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    @Test
    public void pageLoadsBackGoesThroughHistoryThenFinishes() {
        GmPageActivity page = open();
        WebView web = view(page, "webview");
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // With two entries the first back can go back (one goBack, the page stays); after that
        // step only one entry is left, so the second back finishes the page.
        shadowOf(web).pushEntryToHistory(URL); // the shadow keeps no history of its own
        shadowOf(web).pushEntryToHistory(URL + "/2");
        view(page, "zjwl_webview_back").performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        view(page, "zjwl_webview_back").performClick();
        assertTrue(page.isFinishing());

        page = open();
        view(page, "zjwl_close").performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void linkFromAHitWithoutExtraLoads() {
        GmPageActivity page = open();
        WebView web = view(page, "webview");
        shadowOf(web).setCanGoBack(true);
        // An EDIT_TEXT hit with a null extra stands for a plain link; the client is expected to
        // load it itself and return true.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.EDIT_TEXT_TYPE, null));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, URL + "/3"));
        assertEquals(URL + "/3", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void titleIsCutAndNoNetworkIsShown() {
        GmPageActivity page = open();
        WebView web = view(page, "webview");
        TextView title = view(page, "zjwl_webview_title");
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onReceivedTitle(web, web.getTitle()); // the shadow's title is the url
        assertEquals(URL.substring(0, 10) + "...", title.getText().toString());
        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the next title callback must show "网络异常" instead of the
        // title.
        shadowOf(cm).setActiveNetworkInfo(null);
        chrome.onReceivedTitle(web, web.getTitle());
        assertEquals("网络异常", title.getText().toString());
    }

    @Test
    public void fileChooserAnswersWithThePickedFileOrNone() {
        GmPageActivity page = open();
        WebView web = view(page, "webview");
        List<Uri[]> answers = new ArrayList<>();
        Uri picked = Uri.parse("content://media/images/1");
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            // Each round returns true and starts a chooser intent; OK with data must answer
            // [picked], while CANCELED answers an empty array even though the same data is passed.
            assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null));
            Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            shadowOf(page).receiveResult(chooser, result, new Intent().setData(picked));
        }
        assertArrayEquals(new Uri[]{picked}, answers.get(0));
        assertArrayEquals(new Uri[0], answers.get(1));
    }
}
