/*
 * Checks the start order: the server init runs before the channel init, and both end with the game
 * logging an init code of 0. A refused server init instead shows the server's message as a toast
 * and stops there, so the channel is never initialised.
 */
package com.nortaza.qianxi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.flamingo.sdk.access.GPApiFactory;

import fusionserver.FusionServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import support.AppTestBase;

/** The Application, then MainActivity; the server init and the channel init end in initOnFinish(…, 0). */
public class StartTest extends AppTestBase {
    @Test
    public void startInitsServerThenChannel() throws Exception {
        startGame();
        await(() -> gameLogged("初始化:0,"));
        assertTrue(GPApiFactory.received.contains("initSdk appId=gp100001 appKey=gpkey100001 code=0"));
        // the server init's worker thread ends with its request
        await(() -> !threadRuns("CommonSdkImpl$"));
    }

    @Test
    public void serverInitRefusalShowsItsMessageAndStops() throws Exception {
        FusionServer.Config config = new FusionServer.Config();
        config.initCode = 3;
        config.initMsg = "服务维护中";
        startServer(config);
        org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> "服务维护中".equals(ShadowToast.getTextOfLatestToast()));
        // Gives any late init 500 ms to appear before checking that neither initSdk nor the game's
        // init log came.
        settle(500);
        assertFalse(GPApiFactory.received.stream().anyMatch(s -> s.startsWith("initSdk")));
        assertFalse(gameLogged("初始化:"));
    }
}
