/*
 * Launches the app's launcher intent, which must resolve to WelcomeAcitivity. It idles the main
 * looper until the splash has started the next activity and finished. The time taken comes from
 * the uptime clock. With DALVOTOR_HasLogo on, the fade makes this at least 1500 ms; with it off,
 * the game starts sooner. With channel id 13 and a brought-to-front launch, the splash finishes
 * without starting anything.
 */
package cn.dalvotor.commonsdk.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import cn.dalvotor.commonsdk.module.splash.WelcomeAcitivity;

import com.nortaza.qianxi.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import support.AppTestBase;

/**
 * The launcher splash fades the logo in (DALVOTOR_HasLogo), then starts the game activity.
 * Robolectric moves the clock one frame for each animation frame, so the fade's time shows on it.
 */
public class SplashTest extends AppTestBase {
    static Bundle metaData() {
        Application app = RuntimeEnvironment.getApplication();
        // The package's live meta-data bundle; values put here are read by the launch that
        // follows.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    /** Opens the launcher activity and gives how long (ms) it took until it started the game. */
    static long launch(int flags, String next) {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeAcitivity.class.getName(), launch.getComponent().getClassName());
        // Uptime before the splash is built; the difference after idling is the splash's run time.
        long start = SystemClock.uptimeMillis();
        WelcomeAcitivity splash = Robolectric.buildActivity(WelcomeAcitivity.class, launch.addFlags(flags)).setup().get();
        // Runs all queued frames and messages, so the fade plays out and the next activity is
        // started before the check.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(next, started == null ? null : started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return SystemClock.uptimeMillis() - start;
    }

    @Test
    public void logoFadesThenGameStarts() {
        // With the logo the run must take at least 1500 ms.
        assertTrue(launch(0, MainActivity.class.getName()) >= 1500);
    }

    @Test
    public void noLogoGoesOnAtOnceAndChannel13BroughtToFrontFinishes() {
        metaData().putBoolean("DALVOTOR_HasLogo", false);
        assertTrue(launch(0, MainActivity.class.getName()) < 1500);
        // Channel 13 with FLAG_ACTIVITY_BROUGHT_TO_FRONT must finish the splash without starting
        // an activity, so next is null.
        metaData().putInt("DALVOTOR_Platform_ChanleId", 13);
        launch(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT, null);
    }
}
