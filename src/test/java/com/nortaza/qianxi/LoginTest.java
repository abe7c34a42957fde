/*
 * Drives MainActivity's Unity entry points Login, LoginOut and UpdatePlayerInfo against the fusion
 * test server. GPApiFactory.received lists what the channel was asked, and UnityPlayer.sent lists
 * what reached Unity. The tests check the login message, account switching, the channel's own
 * logout, waiting for init, and refusals that must send nothing to Unity.
 */
package com.nortaza.qianxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;

import com.flamingo.sdk.access.GPApiFactory;
import com.unity3d.player.UnityPlayer;

import fusionserver.FusionServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import support.AppTestBase;

/** Jobs 2 and 3: Unity Login, LoginOut and the channel's own logout reach Unity. */
public class LoginTest extends AppTestBase {
    static long count(String line) {
        // Only exact matches count, so "login" does not count lines that merely start with it.
        return GPApiFactory.received.stream().filter(line::equals).count();
    }

    @Test
    public void loginReachesUnity() throws Exception {
        MainActivity game = startGame();
        game.Login();
        await(() -> unityGot("OnLogin"));
        // The first fusion user is 100001, linked to the channel uid gp10001 and the name built
        // from it.
        assertEquals("100001", CommonBackLoginInfo.getInstance().userId);
        assertEquals("gp10001", server.users.get("100001").get("uid"));
        assertEquals("name-gp10001", server.users.get("100001").get("user_name"));
        String msg = UnityPlayer.sent.get(UnityPlayer.sent.size() - 1);
        // The message carries the server's guid, a 32-character new_sign, a numeric timestamp and
        // cp_ext. cp_ext is checked below with its JSON quotes escaped by backslashes.
        assertTrue(msg, msg.matches("OnLogin r=chengluxiaoqi&userId=100001&guid=" + server.users.get("100001").get("guid")
                + "&new_sign=\\w{32}&timestamp=\\d+&cp_ext=.*"));
        assertTrue(msg, msg.endsWith("&cp_ext={\\\"token\\\":\\\"token-gp10001\\\",\\\"game_uin\\\":\\\"gp10001\\\"}"));
    }

    @Test
    public void switchAccountAndChannelLogoutReachUnity() throws Exception {
        MainActivity game = startGame();
        game.Login();
        await(() -> unityGot("OnLogin"));
        // Switching accounts makes a second fusion user, 100002, and sends OnChangeUser instead of
        // OnLogin.
        game.LoginOut();
        await(() -> unityGot("OnChangeUser"));
        assertTrue(UnityPlayer.sent.get(UnityPlayer.sent.size() - 1).startsWith("OnChangeUser r=chengluxiaoqi&userId=100002&guid="
                + server.users.get("100002").get("guid") + "&new_sign="));
        assertEquals("100002", CommonBackLoginInfo.getInstance().userId);

        GPApiFactory.fireSdkLogout();
        await(() -> unityGot("OnLogout"));
        // The channel's logout clears userId. After that, UpdatePlayerInfo uploads nothing to the
        // channel and stores no role on the server.
        assertNull(CommonBackLoginInfo.getInstance().userId);
        game.UpdatePlayerInfo("{\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"1\",\"zoneId\":\"7\",\"zoneName\":\"S7\"}");
        settle(300);
        assertFalse(GPApiFactory.received.stream().anyMatch(s -> s.startsWith("upload")));
        assertTrue(server.roles.isEmpty());

        UnityPlayer.sent.clear();
        game.Login();
        await(() -> unityGot("OnLogin"));
        // The new Login reaches the channel again, so the count is 2.
        assertEquals(2, count("login"));
        // the same channel account gets the same fusion user
        assertTrue(UnityPlayer.sent.get(0).startsWith("OnLogin r=chengluxiaoqi&userId=100001&"));
    }

    @Test
    public void loginWaitsForInitThenLogsInOnceAndNotAgain() throws Exception {
        FusionServer.Config config = new FusionServer.Config();
        // With init refused (code 3), Login never reaches the channel. It does cause a second
        // /sdk/init request, and nothing follows the refusal.
        config.initCode = 3;
        startServer(config);
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        game.Login();
        settle(600);
        assertEquals(0, count("login"));
        // the start's init and the login's, none after the refusal
        assertEquals(2, ShadowLog.getLogsForTag("commonsdk").stream().filter(l -> l.msg.contains("/sdk/init ")).count());
        // Once init answers 0, the next Login inits and logs in. A further Login after that
        // changes nothing: one channel login, one Unity message, one server user.
        config.initCode = 0;
        game.Login();
        await(() -> unityGot("OnLogin"));
        settle(500);
        assertEquals(1, count("login"));

        game.Login();
        settle(300);
        assertEquals(1, count("login"));
        assertEquals(1, UnityPlayer.sent.size());
        assertEquals(1, server.users.size());
    }

    @Test
    public void channelOrServerRefusalSendsNothingToUnity() throws Exception {
        MainActivity game = startGame();
        // The channel refuses this login, so the server gets no user.
        GPApiFactory.failNextLogin = true;
        game.Login();
        settle(300);
        assertEquals(1, count("login"));
        assertTrue(server.users.isEmpty());

        // the channel refusal left the channel logged out, so the next Login reaches it; the server refuses this one
        System.setProperty("dalvotor.api.base", server.baseUrl() + "/refused");
        game.Login();
        await(() -> ShadowLog.getLogsForTag("commonsdk").stream().anyMatch(l -> l.msg.contains("/refused/sdk/login")));
        settle(300);
        assertEquals(2, count("login"));
        assertNull(CommonBackLoginInfo.getInstance().userId);
        assertTrue(UnityPlayer.sent.isEmpty());
    }
}
