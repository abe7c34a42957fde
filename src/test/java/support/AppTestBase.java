/*
 * Shared base for the app's Robolectric tests. It starts the FusionServer, launches MainActivity,
 * and offers polling waits and checks on what the game, the SDK log and the recorders received.
 * Tests call startServer or startGame first, then await or settle while background threads and the
 * main looper run. After each test, resetApp undoes the static state that the app and the
 * recorders keep.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.dalvotor.commonsdk.CommonSdkImpl;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.httpdns.config.ApiUrls;
import cn.dalvotor.commonsdk.module.advert.impl.OrderPoller;
import cn.dalvotor.commonsdk.module.reporter.base.ReporterHolder;

import com.bytedance.applog.AppLog;
import com.flamingo.sdk.access.GPApiFactory;
import com.nortaza.qianxi.MainActivity;
import com.qq.gdt.action.GDTAction;
import com.reyun.tracking.sdk.Tracking;
import com.unity3d.player.UnityPlayer;

import fusionserver.FusionServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Robolectric keeps the app's static state between tests: each test starts the fusion server
 * stand-in, and the SDK's singletons are dropped after it so the next test's Application starts anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Null until startServer runs. startGame starts one with the default Config only when it is
     * still null, so a test can start its own config first.
     */
    protected FusionServer server;

    /**
     * resetApp stops this server and clears the dalvotor.api.base system property after each test.
     */
    protected FusionServer startServer(FusionServer.Config config) throws Exception {
        server = FusionServer.start(config).useForApp();
        return server;
    }

    /** Starts the game activity with the server stand-in and waits for the channel init. */
    protected MainActivity startGame() throws Exception {
        if (server == null) {
            startServer(new FusionServer.Config());
        }
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // If the server refuses its init, initSdk never comes and this throws after 10 s, so tests
        // of that case build the activity themselves.
        await(() -> GPApiFactory.received.stream().anyMatch(s -> s.startsWith("initSdk")));
        return game;
    }

    /** Runs the main looper in step with the clock until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        // Each round advances the main looper's clock by 50 ms and runs what falls due, then
        // sleeps 20 ms of real time so the background threads can progress. For example, a
        // condition that turns true after three rounds costs about 60 ms of real time and 150 ms
        // of looper time. The condition is checked before the first round, so one that already
        // holds costs only the final idle.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs what is already due on the main looper, including anything posted by the work that
        // made the condition true, so the caller's next asserts see it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work and the main looper run for a while, for checks that nothing happens. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The condition depends only on the clock, so this always runs the full span. With
        // settle(300) that is about 15 rounds, moving the looper clock roughly 750 ms.
        await(() -> System.currentTimeMillis() > end);
    }

    protected static boolean gameLogged(String prefix) {
        return ShadowLog.getLogsForTag("Unity").stream().anyMatch(l -> l.msg.startsWith(prefix));
    }

    /** Whether a live thread is running code of the named class. */
    protected static boolean threadRuns(String className) {
        // Substring match on each live thread's stack text, so "CommonSdkImpl$" matches any of
        // that class's nested or anonymous classes.
        return Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> Arrays.toString(t.getStackTrace()).contains(className));
    }

    protected static boolean unityGot(String method) {
        // The trailing space keeps a method name from matching a longer one that merely starts
        // with it.
        return UnityPlayer.sent.stream().anyMatch(s -> s.startsWith(method + " "));
    }

    @After
    public void resetApp() throws Exception {
        Field poller = OrderPoller.class.getDeclaredField("instance");
        poller.setAccessible(true);
        // The poller is stopped while it can still be reached; once the instance field below is
        // set to null, its timer could no longer be stopped.
        if (poller.get(null) != null) {
            ((OrderPoller) poller.get(null)).stopPolling(); // else its timer polls on into the next test
        }
        if (server != null) {
            server.stop();
        }
        System.clearProperty("dalvotor.api.base");
        // Sets each listed static to null so that the next test's Application builds these objects
        // again. A renamed class or field makes Class.forName or getDeclaredField throw here,
        // failing the teardown.
        for (String[] f : new String[][]{
                {"cn.dalvotor.commonsdk.module.manager.SdkManagerProvider", "manager"},
                {"cn.dalvotor.commonsdk.module.advert.AdvertManager", "instance"},
                {"cn.dalvotor.commonsdk.module.advert.impl.OrderPoller", "instance"},
                {"cn.dalvotor.commonsdk.module.advert.upload.LoginLogUploader", "instance"},
                {"cn.dalvotor.commonsdk.module.activate.ActivateManager", "instance"},
                {"cn.dalvotor.commonsdk.httpdns.ApiClient", "instance"},
                {"cn.dalvotor.commonsdk.entry.CommonSdkClientConfigInfo", "instance"},
                {"cn.dalvotor.commonsdk.httpdns.channel.ChannelIdHelper", "channelId"},
                {"cn.dalvotor.commonsdk.module.reporter.http.ReportSender", "context"}}) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field ban = CommonSdkImpl.class.getDeclaredField("banState");
        ban.setAccessible(true);
        // banState is reset to an empty string rather than to null.
        ban.set(null, "");
        CommonSdkImpl.mActivity = null;
        CommonBackLoginInfo.getInstance().userId = null;
        ApiUrls.testMode = false;
        ReporterHolder.isDebug = false;
        UnityPlayer.sent.clear();
        // Also drops the cached GPApi, so the next test gets one with no signed-in account.
        GPApiFactory.reset();
        GDTAction.calls.clear();
        AppLog.calls.clear();
        Tracking.calls.clear();
    }
}
