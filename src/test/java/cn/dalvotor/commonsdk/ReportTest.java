/*
 * Runs the SDK against a local FusionServer and checks what reaches it as error reports and as
 * posted form values. The first test sets the server's init code to 3, pays anyway, and expects a
 * report with code 5000. The second posts a value full of form-encoding characters. The third puts
 * a recording handler in place as the default uncaught-exception handler. When a crash reaches
 * that handler, it records whether the crash report with code 9000 was already on the server.
 */
package cn.dalvotor.commonsdk;

import static org.junit.Assert.assertEquals;

import cn.dalvotor.commonsdk.module.reporter.base.ReporterHolder;
import cn.dalvotor.commonsdk.module.reporter.http.HttpPoster;

import com.nortaza.qianxi.MainActivity;

import fusionserver.FusionServer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

import support.AppTestBase;

/** Error reports reach the server signed and encrypted; crashes are reported before they are passed on. */
public class ReportTest extends AppTestBase {

    @Test
    public void chargeBeforeInitIsReported() throws Exception {
        FusionServer.Config config = new FusionServer.Config();
        // With initCode 3 the test expects the later Pay call to produce a 5000 report rather than
        // a charge.
        config.initCode = 3;
        startServer(config);
        Robolectric.buildActivity(MainActivity.class).setup().get().Pay("6 x ORD1");
        // Reports arrive asynchronously, so the test polls until a 5000 report exists before
        // picking it out; "robolectric" is the device model Robolectric reports.
        await(() -> server.reports.stream().anyMatch(r -> "5000".equals(r.get("code"))));
        Map<String, String> report = server.reports.stream().filter(r -> "5000".equals(r.get("code"))).findFirst().get();
        assertEquals("客户端检测初始化失败", report.get("msg"));
        assertEquals("1001", report.get("game_id"));
        assertEquals("robolectric", report.get("model"));
    }

    @Test
    public void postedValuesReachTheServerWhole() throws Exception {
        startServer(new FusionServer.Config());
        // Unencoded, '&', '=' and '+' would split the pair or turn into spaces, so the server must
        // read back exactly this string.
        HttpPoster.postParams(server.baseUrl() + "/sdk/role", Map.of("role_name", "Tom & Jerry=1+1"));
        assertEquals("Tom & Jerry=1+1", server.roles.get(0).get("role_name"));
    }

    @Test
    public void uncaughtCrashIsReportedBeforeItIsPassedOn() throws Exception {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        // The flag is cleared through reflection so that startGame installs the crash handler
        // again, on top of the recording handler set below; the finally block clears it again for
        // later tests.
        Field installed = ReporterHolder.class.getDeclaredField("crashHandlerInstalled");
        installed.setAccessible(true);
        installed.set(null, false);
        List<Boolean> reportedWhenPassedOn = new CopyOnWriteArrayList<>();
        // Crashes are passed on to this handler, which records whether the 9000 report carrying
        // "boom" was already on the server; exactly [true] means reported once, before being
        // passed on.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> reportedWhenPassedOn.add(server.reports.stream()
                .anyMatch(r -> "9000".equals(r.get("code")) && r.get("trace").contains("boom"))));
        try {
            startGame();
            Thread crash = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            crash.start();
            // The uncaught handler runs on the crashing thread before it ends, so after join the
            // list is complete.
            crash.join();
            assertEquals(List.of(true), reportedWhenPassedOn);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
            installed.set(null, false);
        }
    }
}
