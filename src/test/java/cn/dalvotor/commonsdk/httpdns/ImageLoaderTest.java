/*
 * Tests ImageLoader against a small HttpServer on a loopback port. The server sends a 100x40 PNG
 * for any path and a 404 for /missing. Every request first counts itself in hits and then blocks
 * on the release latch. This lets a test look at a view before any download finishes and count how
 * many downloads actually went out. The tests cover the placeholder, two views sharing one
 * download, half-size decoding, rounding, the fallback image after failures, ignored URLs and the
 * cache's size limit.
 */
package cn.dalvotor.commonsdk.httpdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import support.AppTestBase;

/** display/displayRounded against a 100x40 PNG served on loopback ("/missing" answers 404). */
public class ImageLoaderTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Starts closed and is opened once with countDown; until then every request blocks the
     * server's handler thread.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer images;

    private String serve() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, which is read back with getAddress to build the
        // base URL.
        images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", ex -> {
            hits.incrementAndGet();
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            boolean missing = ex.getRequestURI().getPath().equals("/missing");
            // For the 404 a length of -1 means no response body; the zero-byte write that follows
            // adds nothing.
            ex.sendResponseHeaders(missing ? 404 : 200, missing ? -1 : png.size());
            ex.getResponseBody().write(missing ? new byte[0] : png.toByteArray());
            ex.close();
        });
        images.start();
        return "http://127.0.0.1:" + images.getAddress().getPort() + "/";
    }

    private static Bitmap shown(ImageView view) {
        // Gives null both when no drawable is set and when the placeholder BitmapDrawable holds no
        // bitmap.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @After
    public void stopImages() {
        // stop(0) closes without waiting for open exchanges; every test calls serve first, so
        // images is always set here.
        images.stop(0);
    }

    @Test
    public void placeholderThenBitmapAndASecondViewWaitsForTheSameDownload() throws Exception {
        String url = serve() + "a.png";
        ImageView first = new ImageView(app);
        ImageView second = new ImageView(app);
        ImageLoader.display(app, url, first);
        // Both calls happen while the first request is still held by the latch, so the second view
        // has to wait on that same download; hits stays at 1.
        ImageLoader.display(app, url, second);
        assertNull(shown(first)); // the empty placeholder drawable
        assertEquals(BitmapDrawable.class, first.getDrawable().getClass());
        release.countDown();
        await(() -> shown(first) != null && shown(second) != null);
        // The served PNG is 100 pixels wide, so 50 means it was decoded at half size.
        assertEquals(50, shown(first).getWidth()); // decoded at half size
        assertSame(shown(first), shown(second));
        assertEquals(1, hits.get());
        // the download gave its pool thread back, and that thread takes the next download
        await(() -> !threadRuns("ImageDownloader"));
        ImageView third = new ImageView(app);
        // The query string makes a new URL, so this is a real second download rather than a cache
        // hit.
        ImageLoader.display(app, url + "?2", third);
        await(() -> shown(third) != null);
    }

    @Test
    public void roundsForARadiusFallsBackAfterTwoFailuresAndIgnoresBadUrls() throws Exception {
        String base = serve();
        // Released at once, since this test never looks at the in-flight state.
        release.countDown();
        ImageView rounded = new ImageView(app);
        ImageView failed = new ImageView(app);
        ImageView ignored = new ImageView(app);
        ImageLoader.displayRounded(app, base + "r.png", rounded, 10);
        ImageLoader.display(app, base + "missing", failed);
        ImageLoader.display(app, "", ignored);
        ImageLoader.display(app, "ftp://127.0.0.1/x.png", ignored);
        await(() -> shown(rounded) != null && shown(failed) != null);
        // The rounded result is expected as ARGB_8888, a config with alpha, and still at half
        // width (100 to 50).
        assertEquals(Bitmap.Config.ARGB_8888, shown(rounded).getConfig());
        assertEquals(50, shown(rounded).getWidth());
        int cat = app.getResources().getIdentifier("dalvotor_nodata_cat", "drawable", app.getPackageName());
        // assertSame requires the failed view to show the very bitmap of the dalvotor_nodata_cat
        // resource, not a copy.
        assertSame(((BitmapDrawable) app.getResources().getDrawable(cat)).getBitmap(), shown(failed));
        // Three hits are one for r.png and two tries for /missing before the fallback; the empty
        // and ftp URLs never reach the server.
        assertEquals(3, hits.get());
        assertNull(ignored.getDrawable());
        assertFalse(ImageLoader.cache.containsKey(""));
    }

    @Test
    public void keepsTheTenLatestUrls() throws Exception {
        String base = serve();
        release.countDown();
        ImageView[] views = new ImageView[11];
        for (int i = 0; i < views.length; i++) {
            views[i] = new ImageView(app);
            ImageLoader.display(app, base + i + ".png", views[i]);
        }
        await(() -> Arrays.stream(views).allMatch(v -> shown(v) != null));
        // Eleven distinct URLs were loaded but only ten stay cached, so one entry was dropped.
        assertEquals(10, ImageLoader.cache.size());
    }
}
