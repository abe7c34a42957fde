/*
 * Checks that activation reaches the server once per install. After the file or the preference
 * records activation, later starts send nothing, until clearActivate drops the record.
 */
package cn.dalvotor.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import cn.dalvotor.commonsdk.util.SpUtils;

import com.nortaza.qianxi.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import support.AppTestBase;

/** Silent activation on the first start. */
public class ActivationTest extends AppTestBase {

    @Test
    public void firstStartActivatesAndALaterStartAsksNothing() throws Exception {
        // Storage must be mounted and writable, or only the preference records activation.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity game = startGame();
        // Waits until the file written through SpUtils contains the package name.
        await(() -> SpUtils.getInFileValue().contains(game.getPackageName()));
        assertEquals(1, server.activations.size());
        assertEquals("true", SpUtils.getStringValue(game, "activate"));
        Robolectric.buildActivity(MainActivity.class).setup();
        // Gives any second request time to reach the server before counting.
        settle(500);
        assertEquals(1, server.activations.size());
    }

    @Test
    public void withoutStorageThePreferenceDecidesAndClearActivateAsksAgain() throws Exception {
        MainActivity game = startGame();
        await(() -> "true".equals(SpUtils.getStringValue(game, "activate")));
        Robolectric.buildActivity(MainActivity.class).setup();
        settle(500);
        assertEquals(1, server.activations.size());
        NoticeTest.sdk().clearActivate(game);
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> server.activations.size() == 2);
        // Confirms that storage really was unmounted here, so the preference alone made the
        // decision.
        assertNotEquals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState());
    }
}
