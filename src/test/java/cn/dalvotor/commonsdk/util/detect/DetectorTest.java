/*
 * Checks EmulatorDetector's build, file and telephony checks, and DebugDetector.isDebugging on the
 * machine running the tests. The telephony checks are fed values through the shadow
 * TelephonyManager and only flag them once READ_PHONE_STATE is granted. The debugger test opens a
 * real IPv4 loopback connection and parses /proc/net/tcp itself with TcpEntry. It then compares
 * isDebugging's answer with the same rule worked out from those entries.
 */
package cn.dalvotor.commonsdk.util.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.net.InetSocketAddress;
import java.net.StandardProtocolFamily;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import support.AppTestBase;

/** The emulator checks and the debugger check over /proc/net/tcp. */
public class DetectorTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void emulatorChecksAnswerFromBuildFilesAndTelephony() {
        // The default build props are not flagged, and setting the hardware to "goldfish" is
        // enough to flag them.
        assertFalse(EmulatorDetector.hasEmulatorBuildProps(app));
        ShadowBuild.setHardware("goldfish");
        assertTrue(EmulatorDetector.hasEmulatorBuildProps(app));
        // Android emulator paths and the goldfish kernel: no build machine has them
        assertFalse(EmulatorDetector.hasQemuSockets() || EmulatorDetector.hasQemuFiles()
                || EmulatorDetector.hasGenymotionSockets() || EmulatorDetector.hasQemuCpuKeyword());

        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setLine1Number("15555215554");
        shadowOf(tm).setDeviceId("000000000000000");
        shadowOf(tm).setSubscriberId("310260000000000");
        // Without READ_PHONE_STATE all three checks answer false, even though the values are set.
        assertFalse(EmulatorDetector.hasEmulatorPhoneNumber(app) || EmulatorDetector.hasEmulatorDeviceId(app)
                || EmulatorDetector.hasEmulatorImsi(app));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(EmulatorDetector.hasEmulatorPhoneNumber(app) && EmulatorDetector.hasEmulatorDeviceId(app)
                && EmulatorDetector.hasEmulatorImsi(app));
        // A different device id clears only the device-id check.
        shadowOf(tm).setDeviceId("861234567890123");
        assertFalse(EmulatorDetector.hasEmulatorDeviceId(app));
        shadowOf(tm).setReadPhoneStatePermission(false); // how Android 10+ answers an ordinary app
        // With the shadow refusing the read, both the IMSI and phone-number checks answer false
        // despite the granted permission.
        assertFalse(EmulatorDetector.hasEmulatorImsi(app) || EmulatorDetector.hasEmulatorPhoneNumber(app));
    }

    /** Holds an IPv4 loopback connection so the real file has a listener and a connected peer. */
    @Test
    public void debuggerCheckReadsProcNetTcpAndNeedsThePermission() throws Exception {
        // Before the write permission is granted, isDebugging answers false.
        assertFalse(DebugDetector.isDebugging(app));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (ServerSocketChannel listener = ServerSocketChannel.open(StandardProtocolFamily.INET);
             SocketChannel client = SocketChannel.open(StandardProtocolFamily.INET)) {
            // Binding port 0 takes a free port. Connecting and accepting gives the file one entry
            // for the port as a listener with remote address 0, and one as the accepted peer with
            // a non-zero remote address.
            listener.bind(new InetSocketAddress("127.0.0.1", 0));
            client.connect(listener.getLocalAddress());
            SocketChannel peer = listener.accept();
            int port = ((InetSocketAddress) listener.getLocalAddress()).getPort();
            // The answer is taken while the peer is still open, and the file is read right after.
            boolean debugging = DebugDetector.isDebugging(app);
            List<String> lines = Files.readAllLines(Paths.get("/proc/net/tcp"));
            List<TcpEntry> entries = new ArrayList<>();
            // The sublist skips the header line, and splitting on non-word characters breaks each
            // row into fields for TcpEntry.parse.
            for (String line : lines.subList(1, lines.size()))
                entries.add(TcpEntry.parse(line.split("\\W+")));
            assertTrue(entries.stream().anyMatch(e -> e.localPort == port && e.remoteAddress == 0));
            assertTrue(entries.stream().anyMatch(e -> e.localPort == port && e.remoteAddress != 0));
            peer.close();
            // true when the first listening port has a connected peer, whatever this machine listens on
            int first = entries.stream().filter(e -> e.remoteAddress == 0).findFirst().get().localPort;
            assertEquals(entries.stream().anyMatch(e -> e.localPort == first && e.remoteAddress != 0), debugging);
        }
    }
}
