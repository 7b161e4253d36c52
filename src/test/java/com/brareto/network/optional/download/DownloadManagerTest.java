/*
 * Downloads a body from a LocalServer into the app's cache and checks the callback events, the
 * file's contents and what DownloadStateChecker reports. Every request is built by request with a
 * FileChecker, range support, the sync flag and a callback that logs into events. The tests read
 * events right after enqueueOn returns, so they rely on the sync flag finishing the work first.
 * completed asks DownloadStateChecker and waits for its answer on the main looper.
 */
package com.brareto.network.optional.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brareto.network.LocalServer;
import com.brareto.utils_standard.util.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A download from a server on 127.0.0.1, its records, and the skip of a file already there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadManagerTest {

    /**
     * JUnit makes a new instance per test, so each test starts with an empty list. Each entry is
     * either the string complete or the exception passed to onError.
     */
    private final List<Object> events = new ArrayList<>();

    private DownloadRequest request(String url, File file) {
        DownloadRequest request = DownloadRequest.newFileRequest(url, file.getAbsolutePath());
        request.addChecker(new FileChecker());
        request.setRangeSupported(true);
        request.setSync(true);
        request.setCallback(new ProgressAdapter() {
            @Override
            public void onComplete(DownloadRequest r) {
                events.add("complete");
            }

            @Override
            public void onError(Exception e) {
                events.add(e);
            }
        });
        return request;
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, running the main looper each time. If no answer has
     * come, get(0) throws IndexOutOfBoundsException rather than returning null.
     */
    private Boolean completed(String path) throws InterruptedException {
        List<Boolean> answer = new ArrayList<>();
        DownloadStateChecker.getInstance().checkCompleted(path, new DownloadStateChecker.CheckCallback() {
            @Override
            public void onResult(boolean succeed) {
                answer.add(succeed);
            }
        });
        for (int i = 0; i < 500 && answer.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer.get(0);
    }

    @Test
    public void downloadedFileIsRecordedAndNotFetchedAgain() throws Exception {
        // The application context is set before Downloader is used.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        LocalServer server = new LocalServer();
        server.answer(200, "material bytes");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "material.bin");

        Downloader.getInstance().enqueueOn(request(server.url("/m.bin"), file), null);
        assertEquals("[complete]", events.toString());
        assertEquals("material bytes", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // The finished download now counts as completed for this path.
        assertTrue(completed(file.getAbsolutePath()));

        // Counted here so the check below sees only the requests made by the second download.
        int fetched = server.requests().size();
        DownloadManager.getInstance().enqueueOn(request(server.url("/m.bin"), file), null);
        assertEquals("[complete, complete]", events.toString());
        // only the header check went out, the file was kept
        assertEquals(fetched + 1, server.requests().size());

        // Once the file's bytes change, the same path must no longer count as completed.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("changed".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(false, completed(file.getAbsolutePath()));
    }

    @Test
    public void errorAnswerIsNotSavedAsTheFile() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        LocalServer server = new LocalServer();
        // A 404 that carries a body. The test expects exactly one error event and no file left at
        // the path.
        server.answer(404, "not found");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.bin");

        Downloader.getInstance().enqueueOn(request(server.url("/missing.bin"), file), null);
        assertTrue(events.toString(), events.size() == 1 && events.get(0) instanceof Exception);
        assertFalse(file.exists());
    }
}
