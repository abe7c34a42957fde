/*
 * Follows a Unity Pay string such as "6 x ORD1" to a server order and then either a channel buy or
 * the H5 pay page. The 6 becomes price 6 and item 6 in the buy, and amount 600 in the order.
 * loggedInWithRole logs in, creates the role and waits until the channel has seen its upload.
 * reported and toast poll for the error report and the toast each refusal must give. The @After
 * stops the shared OrderPoller so it does not run on into the next test.
 */
package com.nortaza.qianxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import cn.dalvotor.commonsdk.CommonSdkImpl;
import cn.dalvotor.commonsdk.module.advert.impl.OrderPoller;
import cn.dalvotor.commonsdk.module.pay.cutpay.impl.DalvotorActivity;

import com.flamingo.sdk.access.GPApiFactory;
import com.reyun.tracking.sdk.Tracking;

import fusionserver.FusionServer;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.AppTestBase;

/** Unity Pay → server order → channel payment with the role; the H5 pay page; the refusals. */
public class PayTest extends AppTestBase {
    static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"1\",\"zoneId\":\"7\",\"zoneName\":\"S7\"}";

    @After
    public void stopOrderPolling() {
        OrderPoller.getInstance(RuntimeEnvironment.getApplication()).stopPolling();
    }

    private MainActivity loggedInWithRole() throws Exception {
        MainActivity game = startGame();
        game.Login();
        await(() -> unityGot("OnLogin"));
        game.CreateRole(ROLE);
        // Waiting for the role upload means later pays carry r1/Ann on server 7/S7.
        await(() -> GPApiFactory.received.stream().anyMatch(s -> s.startsWith("upload type=102")));
        return game;
    }

    /** Awaits the error report with this code and answers its data. */
    private String reported(String code) {
        await(() -> server.reports.stream().anyMatch(r -> code.equals(r.get("code"))));
        // The await runs first, so the findFirst().get() that follows cannot come up empty.
        return server.reports.stream().filter(r -> code.equals(r.get("code"))).findFirst().get().get("data");
    }

    private void toast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void payOrdersOnServerThenChannelBuysWithTheRole() throws Exception {
        loggedInWithRole().Pay("6 x ORD1");
        await(() -> GPApiFactory.received.stream().anyMatch(s -> s.startsWith("buy")));
        assertTrue(GPApiFactory.received.contains(
                "buy price=6 count=1 serial=ORD-1 itemId=6 reserved=1001 rate=10 player=r1/Ann server=7/S7"));
        Map<String, String> order = server.orders.get("ORD-1");
        assertEquals("600 ORD1 ORD1|x 6 r1 unpaid", order.get("amount") + " " + order.get("cp_order_id") + " "
                + order.get("callback_info") + " " + order.get("product_id") + " " + order.get("role_id") + " " + order.get("state"));
        // The tracking call gets the server's order id, the currency and the price 6.
        assertTrue(Tracking.calls.contains("Tracking.setOrder({ORD-1}, CNY, 6)"));
        assertFalse(gameLogged("充值:"));
    }

    /** cut_pay "true" opens the H5 page (order sign from ext for channels 32 and 202/10202); channel 0 pays in the channel. */
    @Test
    public void cutPayOpensH5PageUnlessChannelZero() throws Exception {
        FusionServer.Config config = new FusionServer.Config();
        config.cutPay = "true";
        // The order answer's ext gives "S32" under sign and "G202" under game_sign.
        config.orderExt = "{\"sign\":\"S32\",\"game_sign\":\"G202\"}";
        startServer(config);
        MainActivity game = loggedInWithRole();
        String[] signs = new String[3];
        int[] channels = {6, 32, 10202};
        for (int i = 0; i < 3; i++) {
            // chanleId is static and is set before each pay. The server numbers its orders, so the
            // rounds give ORD-1 to ORD-3 and the later pay gives ORD-4.
            CommonSdkImpl.chanleId = channels[i];
            game.Pay("6 x ORD1");
            await(() -> shadowOf(game).peekNextStartedActivity() != null);
            Intent intent = shadowOf(game).getNextStartedActivity();
            assertEquals(DalvotorActivity.class.getName(), intent.getComponent().getClassName());
            Uri url = Uri.parse(intent.getStringExtra("url"));
            assertEquals(server.baseUrl() + "/sdk/order/h5", url.getScheme() + "://" + url.getAuthority() + url.getPath());
            String id = "ORD-" + (i + 1);
            // In round 2, for example, the query holds callback_info "9||{ORD-2}" and order_id
            // "ORD-2".
            assertEquals("9||{" + id + "} " + id, url.getQueryParameter("callback_info") + " " + url.getQueryParameter("order_id"));
            signs[i] = url.getQueryParameter("order_sign");
        }
        // Channel 6 gets a 32-character sign of its own. Channel 32 takes S32 and channel 10202
        // takes G202 from ext.
        assertEquals(32, signs[0].length());
        assertEquals("S32 G202", signs[1] + " " + signs[2]);
        assertFalse(GPApiFactory.received.stream().anyMatch(s -> s.startsWith("buy")));
        CommonSdkImpl.chanleId = 0;
        game.Pay("6 x ORD1");
        await(() -> GPApiFactory.received.stream().anyMatch(s -> s.startsWith("buy price=6 count=1 serial=ORD-4 ")));
        // Channel 0 buys in the channel, and no activity is started.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void payBeforeInitIsRefused() throws Exception {
        FusionServer.Config config = new FusionServer.Config();
        config.initCode = 3;
        startServer(config);
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(300);
        game.Pay("6 x ORD1");
        // Pay before a successful init is refused with a toast and report 5000, and no order is
        // made.
        toast("初始化失败，停止充值");
        reported("5000");
        assertTrue(server.orders.isEmpty());
    }

    /** Under 1 yuan, no network, and no logged-in user: no order is made. */
    @Test
    public void payRefusedBeforeTheOrder() throws Exception {
        MainActivity game = startGame();
        // Below 1 yuan, Pay stops at the toast; no report is checked here.
        game.Pay("0 x O1");
        toast("最小充值金额为1元！~");
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The active network is saved first so it can be restored. With none, Pay gives report
        // 5001.
        shadowOf(cm).setActiveNetworkInfo(null);
        game.Pay("6 x ORD1");
        toast("请检查您的网络配置，稍后重试！");
        reported("5001");
        shadowOf(cm).setActiveNetworkInfo(network);
        // With the network back but nobody logged in (startGame only), Pay gives report 5002.
        game.Pay("6 x ORD1");
        reported("5002");
        settle(300);
        assertTrue(server.orders.isEmpty());
        assertFalse(GPApiFactory.received.stream().anyMatch(s -> s.startsWith("buy")));
    }

    /** The server refusing the order shows its message; an order answer that fails to parse fails the order. */
    @Test
    public void orderRefusedOrUnreadableShowsFailure() throws Exception {
        MainActivity game = loggedInWithRole();
        // For channel 32 the order answer's ext is parsed, so "not json" fails the order with
        // report 5003 and no tracking call.
        server.config.orderExt = "not json";
        CommonSdkImpl.chanleId = 32;
        game.Pay("6 x ORD1");
        toast("获取充值信息失败，请稍后再试");
        reported("5003");
        assertFalse(Tracking.calls.stream().anyMatch(s -> s.startsWith("Tracking.setOrder")));
        // With the server's users cleared, the server refuses the order. Its message is shown and
        // included in the data of report 5005.
        server.users.clear();
        game.Pay("6 x ORD1");
        toast("用户不存在");
        assertTrue(reported("5005").contains("msg=用户不存在"));
        assertFalse(GPApiFactory.received.stream().anyMatch(s -> s.startsWith("buy")));
    }
}
