/*
 * Starts the game against a fake server whose init response carries a notice, and checks what the
 * SDK does with it. The cases are a text notice, an image notice chosen by screen orientation, a
 * ban dialog that blocks login, and the error codes reported for unreadable notice data.
 */
package cn.dalvotor.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalvotor.commonsdk.httpdns.ImageLoader;
import cn.dalvotor.commonsdk.module.reporter.base.ReporterHolder;

import com.flamingo.sdk.access.GPApiFactory;
import com.nortaza.qianxi.MainActivity;

import fusionserver.FusionServer;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import support.AppTestBase;

/** Notices and the ban from the server init. */
public class NoticeTest extends AppTestBase {
    static final String URL = "http://notice.example/n";

    /**
     * An empty image makes this a text notice. The landscape image is the same url with "land"
     * appended.
     */
    static JSONObject notice(String image, String isban) throws Exception {
        return new JSONObject().put("title", "公告").put("content", "维护通知").put("url_type", "1").put("url", URL)
                .put("image_land", image + "land").put("image", image).put("id", "1").put("align", "center")
                .put("isban", isban);
    }

    /**
     * Reaches the SDK implementation behind the public manager, so tests can read its dialogs and
     * call its handlers.
     */
    static CommonSdkImpl sdk() {
        return ((CommonSdkMangerImpl) CommonSdkManger.getInstance()).sdk;
    }

    /**
     * The returned config stays live, so fields changed after startServer still affect later
     * responses; the image test relies on this.
     */
    FusionServer.Config config(JSONObject notice) throws Exception {
        FusionServer.Config config = new FusionServer.Config();
        config.initNotice = notice;
        startServer(config);
        return config;
    }

    boolean reported(String code) {
        return server.reports.stream().anyMatch(r -> code.equals(r.get("code")));
    }

    @Test
    public void textNoticeShowsAndOpensItsUrl() throws Exception {
        // isDebug 1 in the config is expected to switch ReporterHolder.isDebug on.
        config(notice("", "false")).isDebug = 1;
        MainActivity game = startGame();
        AlertDialog dialog = (AlertDialog) sdk().currentDialog;
        assertTrue(dialog.isShowing());
        assertEquals("公告", shadowOf(dialog).getTitle());
        ViewGroup view = (ViewGroup) shadowOf(dialog).getView();
        // Child 0 is the content and child 1 the link, in the order NoticeDialog adds them.
        assertEquals("维护通知", ((TextView) view.getChildAt(0)).getText().toString());
        view.getChildAt(1).performClick();
        assertEquals(URL, shadowOf(game).getNextStartedActivity().getDataString());
        assertTrue(ReporterHolder.isDebug);
    }

    @Test
    public void imageNoticeLoadsTheImageOfTheOrientation() throws Exception {
        // The server starts first because the image url needs its base url; the notice is then put
        // into the same config.
        FusionServer.Config config = config(null);
        String image = server.baseUrl() + "/notice.png";
        config.initNotice = notice(image, "false");
        MainActivity game = startGame();
        Field cache = ImageLoader.class.getDeclaredField("cache");
        cache.setAccessible(true);
        Map<?, ?> images = (Map<?, ?>) cache.get(null);
        // In portrait only the portrait image is requested, never the one with "land".
        assertTrue(images.containsKey(image) && !images.containsKey(image + "land"));
        ImageView view = (ImageView) shadowOf((AlertDialog) sdk().currentDialog).getView();
        await(() -> view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null);
        view.performClick();
        assertEquals(URL, shadowOf(game).getNextStartedActivity().getDataString());
        // After the switch to landscape the same notice is handled again, and idling the main
        // looper runs the posted work so the landscape image gets loaded.
        RuntimeEnvironment.setQualifiers("+land");
        sdk().handleInitNotice(new JSONObject().put("init_notice", config.initNotice));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(images.containsKey(image + "land"));
    }

    @Test
    public void banRefusesLoginWithOneDialogAtATime() throws Exception {
        config(notice("", "true"));
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> sdk().banDialog != null);
        AlertDialog ban = sdk().banDialog;
        // The ban dialog uses its own layout, found through the resource ids below, and shows the
        // message after two leading tabs.
        assertEquals("公告", text(ban, "tv_title"));
        assertEquals("\t\t维护通知", text(ban, "tv_msg"));
        assertEquals("确定", text(ban, "confi"));
        ban.findViewById(id("rl_confrim")).performClick();
        // Confirming closes the ban dialog but does not finish the game.
        assertFalse(ban.isShowing() || game.isFinishing());
        game.Login();
        await(() -> sdk().banDialog != null);
        // This Login comes while a ban dialog is showing, so it only logs "有dialog展示". The two
        // shown dialogs are the start-up ban and the one from the first Login.
        game.Login();
        await(() -> ShadowLog.getLogsForTag("dalvotor_common").stream().anyMatch(l -> l.msg.contains("有dialog展示")));
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // The channel SDK must never get initSdk or login while the player is banned.
        assertFalse(GPApiFactory.received.stream().anyMatch(s -> s.startsWith("initSdk") || s.startsWith("login")));
    }

    @Test
    public void unreadableNoticesAreReportedAndShowNothing() throws Exception {
        JSONObject notice = notice("", "false");
        // Without align the notice is reported with code 1005 and no dialog appears.
        notice.remove("align");
        FusionServer.Config config = config(notice);
        startGame();
        await(() -> reported("1005"));
        assertNull(ShadowDialog.getLatestDialog());
        // An HTML page in place of JSON init data is reported with code 1006.
        config.initData = "<html>";
        sdk().noticeDialog();
        await(() -> reported("1006"));
    }

    static int id(String name) {
        // Returns 0 when the app has no id of that name.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.nortaza.qianxi");
    }

    static String text(AlertDialog dialog, String name) {
        return ((TextView) dialog.findViewById(id(name))).getText().toString();
    }
}
