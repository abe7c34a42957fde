/*
 * Covers two permission flows. The first is applyForPermission on the SDK reached behind the
 * CommonSdkManger facade. It answers at once when everything is already granted. Otherwise it
 * starts PermissionGrantActivity, which requests only what is missing and reports granted and
 * rejected lists to the callback. The second is Go_OPermissionActivity, which asks for
 * REQUEST_INSTALL_PACKAGES. On denial it shows a dialog whose "设置" button opens the
 * unknown-sources settings for this package and whose "取消" button ends the flow. Results are fed
 * in by hand through onRequestPermissionsResult and receiveResult, each followed by idling the
 * main looper.
 */
package cn.dalvotor.commonsdk.module;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.INTERNET;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.REQUEST_INSTALL_PACKAGES;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import cn.dalvotor.commonsdk.CommonSdkImpl;
import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.CommonSdkMangerImpl;
import cn.dalvotor.commonsdk.api.CommonSdkPermissionCallBack;
import cn.dalvotor.commonsdk.module.permission.impl.PermissionGrantActivity;
import cn.dalvotor.commonsdk.module.reco.Go_OPermissionActivity;
import cn.dalvotor.commonsdk.module.reco.InstallPermissionCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

import support.AppTestBase;

/** applyForPermission → PermissionGrantActivity; Go_OPermissionActivity (install permission). */
public class PermissionTest extends AppTestBase {
    /**
     * Callback outcomes as strings, in the order they arrive.
     */
    final List<String> got = new ArrayList<>();

    /** The app's CommonSdkImpl, behind the facade. */
    static CommonSdkImpl sdk() throws Exception {
        // Reads the facade's private sdk field through reflection; RealNameTest and
        // SwitchEnvironmentTest reach the SDK the same way.
        Field field = CommonSdkMangerImpl.class.getDeclaredField("sdk");
        field.setAccessible(true);
        return (CommonSdkImpl) field.get(CommonSdkManger.getInstance());
    }

    /** Answers the screen's permission request; the request is returned. */
    static PermissionsRequest answer(Activity screen, int... results) {
        PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Results must line up with requestedPermissions by index; idling then runs whatever the
        // screen posted to the main looper, such as callbacks, dialogs or finish.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    @After
    public void dropCallback() {
        // callback is static, so it is cleared to keep it from reaching later tests.
        Go_OPermissionActivity.callback = null;
    }

    @Test
    public void grantedAnswerAtOnceElseGrantScreenGivesBothLists() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(game.getApplication()).grantPermissions(INTERNET);
        // Records the granted array, then the rejected array; Arrays.toString gives "null" for a
        // null array.
        CommonSdkPermissionCallBack callBack = (granted, rejected) -> got.add(Arrays.toString(granted) + Arrays.toString(rejected));

        // INTERNET is already granted, so the callback fires at once with a null rejected list and
        // no activity is started.
        sdk().applyForPermission(game, new String[]{INTERNET}, callBack);
        assertEquals("[" + INTERNET + "]null", got.remove(0));
        assertNull(shadowOf(game).getNextStartedActivity());

        sdk().applyForPermission(game, new String[]{INTERNET, CAMERA, READ_CONTACTS}, callBack);
        Activity screen = Robolectric.buildActivity(PermissionGrantActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        // Only CAMERA and READ_CONTACTS are requested; INTERNET, granted beforehand, is merged in,
        // giving "[INTERNET, CAMERA][READ_CONTACTS]".
        assertArrayEquals(new String[]{CAMERA, READ_CONTACTS}, answer(screen, PERMISSION_GRANTED, PERMISSION_DENIED).requestedPermissions);
        assertTrue(screen.isFinishing());
        sdk().applyForPermission(game, new String[]{CAMERA}, callBack);
        // CAMERA is asked for again through a new screen; denying it must give null for the
        // granted side, "null[CAMERA]".
        answer(Robolectric.buildActivity(PermissionGrantActivity.class, shadowOf(game).getNextStartedActivity()).setup().get(), PERMISSION_DENIED);
        assertEquals(Arrays.asList("[" + INTERNET + ", " + CAMERA + "][" + READ_CONTACTS + "]", "null[" + CAMERA + "]"), got);

        shadowOf(game).clearNextStartedActivities();
        // clearNextStartedActivities first, so the null check below covers only this call; an
        // empty granted list, one permission to ask and request code -1 must throw before any
        // activity starts.
        assertThrows(IllegalArgumentException.class, () -> PermissionGrantActivity.startGrantActivity(game,
                new ArrayList<>(), new ArrayList<>(Arrays.asList(CAMERA)), -1, callBack));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    /** Denies the install-permission request, so that the screen's dialog shows. */
    static AlertDialog denied(Go_OPermissionActivity screen) {
        // The screen must request REQUEST_INSTALL_PACKAGES and nothing else; a denial leads to the
        // dialog.
        assertArrayEquals(new String[]{REQUEST_INSTALL_PACKAGES}, answer(screen, PERMISSION_DENIED).requestedPermissions);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void installPermissionGrantedOrThroughSettingsOrCancelled() {
        Go_OPermissionActivity.callback = new InstallPermissionCallback() {
            public void onGranted() {
                got.add("granted");
            }

            public void onDenied() {
                got.add("denied");
            }
        };
        Go_OPermissionActivity screen = Robolectric.setupActivity(Go_OPermissionActivity.class);
        // Granted at once: the screen finishes and onGranted adds the first "granted".
        answer(screen, PERMISSION_GRANTED);
        assertTrue(screen.isFinishing());

        // Each settings round must finish the screen; by the final list, OK from settings gives
        // "granted" and CANCELED gives "denied".
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            screen = Robolectric.setupActivity(Go_OPermissionActivity.class);
            AlertDialog dialog = denied(screen);
            assertEquals("设置", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent settings = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
            // The settings intent is aimed at this app through a "package:" data URI.
            assertEquals("package:" + screen.getPackageName(), settings.getDataString());
            shadowOf(screen).receiveResult(settings, result, null);
            assertTrue(screen.isFinishing());
        }

        screen = Robolectric.setupActivity(Go_OPermissionActivity.class);
        AlertDialog dialog = denied(screen);
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // Direct grant, settings OK, settings cancelled, then the cancel button, in that order.
        assertEquals(Arrays.asList("granted", "granted", "denied", "denied"), got);
    }
}
