/*
 * Opens go2SwitchEnvironment's dialog and reads back its three inputs and the test/official radio
 * choice. Confirm must close the dialog, switch the base URL when test is chosen, and store the
 * values. A new dialog then shows the stored values, activation sends the game id and channel id,
 * and payments log the confirmed app id. When DALVOTOR_IsChange_ChanleId is off, the stored
 * channel is no longer used. Cancel must leave everything as it was, and the dialog must come back
 * after the activity is recreated.
 */
package cn.dalvotor.commonsdk.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.dalvotor.commonsdk.httpdns.ApiClient;
import cn.dalvotor.commonsdk.httpdns.channel.ChannelIdHelper;
import cn.dalvotor.commonsdk.httpdns.config.ApiUrls;

import com.dalvotor.utils.SpUtils;
import com.nortaza.qianxi.MainActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import support.AppTestBase;

/** go2SwitchEnvironment's dialog; confirm stores app id, game id, channel id and test/official. */
public class SwitchEnvironmentTest extends AppTestBase {
    /**
     * Order matters: shown and the typed values index into this array, and each name is a suffix
     * of a "dalvotor_editview_input_" id.
     */
    static final String[] INPUTS = {"appId", "gameId", "channelId"};
    Activity game;

    Dialog open() throws Exception {
        PermissionTest.sdk().go2SwitchEnvironment(game);
        // The dialog is shown through the main looper, so it is idled before getLatestDialog.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    static TextView view(Dialog d, String name) {
        return d.findViewById(d.getContext().getResources().getIdentifier("dalvotor_" + name, "id", d.getContext().getPackageName()));
    }

    static void click(Dialog d, String name) {
        view(d, name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The three inputs, then whether the test environment is checked. */
    static List<String> shown(Dialog d) {
        String[] s = new String[4];
        for (int i = 0; i < 3; i++)
            s[i] = view(d, "editview_input_" + INPUTS[i]).getText().toString();
        // The checked state is kept as a string so the whole row compares as one list.
        s[3] = "" + ((CompoundButton) view(d, "rb_environment_test")).isChecked();
        return Arrays.asList(s);
    }

    @Test
    public void confirmStoresTheChoiceAndItIsUsed() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The stored channel "55" must appear in the dialog, next to app id "9" and game id
        // "1001".
        SpUtils.setStringValue(game, "key_channelid", "55");
        Dialog dialog = open();
        assertEquals(Arrays.asList("9", "1001", "55", "false"), shown(dialog));
        assertTrue(((CompoundButton) view(dialog, "rb_environment_official")).isChecked());
        String[] typed = {"19", "2002", "777"};
        for (int i = 0; i < 3; i++)
            view(dialog, "editview_input_" + INPUTS[i]).setText(typed[i]);
        click(dialog, "rb_environment_test");
        click(dialog, "btn_confirm");
        assertFalse(dialog.isShowing());
        // Choosing test must switch the base URL to TEST_URL, and the typed channel must become
        // the current one.
        assertEquals(ApiUrls.TEST_URL, ApiUrls.getBaseUrl());
        assertEquals("777", ChannelIdHelper.getChannelId(game));
        assertEquals(Arrays.asList("19", "2002", "777", "true"), shown(open()));

        startServer(new fusionserver.FusionServer.Config());
        ApiClient.getInstance(game).activate();
        Map<String, String> sent = server.activations.get(0);
        // The activation must carry the confirmed game id as game_id and the channel as from_id.
        assertEquals(Arrays.asList("2002", "777"), Arrays.asList(sent.get("game_id"), sent.get("from_id")));

        // With channel changes turned off, the stored "777" is ignored and "1001" is used, both by
        // the helper and in the dialog.
        SplashTest.metaData().putBoolean("DALVOTOR_IsChange_ChanleId", false);
        assertEquals("1001", ChannelIdHelper.getChannelId(game));
        assertEquals("1001", shown(open()).get(2));
    }

    @Test
    public void chargeCarriesTheConfirmedAppId() throws Exception {
        MainActivity main = startGame();
        main.Login();
        await(() -> unityGot("OnLogin"));
        game = main;
        Dialog dialog = open();
        // Only the app id is changed before confirming.
        view(dialog, "editview_input_appId").setText("21");
        click(dialog, "btn_confirm");
        main.Pay("6 x ORD1");
        await(() -> ShadowLog.getLogsForTag("dalvotor_common").stream().anyMatch(l -> l.msg.startsWith("order====")));
        // The log line is "order====" followed by the app id, "||" and the order, e.g.
        // "21||{ORD-1}".
        assertEquals("order====21||{ORD-1}", ShadowLog.getLogsForTag("dalvotor_common").stream()
                .filter(l -> l.msg.startsWith("order====")).findFirst().get().msg);
    }

    @Test
    public void cancelClosesUnchanged() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = open();
        List<String> before = shown(dialog);
        view(dialog, "editview_input_appId").setText("19");
        click(dialog, "rb_environment_test");
        click(dialog, "btn_cancel");
        assertFalse(dialog.isShowing());
        // Cancel must leave test mode off and no stored channel, which reads back as an empty
        // string.
        assertFalse(ApiUrls.testMode);
        assertEquals("", SpUtils.getStringValue(game, "key_channelid"));
        assertEquals(before, shown(open()));
    }

    @Test
    public void dialogComesBackAfterRotation() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        game = controller.get();
        List<String> before = shown(open());
        // The activity is recreated; after idling, the dialog must be shown again with the same
        // values.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, shown(ShadowDialog.getLatestDialog()));
    }
}
