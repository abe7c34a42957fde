/*
 * Makes one real-name request through ApiClient against the local server, then toggles
 * DataPopupWindow open over the activity. It checks that the popup shows the request URL and the
 * uploaded data, with keys and values in two colours. After the result radio button is clicked,
 * the data view switches to the server's answer, coloured the same way. Clicking either text view
 * must copy its full text to the clipboard and show a toast.
 */
package cn.dalvotor.commonsdk.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.dalvotor.commonsdk.httpdns.ApiClient;
import cn.dalvotor.commonsdk.httpdns.config.ApiUrls;
import cn.dalvotor.commonsdk.module.demo.data.DataPopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import support.AppTestBase;

/** DataPopupWindow shows the last request's url and its upload or result data; a click copies. */
public class DataPopupTest extends AppTestBase {
    /**
     * Looks a view up by its resource name; an unknown name gives id 0, and findViewById then
     * returns null.
     */
    static <T extends View> T view(View root, String name) {
        return root.findViewById(root.getResources().getIdentifier(name, "id", root.getContext().getPackageName()));
    }

    /** The colour (rgb) shown over the first place the text has part. */
    static int colour(TextView view, String part) {
        Spanned shown = (Spanned) view.getText();
        int at = shown.toString().indexOf(part);
        // Takes the first span over the part and masks off alpha, e.g. 0xff51f9d3 becomes
        // 0x51f9d3.
        return shown.getSpans(at, at + part.length(), ForegroundColorSpan.class)[0].getForegroundColor() & 0xffffff;
    }

    @Test
    public void showsLastRequestColouredAndCopies() throws Exception {
        startServer(new fusionserver.FusionServer.Config());
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ApiClient.getInstance(game).realName("张三", "110101200001010010");
        DataPopupWindow popup = new DataPopupWindow(game);
        popup.toggle(game.getWindow().getDecorView());
        assertTrue(popup.isShowing());
        TextView url = view(popup.contentView, "tv_dalvotor_common_show_url");
        TextView data = view(popup.contentView, "tv_dalvotor_common_show_data");
        assertEquals(ApiUrls.getBaseUrl() + "/sdk/realname", url.getText().toString());
        // In both views keys are expected in 0x51f9d3 and values in 0xf9c451.
        assertEquals(0x51f9d3, colour(data, "id_number"));
        assertEquals(0xf9c451, colour(data, "张三"));

        view(popup.contentView, "rb_dalvotor_common_resultdata_show").performClick();
        assertTrue(data.getText().toString().contains("\"msg\":\"ok\""));
        assertEquals(0x51f9d3, colour(data, "msg"));
        assertEquals(0xf9c451, colour(data, "ok"));

        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each click must put exactly the shown text on the clipboard and raise the "已复制" toast.
        for (TextView shown : new TextView[]{url, data}) {
            shown.performClick();
            assertEquals(shown.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        }
    }
}
