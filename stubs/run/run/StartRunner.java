// The start command's runner, not a test: it plays the host's part. It starts the fusion server
// stand-in, lets Robolectric start the app as Android would (the Application, then the launcher
// activity, then the activity it starts), and plays the Unity side from the calls file named by
// -Dcalls, one call a line, each on the UI thread. After each call it waits for the SDK's threads
// and loopers, printing what the game sends to Unity, toasts, dialogs, started activities and what
// the channel stand-in received.
package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dalvotor.commonsdk.module.splash.WelcomeAcitivity;

import com.flamingo.sdk.access.GPApiFactory;
import com.nortaza.qianxi.MainActivity;

import fusionserver.FusionServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartRunner {
    private int logs, toasts, dialogs, received;
    private Intent lastStarted;

    @Test
    public void run() throws Exception {
        String config = System.getProperty("server.config", "");
        FusionServer server = FusionServer.start(config.isEmpty() ? new FusionServer.Config()
                : FusionServer.Config.load(config)).useForApp();
        System.out.println("server stand-in at " + server.baseUrl());
        Robolectric.buildActivity(WelcomeAcitivity.class).setup();
        settle();
        // Robolectric only records the intents an activity starts and launches none of them,
        // unlike Android. So the runner builds MainActivity itself from the last intent that
        // report() recorded, and a launcher that started nothing ends the run here.
        Intent next = lastStarted;
        if (next == null) {
            System.out.println("the launcher started no game activity");
            server.stop();
            return;
        }
        MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split(" ", 2);
            String arg = words.length > 1 ? words[1] : "";
            switch (words[0]) {
                case "Init": game.Init(); break;
                case "Login": game.Login(); break;
                case "Pay": game.Pay(arg); break;
                case "CreateRole": game.CreateRole(arg); break;
                case "UpdatePlayerInfo": game.UpdatePlayerInfo(arg); break;
                case "UpdateLevel": game.UpdateLevel(Integer.parseInt(arg)); break;
                case "LoginOut": game.LoginOut(); break;
                case "Exit": game.Exit(); break;
                case "sdk-logout": GPApiFactory.fireSdkLogout(); break;
                default: System.out.println("unknown call: " + line);
            }
            settle();
        }
        server.stop();
    }

    /** Runs the main looper in step with the clock until nothing new has happened for 1.5 s. */
    private void settle() throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1500) {
            // The main looper's clock moves only when idleFor advances it, unlike a device, where
            // it runs by itself. Each pass advances it 100 ms and also sleeps 100 ms of real time
            // so the SDK's own threads can finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (report()) {
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(100);
        }
    }

    /** Prints what is new; answers whether anything was. */
    private boolean report() {
        boolean any = false;
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("Unity");
        for (; logs < items.size(); logs++, any = true) {
            System.out.println("game log: " + items.get(logs).msg);
        }
        for (; toasts < ShadowToast.shownToastCount(); toasts = ShadowToast.shownToastCount(), any = true) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (; dialogs < shown.size(); dialogs++, any = true) {
            Dialog dialog = shown.get(dialogs);
            StringBuilder text = new StringBuilder();
            if (dialog instanceof AlertDialog) {
                text.append(' ').append(shadowOf((AlertDialog) dialog).getTitle()).append(' ')
                        .append(shadowOf((AlertDialog) dialog).getMessage());
            }
            if (dialog.getWindow() != null) {
                texts(dialog.getWindow().getDecorView(), text);
            }
            System.out.println("dialog " + dialog.getClass().getSimpleName() + ":" + text);
        }
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            any = true;
            lastStarted = started;
            System.out.println("activity started: " + started);
        }
        for (; received < GPApiFactory.received.size(); received++, any = true) {
            System.out.println("channel received: " + GPApiFactory.received.get(received));
        }
        return any;
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
