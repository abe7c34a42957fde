/*
 * Exercises both PhoneInfoUtil classes, ChannelIdHelper, the stored uname and the IMEI/OAID chain
 * on Robolectric shadows. meta is the live manifest meta-data of the test app, so keys put into it
 * change what later calls in the same test read. tm is the shadowed telephony service that SIM,
 * IMEI and permission answers are set on. The @After clears the OAID kept by OaidUtil's shared
 * instance, which the last test sets.
 */
package cn.dalvotor.commonsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;

import cn.dalvotor.commonsdk.httpdns.ApiClient;
import cn.dalvotor.commonsdk.httpdns.channel.ChannelIdHelper;

import com.dalvotor.utils.AESImpl;
import com.dalvotor.utils.OaidUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import support.AppTestBase;

/** Both PhoneInfoUtils, ChannelIdHelper, the stored uname and the OAID chain. */
public class DeviceInfoTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * getInternalMutablePackageInfo returns the package manager's own record, so edits made
     * through meta are seen by the helpers without reinstalling.
     */
    private final Bundle meta = shadowOf(app.getPackageManager())
            .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    private final TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

    @After
    public void clearOaid() {
        OaidUtil.getInstance().setOaid("");
    }

    @Test
    public void manifestValuesAndRealAppidKeyOrder() {
        // "9" and "1001" come from the test app's manifest. A missing key comes back as the string
        // "null", not a null reference.
        assertEquals("9", PhoneInfoUtil.getRealAppid(app));
        assertEquals("1001", PhoneInfoUtil.getMetaData(app, "DALVOTOR_GAMEID"));
        assertEquals("null", PhoneInfoUtil.getMetaData(app, "NO_SUCH_KEY"));
        meta.putString("MI_AppID", "abcde123"); // fills the id first, so DALVOTOR_AppID is not read
        assertEquals("123", PhoneInfoUtil.getRealAppid(app));
        meta.putInt("CH_AppID", 77); // the last listed key overrides
        assertEquals("77", PhoneInfoUtil.getRealAppid(app));
        meta.putInt("zy_app_id", 5); // checked before all others
        assertEquals("5", PhoneInfoUtil.getRealAppid(app));
        meta.putString("appId", "appId_123");
        meta.putString("merchantId", "merchantId_456"); // no channelId
        // With appId and merchantId set but no channelId, getZhiDianKey returns null. The activity
        // is only built, not set up.
        assertNull(PhoneInfoUtil.getZhiDianKey(Robolectric.buildActivity(Activity.class).get()));
    }

    @Test
    public void resolutionNetworkAndOperator() {
        // The default screen gives "470x320", and the landscape qualifier gives the same string,
        // so the value does not flip with orientation.
        assertEquals("470x320", PhoneInfoUtil.getResolution(app));
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals("470x320", PhoneInfoUtil.getResolution(app));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        String nets = "";
        // Each round sets mobile (type 0), Wi-Fi (type 1) and the active network, then appends the
        // new util's code to nets. After round i, nets has i+1 characters, so nets.substring(i) is
        // just the code added, and the other util must match it.
        for (int i = 0; i < 4; i++) { // mobile with 3G subtype 3, mobile, wifi, nothing
            NetworkInfo.State mobile = i < 2 ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
            NetworkInfo.State wifi = i == 2 ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
            shadowOf(cm).setNetworkInfo(0, ShadowNetworkInfo.newInstance(null, 0, 0, true, mobile));
            shadowOf(cm).setNetworkInfo(1, ShadowNetworkInfo.newInstance(null, 1, 0, true, wifi));
            // Subtype 3 is set only in round 0. The rounds give 1, 2, 3, 4 for mobile with subtype
            // 3, plain mobile, Wi-Fi and nothing.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, 0, i == 0 ? 3 : 0, true, mobile));
            nets += PhoneInfoUtil.getNet(app);
            assertEquals(nets.substring(i), com.dalvotor.utils.PhoneInfoUtil.getNet(app));
        }
        assertEquals("1234", nets);
        shadowOf(cm).setNetworkInfo(0, null); // a Wi-Fi-only device on Wi-Fi
        shadowOf(cm).setNetworkInfo(1, ShadowNetworkInfo.newInstance(null, 1, 0, true, NetworkInfo.State.CONNECTED));
        // With no mobile entry at all, checkNetworkState is still true and both utils answer "3",
        // the Wi-Fi code.
        assertTrue(PhoneInfoUtil.checkNetworkState(app));
        assertEquals("3", PhoneInfoUtil.getNet(app));
        assertEquals("3", com.dalvotor.utils.PhoneInfoUtil.getNet(app));

        String opers = "";
        // Each pair is the new util's code followed by the other util's answer. "46007" gives
        // "1"+"46007" and "310260" gives "4"+"310260", so the other util returns the operator
        // itself, and an empty SIM operator gives "44".
        for (String sim : new String[]{"46007", "46001", "46003", "310260", ""}) {
            shadowOf(tm).setSimOperator(sim);
            opers += PhoneInfoUtil.getOper(app) + com.dalvotor.utils.PhoneInfoUtil.getOper(app) + ",";
        }
        assertEquals("146007,246001,346003,4310260,44,", opers);
    }

    @Test
    public void channelIdSourcesInOrder() {
        // The manifest's 2002 loses to the META-INF value. After that, a stored key_channelid of
        // "55" wins, then ApiClient's fromId of "77" wins over that.
        meta.putInt("DALVOTOR_ChanleId", 2002);
        assertEquals("1001", ChannelIdHelper.getChannelId(app)); // META-INF before the manifest
        SpUtils.setStringValue(app, "key_channelid", "55");
        assertEquals("55", ChannelIdHelper.getChannelId(app));
        ApiClient.getInstance(app).setFromId("77");
        assertEquals("77", ChannelIdHelper.getChannelId(app));
        ApiClient.getInstance(app).setFromId("");
        // With fromId cleared and DALVOTOR_IsChange_ChanleId false, "1001" comes back even though
        // "55" is still stored.
        meta.putBoolean("DALVOTOR_IsChange_ChanleId", false);
        assertEquals("1001", ChannelIdHelper.getChannelId(app));
        // a host app without any meta-data
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        // Even with the meta-data bundle null, both calls still give "1001" rather than failing.
        assertEquals("1001", ChannelIdHelper.getChannelId(app));
        assertEquals("1001", PhoneInfoUtil.getRealFromId(app));
    }

    @Test
    public void unameIsComputedOnceAndKeptEncrypted() throws Exception {
        // Mounted storage and the write permission let getUname write its store file under
        // external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String uname = PhoneInfoUtil.getUname(app);
        File store = new File(Environment.getExternalStorageDirectory(), "Android/data/examplesdk/UTMA_C.DAT");
        String stored = new String(Files.readAllBytes(store.toPath()));
        // The file holds the uname encrypted by AESImpl, not as plain text, and decrypting it with
        // the test's key gives the uname back.
        assertNotEquals(uname, stored);
        assertEquals(uname, AESImpl.decrypt(stored, "YOUR_16BYTE_KEY!"));
        // A changed model does not change the answer, so the second call reads the stored value
        // instead of computing a new one.
        ShadowBuild.setModel("another-model");
        assertEquals(uname, PhoneInfoUtil.getUname(app));
    }

    @Test
    public void imeiFallsBackToOaidThenStoredOaidThenBuiltId() {
        // With no OAID stored or set and no phone permission, a built id matching the pattern
        // comes back. The value is passed as the message so a mismatch shows it.
        String built = com.dalvotor.utils.PhoneInfoUtil.getImeiFitstCode(app);
        assertTrue(built, built.matches("zjwl\\d{13}"));
        // A stored OAID replaces the built id and is also loaded into OaidUtil's instance.
        com.dalvotor.utils.SpUtils.setStringValue(app, "dalvotor_oaid", "stored-oaid");
        assertEquals("stored-oaid", com.dalvotor.utils.PhoneInfoUtil.getImeiFitstCode(app));
        assertEquals("stored-oaid", OaidUtil.getInstance().getOaid());
        // A live OAID wins over the stored one. With the permission granted but no IMEI, it still
        // does, and an IMEI once present wins over both.
        OaidUtil.getInstance().setOaid("live-oaid");
        assertEquals("live-oaid", com.dalvotor.utils.PhoneInfoUtil.getImeiFitstCode(app));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("live-oaid", com.dalvotor.utils.PhoneInfoUtil.getImeiFitstCode(app)); // no IMEI
        shadowOf(tm).setImei("861234567890123");
        assertEquals("861234567890123", com.dalvotor.utils.PhoneInfoUtil.getImeiFitstCode(app));
    }
}
