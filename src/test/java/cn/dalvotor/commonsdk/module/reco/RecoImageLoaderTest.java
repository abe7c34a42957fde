/*
 * Runs ImageLoader.display against a local HTTP server that answers every path with one 100x40
 * PNG, except "/empty", which gets an empty body; every request is counted in hits. Callback
 * results go into a thread-safe list that the test polls with await rather than expecting an
 * answer when display returns. The last test drives DalvotorReView.onClick with views of id 1 and
 * 2 and records which AdListener method each one reaches.
 */
package cn.dalvotor.commonsdk.module.reco;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.dalvotor.commonsdk.util.encode.sign.SignUtil;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import support.AppTestBase;

/** The reco ImageLoader.display downloads once, caches under the url's sign in go_img; the reco view's taps. */
public class RecoImageLoaderTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AtomicInteger hits = new AtomicInteger();
    private final List<String> results = new CopyOnWriteArrayList<>();
    /**
     * Records "ok " plus the bitmap width, so a 100-pixel image shows as "ok 100" whether it was
     * downloaded or read from the cache.
     */
    private final ImageLoadCallback callback = new ImageLoadCallback() {
        public void onSuccess(Bitmap bitmap) {
            results.add("ok " + bitmap.getWidth());
        }

        public void onFailed() {
            results.add("failed");
        }
    };
    private byte[] png;
    private HttpServer images;
    private String base;

    @Before
    public void serve() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 100x40 image is encoded as PNG. Later checks use only its width and a
        // byte-for-byte comparison with the cached file.
        ImageIO.write(new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB), "png", out);
        png = out.toByteArray();
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", ex -> {
            hits.incrementAndGet();
            boolean empty = ex.getRequestURI().getPath().equals("/empty");
            // A length of -1 tells HttpServer there is no body, so "/empty" answers 200 with zero
            // bytes.
            ex.sendResponseHeaders(200, empty ? -1 : png.length);
            ex.getResponseBody().write(empty ? new byte[0] : png);
            ex.close();
        });
        images.start();
        base = "http://127.0.0.1:" + images.getAddress().getPort() + "/";
    }

    @After
    public void stopImages() {
        // stop(0) closes the server at once, so each test starts a fresh one on a new port.
        images.stop(0);
    }

    @Test
    public void downloadsOnceThenShowsTheCachedFile() throws Exception {
        ImageView view = new ImageView(app);
        ImageLoader.create(app).display(base + "a.png", view, callback);
        await(() -> results.size() == 1);
        assertNotNull(((BitmapDrawable) view.getDrawable()).getBitmap());
        // The cache file is named by SignUtil.sign of the full url, inside the app's external
        // "go_img" directory.
        File cached = new File(app.getExternalFilesDir("go_img"), SignUtil.sign(base + "a.png"));
        assertArrayEquals(png, Files.readAllBytes(cached.toPath()));
        // A second display of the same url with a new view must come from that file: hits stays at
        // 1 and the width is still 100.
        ImageLoader.create(app).display(base + "a.png", new ImageView(app), callback);
        await(() -> results.size() == 2);
        assertEquals(List.of("ok 100", "ok 100"), results);
        assertEquals(1, hits.get());
    }

    @Test
    public void emptyDownloadFailsAndCachesNothing() throws Exception {
        ImageLoader.create(app).display(base + "empty", new ImageView(app), callback);
        await(() -> results.size() == 1);
        assertEquals("failed", results.get(0));
        // A failed empty download leaves no file under the url's sign.
        assertFalse(new File(app.getExternalFilesDir("go_img"), SignUtil.sign(base + "empty")).exists());
    }

    @Test
    public void reViewTapsReachTheListenerAndCloseHides() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        DalvotorReView reView = new DalvotorReView(game);
        reView.setAdListener(new AdListener() {
            public void onClick() {
                results.add("click");
            }

            public void onClose() {
                results.add("close");
            }
        });
        // Id 1 reaches onClick, and id 2 reaches onClose and hides the view, giving "click" then
        // "close".
        for (int id : new int[]{1, 2}) {
            View tapped = new View(game);
            tapped.setId(id);
            reView.onClick(tapped);
        }
        assertEquals(List.of("click", "close"), results);
        assertEquals(View.GONE, reView.getVisibility());
    }
}
