/*
 * Drives the game through its Unity entry points with a recording advert listener. It checks three
 * outputs: the exact order of advert events, the calls made on the advert SDK stubs, and the
 * reports the fake server receives. Further tests cover order polling after a payment, the
 * scheduled login log upload, and how the advert channel named in the manifest metadata limits
 * which adverts are set up.
 */
package cn.dalvotor.commonsdk;

import static cn.dalvotor.commonsdk.module.advert.impl.AdvertStatusEnum.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;

import cn.dalvotor.commonsdk.module.advert.AdvertManager;
import cn.dalvotor.commonsdk.module.advert.impl.AdvertStatusEnum;
import cn.dalvotor.commonsdk.module.advert.impl.OrderPoller;
import cn.dalvotor.commonsdk.module.advert.upload.LoginLogUploader;

import com.bytedance.applog.AppLog;
import com.flamingo.sdk.access.GPApiFactory;
import com.nortaza.qianxi.MainActivity;
import com.qq.gdt.action.GDTAction;
import com.reyun.tracking.sdk.Tracking;
import com.unity3d.player.UnityPlayer;

import fusionserver.FusionServer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import support.AppTestBase;

/** Advert events from the Application start on, order polling to the pay report, the login log. */
public class AdvertTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write because the listener may add events from SDK background threads while the test
     * thread reads the list.
     */
    final List<AdvertStatusEnum> events = new CopyOnWriteArrayList<>();
    ActivityController<MainActivity> game;

    /** Starts the game with a listener recording each advert event, and logs in. */
    MainActivity loggedIn() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Registered before the activity is built, so SDK_INIT is recorded as well.
        AdvertManager.getInstance(app).addListener((context, status, data) -> events.add(status));
        startServer(new FusionServer.Config());
        game = Robolectric.buildActivity(MainActivity.class).setup();
        // Login is sent only after the game has logged init code 0.
        await(() -> gameLogged("初始化:0"));
        game.get().Login();
        await(() -> unityGot("OnLogin"));
        return game.get();
    }

    /**
     * Order and duplicates don't matter; every expected string just has to appear at least once.
     */
    static boolean has(List<String> calls, String... expected) {
        return calls.containsAll(Arrays.asList(expected));
    }

    @Test
    public void eventsReachTheAdvertsAndTheServer() throws Exception {
        MainActivity g = loggedIn();
        g.CreateRole("{\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"1\",\"zoneId\":\"7\",\"zoneName\":\"S7\"}");
        g.UpdateLevel(12);
        g.LoginOut();
        await(() -> unityGot("OnChangeUser"));
        GPApiFactory.fireSdkLogout();
        g.Login();
        await(() -> UnityPlayer.sent.stream().filter(s -> s.startsWith("OnLogin ")).count() == 2);
        // pause, resume, pause, stop and destroy yield ON_PAUSE, ON_RESUME, ON_PAUSE and
        // ON_DESTROY; stop adds no event.
        game.pause().resume().pause().stop().destroy();
        // Compared as an exact list, so a missing, extra or reordered event fails the test.
        assertEquals(Arrays.asList(SDK_INIT, ON_RESUME, SDK_REGISTER, SDK_LOGIN, GAME_CREATE_ROLE, GAME_UPDATE_LEVEL,
                SDK_REGISTER, SDK_LOGIN, TRUN_LOGIN, SDK_LOGIN, ON_PAUSE, ON_RESUME, ON_PAUSE, ON_DESTROY), events);
        assertTrue(has(AppLog.calls, "AppLog.init(adv1001, 1001, uri=0, play=true)",
                "GameReportHelper.onEventRegister(dalvotor, true)"));
        assertTrue(has(GDTAction.calls, "GDTAction.init(1110001)", "GDTAction.logAction(START_APP)",
                "GDTAction.logAction(REGISTER)"));
        assertTrue(has(Tracking.calls, "Tracking.initWithKeyAndChannelId(1110001, _default_)",
                "Tracking.setRegisterWithAccountID(100001)", "Tracking.setLoginSuccessBusiness(100001)",
                "Tracking.setEvent(event_1)", "Tracking.exitSdk()"));
        // Two SDK_REGISTER events times four adverts give the eight server events, and the set
        // check shows that all of them are registrations.
        await(() -> server.advertEvents.size() == 8);
        assertEquals(new HashSet<>(Arrays.asList("toutiao/register", "talkingdata/register", "reyun/register", "gdt/register")),
                server.advertEvents.stream().map(e -> e.get("advert") + "/" + e.get("event")).collect(Collectors.toSet()));
    }

    @Test
    public void orderAboveTheMinimumIsPolledUntilPaidOrBackInTheGame() throws Exception {
        MainActivity g = loggedIn();
        SharedPreferences saved = g.getSharedPreferences("dalvotor_adver_order", 0);
        // A price of 5 goes to the channel but is not saved for polling, while 6 is saved, so the
        // polling minimum lies between them.
        g.Pay("5 x ORD1");
        await(() -> GPApiFactory.received.stream().anyMatch(s -> s.startsWith("buy price=5")));
        assertFalse(saved.contains("advert"));
        g.Pay("6 x ORD2");
        // The saved order id is ORD-2, the form the fake server knows, not the ORD2 that was
        // passed to Pay.
        await(() -> saved.getString("advert", "").contains("ORD-2"));
        server.pay("ORD-2");
        await(() -> events.contains(SDK_PAY_FINISH));
        assertTrue(has(AppLog.calls, "GameReportHelper.onEventPurchase(, 元宝, , 1, sdk, CNY, true, 6)"));
        assertTrue(has(Tracking.calls, "Tracking.setPayment(ORD-2, phone, CNY, 6)"));
        // Three adverts report a successful payment for this one order.
        await(() -> server.advertEvents.stream().filter(e -> "pay".equals(e.get("event"))
                && e.get("data").contains("\"is_success\":true")).count() == 3);
        g.Pay("6 x ORD3");
        await(() -> saved.getString("advert", "").contains("ORD-3"));
        server.pay("ORD-3");
        // Coming back to the game after ORD-3 is paid ends polling: the static timer field is
        // null, yet the payment still reaches Tracking.
        game.pause().resume();
        Field timer = OrderPoller.class.getDeclaredField("timer");
        timer.setAccessible(true);
        assertNull(timer.get(null));
        await(() -> has(Tracking.calls, "Tracking.setPayment(ORD-3, phone, CNY, 6)"));
    }

    @Test
    public void aSecondOrderEndsThePollingOfTheFirst() throws Exception {
        SharedPreferences saved = loggedIn().getSharedPreferences("dalvotor_adver_order", 0);
        game.get().Pay("6 x ORD1");
        await(() -> saved.getString("advert", "").contains("ORD-1"));
        game.get().Pay("6 x ORD2");
        await(() -> saved.getString("advert", "").contains("ORD-2"));
        // The first order is paid only after the second has replaced it in the saved preference,
        // so no SDK_PAY_FINISH may come within four seconds.
        server.pay("ORD-1");
        settle(4000);
        assertFalse(events.contains(SDK_PAY_FINISH));
    }

    @Test
    public void orderQueryFreesItsPoolThread() throws Exception {
        SharedPreferences saved = loggedIn().getSharedPreferences("dalvotor_adver_order", 0);
        game.get().Pay("6 x ORD1");
        await(() -> saved.getString("advert", "").contains("ORD-1"));
        // Coming back to the game starts a query on the poller's executor. A completed task count
        // above zero shows that the query's thread returns instead of blocking.
        game.pause().resume();
        Field executor = OrderPoller.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executor.get(OrderPoller.getInstance(app));
        await(() -> pool.getCompletedTaskCount() > 0);
    }

    @Test
    public void loginLogIsScheduledAfterLoginAndStoppedOnDestroy() throws Exception {
        LoginLogUploader uploader = LoginLogUploader.getInstance(loggedIn());
        Field timer = LoginLogUploader.class.getDeclaredField("timer");
        timer.setAccessible(true);
        assertNotNull(timer.get(uploader));
        // The task class is package-private, so it is built through reflection and run at once
        // instead of waiting for the timer.
        Constructor<?> task = Class.forName("cn.dalvotor.commonsdk.module.advert.upload.LoginLogUploadTask")
                .getDeclaredConstructor(LoginLogUploader.class);
        task.setAccessible(true);
        ((Runnable) task.newInstance(uploader)).run();
        // The upload carries the logged-in user id 100001.
        assertEquals("100001", server.loginLogs.get(0).get("user_id"));
        game.pause().stop().destroy();
        // Destroying the activity clears the uploader's timer.
        assertNull(timer.get(uploader));
    }

    @Test
    public void channelNotNamedGetsNoListener() throws Exception {
        // Sets the manifest metadata so that only reyun is named as the advert channel.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("DALVOTOR_ADVERT_CHANNEL", "reyun");
        // Resetting the singleton makes app.onCreate build a new AdvertManager that reads the
        // changed metadata.
        Field manager = AdvertManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        AppLog.calls.clear();
        GDTAction.calls.clear();
        app.onCreate();
        AdvertManager.getInstance(app).report(app, SDK_INIT, null);
        // No AppLog or GDTAction call may appear, while the reyun Tracking init does.
        assertTrue(AppLog.calls.isEmpty() && GDTAction.calls.isEmpty());
        assertTrue(has(Tracking.calls, "Tracking.initWithKeyAndChannelId(1110001, _default_)"));
    }
}
