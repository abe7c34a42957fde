/*
 * Runs OrderManager.submitOrder against the test server. Each order is first registered on the
 * server as unpaid, then submitted from a worker thread, and its server state is read back
 * afterwards. For the "gp" open id, the call returns -1 and leaves an empty string under that key
 * in the "commonsdk" preferences. The second open id stores nothing and returns 0. A server that
 * refuses every notice leaves the order unpaid and ends in a toast.
 */
package cn.dalvotor.commonsdk.module.pay.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;

import fusionserver.FusionServer;

import java.util.HashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import support.AppTestBase;

/** A channel-paid order is saved, noticed to the server (which marks it paid) and cleared. */
public class OrderManagerTest extends AppTestBase {
    private Activity activity;

    @Before
    public void buildActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** An unpaid order the server knows. */
    private JSONObject order(String id) throws Exception {
        // The server's entry holds the id and an "unpaid" state. The JSON handed to submitOrder
        // carries only the order id.
        HashMap<String, String> stored = new HashMap<>();
        stored.put("order_id", id);
        stored.put("state", "unpaid");
        server.orders.put(id, stored);
        return new JSONObject().put("order_id", id);
    }

    /** Submits on a worker thread, as the blocking notice with its retries needs, then runs what it posted. */
    private int submit(String openId, String id) throws Exception {
        JSONObject order = order(id);
        // FutureTask carries the worker's return code back to the test thread. get waits at most
        // 30 seconds, and idling the main looper afterwards runs whatever the submit posted there,
        // such as the toast.
        FutureTask<Integer> task = new FutureTask<>(() -> OrderManager.submitOrder(activity, openId, order));
        new Thread(task).start();
        int code = task.get(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return code;
    }

    private String state(String id) {
        return server.orders.get(id).get("state");
    }

    @Test
    public void submitOrderNoticesServerAndClears() throws Exception {
        startServer(new FusionServer.Config());
        assertEquals(-1, submit("gp", "A1"));
        assertEquals("paid", state("A1"));
        SharedPreferences saved = activity.getSharedPreferences("commonsdk", 0);
        // The key is written but emptied, so the null default would only come back if it had never
        // been stored.
        assertEquals("", saved.getString("gp", null));
        // the huawei open id is noticed without saving and answers the server's code
        assertEquals(0, submit("huawei", "A2"));
        assertEquals("paid", state("A2"));
        assertFalse(saved.contains("huawei"));
    }

    @Test
    public void refusedNoticeIsRetriedFiveTimesThenShownAndCleared() throws Exception {
        FusionServer.Config config = new FusionServer.Config();
        // Six refusals outlast the first notice plus its five retries, so every attempt fails. The
        // counter reading 0 afterwards shows all six were used.
        config.noticeFailures = 6;
        startServer(config);
        submit("gp", "A1");
        assertEquals(0, server.config.noticeFailures);
        assertEquals("unpaid", state("A1"));
        assertEquals("订单发送失败，请联系客服", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.getSharedPreferences("commonsdk", 0).getString("gp", null));
    }
}
