/*
 * Drives MainActivity's role, exit and lifecycle calls and checks what reaches the channel SDK,
 * the FusionServer, the advert recorders and the SDK's log. Each test starts from the state
 * AppTestBase restores after the previous one. It calls the game's Unity-facing methods directly
 * and reads results from the recorders: GPApiFactory.received for the channel, server.roles for
 * server records, and Tracking.calls and ShadowLog for adverts and SDK events. GPApi answers on
 * the calling thread, so channel uploads are checked at once, while server records come from
 * background work and are awaited by count.
 */
package com.nortaza.qianxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;

import cn.dalvotor.commonsdk.module.advert.upload.LoginLogUploader;

import com.flamingo.sdk.access.GPApiFactory;
import com.reyun.tracking.sdk.Tracking;

import fusionserver.FusionServer;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import support.AppTestBase;

/** Jobs 5 and 6: role data, exit and the activity lifecycle MainActivity forwards to the SDK. */
public class RoleExitTest extends AppTestBase {
    /**
     * Role JSON shared by the tests, with every value as a string. The asserts show how its fields
     * are used: roleId and roleName become the channel's player id and name and the server's
     * role_id and role_name. zoneId and zoneName become the server pair, balance "10" is uploaded
     * as the float 10.0, and roleCTime reaches the server unchanged as role_ctime.
     */
    static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"1\",\"zoneId\":\"7\",\"zoneName\":\"S7\","
            + "\"vip\":\"0\",\"balance\":\"10\",\"partyName\":\"P\",\"roleCTime\":\"1700000000\"}";

    /**
     * Prefix match on the channel's call log, so got("upload") is true for any upload and
     * got("exit") for the exit call. The log is cleared after every test, so only this test's
     * calls count.
     */
    static boolean got(String prefix) {
        return GPApiFactory.received.stream().anyMatch(s -> s.startsWith(prefix));
    }

    /**
     * Exact match on a message under the SDK's dalvotor_common tag, whereas the base class's
     * gameLogged matches a prefix under the Unity tag.
     */
    static boolean sdkLogged(String msg) {
        return ShadowLog.getLogsForTag("dalvotor_common").stream().anyMatch(l -> msg.equals(l.msg));
    }

    /**
     * Returns only after the game has sent OnLogin to Unity, so the role calls that follow find a
     * logged-in user.
     */
    MainActivity login() throws Exception {
        MainActivity game = startGame();
        game.Login();
        await(() -> unityGot("OnLogin"));
        return game;
    }

    @Test
    public void roleDataReachesChannelServerAndAdverts() throws Exception {
        MainActivity game = login();
        game.CreateRole(ROLE);
        // Waits until the first server record has arrived. The channel upload checked below is
        // already in the log by then, because GPApi records it during CreateRole.
        await(() -> server.roles.size() == 1);
        assertEquals("数据加载成功，可以充值", ShadowToast.getTextOfLatestToast());
        assertTrue(got("upload type=102 level=1 player=r1/Ann server=7/S7 balance=10.0 vip=0"));
        Map<String, String> role = server.roles.get(0);
        // Joins the record's fields into one string so a failing assert shows them all at once.
        // user_id is not a field of ROLE.
        assertEquals("100001 r1 Ann 1 7 S7 1700000000", role.get("user_id") + " " + role.get("role_id") + " "
                + role.get("role_name") + " " + role.get("role_level") + " " + role.get("server_id") + " "
                + role.get("server_name") + " " + role.get("role_ctime"));
        assertTrue(Tracking.calls.contains("Tracking.setEvent(event_1)"));

        // Each role call appends its own server record, so the same ROLE sent again makes a second
        // entry rather than replacing the first.
        game.UpdatePlayerInfo(ROLE);
        await(() -> server.roles.size() == 2);
        assertTrue(got("upload type=100 level=1 player=r1/Ann server=7/S7"));

        // Only the level changes: the type 101 upload keeps the player and server from ROLE, and
        // the third record's role_level becomes 12.
        game.UpdateLevel(12);
        await(() -> server.roles.size() == 3);
        assertTrue(got("upload type=101 level=12 player=r1/Ann server=7/S7"));
        assertEquals("12", server.roles.get(2).get("role_level"));
        assertTrue(sdkLogged("上报事件：GAME_UPDATE_LEVEL"));
    }

    @Test
    public void roleDataRules() throws Exception {
        MainActivity game = startGame();
        // no logged-in user: UpdatePlayerInfo sends nothing
        game.UpdatePlayerInfo(ROLE);
        // Nothing can be awaited when the point is that nothing happens, so background work gets
        // 300 ms before the checks that neither the channel nor the server saw a role.
        settle(300);
        assertFalse(got("upload"));
        assertTrue(server.roles.isEmpty());
        // server id and money that do not parse
        game.CreateRole("{\"zoneId\":\"07\",\"balance\":\"\"}");
        game.CreateRole("{\"zoneId\":\"s12\",\"balance\":\"x\"}");
        assertTrue(got("upload type=102 level=1 player=r1/Ann server=7/S7 balance=1.0"));
        assertTrue(got("upload type=102 level=1 player=r1/Ann server=1/S7 balance=1.0"));
    }

    @Test
    public void exitShowsChannelViewAndFinishesOnConfirm() throws Exception {
        MainActivity game = startGame();
        game.CreateRole(ROLE);
        // 1 makes GPApi's exit answer "confirm"; GPApiFactory.reset puts it back to 0, the cancel,
        // after each test.
        GPApiFactory.exitCode = 1;
        // GPApi answers during Exit, so no wait is needed before checking four things: the exit
        // call, the type 103 upload with the role from CreateRole, the kill of this process, and
        // the activity finishing.
        game.Exit();
        assertTrue(got("exit"));
        assertTrue(got("upload type=103 level=1 player=r1/Ann server=7/S7"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(game.isFinishing());
    }

    @Test
    public void exitBeforeInitShowsLocalDialogAndCancelKeepsGame() throws Exception {
        FusionServer.Config config = new FusionServer.Config();
        config.initCode = 3;
        startServer(config);
        // Built directly rather than through startGame. startGame waits for initSdk, which the
        // refused server init never lets run, so it would fail after 10 s.
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        game.Exit();
        // Before any init has succeeded, the game shows its own dialog and does not call the
        // channel's exit.
        assertEquals("是否退出游戏?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(got("exit"));

        // after the init, without role data and with the channel's cancel
        config.initCode = 0;
        // The running FusionServer must see the change to config, since this Login is expected to
        // end in OnLogin and so to redo the init.
        game.Login();
        await(() -> unityGot("OnLogin"));
        game.Exit();
        assertTrue(got("exit"));
        assertFalse(got("upload"));
        // exitCode is still its default 0, the cancel, so the activity keeps running. With no
        // CreateRole, no type 103 upload is sent either.
        assertFalse(game.isFinishing());
    }

    @Test
    public void lifecycleReachesSdkAndDestroyReleases() throws Exception {
        startServer(new FusionServer.Config());
        // Built by hand so that the controller stays available for the lifecycle steps below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity game = controller.get();
        await(() -> got("initSdk"));
        game.Login();
        await(() -> unityGot("OnLogin"));
        // Reads the uploader's private timer field by reflection. Login is expected to set it, and
        // destroy to clear it.
        Field timer = LoginLogUploader.class.getDeclaredField("timer");
        timer.setAccessible(true);
        assertNotNull(timer.get(LoginLogUploader.getInstance(game)));

        // Drops earlier log lines so the checks below see only what the lifecycle calls raise.
        ShadowLog.clear();
        // Drives pause, stop, restart, start, resume and newIntent in the order Android would. The
        // configuration change and activity result below are passed straight to the activity.
        controller.pause().stop().restart().start().resume().newIntent(new Intent());
        game.onConfigurationChanged(new Configuration());
        game.onActivityResult(1, 0, null);
        assertTrue(sdkLogged("上报事件：ON_PAUSE"));
        assertTrue(sdkLogged("上报事件：ON_RESUME"));
        assertTrue(ShadowLog.getLogsForTag("dalvotor_common").stream().anyMatch(l -> "onConfigurationChanged".equals(l.msg)));

        controller.pause().stop().destroy();
        assertTrue(sdkLogged("上报事件：ON_DESTROY"));
        assertTrue(Tracking.calls.contains("Tracking.exitSdk()"));
        assertNull(timer.get(LoginLogUploader.getInstance(game)));
        // A Login after destroy must start a second channel init, which shows that destroy let go
        // of the first one.
        game.Login();
        await(() -> GPApiFactory.received.stream().filter(s -> s.startsWith("initSdk")).count() == 2);
    }
}
