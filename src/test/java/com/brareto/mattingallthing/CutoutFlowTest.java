package com.brareto.mattingallthing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.brareto.ai_generate.TestBookHost;
import com.brareto.mattingallthing.ui.MattingActivity;
import com.brareto.mattingallthing.ui.PreviewActivity;
import com.brareto.utils_standard.util.AppContextHolder;
import com.brareto.utils_standard.util.ClickUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * J14 cut-out: MattingActivity's confirm runs token (aliyun/ossToken), upload to object storage,
 * segmentation (aliyun/segment) and the result download against servers on 127.0.0.1, then opens
 * PreviewActivity; saving a result there needs VIP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CutoutFlowTest {
    /** Object storage: keeps each PUT body by path and serves it back on GET. */
    private final Map<String, byte[]> stored = new ConcurrentHashMap<>();
    private HttpServer storage;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        TestBookHost.install(app);
        TestBookHost.vip = false;
        TestBookHost.vipPageOpened = null;
        ClickUtils.reset();
        storage = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        storage.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if ("PUT".equals(exchange.getRequestMethod())) {
                stored.put(path, read(exchange.getRequestBody()));
                exchange.getResponseHeaders().add("ETag", "\"etag-1\"");
                exchange.sendResponseHeaders(200, -1);
            } else {
                byte[] body = stored.get(path);
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        storage.start();
    }

    @After
    public void tearDown() throws Exception {
        storage.stop(0);
        TestBookHost.uninstall();
    }

    private String storageUrl() {
        return "http://127.0.0.1:" + storage.getAddress().getPort();
    }

    @Test
    public void confirmUploadsSegmentsAndOpensThePreview() throws Exception {
        File image = png(new File(app.getCacheDir(), "photo.png"), 64, 48, Color.RED, false);
        byte[] cutout = Files.readAllBytes(png(new File(app.getCacheDir(), "cut.png"), 64, 48, Color.RED, true).toPath());
        stored.put("/results/cut.png", cutout);
        TestBookHost.answers.put("/api/cutout/everything", "{\"status\":\"OK\",\"data\":[{\"id\":\"1\",\"name\":\"通用\","
                + "\"func_list\":[{\"id\":\"7\",\"name\":\"人像\",\"param_action\":\"SegmentBody\"}]}]}");
        TestBookHost.answers.put("/api/aliyun/ossToken", "{\"status\":\"OK\",\"data\":{\"AccessKeyId\":\"ak\","
                + "\"AccessKeySecret\":\"sk\",\"SecurityToken\":\"st\",\"bucket\":\"bkt\",\"endpoint\":\"" + storageUrl() + "\"}}");
        TestBookHost.answers.put("/api/aliyun/segment", "{\"status\":\"OK\",\"data\":{\"Data\":{\"ImageURL\":\""
                + storageUrl() + "/results/cut.png\"}}}");

        Intent intent = new Intent(app, MattingActivity.class).putExtra("imagePath", image.getAbsolutePath());
        MattingActivity activity = Robolectric.buildActivity(MattingActivity.class, intent).setup().get();
        File resized = new File(image.getParent(), "photo(2).png");
        TestBookHost.waitFor(() -> resized.exists() && !TestBookHost.requests().isEmpty());
        assertTrue(TestBookHost.requests().get(0).startsWith("/api/cutout/everything"));

        activity.findViewById(R.id.tv_confirm).performClick();
        TestBookHost.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        // the image went to the bucket under a key of its own, and the segmentation names it
        assertEquals(stored.keySet().toString(), 2, stored.size());
        String key = stored.keySet().stream().filter(k -> k.startsWith("/bkt/cutout/")).findFirst().orElse(null);
        assertNotNull(stored.keySet().toString(), key);
        assertArrayEquals(Files.readAllBytes(resized.toPath()), stored.get(key));
        String segment = TestBookHost.requests().stream().filter(r -> r.startsWith("/api/aliyun/segment")).findFirst().orElse("");
        assertTrue(segment, segment.contains("\"Action\":\"SegmentBody\""));
        assertTrue(segment, segment.contains("\"ImageURL\":\"http://bkt.127.0.0.1:" + storage.getAddress().getPort()
                + key.substring("/bkt".length()) + "\""));

        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(resized.getAbsolutePath(), preview.getStringExtra("oriImagePath"));
        assertArrayEquals(cutout, Files.readAllBytes(new File(preview.getStringExtra("cropImagePath")).toPath()));
    }

    @Test
    public void failedSegmentationOpensNoPreview() throws Exception {
        File image = png(new File(app.getCacheDir(), "photo.png"), 32, 32, Color.BLUE, false);
        TestBookHost.answers.put("/api/cutout/everything", "{\"status\":\"OK\",\"data\":[{\"id\":\"1\",\"name\":\"通用\","
                + "\"func_list\":[{\"id\":\"7\",\"name\":\"人像\",\"param_action\":\"SegmentBody\"}]}]}");
        TestBookHost.answers.put("/api/aliyun/ossToken", "{\"status\":\"OK\",\"data\":{\"AccessKeyId\":\"ak\","
                + "\"AccessKeySecret\":\"sk\",\"SecurityToken\":\"st\",\"bucket\":\"bkt\",\"endpoint\":\"" + storageUrl() + "\"}}");
        TestBookHost.answers.put("/api/aliyun/segment", "{\"status\":\"OK\",\"data\":{\"ErrorMessage\":\"no object\"}}");

        Intent intent = new Intent(app, MattingActivity.class).putExtra("imagePath", image.getAbsolutePath());
        MattingActivity activity = Robolectric.buildActivity(MattingActivity.class, intent).setup().get();
        TestBookHost.waitFor(() -> new File(image.getParent(), "photo(2).png").exists() && !TestBookHost.requests().isEmpty());
        activity.findViewById(R.id.tv_confirm).performClick();
        TestBookHost.waitFor(() -> TestBookHost.requests().stream().anyMatch(r -> r.startsWith("/api/aliyun/segment")));
        TestBookHost.waitFor(() -> false);

        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
        assertEquals("no object", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveNeedsVip() throws Exception {
        File ori = png(new File(app.getCacheDir(), "ori.png"), 32, 32, Color.GREEN, false);
        File cut = png(new File(app.getCacheDir(), "cutout.png"), 32, 32, Color.GREEN, true);
        Intent intent = new Intent(app, PreviewActivity.class)
                .putExtra("oriImagePath", ori.getAbsolutePath())
                .putExtra("cropImagePath", cut.getAbsolutePath());
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();

        activity.findViewById(R.id.tv_save).performClick();
        TestBookHost.waitFor(() -> false);

        assertEquals("vip", TestBookHost.vipPageOpened);
        assertNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** A PNG of one colour; a cut-out keeps only its middle, the rest transparent. */
    static File png(File file, int width, int height, int color, boolean cutout) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean inside = x >= width / 4 && x < width * 3 / 4 && y >= height / 4 && y < height * 3 / 4;
                bitmap.setPixel(x, y, cutout && !inside ? Color.TRANSPARENT : color);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
